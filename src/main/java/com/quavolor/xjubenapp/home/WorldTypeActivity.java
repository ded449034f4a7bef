/*
 * Lets the user pick one category out of nine buttons and hands the choice back through an event
 * instead of an activity result. The starting value comes from the int extra "code" (0 if absent),
 * and its button is highlighted. Each button tap stores its number in currentType and redraws the
 * highlight. Tapping the right-hand title area posts currentType, wrapped in a TaggedValue with
 * tag 11, through EventBusUtils and closes the screen; the back area closes it without posting
 * anything.
 */
package com.quavolor.xjubenapp.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

public class WorldTypeActivity extends BaseActivity{
    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so they are null until that
     * call has run.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.btn_item0)
    Button btnItem0;
    @BindView(R.id.btn_item1)
    Button btnItem1;
    @BindView(R.id.btn_item2)
    Button btnItem2;
    @BindView(R.id.btn_item12)
    Button btnItem12;
    @BindView(R.id.btn_item10)
    Button btnItem10;
    @BindView(R.id.btn_item11)
    Button btnItem11;
    @BindView(R.id.btn_item5)
    Button btnItem5;
    @BindView(R.id.btn_item14)
    Button btnItem14;
    @BindView(R.id.btn_item16)
    Button btnItem16;

    /**
     * Holds the selected category number; save posts it whether or not a button exists for it.
     */
    private int currentType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_type);
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title.setText("选择分类");

        // Every button gets the plain bg_f7 background first, so after selectItem exactly one
        // button is marked, or none.
        resetItemBackgrounds();

        Intent intent = getIntent();
        // A code with no matching button, for example 3, is kept in currentType and posted on
        // save, but no button is highlighted.
        currentType = intent.getIntExtra("code",0);
        selectItem(currentType);
    }

    /**
     * Paints all nine buttons with the unselected bg_f7 background; selectItem sets only one
     * button, so this must run before it to drop the previous highlight.
     */
    public void resetItemBackgrounds() {
        btnItem0.setBackgroundResource(R.drawable.bg_f7);
        btnItem1.setBackgroundResource(R.drawable.bg_f7);
        btnItem2.setBackgroundResource(R.drawable.bg_f7);
        btnItem5.setBackgroundResource(R.drawable.bg_f7);
        btnItem10.setBackgroundResource(R.drawable.bg_f7);
        btnItem11.setBackgroundResource(R.drawable.bg_f7);
        btnItem12.setBackgroundResource(R.drawable.bg_f7);
        btnItem14.setBackgroundResource(R.drawable.bg_f7);
        btnItem16.setBackgroundResource(R.drawable.bg_f7);
    }

    /**
     * Sets the bg_color_4 highlight on the button whose number equals id and touches no other
     * button; an id outside 0, 1, 2, 5, 10, 11, 12, 14 and 16 changes nothing.
     */
    public void selectItem(int id){
        switch (id){
            case 0:
                btnItem0.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 1:
                btnItem1.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 2:
                btnItem2.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 5:
                btnItem5.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 10:
                btnItem10.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 11:
                btnItem11.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 12:
                btnItem12.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 14:
                btnItem14.setBackgroundResource(R.drawable.bg_color_4);
                break;
            case 16:
                btnItem16.setBackgroundResource(R.drawable.bg_color_4);
                break;
        }
    }

    /**
     * Closes the screen without posting, so a selection made here is dropped.
     */
    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }
    /**
     * Posts the current choice and closes the screen; this is the only place the selection is sent
     * out, because a button tap alone only updates currentType.
     */
    @OnClick(R.id.ll_right)
    public void save(){
        // 发布所选分类
        EventBusUtils.postWrapped(new TaggedValue<>(11,currentType));
        finish();
    }
    /**
     * Each handler sets currentType to its button's number, clears all highlights and then
     * highlights that number; for example, tapping btn_item12 stores 12, and selectItem(12) marks
     * btnItem12.
     */
    @OnClick(R.id.btn_item0)
    public void btn_item0(){  currentType=0; resetItemBackgrounds(); selectItem(0); }
    @OnClick(R.id.btn_item1)
    public void btn_item1(){  currentType=1; resetItemBackgrounds(); selectItem(1); }
    @OnClick(R.id.btn_item2)
    public void btn_item2(){  currentType=2; resetItemBackgrounds(); selectItem(2); }
    @OnClick(R.id.btn_item5)
    public void btn_item5(){  currentType=5; resetItemBackgrounds(); selectItem(5); }
    @OnClick(R.id.btn_item12)
    public void btn_item12(){ currentType=12; resetItemBackgrounds(); selectItem(12); }
    @OnClick(R.id.btn_item10)
    public void btn_item10(){ currentType=10; resetItemBackgrounds(); selectItem(10); }
    @OnClick(R.id.btn_item11)
    public void btn_item11(){ currentType=11; resetItemBackgrounds(); selectItem(11); }
    @OnClick(R.id.btn_item14)
    public void btn_item14(){ currentType=14; resetItemBackgrounds(); selectItem(14); }
    @OnClick(R.id.btn_item16)
    public void btn_item16(){ currentType=16; resetItemBackgrounds(); selectItem(16); }
}
