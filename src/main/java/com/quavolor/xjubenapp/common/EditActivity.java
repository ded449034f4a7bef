/*
 * Screen for editing one free-text value. It fills an EditText from the "content" extra, or shows
 * the "tip" extra as a hint when content is empty. On save it posts the trimmed text through
 * EventBusUtils, wrapped in a TaggedValue with tag 50, and then closes. onCreate must set the
 * layout and bind views before initContent runs, because initContent writes into etContent.
 */
package com.quavolor.xjubenapp.common;

import android.os.Bundle;
import android.text.TextUtils;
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

public class EditActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right3)
    LinearLayout llRight3;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    private String content;
    private String tip;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * 初始化参数
     */
    public void initContent() {

        // Either extra may be absent; getStringExtra then yields null, which TextUtils.isEmpty
        // counts as empty, so the hint branch runs.
        content = getIntent().getStringExtra("content");
        tip = getIntent().getStringExtra("tip");

        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        } else {
            etContent.setHint(tip);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);

        initContent();
    }

    @OnClick(R.id.ll_right3)
    public void save() {
        // The limit is checked on the untrimmed length, so 999 characters pass and 1000 are
        // rejected even if some are trailing spaces that the post would trim.
        if (etContent.getText().toString().length() >= 1000) {
            ToastUtils.showShortToast("不能超出1000个字");
            return;
        }
        EventBusUtils.postWrapped(new TaggedValue<>(50,etContent.getText().toString().trim()));
        this.finish();
    }

}
