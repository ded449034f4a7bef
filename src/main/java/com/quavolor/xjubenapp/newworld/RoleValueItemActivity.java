/*
 * Edits a single role value. initData() fills the form from intent extras and picks the inputs by
 * value type (1, 2 or any other). change() flips the direction flag, and add() checks the form and
 * writes it into roleValueInfo before toSave() posts it. del() posts the value's vid for removal.
 * Both requests go through the inherited retrofit, share the appHelper progress dialog, and close
 * the screen only when the server answers OK.
 */
package com.quavolor.xjubenapp.newworld;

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
import com.google.gson.GsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MemberValueVo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;
import com.quavolor.xjubenapp.tools.TimeAgoFormatter;
import com.quavolor.xjubenapp.tools.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoleValueItemActivity extends BaseActivity {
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
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.tv_current_tip)
    TextView tvCurrentTip;
    @BindView(R.id.btn_type)
    Button btnType;
    @BindView(R.id.to_value)
    EditText toValue;
    @BindView(R.id.rl_current)
    RelativeLayout rlCurrent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_del)
    Button btnDel;
    /**
     * Value type from the "type" extra; it is consulted only when no existing value was passed in.
     */
    private int type;
    private WorldNewsMsgInfo newsMsgInfo;
    private WorldInfo worldInfo;
    /**
     * The value being edited; null means a new one, which add() creates on the first confirm and
     * keeps for later taps.
     */
    private WorldRoleValueInfo roleValueInfo;
    /**
     * Direction flag sent as toType for type-1 values; it starts true and is flipped by change().
     */
    private boolean reduceMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_value_item);
        // Views must be bound before initData(), which writes into them.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Reads the "valueInfo", "worldInfo", "msgInfo" and "type" extras. "type" defaults to 1 and is
     * only used when there is no existing value. Without "msgInfo" (the member list) the member in
     * "worldRoleInfo" gives the rid.
     */
    public void initData() {
        roleValueInfo = (WorldRoleValueInfo) getIntent().getSerializableExtra("valueInfo");
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        newsMsgInfo = (WorldNewsMsgInfo) getIntent().getSerializableExtra("msgInfo");
        if (newsMsgInfo == null) {
            newsMsgInfo = new WorldNewsMsgInfo();
            // Callers that omit "msgInfo" must pass "worldRoleInfo"; only its rid is copied, so
            // nid and mid are not set here for toSave().
            newsMsgInfo.setRid(((WorldRoleInfo) getIntent().getSerializableExtra("worldRoleInfo")).getRid());
        }
        type = getIntent().getIntExtra("type", 1);
        tvHomeTitle.setText("编辑数值");
        if (roleValueInfo != null) {
            name.setText(roleValueInfo.getTitle());
            // For an existing value: type 1 shows rValue in a numeric field and makes the change
            // field numeric too. Type 2 shows vNumber and hides the change row. Any other type
            // shows vLevel as free text, hides the direction button and puts the age of vSkillTime
            // into toValue.
            if (roleValueInfo.getvType() == 1) {
                // Input type 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers plain
                // digits.
                num.setInputType(2);
                num.setText(roleValueInfo.getrValue() + "");

                toValue.setInputType(2);
            } else if (roleValueInfo.getvType() == 2) {
                num.setInputType(2);
                num.setText(roleValueInfo.getvNumber() + "");
                rlCurrent.setVisibility(View.GONE);

            } else {
                num.setText(roleValueInfo.getvLevel() + "");
                btnType.setVisibility(View.GONE);
                tvCurrentTip.setText("释放时间");
                if (roleValueInfo.getvSkillTime() != null) {
                    // This shows a relative age, not an editable amount; add() never reads toValue
                    // for this type.
                    toValue.setText(TimeAgoFormatter.formatTimeAgo(roleValueInfo.getvSkillTime()));
                }

            }

        } else {

            // New entries follow the same mapping: type 1 gets numeric inputs, type 2 a numeric
            // count, and every type other than 1 hides the change row.
            if (type == 1) {
                num.setInputType(2);
                toValue.setInputType(2);
            } else if (type == 2) {
                num.setInputType(2);
                rlCurrent.setVisibility(View.GONE);
            } else {
                rlCurrent.setVisibility(View.GONE);
            }
        }

    }

    @OnClick(R.id.ll_back)
    public void back() {

        finish();
    }

    /**
     * The label is set from the mode before it flips: starting from true, the first tap sets the
     * first label and leaves reduceMode false, and the second tap sets the other label and
     * restores true.
     */
    @OnClick(R.id.btn_type)
    public void change() {
        if (reduceMode) {
            btnType.setText("减少");

        } else {
            btnType.setText("增加");

        }
        reduceMode = !reduceMode;
    }

    @OnClick(R.id.btn_confirm)
    public void add() {
        // Fields are trimmed, so whitespace-only input counts as empty.
        String nameStr = name.getText().toString().trim();
        String numStr = num.getText().toString().trim();
        String toValueStr = toValue.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(numStr)) {
            ToastUtils.showShortToast("数据项不能不能为空");
            return;
        }

        if (roleValueInfo == null) {
            roleValueInfo = new WorldRoleValueInfo();
            // Only a new value takes its type from the extra; an existing one keeps its own vType.
            roleValueInfo.setvType(type);

        }

        roleValueInfo.setTitle(nameStr);
        if (roleValueInfo.getvType() == 1) {
            roleValueInfo.setToType(reduceMode);
            // parseInt throws NumberFormatException for digits outside int range, e.g. 3000000000,
            // even though the numeric input type keeps out letters.
            roleValueInfo.setrValue(Integer.parseInt(numStr));
            if (TextUtils.isEmpty(toValueStr)) {

                // A blank change amount is sent as 0, e.g. name "HP", value "100" and an empty
                // change give rValue 100 and toValue 0.
                roleValueInfo.setToValue(0);
            } else {
                roleValueInfo.setToValue(Integer.parseInt(toValueStr));
            }
            roleValueInfo.setAutoValue(0);
        } else if (roleValueInfo.getvType() == 2) {
            roleValueInfo.setvNumber(Integer.parseInt(numStr));


        } else {
            // Levels are stored as the raw text with no parsing, and vCd is reset to 0 on every
            // save.
            roleValueInfo.setvLevel(numStr);
            roleValueInfo.setvCd(0);


        }
        // Fields are written into roleValueInfo before the request, so they stay changed even if
        // the save does not succeed.
        toSave();

    }

    @OnClick(R.id.btn_del)
    public void del() {
        // With no value object there is nothing to send, so the screen just closes.
        if (roleValueInfo == null) {
            finish();
            return;
        }
        // The dialog is shown only if it is not already up, so a tap during a running request does
        // not show it twice.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("vid", roleValueInfo.getVid());
        Gson converter = new Gson();
        // The body is the single field {"vid": ...} as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), converter.toJson(map));
        Call<BaseResponse<String>> call = retrofit.create(WorldApi.class).toDelRoleValue(requestBody);

        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // Retrofit leaves body() null for non-2xx replies; in that case only the dialog is
                // closed.
                BaseResponse<String> result = response.body();
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    // A non-OK reply still shows its message but keeps the screen open for another
                    // try.
                    if (result.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A network failure only closes the dialog; no message is shown and the screen
                // stays open.
                if (appHelper != null) {
                    appHelper.dismiss();
                }

            }
        });

    }

    /**
     * worldInfo must be non-null here, because wid comes from the world; rid, nid and mid come from
     * the message (only rid, from the member, when opened without one).
     */
    public void toSave() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        MemberValueVo memberValueVo = new MemberValueVo();
        // The payload pairs the value with its place: role, message and member ids from
        // newsMsgInfo, and the world id from worldInfo.
        memberValueVo.setRoleid(newsMsgInfo.getRid());
        memberValueVo.setNid(newsMsgInfo.getNid());
        memberValueVo.setMid(newsMsgInfo.getMid());
        memberValueVo.setWid(worldInfo.getWid());
        memberValueVo.setRoleValueInfo(roleValueInfo);
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Any java.util.Date inside the payload is written in this pattern, with milliseconds and
        // a zone offset.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Gson converter = gsonBuilder.create();
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), converter.toJson(memberValueVo));
        Call<BaseResponse<String>> call = retrofit.create(WorldApi.class).saveMemberValue(requestBody);

        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> result = response.body();
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    // Replies are handled as in del(): a message for any body, and the screen
                    // closes only on OK.
                    if (result.isOk()) {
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


}
