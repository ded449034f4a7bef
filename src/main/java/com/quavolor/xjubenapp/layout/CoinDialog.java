/*
 * A dialog with a six-segment turntable of coin values from SignInCoinVo. onCreate binds the
 * views, then wires the spin button and fills the table, and both steps need the bound views.
 * Tapping the node spins to the segment at index coin - 1. The result then updates the total text,
 * multiplied when a multiplier is present, and disables the node. The result button dismisses the
 * dialog and calls the ResultListener.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.SignInCoinVo;
import com.quavolor.xjubenapp.random.RandomTableView;
import com.quavolor.xjubenapp.random.TurntableListener;
import com.quavolor.xjubenapp.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CoinDialog extends Dialog {
    @BindView(R.id.turntable)
    RandomTableView turntable;
    @BindView(R.id.iv_node)
    ImageView ivNode;
    @BindView(R.id.pic)
    LinearLayout pic;
    @BindView(R.id.result)
    Button result;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    private String tag = CoinDialog.class.getSimpleName();
    private List<String> numbers = new ArrayList<>();
    private List<Float> weights = new ArrayList<>();
    private Context context;
    private SignInCoinVo coinInfo;
    private boolean drawnToday = false;
    /**
     * Segment the wheel stops on. Example: a won coin value of 3 gives index 2, the third entry of
     * numList.
     */
    private Integer targetIndex=0;
    private ResultListener resultListener;

    public CoinDialog(Context context, SignInCoinVo coinInfo) {
        super(context, R.style.inputDialog);
        this.context = context;
        this.coinInfo = coinInfo;
        // coinInfo is read at once, so it must not be null.
        this.targetIndex=coinInfo.getCoin()-1;
    }

    @OnClick(R.id.iv_close)
    public void clickClose(){
        dismiss();
    }

    @OnClick(R.id.result)
    public void clickResult(){
        dismiss();
        // setResultListener must have been called before this button is tapped; it runs after
        // dismiss.
        resultListener.onResult();
    }

    public void bindSpinAction() {
        tvTotal.setText("我的剧本币: " + coinInfo.getCurrentCoin() + "个");

        ivNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手动指定滚轮停留的位置
                turntable.spinToPosition(targetIndex,  new TurntableListener() {
                    @Override
                    public void onSpinStart() {
                        // Shows a once-per-day toast when a spin starts after a result has already
                        // come in.
                        if (drawnToday) {
                            ToastUtils.showShortToast("每天只能抽奖一次");
                        }
                    }

                    @Override
                    public void onSpinResult(int position, String result) {
                        drawnToday = true;
                        if (coinInfo.getMultipleNum() > 0) {
                            // Example: currentCoin 10, coin 3, multipleNum 2 gives sum 16, shown
                            // as "10+3x2=16".
                            int sum = coinInfo.getCurrentCoin() + coinInfo.getCoin() * coinInfo.getMultipleNum();
                            tvTotal.setText("我的剧本币: " + coinInfo.getCurrentCoin() + "+" + coinInfo.getCoin() + "x" + coinInfo.getMultipleNum() + "=" + sum);
                            // Disables the node after the first result, so taps cannot start
                            // another spin.
                            ivNode.setClickable(false);
                        } else {
                            int sum = coinInfo.getCurrentCoin() + coinInfo.getCoin();
                            tvTotal.setText("我的剧本币: " + coinInfo.getCurrentCoin() + "+" + coinInfo.getCoin() + "=" + sum);
                            ivNode.setClickable(false);
                        }
                    }
                });
            }
        });
    }

    public void setupTable() {
        // The labels come from coinInfo. The six equal weights give one entry per segment,
        // matching the count of 6 passed to setData.
        numbers=coinInfo.getNumList();

        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        turntable.setData(6, numbers, weights);
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coin_sign_in);
        ButterKnife.bind(this);
        // Both calls use bound views, so they must come after ButterKnife.bind.
        bindSpinAction();
        setupTable();
    }

    public interface ResultListener{
        void onResult();
    }
}
