/*
 * Shows a one-field dialog from the dialog_common layout where the user edits a nickname, and
 * hands the trimmed text to an OnNicknameConfirmedListener. onCreate sets the layout and calls
 * initViews, which binds only the two buttons to this dialog's onClick. Tapping button1 just
 * closes the dialog. Tapping button2 runs validateInput first and passes the text on only if the
 * trimmed text is non-empty, then closes. setNickname and setExplainText use views found in
 * initViews, so they must come after show().
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.ToastUtils;

public class NicknameInputDialog extends Dialog implements View.OnClickListener {

    private TextView explainText;  // 提示文本
    private EditText nicknameInput;
    private Button confirmButton;
    private Button cancelButton;
    private OnNicknameConfirmedListener listener;

    private Context context;

    public NicknameInputDialog(@NonNull Context context) {
        super(context, R.style.dialog); //使用自定义的样式
        this.context = context;
    }

    /**
     * 验证输入内容是否符合要求
     *
     * @return 如果输入有效返回true，否则返回false
     */
    public boolean validateInput() {
        // Trimming first means whitespace-only input such as "   " counts as empty, shows the
        // toast and returns false.
        String nickname = nicknameInput.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast("不能为空");
            return false;
        }
        return true;
    }

    /**
     * 初始化界面控件
     */
    public void initViews() {
        explainText = findViewById(R.id.explain1);
        nicknameInput = findViewById(R.id.et_new_nickname);
        confirmButton = findViewById(R.id.button1);
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.button2);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 设置当前昵称到输入框
     *
     * @param nickname 要显示的昵称
     */
    public void setNickname(String nickname) {
        // nicknameInput is assigned in initViews during onCreate, so this throws if called before
        // show().
        nicknameInput.setText(nickname);
    }

    /**
     * 设置确认按钮的点击监听器
     *
     * @param listener 监听器实例
     */
    public void setOnConfirmListener(OnNicknameConfirmedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置说明文字
     *
     * @param explain 说明文本内容
     */
    public void setExplainText(String explain) {
        this.explainText.setText(explain);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1: // 取消按钮
                dismiss();
                break;
            case R.id.button2: // 确认按钮
                if (!validateInput()) {
                    // Returning early skips both the listener and dismiss(), so the dialog stays
                    // open after a failed check.
                    return;
                }
                // The text is read and trimmed again, so "  Tom " reaches the listener as "Tom".
                // The listener is called without a null check, so it must be set before button2 is
                // tapped.
                listener.onConfirm(nicknameInput.getText().toString().trim());
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initViews();
    }

    public interface OnNicknameConfirmedListener {
        void onConfirm(String nickname);
    }

}
