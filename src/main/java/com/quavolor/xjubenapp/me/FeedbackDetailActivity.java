/*
 * Shows the reply to one feedback entry. onCreate inflates the layout and binds views, then
 * initData reads the FeedbackInfo passed in the launching Intent under the key "feedback", and
 * load posts its fid as a JSON body to the reply endpoint. An ok envelope with non-null data puts
 * the reply content into tvText, and a not-ok envelope shows its message as a short toast. The
 * feedback field is set by initData and read by load, so initData must run first.
 */
package com.quavolor.xjubenapp.me;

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
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FeedbackInfo;
import com.quavolor.xjubenapp.model.FeedbackReplyInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_text)
    TextView tvText;

    private FeedbackInfo feedback;

    public void initData() {
        tvHomeTitle.setText("消息回复");
        // Null when the launching Intent carries no "feedback" extra; load then throws on getFid,
        // and the catch at the end of load only prints the trace.
        feedback = (FeedbackInfo) getIntent().getSerializableExtra("feedback");
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    public void load() {
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("fid", feedback.getFid());
            // Sends the one-key object as the raw request body, typed as UTF-8 JSON.
            RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
            HomeApi api = retrofit.create(HomeApi.class);
            Call<BaseResponse<FeedbackReplyInfo>> call = api.getFeedbackReply(params);
            // enqueue runs the call off the main thread, and Retrofit on Android delivers the
            // callbacks on the main thread, which is why tvText can be set directly in onResponse.
            call.enqueue(new Callback<BaseResponse<FeedbackReplyInfo>>() {
                @Override
                public void onResponse(Call<BaseResponse<FeedbackReplyInfo>> call, Response<BaseResponse<FeedbackReplyInfo>> response) {
                    // body() is null for a non-2xx HTTP status, and in that case nothing is shown
                    // and no toast appears.
                    BaseResponse<FeedbackReplyInfo> body = response.body();
                    if (body != null) {
                        if (body.isOk()) {
                            FeedbackReplyInfo data = body.getData();
                            if (data != null) {
                                tvText.setText(data.getContent());
                            }
                        } else {
                            ToastUtils.showShortToast(body.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<FeedbackReplyInfo>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);
        initData();
        load();
    }
}
