/*
 * Edits a works introduction in one text box and returns it over the event bus. The caller's
 * "worksIntroduce" extra prefills the box. save checks the length, posts the text tagged 5, hides
 * the keyboard and closes; back closes without posting.
 */
package com.quavolor.xjubenapp.mozu;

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
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;

public class MZIntroActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    private String worksIntroduce;
    /**
     * No ids are given here; MZIntroActivity_ViewBinding attaches this method to the ll_back view
     * and save to ll_right.
     */
    @OnClick
    public void back(){
        finish();
    }

    private void initData() {
        title.setText("简介");
        worksIntroduce = getIntent().getStringExtra("worksIntroduce");
        if(!TextUtils.isEmpty(worksIntroduce)){
            etContent.setText(worksIntroduce);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzintro);
        // bind must run before initData, because initData writes to title and etContent, which are
        // null until bound.
        ButterKnife.bind(this);
        initData();
    }

    @OnClick
    public void save(){
        // Rejects 500 or more characters: 499 passes, while 500 shows the limit toast and returns
        // before posting or closing, so the user stays on the screen.
        if(etContent.getText().toString().length()>=500){
            ToastUtils.showShortToast("不能超出500个字");
            return;
        }else{
            EventBusUtils.postWrapped(new TaggedValue<>(5,etContent.getText().toString()));
        }
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token, or the decor view's token when
        // nothing has focus.
        if (getWindow().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        finish();
    }
}
