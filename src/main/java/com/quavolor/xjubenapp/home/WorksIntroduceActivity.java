/*
 * Edits a block of text received as the worksIntroduce extra. Saving posts the text through
 * EventBusUtils with tag 51 or 5 depending on the from extra, then hides the keyboard and closes;
 * back closes without posting. onCreate binds the views before initView, which writes to title and
 * etContent.
 */
package com.quavolor.xjubenapp.home;

import android.content.Context;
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

public class WorksIntroduceActivity extends BaseActivity {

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
    /**
     * Text received from the caller; it is only used to prefill the editor.
     */
    private String introduce;
    /**
     * Caller marker read from the from extra. Only the exact value NpcPromptActivity changes the
     * posted tag, and a missing extra makes it null, which equals treats as a mismatch.
     */
    private String from = "";

    private void initView() {
        title.setText("设定");
        introduce = getIntent().getStringExtra("worksIntroduce");
        // A missing or empty extra leaves the editor with whatever the layout gives it.
        if (!TextUtils.isEmpty(introduce)) {
            etContent.setText(introduce);
        }
        from = getIntent().getStringExtra("from");
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_introduce);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.ll_right)
    public void save() {
        // Text of 2000 or more characters is refused with a toast and nothing is posted, so 1999
        // characters is the longest accepted.
        if (etContent.getText().toString().length() >= 2000) {
            ToastUtils.showShortToast("不能超出2000个字");
            return;
        }
        // The tag is 51 when from is NpcPromptActivity and 5 for any other value, including null;
        // the payload is the full edited text.
        if ("NpcPromptActivity".equals(from)) {
            EventBusUtils.postWrapped(new TaggedValue<>(51, etContent.getText().toString()));
        } else {
            EventBusUtils.postWrapped(new TaggedValue<>(5, etContent.getText().toString()));
        }

        // The keyboard is hidden using the focused view's window token, or the decor view's token
        // when nothing has focus, before the activity finishes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getWindow().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getWindow()
                    .getCurrentFocus().getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
        finish();
    }

}
