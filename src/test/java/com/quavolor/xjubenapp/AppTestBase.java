package com.quavolor.xjubenapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quavolor.xjubenapp.common.WebSocketClient;
import com.quavolor.xjubenapp.enums.WebSocketState;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import server.StubServer;

/**
 * Runs each test against a fresh stub server, with the app's server-address setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // Retrofit posts its callbacks to the main thread only on Android's VM.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected StubServer server;

    /** Registered on EventBus, it keeps the last value a screen hands back. */
    public static class Picks {
        public TaggedValue<?> last;

        @Subscribe
        public void on(TaggedValue<?> value) {
            last = value;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
        BaseConstants.BASE_URL = server.url();
        // The app's socket client is one instance per process; each test's server has a new address.
        java.lang.reflect.Field socketClient = WebSocketClient.class.getDeclaredField("instance");
        socketClient.setAccessible(true);
        socketClient.set(null, null);
        // Each test starts the fake clock anew, while ClickUtils keeps the last tap's time in statics.
        for (java.lang.reflect.Field field : ClickUtils.class.getDeclaredFields()) {
            if (field.getName().startsWith("last")) {
                field.setAccessible(true);
                field.setLong(null, Long.MIN_VALUE / 2);
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // Runs what a click left posted, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();
        // Closes the test's windows, so that an image or answer arriving late lays out nothing in the next test.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Another device on the server's socket: what reaches it is added to received. */
    protected static WebSocket otherSide(List<String> received) {
        boolean[] open = {false};
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(BaseConstants.wsUrl()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open[0] = true;
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        });
        waitFor(() -> open[0]);
        return socket;
    }

    /** The app and the other side (if any) hang up, and the server drops both sockets before it shuts down. */
    protected static void hangUp(WebSocket otherSide) {
        if (otherSide != null) otherSide.close(1000, null);
        WebSocketClient.getInstance(null).close();
        long dropped = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > dropped && WebSocketClient.getInstance(null).getState() == WebSocketState.Closed);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Scrolls up to the top and down to the end again, so the list binds its last row anew. */
    protected static void scrollAwayAndBack(RecyclerView list) {
        while (list.canScrollVertically(-1)) list.scrollBy(0, -100);
        while (list.canScrollVertically(1)) list.scrollBy(0, 100);
    }

    /**
     * Scrolls to the end of the list while the network is down and waits until failed holds; then,
     * with the network back, scrolls away and back until the list holds rows rows.
     */
    protected void loadMoreAgainAfterAFailure(RecyclerView list, BooleanSupplier failed, int rows) {
        loadMoreAgainAfterAFailure(list, down -> server.offline = down, failed, rows);
    }

    /** As above, with fault turning on (true) and off (false) what makes the load-more fail. */
    protected void loadMoreAgainAfterAFailure(RecyclerView list, Consumer<Boolean> fault, BooleanSupplier failed, int rows) {
        fault.accept(true);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(failed);
        fault.accept(false);
        waitFor(() -> {
            scrollAwayAndBack(list);
            return list.getAdapter().getItemCount() == rows;
        });
    }

    /** As above, with the server answering the load-more with an HTTP error and no body. */
    protected void loadMoreAgainAfterAnHttpError(RecyclerView list, int rows) {
        int calls = server.requestCount();
        loadMoreAgainAfterAFailure(list, broken -> server.broken = broken, () -> server.requestCount() > calls, rows);
    }

    /** Taps a view and runs what the tap posted. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Posts JSON to the stub server directly, as another device would. */
    protected String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Registers an account and logs it in as the login screen does: UserPrefs holds the user and tokens. */
    protected User loginAs(String mobile) throws Exception {
        registerAccount(mobile, "secret1");
        BaseResponse<User> response = new Gson().fromJson(post("api/user/userLogin.do",
                "{\"mobile\":\"" + mobile + "\",\"upassword\":\"secret1\"}"),
                new TypeToken<BaseResponse<User>>() { }.getType());
        UserPrefs.saveUser(response.getData());
        UserPrefs.saveTokens(response.getOtherMap().get("token").toString(),
                response.getOtherMap().get("refreshtoken").toString());
        return response.getData();
    }

    /** Shows a fragment in a plain host activity, as a screen would. */
    protected static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Stores a record in one of the stub server's tables, as an earlier call would have. */
    public static JsonObject seed(StubServer server, String table, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        synchronized (server) {
            server.table(table).add(0, record);
        }
        return record;
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The texts that the view and the views inside it show, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The list row that shows the text. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Registers an account through the server's own SMS code flow. */
    protected void registerAccount(String mobile, String password) throws Exception {
        post("api/user/getCode.do", "{\"mobile\":\"" + mobile + "\"}");
        post("api/user/userRegister.do", "{\"mobile\":\"" + mobile + "\",\"upassword\":\"" + password
                + "\",\"code\":\"" + server.smsCode(mobile) + "\"}");
    }
}
