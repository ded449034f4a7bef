/*
 * Screen for editing an introduction text, which can also be filled by a server request. initData
 * loads the "introduce" extra into the editor and reads the "isAI" flag. The right-hand menu
 * button opens a four-choice dialog; each item calls generateCharacter with a type and a sex, and
 * a successful reply replaces the editor text. save returns the text to the caller under
 * "introduce" with result code 6, hides the soft keyboard and finishes.
 */
package com.quavolor.xjubenapp.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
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
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.layout.FourItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroduceActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_func)
    ImageView ivFunc;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right2)
    LinearLayout llRight2;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.et_content)
    EditText etContent;


    private String content;
    /**
     * Read from the "isAI" extra, defaulting to 0; the value 10 makes showFunc return at once.
     */
    private int aiMode = 0;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    public void initData() {

        tvTitle.setText("简介");

        content = getIntent().getStringExtra("introduce");

        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        }

        aiMode = getIntent().getIntExtra("isAI",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        ButterKnife.bind(this);

        initData();
    }

    @OnClick(R.id.ll_right2)
    public void save() {
        // Rejects text of 1000 characters or more; unlike the trimmed post in EditActivity, the
        // returned text keeps its surrounding spaces.
        if (etContent.getText().toString().length() >= 1000) {
            ToastUtils.showShortToast("不能超出1000个字");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("introduce", etContent.getText().toString());
        setResult(6, intent);
        // Uses the focused view's window token when there is one, otherwise the decor view's
        // token, so the keyboard is still hidden when nothing has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        this.finish();
    }


    @OnClick(R.id.ll_right1)
    public void showFunc() {

        // With mode 10 the button does nothing, so none of the generation choices is offered.
        if ( aiMode == 10 ) return;

        // Items one and two request type 2 and items three and four request type 1, each paired
        // with 男 or 女 to match its label.
        FourItemDialog dialog = new FourItemDialog();
        dialog.show(this,"自动创建演绎角色(男)","自动创建演绎角色(女)","自动创建COC角色(男)","自动创建COC角色(女)");
        dialog.setItemOneListener(new FourItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                generateCharacter(2,"男");
            }
        });
        dialog.setItemTwoListener(new FourItemDialog.ItemTwoListener() {
            @Override
            public void onClick() {
                generateCharacter(2,"女");
            }
        });
        dialog.setItemThreeListener(new FourItemDialog.ItemThreeListener() {
            @Override
            public void onClick() {
                generateCharacter(1,"男");
            }
        });
        dialog.setItemFourListener(new FourItemDialog.ItemFourListener() {
            @Override
            public void onClick() {
                generateCharacter(1,"女");
            }
        });
    }

    /**
     * 自动创建角色
     */
    private void generateCharacter(int type,String sex) {
        // The progress dialog is shown only if it is not already visible, so repeated taps do not
        // stack it; both callbacks dismiss it.
        if ( !appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged; the request is still sent with whatever fields were put
        // before it.
        try {
            jsonObject.put("type",type);
            jsonObject.put("sex",sex);
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(RoleApi.class).createRole(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if ( appHelper != null ) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                // A null body, as Retrofit gives for a non-2xx status, shows nothing. A body with
                // isOk false shows its message as a toast, and a successful one puts its data
                // string into content and the editor.
                if ( baseResponse != null ) {
                    if ( baseResponse.isOk() ) {
                        content = baseResponse.getData();
                        etContent.setText(content);
                    } else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Network or conversion failures only close the progress dialog and show no
                // message to the user.
                if ( appHelper != null ) {
                    appHelper.dismiss();
                }
            }
        });
    }
}
