/*
 * Shows one role's picture, name and intro, and lets a logged-in user apply for it. onCreate binds
 * views first, so the button's click listener exists, then initRoleView fills the views from the
 * "worldRoleInfo" extra. toStart posts the role id and user id to applyGuShe and closes the screen
 * when the server reports success. The role field is set in initRoleView and read in toStart, so
 * it must be supplied by the intent.
 */
package com.quavolor.xjubenapp.role;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuSheApplyActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.iv_role2)
    ImageView ivRole2;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.btn)
    Button btn;

    private WorldRoleInfo roleInfo;

    /**
     * Simple class name, kept for labelling messages from this screen.
     */
    private String tag = GuSheApplyActivity.class.getSimpleName();

    @OnClick(R.id.rl_title)
    public void back() {
        finish();
    }

    public void initRoleView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.book_bg));
        // The caller must pass "worldRoleInfo". Its intro, photo, name and owner id are all
        // dereferenced here.
        roleInfo = (WorldRoleInfo) getIntent().getSerializableExtra("worldRoleInfo");
        tvContent.setText(roleInfo.getRoleIntro());
        // The image URL is BASE_URL followed by the role's photo path. Glide center-crops it, then
        // rounds the corners, and shows img_bg while loading and on error.
        Glide.with(this).load(BaseConstants.BASE_URL + roleInfo.getRolePhoto()).bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this)).crossFade()
                .placeholder(R.mipmap.img_bg).error(R.mipmap.img_bg).into(ivRole2);
        name.setText(roleInfo.getRoleName());
        // When the current user owns the role, the button is made unclickable and restyled. This
        // must come after ButterKnife.bind, because setting a click listener marks a view
        // clickable again. It also needs the role's userid to be non-null when someone is logged
        // in.
        if (UserPrefs.getUser() != null && roleInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
            btn.setClickable(false);
            btn.setBackgroundResource(R.drawable.bg_f7);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_she_apply);
        ButterKnife.bind(this);
        initRoleView();
    }

    @OnClick(R.id.btn)
    public void toStart() {
        // A fast repeat tap is ignored so the application is not sent twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A user who is not logged in gets a toast and the login screen, and no request is sent.
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // Gson serializes the map as a JSON object with keys rid and userid.
        Map<String, Object> param = new HashMap<>();
        param.put("rid", roleInfo.getRid());
        param.put("userid", UserPrefs.getUser().getUserid());

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(param));
        Call<BaseResponse<String>> call = retrofit.create(RoleApi.class).applyGuShe(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    // The server's message is always shown, but the screen closes only on success,
                    // so a rejected application can be retried.
                    if (baseResponse.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }
}
