/*
 * Edit screen for a single AI command: a question, its answer and an optional numeric attribute.
 * initView fills the fields when a talkInfo extra is present; otherwise submit builds a new
 * AITalkInfo for the current user and the role's rid. Three toggle handlers keep isMore,
 * attrIsChange and attrIsTime in step with their labels and visible rows. submit checks the
 * fields, copies them onto talkInfo, posts it as JSON to saveTalk and closes the screen when the
 * server accepts it.
 */
package com.quavolor.xjubenapp.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.AiTalkApi;
import com.quavolor.xjubenapp.model.AITalkInfo;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoleAiDetailActivity extends BaseActivity {
    private String tag = RoleAiDetailActivity.class.getSimpleName();

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.et_answer)
    EditText etAnswer;
    @BindView(R.id.btn_summit)
    Button btnSummit;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_to_more)
    RelativeLayout rlToMore;
    @BindView(R.id.tv_is_more)
    TextView tvIsMore;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_is_change)
    TextView tvIsChange;
    @BindView(R.id.rl_is_change)
    RelativeLayout rlIsChange;
    @BindView(R.id.tv_is_time)
    TextView tvIsTime;
    @BindView(R.id.rl_is_time)
    RelativeLayout rlIsTime;
    @BindView(R.id.tv_attr_num)
    TextView tvAttrNum;
    @BindView(R.id.et_attr_num)
    EditText etAttrNum;
    @BindView(R.id.rl_attr_time)
    RelativeLayout rlAttrTime;
    @BindView(R.id.et_attr_name)
    EditText etAttrName;
    @BindView(R.id.et_attr_time)
    EditText etAttrTime;
    @BindView(R.id.tv_attr_name)
    TextView tvAttrName;
    @BindView(R.id.tv_attr_time)
    TextView tvAttrTime;

    /**
     * Null when the screen is opened from toAdd; submit then creates it.
     */
    private AITalkInfo talkInfo;
    private WorldRoleInfo worldRoleInfo;


    private int isMore = 0;  //0不加数值 1加数值
    private int attrIsChange = 0;//0固定 1随机
    /**
     * Starts at 1, so for a new command the time row counts as on and its field is checked unless
     * it is switched off.
     */
    private int attrIsTime = 1;//0 否  1 是


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_ai_detail);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        tvHomeTitle.setText("指令编辑");
        talkInfo = (AITalkInfo) getIntent().getSerializableExtra("talkInfo");
        worldRoleInfo = (WorldRoleInfo) getIntent().getSerializableExtra("worldRoleInfo");
        if (talkInfo != null) {
            etQuestion.setText(talkInfo.getQuestion());
            etAnswer.setText(talkInfo.getAnswer());
            // Attribute state is copied from talkInfo only when isMore is 1; otherwise the
            // defaults stay and llMore keeps its visibility from the layout.
            if (talkInfo.getIsMore() == 1) {
                isMore = 1;
                attrIsChange = talkInfo.getAttrIsChange();
                attrIsTime = talkInfo.getAttrIsTime();
                llMore.setVisibility(View.VISIBLE);
                tvIsMore.setText("是");
                etAttrName.setText(talkInfo.getAttrName());
                etAttrNum.setText(talkInfo.getAttrValue() + "");
                // Same pairing as toValueChange: attrIsChange 1 shows 否 with the 最大随机值 label, and
                // 0 shows 是 with 固定值.
                if (talkInfo.getAttrIsChange() == 1) {
                    tvIsChange.setText("否");
                    tvAttrNum.setText("最大随机值");
                } else {
                    tvIsChange.setText("是");
                    tvAttrNum.setText("固定值");
                }
                if (talkInfo.getAttrIsTime() == 1) {
                    tvIsTime.setText("是");
                    etAttrTime.setText(talkInfo.getAttrTime() + "");
                } else {
                    tvIsTime.setText("否");
                    rlAttrTime.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_summit)
    public void submit() {
        // Checks run in order and stop at the first failure, each with its own toast; every length
        // is measured after trimming.
        if (TextUtils.isEmpty(etQuestion.getText().toString().trim())) {
            ToastUtils.showShortToast("请先填写指令");
            return;
        }
        if (TextUtils.isEmpty(etAnswer.getText().toString().trim())) {
            ToastUtils.showShortToast("请先填写指令回应");
            return;
        }
        // The limits are 50 characters for the question and 500 for the answer.
        if (etQuestion.getText().toString().trim().length() > 50 || etAnswer.getText().toString().trim().length() > 500) {
            ToastUtils.showShortToast("指令内容过长");
            return;
        }
        if (isMore == 1) {
            // The name must be 1 to 29 characters long, because a length of 30 is already
            // rejected.
            if (TextUtils.isEmpty(etAttrName.getText().toString().trim()) || etAttrName.getText().toString().trim().length() >= 30) {
                ToastUtils.showShortToast("名称内容错误");
                return;
            }
            // parseOrZero turns non-numbers and text beyond int range into 0, which is rejected
            // here; for example "abc" and "99999999999" both give 0, and "10001" is over the 10000
            // cap.
            if (TextUtils.isEmpty(etAttrNum.getText().toString().trim()) || parseOrZero(etAttrNum.getText().toString().trim()) > 10000 || parseOrZero(etAttrNum.getText().toString().trim()) == 0) {
                ToastUtils.showShortToast("固定值内容错误");
                return;
            }
            if (attrIsTime == 1) {
                // Checked only while the time row is on; the value must parse to a number no
                // greater than 24 and not equal to 0.
                if (TextUtils.isEmpty(etAttrTime.getText().toString().trim()) || parseOrZero(etAttrTime.getText().toString().trim()) > 24 || parseOrZero(etAttrTime.getText().toString().trim()) == 0) {
                    ToastUtils.showShortToast("时间项内容错误");
                    return;
                }
            }

        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // A new command gets its owner and role here; an existing talkInfo keeps its own ids and
        // any fields not set below.
        if (talkInfo == null) {
            talkInfo = new AITalkInfo();
            talkInfo.setUserid(UserPrefs.getUser().getUserid());
            talkInfo.setRoleid(worldRoleInfo.getRid());
        }
        // Gson leaves null fields out by default, so these timestamps are not sent.
        talkInfo.setCreateTime(null);
        talkInfo.setUpdateTime(null);
        talkInfo.setQuestion(etQuestion.getText().toString().trim());
        talkInfo.setAnswer(etAnswer.getText().toString().trim());
        talkInfo.setIsMore(isMore);
        // When isMore is 0, the attribute fields of an edited command are not touched and go out
        // as they were loaded.
        if (isMore == 1) {
            talkInfo.setAttrIsChange(attrIsChange);
            talkInfo.setAttrIsTime(attrIsTime);
            talkInfo.setAttrName(etAttrName.getText().toString().trim());
            if (attrIsTime == 1) {
                // This parse cannot throw, because the checks above already showed the text parses
                // to a non-zero int; the same holds for the value below.
                talkInfo.setAttrTime(Integer.parseInt(etAttrTime.getText().toString().trim()));
            }
            talkInfo.setAttrValue(Integer.parseInt(etAttrNum.getText().toString().trim()));
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(talkInfo));
        AiTalkApi userApiService = retrofit.create(AiTalkApi.class);
        Call<BaseResponse<String>> call = userApiService.saveTalk(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        // Only success closes the screen; a server error leaves the form open with
                        // its message toasted so the user can try again.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }


    /**
     * Maps any text that does not parse to 0, which the checks treat as invalid, so submit's own
     * parseInt calls only ever see valid numbers.
     */
    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @OnClick(R.id.rl_to_more)
    public void toMore() {
        // Switches between 0 and 1 and shows or hides the attribute block; while it is hidden,
        // submit skips the attribute checks.
        if (isMore == 0) {
            tvIsMore.setText("是");
            llMore.setVisibility(View.VISIBLE);
            isMore = 1;
        } else {
            tvIsMore.setText("否");
            llMore.setVisibility(View.GONE);
            isMore = 0;
        }
    }

    @OnClick(R.id.rl_is_time)
    public void toTimeChange() {
        // Switches the time row on or off; while it is off, submit neither checks nor sets
        // attrTime.
        if (attrIsTime == 0) {
            tvIsTime.setText("是");
            rlAttrTime.setVisibility(View.VISIBLE);
            attrIsTime = 1;
        } else {
            tvIsTime.setText("否");
            rlAttrTime.setVisibility(View.GONE);
            attrIsTime = 0;
        }
    }

    @OnClick(R.id.rl_is_change)
    public void toValueChange() {
        // Flips attrIsChange and swaps the value label; the same 10000 cap applies in both modes.
        if (attrIsChange == 1) {
            tvIsChange.setText("是");
            tvAttrNum.setText("固定值");
            attrIsChange = 0;
        } else {
            tvIsChange.setText("否");
            tvAttrNum.setText("最大随机值");
            attrIsChange = 1;
        }
    }
}
