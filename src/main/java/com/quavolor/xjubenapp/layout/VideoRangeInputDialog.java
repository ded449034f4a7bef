/*
 * Collects a start and an end value in two text fields and passes both to an
 * OnRangeConfirmedListener. onCreate loads dialog_video_img with the inputDialog style and binds
 * the send and cancel buttons to this dialog's onClick. Send hands over both trimmed texts and
 * closes the dialog; cancel only closes it. The fields exist only after onCreate, so setRange must
 * come after show().
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.quavolor.xjubenapp.R;

public class VideoRangeInputDialog extends Dialog implements View.OnClickListener {


    EditText startInput;
    Button sendButton;
    EditText endInput;
    Button cancelButton;

    private OnRangeConfirmedListener listener;
    private Context context;


    public VideoRangeInputDialog(@NonNull Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
    }

    public void initViews() {
        startInput = findViewById(R.id.et_start);
        sendButton = findViewById(R.id.btn_send);
        endInput = findViewById(R.id.et_end);
        cancelButton = findViewById(R.id.btn_cancel);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setRange(String start, String end) {
        // Concatenating with "" turns a null argument into the text "null" instead of throwing.
        startInput.setText("" + start);
        endInput.setText("" + end);
    }

    public void setOnRangeConfirmedListener(OnRangeConfirmedListener listener) {
        this.listener = listener;
    }

    public interface OnRangeConfirmedListener {
        void onRangeConfirmed(String start, String end);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_send:
                // No check is made here, so blank fields reach the listener as empty strings. The
                // listener must already be set.
                listener.onRangeConfirmed(startInput.getText().toString().trim(), endInput.getText().toString().trim());
                dismiss();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_img);
        initViews();
    }


}
