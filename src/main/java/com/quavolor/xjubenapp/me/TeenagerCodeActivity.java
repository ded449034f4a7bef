/*
 * Four single-box code entry that turns teenager mode on or off, with the state kept in WenziPrefs
 * under "teenagersModel" and "teenagerCode". onCreate binds the views, sets the title and tip from
 * the current mode, then attaches text watchers that move focus from box to box. A change in the
 * fourth box triggers verifyCode. verifyCode joins the four boxes: when the mode is "YES" the code
 * must match the stored one to clear the mode; otherwise the code is stored and the mode set to
 * "YES". Either success shows a toast and closes the screen.
 */
package com.quavolor.xjubenapp.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;

public class TeenagerCodeActivity extends BaseActivity {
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
    @BindView(R.id.ed_code_1)
    EditText edCode1;
    @BindView(R.id.ed_code_2)
    EditText edCode2;
    @BindView(R.id.ed_code_3)
    EditText edCode3;
    @BindView(R.id.ed_code_4)
    EditText edCode4;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Only a stored mode of exactly "YES" switches the tip to the close text; any other value,
     * including empty, leaves the layout's text.
     */
    public void initViews() {

        tvHomeTitle.setText("青少年模式");
        String mode = WenziPrefs.getWenziString("teenagersModel");
        if (!TextUtils.isEmpty(mode) && mode.equals("YES")) {
            tvTip.setText("关闭青少年模式");
        }


    }


    /**
     * Each watcher fires after any change, including deletion, so clearing a box still moves focus
     * forward; only the fourth box starts verification.
     */
    private void bindCodeWatchers() {
        edCode1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                edCode2.requestFocus();
            }
        });
        edCode2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                edCode3.requestFocus();
            }
        });
        edCode3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                edCode4.requestFocus();
            }
        });
        edCode4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every change in the fourth box, including clearing it, in which
                // case the empty check in verifyCode stops with a toast.
                verifyCode();

            }
        });
    }

    // With teenager mode on, the matching code turns it off; otherwise the code is stored and the mode turned on.
    private void verifyCode() {
        String code1 = edCode1.getText().toString();
        String code2 = edCode2.getText().toString();
        String code3 = edCode3.getText().toString();
        String code4 = edCode4.getText().toString();
        // All four boxes must be non-empty; their lengths are not checked here, so the joined code
        // is longer than four characters if a box holds more than one.
        if (!TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2) && !TextUtils.isEmpty(code3) && !TextUtils.isEmpty(code4)) {
        } else {
            ToastUtils.showLongToast("请先输入密码");
            return;
        }
        // Boxes holding "1", "2", "3" and "4" join to "1234", which is then stored or compared.
        String code = code1 + code2 + code3 + code4;
        String mode = WenziPrefs.getWenziString("teenagersModel");
        if (!TextUtils.isEmpty(mode) && mode.equals("YES")) {
            String curCode = WenziPrefs.getWenziString("teenagerCode");
            // The entered code must equal the stored one exactly; a mismatch shows a toast and
            // leaves the mode on.
            if (curCode.equals(code)) {
            } else {
                ToastUtils.showLongToast("密码错误");
                return;
            }
            // Turning the mode off writes an empty string rather than removing the key; the checks
            // here treat empty as off. The stored code is left in place.
            WenziPrefs.putWenziString("teenagersModel", "");
        } else {
            // A new code overwrites any earlier one before the mode is turned on.
            WenziPrefs.putWenziString("teenagerCode", code);
            WenziPrefs.putWenziString("teenagersModel", "YES");
        }
        ToastUtils.showLongToast("设置完成");

        finish();
    }

    @OnClick(R.id.rl_nav_title)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenager_code);
        // Binding must come before initViews and bindCodeWatchers, because both use the bound
        // fields.
        ButterKnife.bind(this);
        initViews();
        bindCodeWatchers();
    }
}
