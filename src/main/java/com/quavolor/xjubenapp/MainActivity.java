package com.quavolor.xjubenapp;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.quavolor.xjubenapp.actioncos.ActionCosFragment;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.util.DensityUtil;
import com.quavolor.xjubenapp.layout.CoinDialog;
import com.quavolor.xjubenapp.me.MeFragment;
import com.quavolor.xjubenapp.me.TeenagerCodeActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MyErrorInfo;
import com.quavolor.xjubenapp.model.SignInCoinVo;
import com.quavolor.xjubenapp.net.RegIdUploader;
import com.quavolor.xjubenapp.newworld.WorldNewFragment;
import com.quavolor.xjubenapp.post.PostFragment;
import com.quavolor.xjubenapp.push.VivoTokenUploader;
import com.quavolor.xjubenapp.tools.AndroidOPermissionActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.DisplayUtils;
import com.quavolor.xjubenapp.tools.DownloadHelper;
import com.quavolor.xjubenapp.tools.ErrorLogUtils;
import com.quavolor.xjubenapp.tools.GameConstants;
import com.quavolor.xjubenapp.tools.NotificationUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.push.HmsMessaging;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.jaeger.library.StatusBarUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.ll_main_tab)
    LinearLayout llMainTab;

    private MeFragment meFragment;

    private ArrayList<Fragment> fragments;

    private PostFragment postFragment;

    private WorldNewFragment worldFragment;

    private ActionCosFragment actionCosFragment;


    private DownloadHelper updateManager;

    private Map<String, Integer> messageCounts = new HashMap<>();

    private static int friendCount;


    private final ICallBackResultService pushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String regId) {
            if (code == 0) {
                new RegIdUploader(MainActivity.this).uploadRegId(regId);
                uploadOppoRegId(regId);

            }
        }
        @Override
        public void onUnRegister(int code) {

        }
        @Override
        public void onError(int code, String msg) {

        }
        @Override
        public void onSetPushTime(int code, String msg) {
            // 空实现
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            // 空实现
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            // 空实现
        }
    };

    private void setupGuide() {
        View jubenTab = tabLayout.getTabAt(2).getCustomView();
        View squareTab = tabLayout.getTabAt(1).getCustomView();

        View cosTab = tabLayout.getTabAt(3).getCustomView();
        View homeTab = tabLayout.getTabAt(0).getCustomView();


        RectF floatRectF = new RectF(DisplayUtils.getScreenSize()[0] / 2 - 100, DisplayUtils.getScreenSize()[1] - DisplayUtils.dipToPx(45) - DisplayUtils.getStatusBarHeight() - 20, DisplayUtils.getScreenSize()[0] / 2 + 100, DisplayUtils.getScreenSize()[1] - 10);

        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)
                .alwaysShow(false)
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(jubenTab)
                        .setLayoutRes(R.layout.guide_juben))
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(squareTab)
                        .setLayoutRes(R.layout.guide_square))
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(homeTab)
                        .setLayoutRes(R.layout.guide_home))
                .addGuidePage(com.app.hubert.guide.model.GuidePage.newInstance()
                        .addHighLight(cosTab)
                        .setLayoutRes(R.layout.guide_cos))
                .show();
    }

    private void showTeenagerDialog() {
        String wzModel = WenziPrefs.getWenziString("teenagersModel");
        if (!TextUtils.isEmpty(wzModel) && wzModel.equals("YES")) {
            return;
        }
        String wzTime = WenziPrefs.getWenziString("teenagersModelDay");
        if (!TextUtils.isEmpty(wzTime)) {
            long curTime = new Date().getTime();
            long diff = curTime - Long.parseLong(wzTime);
            if (diff < 432000000L) {
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("青少年模式");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("开启青少年模式，对戏、招募等功能将会限制使用");
        builder.setPositiveButton("确定", (dialog, which) -> {
            Intent intent = new Intent(this, TeenagerCodeActivity.class);
            startActivity(intent);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
        WenziPrefs.putWenziString("teenagersModelDay", String.valueOf(System.currentTimeMillis()));
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("版本更新");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("我们为你准备了新版本，请安装更新");
        builder.setPositiveButton("确定", (dialog, which) -> {
            checkInstallPermission();
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }


    /**
     * 检测安装权限
     */
    private void checkInstallPermission() {
        int androidSDK = Build.VERSION.SDK_INT;
        if (androidSDK >= 26) {
            boolean installCheck = getPackageManager().canRequestPackageInstalls();
            if (!installCheck) {
                AndroidOPermissionActivity.installCallback = new DownloadHelper.InstallCallback() {
                    @Override
                    public void onAllowed() {
                        installApk();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShortToast("授权失败，无法安装应用");
                    }
                };
                Intent intent = new Intent(MainActivity.this, AndroidOPermissionActivity.class);
                startActivity(intent);
            } else {
                installApk();
            }

        } else {
            installApk();
        }

    }


    private void checkNotifyPermission() {
        boolean open = NotificationUtils.areNotificationsEnabled(this);
        if (!open) {
            String lastNotifyTime = WenziPrefs.getWenziString("lastNotifyTime");
            String current = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
            if (!TextUtils.isEmpty(lastNotifyTime)) {
                if (current.equals(lastNotifyTime)) {
                    return;
                }
            }
            ToastUtils.showShortToast("请在设置里允许消息提醒");
            WenziPrefs.putWenziString("lastNotifyTime", current);
        }

    }

    private void showSignInDialog(SignInCoinVo coinVo) {
        CoinDialog dialog = new CoinDialog(MainActivity.this, coinVo);
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.width = d.getWidth();
        dialog.getWindow().setAttributes(attr);
        dialog.setResultListener(new CoinDialog.ResultListener() {
            @Override
            public void onResult() {
                reportSignIn(coinVo);
            }
        });
        WenziPrefs.putWenziString("lastSignInTime", new SimpleDateFormat("dd").format(System.currentTimeMillis()));
    }

    private void createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = GameConstants.sessionFlag;
            String description = GameConstants.SCRIPT_MESSAGE_TYPE;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(name.toString(), "剧本消息", importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 获取emui版本号
     */
    public static String getEmuiVersion() {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("get", new Class<?>[]{String.class});
            String version = (String) get.invoke(cls, new Object[]{"ro.build.version.emui"});
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        } catch (LinkageError | Exception e) {
        }
        return "";
    }


    public static class TabHelper {

        public static final int[] tabIconsNormal = {
                R.drawable.icon_home2,
                R.drawable.icon_world2,
                R.drawable.icon_post1,
                R.drawable.icon_me2,
        };
        public static final int[] tabIconsSelected = {
                R.drawable.icon_home1,
                R.drawable.icon_world1,
                R.drawable.icon_post,
                R.drawable.icon_me1,
        };
        public static final String[] tabTitles = {"首页", "动态", "异世界", "我的"};

        public static View createTabView(Context context, int position) {
            View tabView = LayoutInflater.from(context).inflate(R.layout.home_tab_content, null);
            ImageView icon = tabView.findViewById(R.id.tab_content_image);
            icon.setImageResource(tabIconsNormal[position]);
            TextView title = tabView.findViewById(R.id.tab_content_text);
            title.setText(tabTitles[position]);
            return tabView;
        }
    }


    private ArrayList<Fragment> buildFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(actionCosFragment);
        fragments.add(postFragment);
        fragments.add(worldFragment);
        fragments.add(meFragment);
        return fragments;
    }

    private void requestSignIn() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", UserPrefs.getUser().getUserid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(maps));
        Call<BaseResponse<SignInCoinVo>> call = retrofit.create(CoinApi.class).getSignInCoin(body);
        call.enqueue(new Callback<BaseResponse<SignInCoinVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<SignInCoinVo>> call, Response<BaseResponse<SignInCoinVo>> response) {
                BaseResponse<SignInCoinVo> bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.isOk()) {
                    SignInCoinVo signInCoinVo = bean.getData();
                    showSignInDialog(signInCoinVo);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<SignInCoinVo>> call, Throwable t) {

            }
        });
    }

    /**
     * 安装已下载的APK
     */
    private void installApk() {
        String oldFileName = "剧本戏.apk";
        String curTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String newFileName = "xjuben_" + curTime + ".apk";
        Uri uri;
        Intent install = new Intent();
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), newFileName);
            uri = FileProvider.getUriForFile(MainActivity.this, "com.quavolor.xjubenapp", file);
            // 给目标应用一个临时授予权限
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), oldFileName));
        }

        install.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(install);

    }

    private void switchFragment(int position) {
        if (fragments != null && position < fragments.size()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.ll_main_tab, fragments.get(position));
            transaction.commit();
        }
    }

    private void reportSignIn(SignInCoinVo vo) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", UserPrefs.getUser().getUserid());
        maps.put("sid", vo.getSid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(maps));
        Call<BaseResponse<String>> call = retrofit.create(CoinApi.class).saveSignIn(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });

    }


    private void uploadErrorInfo() {
        boolean isSend = WenziPrefs.getWenziBoolean("isErrorSend");
        if (isSend) {
            return;
        }
        String eInfo = WenziPrefs.getWenziString("errorInfo");
        if (TextUtils.isEmpty(eInfo)) {
            return;
        }
        int versionCode = 0;
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 1);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyErrorInfo myErrorInfo = new MyErrorInfo();
        myErrorInfo.seteInfo(eInfo);
        myErrorInfo.seteVersion(String.valueOf(versionCode));
        String userid = "";
        if (UserPrefs.getUser() != null) {
            userid = String.valueOf(UserPrefs.getUser().getUserid());
        }
        myErrorInfo.setUserid(userid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(myErrorInfo));
        Call<BaseResponse<String>> call = retrofit.create(HomeApi.class).sendErrorInfo(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.isOk()) {
                    WenziPrefs.putWenziBoolean("isErrorSend", true);
                    ErrorLogUtils.clearErrorInfo();
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });

    }


    private void uploadOppoRegId(final String regId) {
        if (UserPrefs.getUser() == null) {
            return;
        }
        String oRegId = WenziPrefs.getWenziString("oppoRegId");
        if (!TextUtils.isEmpty(oRegId)) {
            if (oRegId.equals(regId)) {
                return;
            }
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", UserPrefs.getUser().getUserid());
        maps.put("oRegId", regId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(maps));
        Call<BaseResponse<String>> call = retrofit.create(HomeApi.class).setOppoRegId(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> bean = response.body();
                if (bean != null) {
                    if (bean.isOk()) {
                        WenziPrefs.putWenziString("oppoRegId", regId);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }


    private void uploadVivoAlias() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        String vivoAlias = WenziPrefs.getWenziString("ViVoAlias");
        if (TextUtils.isEmpty(vivoAlias)) {
            return;
        }
        String vRegId = WenziPrefs.getWenziString("vivoTokenIsSend");
        if (!TextUtils.isEmpty(vRegId)) {
            return;
        }
        String vToken = WenziPrefs.getWenziString("vivoToken");
        if (TextUtils.isEmpty(vToken)) {
            return;
        }
        new VivoTokenUploader(this).uploadToken();
    }

    private void setHuaweiPushEnabled(boolean enabled) {
        // 非EMUI设备跳过
        if (TextUtils.isEmpty(getEmuiVersion())) {
            return;
        }
        String isSend = WenziPrefs.getWenziString("hw_token_send");
        if (!TextUtils.isEmpty(isSend)) {
            return;
        }
        //  开启/关闭推送
        if (enabled) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        } else {
            HmsMessaging.getInstance(this).setAutoInitEnabled(false);
        }

    }

    private void refreshFriendData() {
        if (tabLayout.getSelectedTabPosition() == 3) {
            meFragment.setMsgNumbers(messageCounts);
        }
        friendCount = messageCounts.get("friendNum");

    }


    private void registerVivoPush() {
        if (!PushClient.getInstance(this).isSupport() || UserPrefs.getUser() == null) {
            return;
        }
        final String alias = UserPrefs.getUser().getUserid();
        PushClient.getInstance(this).initialize();
        PushClient.getInstance(this).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    PushClient.getInstance(MainActivity.this).bindAlias(alias, new IPushActionListener() {
                        @Override
                        public void onStateChanged(int state) {
                            if (state == 0) {
                                WenziPrefs.putWenziString("ViVoAlias", alias);
                                uploadVivoAlias();
                            }
                        }
                    });
                }
            }
        });
    }

    private void registerXiaomiPush() {
        if (MiPushClient.shouldUseMIUIPush(this)) {
            // 小米推送的APP ID和APP KEY
            MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }
    }

    private void registerOppoPush() {
        if (HeytapPushManager.isSupportPush(this)) {
            // OPPO推送的APP KEY和APP SECRET
            String appKey = "YOUR_OPPO_APP_KEY";
            String appSecret = "YOUR_OPPO_APP_SECRET";
            HeytapPushManager.register(this, appKey, appSecret, pushCallback);
            HeytapPushManager.requestNotificationPermission();
            createNotificationChannel2();
        }

    }

    private void updateUnreadBadges() {
        try {
            int commentNum = messageCounts.get("commentNumber");
            int likeNum = messageCounts.get("likeNumber");
            int worldNum = messageCounts.get("worldNumber");
            int fansNum = messageCounts.get("fansNumber");
            int rewardNum = messageCounts.get("rewardNumber");
            int jubenLetterNum = messageCounts.get("jubenLetterNum");
            int totalNum = messageCounts.get("totalMsgNum");


            int cosNum = commentNum + likeNum + worldNum + fansNum + rewardNum + jubenLetterNum;
            if (messageCounts.containsKey("cosNum")) {

                int addNum = messageCounts.get("cosNum");
            }

            View tabActionCos = tabLayout.getTabAt(3).getCustomView();
            LinearLayout llt1 = tabActionCos.findViewById(R.id.ll_message_number);
            TextView tv1 = tabActionCos.findViewById(R.id.tv_number);
            if (cosNum > 0) {
                llt1.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(cosNum + "");
            } else {
                llt1.setVisibility(View.GONE);
                tv1.setVisibility(View.GONE);
            }


            View view = tabLayout.getTabAt(0).getCustomView();
            LinearLayout llt = view.findViewById(R.id.ll_message_number);
            TextView tv = view.findViewById(R.id.tv_number);
            if (totalNum > 0) {
                llt.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                if (totalNum > 999) {
                    tv.setText("999+");
                } else {
                    tv.setText(totalNum + "");
                }
            } else {
                llt.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestSignInIfNeeded() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        String lastSignInTime = WenziPrefs.getWenziString("lastSignInTime");
        String curTime = new SimpleDateFormat("dd").format(System.currentTimeMillis());
        if (!TextUtils.isEmpty(lastSignInTime)) {
            if (curTime.equals(lastSignInTime)) {
                return;
            }
        }
        requestSignIn();
    }

    public void reportDeviceInfo() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        String day = WenziPrefs.getWenziString("day");
        String curDay = new SimpleDateFormat("dd").format(System.currentTimeMillis());
        if (!TextUtils.isEmpty(day)) {
            if (curDay.equals(day)) {
                return;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 1).versionCode;
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("versionCode", versionCode);
            jsonObject.put("androidVersion", ClickUtils.getSystemVersion());
            jsonObject.put("model", ClickUtils.getSystemModel());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseResponse<String>> call = retrofit.create(HomeApi.class).appRecord(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.isOk()) {
                    WenziPrefs.putWenziString("day", curDay);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });


    }

    /**
     * 检查版本更新
     */
    public void checkVersion(List<String> list) {
        if (TextUtils.isEmpty(list.get(0))) {
            return;
        }
        //包管理操作管理类
        PackageManager pm = this.getPackageManager();
        try {
            //获取包的信息
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            int newVersionCode = Integer.parseInt(list.get(0));
            if (versionCode < newVersionCode) {
                String curTime = new SimpleDateFormat("yyyyMMdd").format(new Date());
                String newFileName = "xjuben_" + curTime + ".apk";
                boolean hasDownload = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), newFileName).exists();
                if (hasDownload) {
                    showUpdateDialog();
                    return;
                }
                int networkType = DensityUtil.getNetworkType(this);
                if (networkType == 1) {
                    updateManager.startDownload(list.get(1), "", "");
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void checkAuditStatus() {
        if (UserPrefs.getUser() == null) {
            return;
        }

        Map<String, Object> maps = new HashMap<>();
        maps.put("userid", UserPrefs.getUser().getUserid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(maps));
        Call<BaseResponse<String>> call = retrofit.create(HomeApi.class).getMyState(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.isOk()) {
                    WenziPrefs.putWenziInt("isAudit", 1);
                } else {
                    WenziPrefs.putWenziInt("isAudit", 2);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });


    }

    public int getFriendNum() {
        return friendCount;
    }

    public void fetchMessageCounts() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        final Call<BaseResponse<Map<String, Integer>>> call = retrofit.create(HomeApi.class).getUnReadMessage(requestBody);
        call.enqueue(new Callback<BaseResponse<Map<String, Integer>>>() {
            @Override
            public void onResponse(Call<BaseResponse<Map<String, Integer>>> call, Response<BaseResponse<Map<String, Integer>>> response) {
                BaseResponse<Map<String, Integer>> bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.isOk()) {
                    messageCounts = bean.getData();
                    Activity topActivity = MyApplication.getInstance().getTopActivity();
                    if (topActivity != null && topActivity.getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                        if (MainActivity.this == MyApplication.getInstance().getTopActivity()) {
                            refreshFriendData();
                            updateUnreadBadges();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Map<String, Integer>>> call, Throwable t) {
                t.printStackTrace();
            }
        });


    }

    public Map<String, Integer> getMessageCounts() {
        return messageCounts;
    }


    public void fetchVersionInfo() {
        Call<BaseResponse<List<String>>> call2 = retrofit.create(HomeApi.class).getVersion();
        call2.enqueue(new Callback<BaseResponse<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<String>>> call, Response<BaseResponse<List<String>>> response) {
                BaseResponse<List<String>> responseBean = response.body();
                if (responseBean == null) {
                    return;
                }
                if (responseBean.isOk()) {
                    List<String> stringList = responseBean.getData();
                    checkVersion(stringList);
                } else {
                    ToastUtils.showShortToast(responseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<String>>> call, Throwable t) {

            }
        });
    }

    public void initTabs() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Fragment fragment = fragments.get(tab.getPosition());
                if (fragment instanceof PostFragment) {
                    postFragment.refreshCurrent();
                }
                if (fragment instanceof WorldNewFragment) {
                    worldFragment.refreshCurrentPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchFragment(tab.getPosition());
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View view = tabLayout.getTabAt(i).getCustomView();
                    ImageView img = view.findViewById(R.id.tab_content_image);
                    TextView title = view.findViewById(R.id.tab_content_text);
                    if (i == tab.getPosition()) {
                        img.setImageResource(TabHelper.tabIconsSelected[i]);
                        title.setTextColor(getResources().getColor(R.color.color));
                    } else {
                        img.setImageResource(TabHelper.tabIconsNormal[i]);
                        title.setTextColor(getResources().getColor(android.R.color.darker_gray));
                    }

                }
            }
        });
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(TabHelper.createTabView(this, i));
            tabLayout.addTab(tab);
        }
        tabLayout.getTabAt(2).select();
    }


    public void initFragments() {
        actionCosFragment = ActionCosFragment.getInstance();
        postFragment = new PostFragment();
        worldFragment = new WorldNewFragment();
        meFragment = new MeFragment();
        fragments = buildFragmentList();

        updateManager = new DownloadHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initFragments();
        initTabs();
        fetchVersionInfo();
        uploadErrorInfo();
        //引导
        setupGuide();
        checkAuditStatus();
        registerOppoPush();

        StatusBarUtil.setTranslucentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        setHuaweiPushEnabled(true);
        registerVivoPush();
        registerXiaomiPush();
        uploadVivoAlias();
        //判断是否打开通知权限
        checkNotifyPermission();
        showTeenagerDialog();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (updateManager != null) {
            updateManager.unregisterObservers();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        reportDeviceInfo();
        fetchMessageCounts();
        requestSignInIfNeeded();

        if (updateManager != null) {
            updateManager.registerObservers();
        }


    }
}
