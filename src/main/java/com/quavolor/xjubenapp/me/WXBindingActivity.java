/*
 * Shows the stored user's nickname and avatar, and starts WeChat login authorization when the bind
 * button is pressed. binding() creates and registers the WeChat API on each press, sends a
 * SendAuth request with a fresh random state that it also stores in WXEntryActivity.authState, and
 * then closes this screen. This class does not handle the authorization result.
 */
package com.quavolor.xjubenapp.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.UUID;

public class WXBindingActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.binding)
    Button binding;

    /**
     * Created anew on every binding() press and not read anywhere else in this class.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxbinding);
        ButterKnife.bind(this);
        showUserInfo();
    }

    public void showUserInfo() {
        tvHomeTitle.setText("绑定微信");
        // Each field is applied only when present, so an empty nickname or avatar leaves the
        // layout's defaults in place.
        if (UserPrefs.getUser() != null) {
            if (!TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
                tvName.setText(UserPrefs.getUser().getNickname());
            }
            if (!TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl())) {
                // The avatar path is relative to BASE_URL, and img_bg is shown if the load fails.
                Glide
                        .with(this)
                        .load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl())
                        .error(R.mipmap.img_bg)
                        .into(imgUserPhoto1);
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.binding)
    public void binding() {
        // The third argument turns on the SDK's signature check, and registerApp must run before
        // sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access. The state value is returned with the
        // authorization response, and WXEntryActivity takes only a response that carries it.
        req.scope = "snsapi_userinfo";
        // A new UUID on every press means the state from an earlier pending authorization no
        // longer matches authState.
        req.state = WXEntryActivity.authState = UUID.randomUUID().toString();
        wxApi.sendReq(req);
        // The screen closes right after sending, without waiting for WeChat's answer.
        finish();
    }

}
