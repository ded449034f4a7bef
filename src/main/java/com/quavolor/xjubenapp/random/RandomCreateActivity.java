/*
 * Screen for composing a random event: a title plus 2 to 10 option rows, each with content text
 * and a whole-number weight. onCreate shows one row that cannot be removed, and the add button
 * appends rows that can be deleted. save checks the title and then every row in order, stopping at
 * the first problem with a toast. The weights must sum to 360 before toSave posts the title, user
 * id and items as JSON to addEvent. On an ok reply the sent RandomEventVo is posted through
 * EventBusUtils with tag 15 and the screen closes.
 */
package com.quavolor.xjubenapp.random;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.RandomEventApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.RandomEventInfo;
import com.quavolor.xjubenapp.model.RandomEventItemInfo;
import com.quavolor.xjubenapp.model.RandomEventVo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 创建随机事件
 */

public class RandomCreateActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_right3)
    LinearLayout llRight3;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.space)
    LinearLayout space;
    @BindView(R.id.add)
    RelativeLayout add;
    private String tag = RandomCreateActivity.class.getSimpleName();
    /**
     * Rows in screen order, read by save. A row must be added to both space and this list, and a
     * delete removes it from both, or the check counts and contents drift from what is shown.
     */
    private List<View> itemViews = new ArrayList<>();
    /**
     * Rebuilt on every save and sent as the item list of the request.
     */
    private List<RandomEventItemInfo> eventItems = new ArrayList<>();
    private RandomEventInfo eventInfo;
    /**
     * Reset at the start of each save and summed across rows; it must reach exactly 360.
     */
    private int totalWeight = 0;

    public  void initTitle(){
        tvTitle.setText("创建随机事件");
    }
    /**
     * Inflated with a null parent, so layout params are set by hand. No delete listener is
     * attached, so this first row stays in itemViews for the life of the screen.
     */
    public void addItemView(){
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_random_event, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        space.addView(itemView);
        itemViews.add(itemView);
    }
    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_create);
        ButterKnife.bind(this);
        initTitle();
        addItemView();
    }

    @OnClick(R.id.ll_right3)
    public void save() {
        // Cleared first so an earlier save that stopped partway through validation leaves no items
        // or weight behind.
        eventItems.clear();
        totalWeight = 0;
        if (TextUtils.isEmpty(title.getText().toString().trim())){
            ToastUtils.showShortToast("请先填写事件标题");
            return;
        }
        // Length counts chars after trimming: a 31-character title stops here, and a 30-character
        // one passes.
        if (title.getText().toString().trim().length()>30){
            ToastUtils.showShortToast("标题长度不超过30字");
            return;
        }
        // With only the first row, itemViews has size 1 and the save stops here.
        if (itemViews.size()<2){
            ToastUtils.showShortToast("选项不能小于2个");
            return;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            EditText item = view.findViewById(R.id.item3);
            EditText num = view.findViewById(R.id.num);
            if (TextUtils.isEmpty(item.getText().toString().trim())){
                ToastUtils.showShortToast("选项内容不能为空");
                return;
            }
            if (item.getText().toString().trim().length()>30){
                ToastUtils.showShortToast("选项内容长度不能超过30字");
                return;
            }
            if (TextUtils.isEmpty(num.getText().toString().trim())){
                ToastUtils.showShortToast("选项占比不能为空");
                return;
            }
            if (num.getText().toString().trim().equals("0")){
                ToastUtils.showShortToast("选项占比不能为0");
                return;
            }
            int weight = Integer.parseInt(num.getText().toString().trim());
            // Example: rows 120, 120 and 120 sum to 360 and pass; 120, 120 and 100 sum to 340, and
            // the check below stops the save.
            totalWeight+=weight;
            RandomEventItemInfo eventItemInfo = new RandomEventItemInfo();
            eventItemInfo.setContent(item.getText().toString().trim());
            eventItemInfo.setWeight(weight);
            eventItems.add(eventItemInfo);
        }
        // 各选项占比之和必须为360
        if (totalWeight!=360){
            ToastUtils.showShortToast("所有选项总和需要等于360");
            return;
        }
        // eventInfo carries only the title and user id; toSave pairs it with eventItems.
        eventInfo = new RandomEventInfo();
        eventInfo.setTitle(title.getText().toString().trim());
        eventInfo.setUserid(UserPrefs.getUser().getUserid());
        toSave();
    }
    @OnClick(R.id.add)
    public void toAdd(){
        // The limit counts the first row too, so at most nine rows can be added.
        if (itemViews.size()>=10){
            ToastUtils.showShortToast("最多支持10个事件选项");
            return;
        }
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_random_event, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView del = itemView.findViewById(R.id.del2);
        // The listener captures this row's own view, so each delete removes exactly that row from
        // the layout and from itemViews.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                space.removeView(itemView);
                itemViews.remove(itemView);
            }
        });
        space.addView(itemView);
        itemViews.add(itemView);
    }

    public void toSave(){
        // appHelper and retrofit come from BaseActivity. The dialog is shown only if it is not
        // already visible.
        if (!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // Final so the callback can post the same object that was sent.
        final RandomEventVo randomEventVo = new RandomEventVo();
        randomEventVo.setRandomEventInfo(eventInfo);
        randomEventVo.setList(eventItems);
        Gson jsonConverter = new Gson();
        String json = jsonConverter.toJson(randomEventVo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RandomEventApi service = retrofit.create(RandomEventApi.class);
        service.addEvent(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The dialog is dismissed on every reply and failure, so it never stays up after
                // the request ends.
                if (appHelper!=null){
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                // The server message is toasted whether or not the reply is ok, but only an ok
                // reply posts the event and closes. A null body from a non-2xx reply only
                // dismisses the dialog.
                if (body!=null){
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()){
                        EventBusUtils.postWrapped(new TaggedValue<>(15,randomEventVo));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // On failure the screen stays open with its rows intact, so save can be pressed
                // again.
                if (appHelper!=null){
                    appHelper.dismiss();
                }
            }
        });
    }
}
