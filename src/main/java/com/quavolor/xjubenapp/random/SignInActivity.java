/*
 * Runs a wheel of five equal 72° sectors. Tapping the pointer image spins it to a random sector
 * and shows the label of the sector that ends under the pointer. onCreate binds the views,
 * attaches the click listener and then supplies the wheel data, all before the first draw.
 */
package com.quavolor.xjubenapp.random;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_node)
    ImageView ivNode;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.pic)
    LinearLayout pic;
    @BindView(R.id.result)
    Button result;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.turntable)
    RandomTableView turntable;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_result)
    TextView tvResult;
    private String tag = SignInActivity.class.getSimpleName();
    /**
     * Handed to the turntable by setData, which keeps these same list objects.
     */
    private List<String> labels = new ArrayList<>();
    private List<Float> angles = new ArrayList<>();
    /**
     * Becomes true after a spin completes.
     */
    private boolean won = false;

    public void initClickListener() {
        this.tvHomeTitle.setText("");
        this.ivNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nextInt(5) matches the five sectors set in initWheelData, so spinToPosition
                // never takes its out-of-range fallback.
                SignInActivity.this.turntable.spinToPosition(new Random().nextInt(5), new TurntableListener() {
                    @Override
                    public void onSpinStart() {
                    }

                    @Override
                    public void onSpinResult(int index, String label) {
                        // label comes from the sector under the pointer when the animation ends,
                        // which the view finds from the final rotation.
                        SignInActivity.this.tvResult.setText("触发事件: " + label);
                        SignInActivity.this.won = true;
                    }
                });
            }
        });
    }

    public void initWheelData() {
        this.labels.add("1个戏币");
        this.labels.add("2个戏币");
        this.labels.add("3个戏币");
        this.labels.add("4个戏币");
        this.labels.add("5个戏币");
        this.angles.add(Float.valueOf(72.0f));
        this.angles.add(Float.valueOf(72.0f));
        this.angles.add(Float.valueOf(72.0f));
        this.angles.add(Float.valueOf(72.0f));
        this.angles.add(Float.valueOf(72.0f));
        // The count 5 must match the list sizes, since the wheel draws that many sectors and
        // indexes angles with it.
        this.turntable.setData(5, this.labels, this.angles);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initClickListener();
        // Data can follow the listener here because a spin reads the data only when tapped, after
        // onCreate returns.
        initWheelData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
