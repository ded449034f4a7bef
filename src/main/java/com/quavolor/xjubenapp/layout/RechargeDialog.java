/*
 * Recharge dialog where the amount comes either from one of six preset tiles or from typing into
 * etMoney, and the chosen value is kept in the shared money field. Each preset click highlights
 * its own tile, resets the others, updates tvMoney and sets money. Typing resets every tile and
 * derives money from the text. confirm checks money and, only if it passes, closes the dialog and
 * hands the amount to RechargeListener. The watcher is attached to etMoney, so onCreate must bind
 * the views before addMoneyWatcher runs.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.tools.ToastUtils;

public class RechargeDialog extends Dialog {

    private Context context;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.money_100)
    LinearLayout money100;
    @BindView(R.id.money_200)
    LinearLayout money200;
    @BindView(R.id.money_500)
    LinearLayout money500;
    @BindView(R.id.money_1000)
    LinearLayout money1000;
    @BindView(R.id.money_5000)
    LinearLayout money5000;
    @BindView(R.id.money_10000)
    LinearLayout money10000;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    /**
     * Starts at 1, the same amount the money_100 tile sets, so confirming without touching
     * anything passes 1 to the listener.
     */
    private int money = 1;

    private RechargeListener listener;

    public RechargeDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public void addMoneyWatcher() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label mirrors the raw text with 元 appended, even when the field is empty.
                tvMoney.setText(etMoney.getText().toString()+"元");
                if (!TextUtils.isEmpty(etMoney.getText().toString())) {
                    // Text of up to four characters is parsed. "250" gives 250, and "1500" gives
                    // 1500, which confirm then rejects. Five or more characters, such as "12345",
                    // set 1000, which confirm accepts. An empty field gives 0.
                    if (etMoney.getText().toString().length() < 5) {
                        money = Integer.parseInt(etMoney.getText().toString());
                    } else {
                        money = 1000;
                    }

                } else {
                    money = 0;
                }
                // Typing clears every preset highlight, because money no longer comes from a tile.
                money100.setBackgroundResource(R.drawable.bg_f7);
                money200.setBackgroundResource(R.drawable.bg_f7);
                money500.setBackgroundResource(R.drawable.bg_f7);
                money1000.setBackgroundResource(R.drawable.bg_f7);
                money5000.setBackgroundResource(R.drawable.bg_f7);
                money10000.setBackgroundResource(R.drawable.bg_f7);
            }
        });
    }

    public void setListener(RechargeListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.ll_confirm)
    public void confirm() {
        // On either rejection the dialog stays open and shows a toast. Amounts above 1000 and
        // exactly 0 are the only cases checked.
        if (money > 1000) {
            ToastUtils.showShortToast("暂不支持1000元以上充值");
            return;
        } else if (money == 0) {
            ToastUtils.showShortToast("充值金额不能为0");
            return;
        }
        // dismiss runs before the callback, and listener must be set beforehand because it is not
        // null-checked.
        dismiss();
        listener.onRecharge(money);
    }

    /**
     * Tile ids map to amounts as follows: money_100 sets 1, money_200 sets 2, money_500 sets 5,
     * money_1000 sets 10, money_5000 sets 50 and money_10000 sets 100.
     */
    @OnClick(R.id.money_100)
    public void money100() {
        money100.setBackgroundResource(R.drawable.bg_color_4);
        money200.setBackgroundResource(R.drawable.bg_f7);
        money500.setBackgroundResource(R.drawable.bg_f7);
        money1000.setBackgroundResource(R.drawable.bg_f7);
        money5000.setBackgroundResource(R.drawable.bg_f7);
        money10000.setBackgroundResource(R.drawable.bg_f7);
        tvMoney.setText("1元");
        // Presets do not touch etMoney, so text typed earlier stays in the field while money and
        // the label switch to the preset.
        money = 1;
    }

    @OnClick(R.id.money_1000)
    public void money1000() {
        money100.setBackgroundResource(R.drawable.bg_f7);
        money200.setBackgroundResource(R.drawable.bg_f7);
        money500.setBackgroundResource(R.drawable.bg_f7);
        money1000.setBackgroundResource(R.drawable.bg_color_4);
        money5000.setBackgroundResource(R.drawable.bg_f7);
        money10000.setBackgroundResource(R.drawable.bg_f7);
        tvMoney.setText("10元");
        // Like the other presets, this replaces any typed amount in money without clearing
        // etMoney.
        money = 10;
    }

    @OnClick(R.id.money_10000)
    public void money10000() {
        money100.setBackgroundResource(R.drawable.bg_f7);
        money200.setBackgroundResource(R.drawable.bg_f7);
        money500.setBackgroundResource(R.drawable.bg_f7);
        money1000.setBackgroundResource(R.drawable.bg_f7);
        money5000.setBackgroundResource(R.drawable.bg_f7);
        money10000.setBackgroundResource(R.drawable.bg_color_4);
        tvMoney.setText("100元");
        // The largest preset is 100, well under the 1000 limit that confirm enforces.
        money = 100;
    }

    @OnClick(R.id.money_200)
    public void money200() {
        money100.setBackgroundResource(R.drawable.bg_f7);
        money200.setBackgroundResource(R.drawable.bg_color_4);
        money500.setBackgroundResource(R.drawable.bg_f7);
        money1000.setBackgroundResource(R.drawable.bg_f7);
        money5000.setBackgroundResource(R.drawable.bg_f7);
        money10000.setBackgroundResource(R.drawable.bg_f7);
        tvMoney.setText("2元");
        money = 2;
    }

    @OnClick(R.id.money_500)
    public void money500() {
        money100.setBackgroundResource(R.drawable.bg_f7);
        money200.setBackgroundResource(R.drawable.bg_f7);
        money500.setBackgroundResource(R.drawable.bg_color_4);
        money1000.setBackgroundResource(R.drawable.bg_f7);
        money5000.setBackgroundResource(R.drawable.bg_f7);
        money10000.setBackgroundResource(R.drawable.bg_f7);
        tvMoney.setText("5元");
        money = 5;
    }

    @OnClick(R.id.money_5000)
    public void money5000() {
        money100.setBackgroundResource(R.drawable.bg_f7);
        money200.setBackgroundResource(R.drawable.bg_f7);
        money500.setBackgroundResource(R.drawable.bg_f7);
        money1000.setBackgroundResource(R.drawable.bg_f7);
        money5000.setBackgroundResource(R.drawable.bg_color_4);
        money10000.setBackgroundResource(R.drawable.bg_f7);
        tvMoney.setText("50元");
        money = 50;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_recharge);

        ButterKnife.bind(this);

        // addMoneyWatcher uses etMoney, so it must come after ButterKnife.bind.
        addMoneyWatcher();

    }


    /**
     * Receives the amount that confirm accepted. For presets or digit-only text, this is between 1
     * and 1000.
     */
    public interface RechargeListener {
        void onRecharge(int money);
    }
}
