/*
 * Settings screen that shows the app version and links to teenager mode, the agreement, privacy
 * and help screens, with logout and account deletion. onCreate binds the views, sets the title and
 * fills in the version. Account deletion takes two steps: toDelUser asks for confirmation, and its
 * positive button calls toDel. toDel posts the user id and, on an ok reply, clears the stored user
 * and closes the screen.
 */
package com.quavolor.xjubenapp.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_teenager)
    RelativeLayout rlTeenager;
    @BindView(R.id.rl_day_night)
    RelativeLayout rlDayNight;

    @BindView(R.id.tv_setting_day)
    TextView tvSettingDay;
    @BindView(R.id.rl_setting_version)
    RelativeLayout rlSettingVersion;
    @BindView(R.id.rl_setting_agreement)
    RelativeLayout rlSettingAgreement;
    @BindView(R.id.rl_setting_privacy)
    RelativeLayout rlSettingPrivacy;
    @BindView(R.id.rl_setting_about)
    RelativeLayout rlSettingAbout;
    @BindView(R.id.rl_del)
    RelativeLayout rlDel;
    @BindView(R.id.rl_setting_logout)
    RelativeLayout rlSettingLogout;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;


    /**
     * Shows the installed package's versionName with a "v" prefix, so 2.1.0 appears as v2.1.0. A
     * not-found error is only printed, since the lookup is for this app's own package.
     */
    public void showVersion() {
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            String versionName = info.versionName;
            tvSettingVersion.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void back() {
        finish();
    }

    @OnClick
    public void logout() {
        // Every entry in the user_info preferences is removed. Then MainActivity is started and
        // this screen is finished, so back does not return here.
        SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    @OnClick
    public void toTeenager() {
        Intent intent = new Intent(this, TeenagerCodeActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        tvHomeTitle.setText("系统设置");


        // Must come after ButterKnife.bind, because it writes into tvSettingVersion.
        showVersion();

    }

    @OnClick
    public void toAgreement() {
        Intent intent = new Intent(this, AgreementActivity.class);
        startActivity(intent);
    }

    @OnClick
    public void toPrivacy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    @OnClick
    public void toAbout() {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }


    /**
     * Within this class it is reached only through the confirmation dialog in toDelUser.
     */
    public void toDel() {
        // show() is skipped when the loading dialog is already up.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map map1 = new HashMap();
        // getUserid() is called directly on UserPrefs.getUser(); toDelUser has checked that a user
        // is stored before this runs.
        map1.put("userid", UserPrefs.getUser().getUserid());
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        String js = new Gson().toJson(map1);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, js);
        HomeApi worldApi = retrofit.create(HomeApi.class);
        worldApi.sendToUser(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The loading dialog is dismissed on every reply, ok or not.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> response1 = response.body();
                if (response1 != null) {
                    // The server's message is shown whatever the outcome; only an ok reply clears
                    // the stored user and closes the screen, and a null body shows nothing.
                    ToastUtils.showShortToast(response1.getMsg());
                    if (response1.isOk()) {
                        UserPrefs.clearUser();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A network failure only hides the dialog: the user stays stored and the screen
                // stays open.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick
    public void toDelUser() {
        // With no stored user the tap does nothing and no dialog appears.
        if (UserPrefs.getUser() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        builder.setTitle("提示");
        builder.setIcon(R.mipmap.app_icon);
        builder.setMessage("确认注销账户？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // toDel only starts the request before the dialog is dismissed; its result arrives
                // later in toDel's callback.
                toDel();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
