/*
 * Edits an existing weighted random event. It reads the event from the launching Intent, fetches
 * the event's options from the server, and shows each option as an inflated row inside the space
 * container. The rows tracked in itemViews are what gets saved. save() rebuilds items from those
 * rows, checks the title and every row, and requires the weights to total 360. Only then does
 * toSave() post the event and its options as one JSON body. loadEventInfo must run before
 * loadItems because the request needs eventInfo's eid, and the screen closes when the server
 * reports a successful save.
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
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RandomDetailActivity extends BaseActivity {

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

    /**
     * Event received through the Intent; before saving, its title is overwritten from the title
     * field and the same object is sent back to the server.
     */
    private RandomEventInfo eventInfo;

    /**
     * Options as last loaded from the server or as rebuilt by save(); both places clear it before
     * refilling, so it never mixes the two sources.
     */
    private List<RandomEventItemInfo> items = new ArrayList<>();

    private String tag = RandomDetailActivity.class.getSimpleName();

    /**
     * Rows currently shown in space, in display order; every add and remove updates both space and
     * this list, and its size drives the 2-row minimum and 10-row maximum.
     */
    private List<View> itemViews = new ArrayList<>();

    /**
     * Running sum of row weights built during save(); reset at the start of each save so repeated
     * taps do not accumulate.
     */
    private int totalWeight = 0;

    public void loadEventInfo() {
        // Expects a RandomEventInfo under the key eventInfo; the next line reads its title right
        // away.
        eventInfo = (RandomEventInfo) getIntent().getSerializableExtra("eventInfo");
        title.setText(eventInfo.getTitle());
    }

    public void loadItems() {
        // Shows the progress dialog only if it is not already up, so a second request reuses the
        // one on screen.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        if (eventInfo == null) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("eid", eventInfo.getEid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The eid travels as a JSON object in the request body, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        RandomEventApi randomEventApi = retrofit.create(RandomEventApi.class);
        randomEventApi.getItemList(body).enqueue(new Callback<BaseResponse<List<RandomEventItemInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<RandomEventItemInfo>>> call, Response<BaseResponse<List<RandomEventItemInfo>>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // body() is null for non-2xx HTTP responses, so those responses, and server
                // replies with isOk false, leave the rows unchanged without any message.
                BaseResponse<List<RandomEventItemInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        List<RandomEventItemInfo> list = baseResponse.getData();
                        // Replace rather than append, so items matches the server list before the
                        // rows are built.
                        items.clear();
                        items.addAll(list);
                        renderItems();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<RandomEventItemInfo>>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // Records the failure for a later error report: false marks it as not yet sent,
                // and the stored message is prefixed with the class name.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Appends one row per item to space; existing rows in the container are kept, and new ones go
     * after them.
     */
    public void renderItems() {
        for (RandomEventItemInfo info : items) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.view_random_event, null);
            // The row is inflated with a null parent, so explicit layout params are needed to make
            // it full width and as tall as its content.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((EditText) itemView.findViewById(R.id.item3)).setText(info.getContent());
            ((EditText) itemView.findViewById(R.id.num)).setText(info.getWeight() + "");
            ((ImageView) itemView.findViewById(R.id.del2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting is refused when it would leave fewer than two rows; with 3 rows a
                    // tap removes one, with 2 it only shows the toast.
                    if (itemViews.size() <= 2) {
                        ToastUtils.showShortToast("最少需要2个事件选项");
                        return;
                    }
                    // Removed from both the container and the tracking list so save() never reads
                    // a row that is no longer shown.
                    space.removeView(itemView);
                    itemViews.remove(itemView);
                }
            });
            space.addView(itemView);
            itemViews.add(itemView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_detail);
        ButterKnife.bind(this);
        loadEventInfo();
        loadItems();
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_right3)
    public void save() {
        totalWeight = 0;
        // The trimmed title must be non-empty and at most 30 characters; each failing check shows
        // a toast and stops the save before anything is sent.
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            ToastUtils.showShortToast("请先填写事件标题");
            return;
        }

        if (title.getText().toString().trim().length() > 30) {
            ToastUtils.showShortToast("标题长度不超过30字");
            return;
        }

        // items is rebuilt from the rows on screen, so deletions, additions and edits made since
        // loading are all captured.
        items.clear();

        for (int i = 0; i < itemViews.size(); i++) {
            View itemView = itemViews.get(i);
            EditText item3 = (EditText) itemView.findViewById(R.id.item3);
            EditText num = (EditText) itemView.findViewById(R.id.num);

            if (TextUtils.isEmpty(item3.getText().toString().trim())) {
                ToastUtils.showShortToast("选项内容不能为空");
                return;
            }

            if (item3.getText().toString().trim().length() > 30) {
                ToastUtils.showShortToast("选项内容长度不能超过30字");
                return;
            }

            if (TextUtils.isEmpty(num.getText().toString().trim())) {
                ToastUtils.showShortToast("选项占比不能为空");
                return;
            }

            // Only the exact text 0 is rejected as a zero weight here.
            if (num.getText().toString().trim().equals("0")) {
                ToastUtils.showShortToast("选项占比不能为0");
                return;
            }

            // Each row's weight is added to the total that is checked after the loop; rows of 90,
            // 90 and 180 sum to 360 and pass.
            totalWeight += Integer.parseInt(num.getText().toString());

            RandomEventItemInfo info = new RandomEventItemInfo();
            info.setContent(item3.getText().toString().trim());
            info.setWeight(Integer.parseInt(num.getText().toString()));
            items.add(info);
        }

        // Weights are shares of a 360 total, so any other sum blocks the save; for example, 100
        // and 200 give 300 and only show the toast.
        if (totalWeight != 360) {
            ToastUtils.showShortToast("所有选项总和需要等于360");
            return;
        }

        // Reached only when every row passed its checks and the weights total exactly 360.
        toSave();
    }

    @OnClick(R.id.add)
    public void toAdd() {
        // Caps the form at 10 rows; a new row starts with empty fields, which save() rejects until
        // they are filled in.
        if (itemViews.size() >= 10) {
            ToastUtils.showShortToast("最多支持10个事件选项");
            return;
        }
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_random_event, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ImageView) itemView.findViewById(R.id.del2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                space.removeView(itemView);
                itemViews.remove(itemView);
            }
        });
        space.addView(itemView);
        itemViews.add(itemView);
    }

    public void toSave() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        RandomEventVo vo = new RandomEventVo();
        // The trimmed title is written into eventInfo itself before serialization, so the event
        // header and the options go out together.
        eventInfo.setTitle(title.getText().toString().trim());
        vo.setRandomEventInfo(eventInfo);
        vo.setList(items);

        // Gson serializes the whole wrapper, event plus option list, into a single JSON string for
        // the request body.
        String json = new Gson().toJson(vo);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        RandomEventApi randomEventApi = retrofit.create(RandomEventApi.class);
        randomEventApi.saveEvent(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A network failure only dismisses the dialog; no toast is shown and the screen
                // stays open.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    // The server's message is shown whether or not the save succeeded; the screen
                    // closes only on success.
                    ToastUtils.showShortToast(baseResponse.getMsg());

                    if (baseResponse.isOk()) {
                        finish();
                    }
                }
            }
        });
    }
}
