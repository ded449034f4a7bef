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

    /** Delivers the message to every registered subscriber of TaggedValue. */
    public static void post(TaggedValue<?> value) {
        EventBus.getDefault().post(value);
    }

    /** Delivers a message already wrapped in its TaggedValue; the same delivery as post. */
    public static void postWrapped(TaggedValue<?> value) {
        post(value);
    }
}
