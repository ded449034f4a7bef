/*
 * Robolectric tests of MainActivity's start-up against the per-test stub server. Each test builds
 * the activity through setup, sometimes after logging in. It then waits for what the start-up
 * calls leave behind: table rows, shared preferences, dialogs or started activities. Writes to
 * tables from the test thread hold the server's lock. Some tests first set the active network, a
 * file on external storage or the device manufacturer, because start-up takes a different branch
 * for each.
 */
package com.quavolor.xjubenapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quavolor.xjubenapp.layout.CoinDialog;
import com.quavolor.xjubenapp.me.MeFragment;
import com.quavolor.xjubenapp.me.TeenagerCodeActivity;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.newworld.WorldNewFragment;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    private static MainActivity start() {
        // setup runs create, start and resume, so start-up requests are already sent when this
        // returns; their answers arrive later and need waitFor.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String tabText(MainActivity activity, int tab, int id) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tabs use custom views; id picks which TextView inside the view is read, such as the
        // label or the badge number.
        return ((TextView) tabs.getTabAt(tab).getCustomView().findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnTheWorldsTabAndOffersTeenagerMode() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);

        assertEquals(4, tabs.getTabCount());
        assertEquals("我的", tabText(activity, 3, R.id.tab_content_text));
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.ll_main_tab) instanceof WorldNewFragment);

        // The dialog shown at launch is the latest one. Clearing the started activities before the
        // click makes getNextStartedActivity return only what the positive button started.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TeenagerCodeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMeTabShowsTheLoginEntryWithNobodyLoggedIn() {
        MainActivity activity = start();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();

        MeFragment me = (MeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ll_main_tab);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_me_user_login).getVisibility());
        // An empty table shows that no daily coin draw was stored with nobody logged in.
        assertTrue(server.table("signInCoinVo").isEmpty());
    }

    @Test
    public void aLoggedInStartDrawsTheDailyCoinsAndStoresThem() throws Exception {
        User me = loginAs("13800000401");
        MainActivity activity = start();
        // The coin dialog appears only after the server answers, hence waitFor instead of a single
        // idle.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.result).performClick();
        waitFor(() -> server.table("walletInfo").size() == 1);

        JsonObject drawn = server.table("signInCoinVo").get(0);
        // The wallet entry's price must equal the coin value the server drew, which ties the click
        // on the result to the stored draw.
        assertEquals(drawn.get("coin").getAsInt(), server.table("walletInfo").get(0).get("price").getAsInt());
        assertEquals(me.getUserid(), server.table("walletInfo").get(0).get("userid").getAsString());
        assertEquals(5, server.table("walletInfo").get(0).get("actionType").getAsInt()); // CoinLogType 签到
    }

    @Test
    public void aLoggedInStartRecordsTheDeviceAndAuditState() throws Exception {
        User me = loginAs("13800000402");
        start();
        // The appRecord row and the isAudit preference come from separate asynchronous calls, so
        // the wait covers both.
        waitFor(() -> server.table("appRecord").size() == 1 && WenziPrefs.getWenziInt("isAudit") == 1);

        JsonObject record = server.table("appRecord").get(0);
        assertEquals(me.getUserid(), record.get("userid").getAsString());
        assertTrue(record.has("model"));
    }

    @Test
    public void aStartWithAnExpiredAccessTokenStaysSignedIn() throws Exception {
        User me = loginAs("13800000409");
        server.expireAccessTokens();
        // While the server's monitor is held, its handlers wait. The 500 ms sleep lets all of
        // start's requests queue up before the lock is released, so each one meets the expired
        // token.
        synchronized (server) { // the start's calls reach the server together, as on a slow network
            start();
            Thread.sleep(500);
        }
        // Each meets 401 and refreshes the token before it retries.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoinDialog
                && server.table("appRecord").size() == 1 && WenziPrefs.getWenziInt("isAudit") == 1);

        assertEquals(me.getUserid(), UserPrefs.getUserId());
        // The stored access token must be the server's current one, which shows the refresh result
        // replaced the expired token.
        assertEquals(server.accessToken(me.getUserid()), UserPrefs.getAccessToken());
    }

    @Test
    public void unreadMessagesShowOnTheTabBadges() throws Exception {
        User me = loginAs("13800000403");
        JsonObject notice = new JsonObject();
        notice.addProperty("userid", me.getUserid());
        notice.addProperty("type", 1);
        // Inserted before start, so the first unread-count request already sees the message.
        synchronized (server) {
            server.table("message").add(notice);
        }
        MainActivity activity = start();
        waitFor(() -> "1".equals(tabText(activity, 0, R.id.tv_number)));

        // The one message of type 1 shows as 1 on the badges of both the first tab and the Me tab.
        assertEquals("1", tabText(activity, 3, R.id.tv_number));
    }

    @Test
    public void theOpenMeTabTakesTheUnreadCountWhenTheAppComesBack() throws Exception {
        User me = loginAs("13800000406");
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waiting for totalMsgNum ensures the first count has arrived, so a later 1 can only come
        // from the request made on resume.
        waitFor(() -> activity.getMessageCounts().containsKey("totalMsgNum"));
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        seed(server, "message", "{\"userid\":\"" + me.getUserid() + "\",\"type\":1}");

        // pause followed by resume makes the activity ask again; the check then reads the Me tab's
        // own count view, not the tab badge.
        controller.pause().resume();
        MeFragment meTab = (MeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ll_main_tab);
        waitFor(() -> "1".equals(((TextView) meTab.getView().findViewById(R.id.tv_me_msg_number)).getText().toString()));
    }

    @Test
    public void aStoredErrorLogIsUploadedOnce() throws Exception {
        loginAs("13800000405");
        // Stored after login but before start, which uploads it and then sets isErrorSend.
        WenziPrefs.putWenziString("errorInfo", "NullPointerException at X");
        start();
        waitFor(() -> WenziPrefs.getWenziBoolean("isErrorSend"));

        assertTrue(server.errorLogs().get(0).contains("NullPointerException at X"));
    }

    @Test
    public void aLoggedInStartRegistersThePushId() throws Exception {
        loginAs("13800000404");
        start();
        // The push id preference is filled during start-up and must match the oRegId on the
        // server's device row.
        waitFor(() -> !WenziPrefs.getWenziString("oppoRegId").isEmpty());

        assertEquals(WenziPrefs.getWenziString("oppoRegId"), server.table("device").get(0).get("oRegId").getAsString());
    }

    private void seedNewVersion() {
        // Seeds a version row whose download url lies on the stub server; its versionCode is what
        // makes the app treat it as newer.
        seed(server, "appVersion", "{\"versionCode\":\"99999\",\"url\":\"" + server.url() + "files/app.apk\"}");
    }

    private static AlertDialog dialogSaying(String message) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            // Only showing dialogs whose message text matches exactly count; returning null until
            // one appears lets waitFor poll.
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) return (AlertDialog) dialog;
        }
        return null;
    }

    private static void clickOk(String message) {
        waitFor(() -> dialogSaying(message) != null);
        dialogSaying(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionIsDownloadedOnWifiAndInstalledAfterTheUserAllowsIt() throws Exception {
        seedNewVersion();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected WiFi network makes start-up enqueue the update download at once, which the
        // shadow DownloadManager counts.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        MainActivity activity = start();
        android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        assertEquals(server.url() + "files/app.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        // The download manager's broadcast, handed over as a device does: with the registering activity as context.
        android.content.Intent done = new android.content.Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(done)) receiver.onReceive(activity, done);
        clickOk("我们为你准备了新版本，更多精彩内容在等待");
        // Unlike the next test, package installs are not permitted here, and the activity started
        // is the permission screen.
        assertEquals(com.quavolor.xjubenapp.tools.AndroidOPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAlreadyDownloadedVersionOffersTheInstallDialog() throws Exception {
        seedNewVersion();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File apk = new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                "xjuben_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        // With package installs allowed, the OK button starts the install intent directly.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        start();
        clickOk("我们为你准备了新版本，请安装更新");

        android.content.Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aStartOnAVivoDeviceStoresItsPushIdOnTheServer() throws Exception {
        String userId = loginAs("13800000431").getUserid();
        // ShadowBuild changes the manufacturer string that code reads from now on, so the start
        // takes that manufacturer's push branch.
        org.robolectric.shadows.ShadowBuild.setManufacturer("vivo");
        start();
        waitFor(() -> !WenziPrefs.getWenziString("vivoTokenIsSend").isEmpty());
        // The devices row for this user carries the token under vRegid, and the alias preference
        // holds the user id.
        assertEquals(WenziPrefs.getWenziString("vivoToken"), server.find("devices", "userid", userId).get("vRegid").getAsString());
        assertEquals(userId, WenziPrefs.getWenziString("ViVoAlias"));
    }

    @Test
    public void aStartOnAXiaomiDeviceStoresItsPushIdOnTheServer() throws Exception {
        String userId = loginAs("13800000432").getUserid();
        org.robolectric.shadows.ShadowBuild.setManufacturer("Xiaomi");
        start();
        waitFor(() -> !WenziPrefs.getWenziString("xiaomiAliasRegId").isEmpty());
        // For this manufacturer the stored id goes under mRegid instead.
        assertEquals(WenziPrefs.getWenziString("xiaomiAliasRegId"), server.find("devices", "userid", userId).get("mRegid").getAsString());
    }
}
