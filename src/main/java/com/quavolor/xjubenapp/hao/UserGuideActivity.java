/*
 * Shows a guide screen titled "新手引导" with a set of entries. Four of them open FindPersonActivity
 * with a "post_flag" extra taken from a CircleType code and then close this screen. The visit
 * entry and the back button only close it. ButterKnife binds the fields and click methods in
 * onCreate, and this must happen before initTitle touches tvHomeTitle.
 */
package com.quavolor.xjubenapp.hao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.enums.CircleType;
import com.quavolor.xjubenapp.R;

public class UserGuideActivity extends BaseActivity {

    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.ll_cp)
    LinearLayout llCp;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_master)
    LinearLayout llMaster;
    @BindView(R.id.ll_visit)
    LinearLayout llVisit;




    //初始化基本信息
    public void initTitle(){
        tvHomeTitle.setText("新手引导");
    }

    @OnClick({R.id.ll_back})
    public void back(){
        finish();
    }

    @OnClick({R.id.ll_cp})
    public void clickCp(){
        // The four entry handlers differ only in the CircleType code stored under "post_flag".
        // Calling finish() right after startActivity takes the guide off the back stack, so
        // pressing back on the next screen does not return here.
        Intent intent = new Intent(this, FindPersonActivity.class);
        intent.putExtra("post_flag", CircleType.CP.getCode());
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.ll_friend})
    public void clickFriend(){
        Intent intent = new Intent(this, FindPersonActivity.class);
        intent.putExtra("post_flag", CircleType.Friend.getCode());
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.ll_group})
    public void clickGroup(){
        Intent intent = new Intent(this, FindPersonActivity.class);
        intent.putExtra("post_flag",CircleType.Group.getCode());
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.ll_master})
    public void clickMaster(){
        Intent intent = new Intent(this, FindPersonActivity.class);
        intent.putExtra("post_flag", CircleType.Master.getCode());
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.ll_visit})
    public void clickVisit(){
        // Unlike the other entries, this one opens no screen and only closes the guide.
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // Binding must come before initTitle, because the annotated fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(UserGuideActivity.this);
        initTitle();
    }
}
