/*
 * Dialog that shows an invite code together with a button. onCreate inflates dialog_invite_code,
 * binds its views with Butter Knife and calls init. A tap on the button reports through
 * InviteCallback and then closes the dialog.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.R;

public class InviteCodeDialog extends Dialog {

    @BindView(R.id.explain1)
    TextView explain1;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.btn_qq)
    Button btnQq;
    @BindView(R.id.tv_code)
    TextView tvCode;

    private Context context;
    private InviteCallback listener;

    public InviteCodeDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * tvCode is bound only in onCreate, so call this after the dialog has been shown.
     */
    public void setCode(String code) {
        tvCode.setText(code);
    }

    public void setListener(InviteCallback listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_qq)
    public void clickToInvite() {
        // The callback runs before dismiss. listener must already be set, because it is not
        // null-checked.
        listener.onInvite();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_invite_code);

        ButterKnife.bind(this);

        init();
    }


    public void init() {

    }

    public interface InviteCallback {
        void onInvite();
    }
}
