/*
 * Builds a consent dialog from the dialog_agree layout and forwards taps to one
 * OnAgreeActionListener. onCreate sets the layout and runs initViews, which finds the views and
 * registers this dialog as their click handler. onClick then routes by view id. The two buttons
 * call onConfirm or onCancel and close the dialog, while the agreement and privacy texts call
 * onAgree or onPrivacy and leave it open. Views exist only after onCreate, so setExplainText must
 * come after show().
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavolor.xjubenapp.R;

public class AgreeDialog extends Dialog implements View.OnClickListener {

    private TextView explainText;
    private TextView nicknameView;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Read without a null check in onClick, so it must be set before any routed view is tapped.
     */
    private OnAgreeActionListener listener;

    private Context context;
    private TextView privateText;
    private TextView agreeText;

    public AgreeDialog(@NonNull Context context) {
        super(context, R.style.dialog); //使用自定义的样式
        this.context = context;
    }

    /**
     * 初始化界面控件
     */

    public void initViews() {
        explainText = findViewById(R.id.explain1);
        nicknameView = findViewById(R.id.et_new_nickname);
        nicknameView.setOnClickListener(this);
        confirmButton = findViewById(R.id.button1);
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.button2);
        cancelButton.setOnClickListener(this);

        privateText = findViewById(R.id.tv_private);
        agreeText = findViewById(R.id.tv_agree);
        privateText.setOnClickListener(this);
        agreeText.setOnClickListener(this);
    }

    public void setOnAgreeActionListener(OnAgreeActionListener listener) {
        this.listener = listener;
    }

    public void setExplainText(String explain) {
        // explainText stays null until onCreate has run initViews, so calling this before show()
        // throws a NullPointerException.
        this.explainText.setText(explain);
    }


    public interface OnAgreeActionListener {
        void onConfirm();

        void onAgree();

        void onCancel();

        void onPrivacy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // The listener runs before dismiss(), so it is called while the dialog is still
                // showing.
                listener.onConfirm();
                dismiss();
                break;
            case R.id.button2:
                listener.onCancel();
                dismiss();
                break;

            case R.id.tv_agree:
                listener.onAgree();
                // There is no dismiss here, so the dialog stays up after the agreement or privacy
                // text is tapped.
                break;

            case R.id.tv_private:
                listener.onPrivacy();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree);
        initViews();
    }


}
