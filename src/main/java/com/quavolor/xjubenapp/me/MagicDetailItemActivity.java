/*
 * Shows one coin record passed in from the list screen. readIntentData takes the WalletInfo extra
 * and sets the title. showDetail then picks a source by action type. For types 3 and 4 it requests
 * the reward record identified by the record's actionId, and the reply fills the views; any other
 * type is filled right away from the record and the signed-in user's stored profile.
 * readIntentData must run before showDetail, since showDetail reads walletInfo.
 */
package com.quavolor.xjubenapp.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.enums.CoinLogType;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.RewardInfo;
import com.quavolor.xjubenapp.model.WalletInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 明细
 */
public class MagicDetailItemActivity extends BaseActivity {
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
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_magic)
    TextView tvMagic;
    @BindView(R.id.tv_sys)
    TextView tvSys;
    @BindView(R.id.system)
    RelativeLayout system;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.content)
    RelativeLayout content;

    /**
     * Record passed under the "walletInfo" key by MagicDetailActivity's item click;
     * getSerializableExtra yields null if the extra is absent.
     */
    private WalletInfo walletInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_detail_item);
        ButterKnife.bind(this);
        readIntentData();
        showDetail();
    }

    /**
     * Also sets the screen title, so it relies on the views already bound in onCreate.
     */
    public void readIntentData() {
        walletInfo = (WalletInfo) getIntent().getSerializableExtra("walletInfo");
        tvHomeTitle.setText("详情");

    }

    /**
     * For types other than 3 and 4, the name and avatar come from the current user, the label from
     * CoinLogType.findLabel, and the amount is the record's price with 个 appended, so a price of 5
     * shows "5个"; the system and content rows are hidden.
     */
    public void showDetail() {
        if (walletInfo.getActionType() == 4 || walletInfo.getActionType() == 3) {//4 收到回戏币
            //3 赠送
            loadRewardDetail();
        } else {
            // The nickname is set only when non-empty; otherwise tvName keeps its layout text.
            if (!TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
                tvName.setText(UserPrefs.getUser().getNickname());
            }
            // The avatar URL is BASE_URL followed by the stored avatar path; img_bg shows until
            // the image loads.
            Glide.with(this).load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl()).placeholder(R.mipmap.img_bg).into(imgUserPhoto1);

            tvTip.setText(CoinLogType.findLabel(walletInfo.getActionType()));
            tvMagic.setText(walletInfo.getPrice() + "个");
            system.setVisibility(View.GONE);
            // The pattern prints year, month and day, each followed by 年, 月 or 日, then 24-hour
            // hours and minutes.
            String time1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(walletInfo.getCreateTime());
            tvTime.setText(time1);
            content.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the loading dialog unless it is already up, posts {"id": actionId} as JSON built with
     * Gson, and fills the views from the reward record in the reply.
     */
    public void loadRewardDetail() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", walletInfo.getActionId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        CoinApi api = retrofit.create(CoinApi.class);
        Call<BaseResponse<RewardInfo>> call = api.getReward(requestBody);
        call.enqueue(new Callback<BaseResponse<RewardInfo>>() {
            // A non-ok reply shows the server's message as a toast and leaves the views unfilled;
            // a null body shows nothing at all.
            @Override
            public void onResponse(Call<BaseResponse<RewardInfo>> call, Response<BaseResponse<RewardInfo>> response) {
                // The dialog is dismissed before the body is inspected, so it closes even when the
                // body is null. Once the screen is destroyed nothing more is drawn.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                if (isDestroyed()) return;

                BaseResponse<RewardInfo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        RewardInfo rewardInfo = baseResponse.getData();
                        // Type 3 is a gift sent by the user: the recipient's name and photo are
                        // shown and the coin amount gets a minus sign, so 10 coins shows "- 10个".
                        if (walletInfo.getActionType() == 3) {//赠送
                            tvName.setText(rewardInfo.getNicknameTo());
                            Glide.with(MagicDetailItemActivity.this).load(BaseConstants.BASE_URL + rewardInfo.getPhotoTo()).placeholder(R.mipmap.img_bg).into(imgUserPhoto1);
                            tvTip.setText("赠送给：" + rewardInfo.getNicknameTo());
                            tvMagic.setText("- " + rewardInfo.getCoin() + "个");
                            system.setVisibility(View.GONE);
                            String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(walletInfo.getCreateTime());
                            tvTime.setText(time);
                            tvContent.setText("" + rewardInfo.getContent());
                        } else { // 4 收到回戏币
                            tvName.setText(rewardInfo.getNickname());
                            Glide.with(MagicDetailItemActivity.this).load(BaseConstants.BASE_URL + rewardInfo.getPhoto()).placeholder(R.mipmap.img_bg).into(imgUserPhoto1);
                            tvTip.setText("收到回戏币：" + rewardInfo.getNickname());
                            tvMagic.setText("+ " + rewardInfo.getCoin() + "个");
                            system.setVisibility(View.GONE);
                            tvSys.setText(rewardInfo.getCoinSystem() + "个");
                            String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(walletInfo.getCreateTime());
                            tvTime.setText(time);
                            tvContent.setText("" + rewardInfo.getContent());
                        }

                    } else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }

            // On a network failure only the dialog is closed; no message is shown and the views
            // keep their layout values.
            @Override
            public void onFailure(Call<BaseResponse<RewardInfo>> call, Throwable throwable) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }
}
