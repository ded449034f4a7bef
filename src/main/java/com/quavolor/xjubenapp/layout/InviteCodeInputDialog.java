/*
 * Dialog for typing an invite code. onCreate inflates dialog_invite_input, binds its views with
 * Butter Knife and calls init. The confirm button closes the dialog and hands the typed text to
 * InputResultCallback.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.R;

public class InviteCodeInputDialog extends Dialog {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private Context context;
    private InputResultCallback listener;

    public InviteCodeInputDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setListener(InputResultCallback listener) {
        this.listener = listener;
    }


    @OnClick(R.id.btn_confirm)
    public void clickResult() {
        dismiss();
        // The text is passed exactly as typed: it is not trimmed and not checked for being empty.
        // listener must be set beforehand, because it is not null-checked.
        listener.onResult(etContent.getText().toString() );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_invite_input);

        ButterKnife.bind(this);

        init();
    }


    public void init() {

    }

    public interface InputResultCallback {
        void onResult(String msg);
    }
}
