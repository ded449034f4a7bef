/*
 * Lets the user edit or delete one message object handed over in the launching intent. onCreate
 * inflates the layout, binds the views and then runs initData, which loads the object into
 * newsInfo and puts its content in the edit box. The send and delete handlers change that same
 * object, serialize it to JSON and post it through WorldApi. Both show the shared appHelper
 * loading dialog, dismiss it on every outcome, toast the server's message, and close the screen
 * only when the reply reports success.
 */
package com.quavolor.xjubenapp.juben;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoleNewsChangeActivity extends BaseActivity {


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
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_del)
    Button btnDel;
    /**
     * Set once in initData and then changed in place by toSend and toDel, so a failed send still
     * leaves the edited content in this object.
     */
    private WorldNewsMsgInfo newsInfo;

    public void initData() {
        tvHomeTitle.setText("更新对白");
        // The launching intent must carry a WorldNewsMsgInfo under "msg", because the next line
        // reads its content without a null check.
        newsInfo= (WorldNewsMsgInfo) getIntent().getSerializableExtra("msg");
        edContent.setText(newsInfo.getContent());
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_news_change);
        // Binding has to happen before initData, which writes to tvHomeTitle and edContent; in the
        // other order those fields would still be null.
        ButterKnife.bind(this);
        initData();
    }

    @OnClick(R.id.btn_del)
    public void toDel(){
        // The dialog is configured and shown only when it is not already visible, so a second tap
        // does not show it again.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // With Gson's default settings null fields are left out, so createTime is not sent in the
        // body.
        newsInfo.setCreateTime(null);
        String json = new Gson().toJson(newsInfo);
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        retrofit.create(WorldApi.class)
                .delMsg(requestParams)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        // On a network failure the dialog closes, but there is no toast and the
                        // screen stays open.
                        if (null != appHelper)
                            appHelper.dismiss();
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (null != appHelper)
                            appHelper.dismiss();
                        BaseResponse<String> body = response.body();
                        // Retrofit returns a null body for non-2xx replies, and in that case
                        // nothing is shown. Otherwise the server's message is toasted whatever the
                        // result, and the screen finishes only when isOk is true.
                        if (null != body) {
                            ToastUtils.showShortToast(body.getMsg());
                            if (body.isOk()) {
                                finish();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.btn_send)
    public void toSend(){
        // The dialog appears before validation, so the empty-input branch below has to dismiss it
        // itself.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // Input that is only whitespace trims to "", so it is rejected here before newsInfo is
        // touched.
        if (TextUtils.isEmpty(edContent.getText().toString().trim())){
            appHelper.dismiss();
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        // The trimmed text replaces the content; for example " hi " is stored and sent as "hi".
        newsInfo.setContent(edContent.getText().toString().trim());
        newsInfo.setCreateTime(null);
        String json = new Gson().toJson(newsInfo);
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Same request shape as toDel, but sent through changeMsg.
        retrofit.create(WorldApi.class)
                .changeMsg(requestParams)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                        if (null != appHelper)
                            appHelper.dismiss();
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        if (null != appHelper)
                            appHelper.dismiss();
                        BaseResponse<String> body = response.body();
                        if (null != body) {
                            ToastUtils.showShortToast(body.getMsg());
                            if (body.isOk()) {
                               finish();
                            }
                        }
                    }
                });
    }

}
