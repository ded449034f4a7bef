/*
 * Input dialog with a tip line, a text field, and cancel, delete and confirm areas. onCreate
 * inflates dialog_input1, binds the views with Butter Knife and then calls init. The click
 * handlers report back through the InputCallback set by setListener.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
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

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.ToastUtils;

public class Input1Dialog extends Dialog {

    private Context context;

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    RelativeLayout llTip;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;

    private InputCallback listener;

    public Input1Dialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void setListener(InputCallback listener) {
        this.listener = listener;
    }

    /**
     * tvTip is bound only in onCreate, so call this after the dialog has been shown.
     */
    public void setTip(String strTip){
        tvTip.setText(strTip);
    }
    @OnClick({R.id.ll_cancel})
    public void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.ll_confirm)
    public void clickConfirm() {
        // Input that is empty after trimming, such as three spaces, only shows a toast and closes
        // the dialog, and the callback is not called. Text like "  abc " reaches onConfirm as
        // "abc".
        if(TextUtils.isEmpty(etInput.getText().toString().trim())){
            ToastUtils.showShortToast("不能为空");
            dismiss();
            return;
        }
        // listener is not null-checked, so setListener must be called before a non-empty confirm.
        listener.onConfirm(etInput.getText().toString().trim());
        dismiss();
    }

    @OnClick(R.id.ll_del)
    public void clickDel() {
        // The dialog closes before onDelete runs, and listener must already be set.
        dismiss();
        listener.onDelete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input1);

        ButterKnife.bind(this);

        init();
    }



    public void init() {

    }

    public interface InputCallback {
        void onConfirm(String msg);
        void onDelete();
    }
}
