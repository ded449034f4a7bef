/*
 * Offers three join-flag choices for a world. Each click posts event 26 with its value (1 for
 * freedom, 3 for private, 2 for public) and then closes the screen. WorldCreateActivity's
 * onEventCome receives the event and sets joinFlag and its label. Back closes without posting,
 * which leaves the earlier choice unchanged.
 */
package com.quavolor.xjubenapp.home;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

/**
 ** 异世界启动自由度Activity
 **/

public class WorldJoinTypeActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.rl_freedom)
    LinearLayout rlFreedom;
    @BindView(R.id.rl_private)
    LinearLayout rlPrivate;
    @BindView(R.id.rl_public)
    LinearLayout rlPublic;
    @BindView(R.id.tv_works_intro)
    TextView tvWorksIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_join_type);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        tvHomeTitle.setText("世界自由度");
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.rl_freedom)
    public void clickFreedom() {
        // The post comes before finish, so the create screen underneath, which is still
        // registered, receives the value.
        EventBusUtils.postWrapped(new TaggedValue<>(26, 1));
        finish();
    }

    @OnClick(R.id.rl_private)
    public void clickPrivate() {
        // The values do not follow the layout order: private posts 3 and public posts 2.
        EventBusUtils.postWrapped(new TaggedValue<>(26, 3));
        finish();
    }

    @OnClick(R.id.rl_public)
    public void clickPublic() {
        EventBusUtils.postWrapped(new TaggedValue<>(26, 2));
        finish();
    }
}
