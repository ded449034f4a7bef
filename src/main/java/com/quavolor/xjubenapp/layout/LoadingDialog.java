/*
 * Centered, non-cancelable progress dialog from customprogressdialog with a settable message. The
 * constructors apply the layout and flags at once, so setMessage works right after construction.
 * The dialog closes itself whenever its window loses focus.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.quavolor.xjubenapp.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.customprogressdialog);
        getWindow().getAttributes().gravity= Gravity.CENTER;
        messageView=(TextView)findViewById(R.id.id_tv_loadingmsg);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setMessage(String message){
        messageView.setText(message);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example to another window coming in front, dismisses the dialog even
        // though back presses and outside taps cannot.
        if (!hasFocus) {
            dismiss();
        }
    }
}
