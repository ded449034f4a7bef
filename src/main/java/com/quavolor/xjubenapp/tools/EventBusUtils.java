package com.quavolor.xjubenapp.tools;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one door to EventBus.getDefault(): screens register and unregister themselves here and
 * post TaggedValue messages, which their @Subscribe methods receive.
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    /** Registers the subscriber; a subscriber already registered is left as it is. */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /**
     * Signs the screen up for events; the screens call postEvent(this) while they start
     * ("事件注册") and postStickyEvent(this) when they go.
     */
    public static void postEvent(Object subscriber) {
        register(subscriber);
    }

    /** Signs the screen off again, the counterpart of postEvent(this) (called from onDestroy). */
    public static void postStickyEvent(Object subscriber) {
        unregister(subscriber);
    }

    /** Delivers the message to every registered subscriber of TaggedValue. */
    public static void post(TaggedValue<?> value) {
        EventBus.getDefault().post(value);
    }

    /** Delivers a message already wrapped in its TaggedValue; the same delivery as post. */
    public static void postWrapped(TaggedValue<?> value) {
        post(value);
    }
}
