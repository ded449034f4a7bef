/*
 * Shows a weighted spinning wheel for random events and uploads a snapshot of the spun result. On
 * creation it registers for bus events, wires the spin trigger, and fills the wheel with six equal
 * placeholder slices. It then asks the server for the user's first event. Events can arrive from
 * that request or from bus messages: code 14 is fetched by eid, and code 15 arrives complete.
 * Every event is drawn through showEvent, which maps each option to a label and a weight.
 * saveResult is allowed only after a spin has produced a result; it saves the pic container as an
 * image and posts it with the user id and the role's nid.
 */
package com.quavolor.xjubenapp.random;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.quavolor.xjubenapp.api.RandomEventApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.RandomEventInfo;
import com.quavolor.xjubenapp.model.RandomEventItemInfo;
import com.quavolor.xjubenapp.model.RandomEventVo;
import com.quavolor.xjubenapp.model.WorldNewsRoleInfo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.ImageSaver;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RandomTableActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.iv_node)
    ImageView ivNode;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.turntable)
    RandomTableView turntable;
    @BindView(R.id.pic)
    LinearLayout pic;
    @BindView(R.id.add)
    Button add;
    @BindView(R.id.result)
    Button result;
    @BindView(R.id.btn_list)
    Button btnList;

    /**
     * Last event header received through bus code 14.
     */
    private RandomEventInfo eventInfo;

    /**
     * Read from the launching Intent in setupSpinButton; its nid is sent along with the saved
     * result image.
     */
    private WorldNewsRoleInfo roleInfo;

    private String tag = RandomTableActivity.class.getSimpleName();

    /**
     * Placeholder labels used only by fillDefaultWheel, paired with the weights field below;
     * showEvent builds its own lists, so later events leave both fields untouched.
     */
    private List<String> labels = new ArrayList<>();

    private List<Float> weights = new ArrayList<>();

    /**
     * Becomes true once a spin reports its result and unlocks saveResult; no code here sets it
     * back to false.
     */
    private boolean spun = false;

    /**
     * Fetches the options for an event whose header is already known, then wraps header and
     * options in a RandomEventVo so showEvent renders it the same way as a full event.
     */
    public void loadEventItems(RandomEventInfo event) {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("eid", event.getEid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        RandomEventApi randomEventApi = retrofit.create(RandomEventApi.class);
        randomEventApi.getItemList(body).enqueue(new Callback<BaseResponse<List<RandomEventItemInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<RandomEventItemInfo>>> call, Response<BaseResponse<List<RandomEventItemInfo>>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<List<RandomEventItemInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        List<RandomEventItemInfo> list = baseResponse.getData();
                        // Pairs the fetched options with the event passed in, not with the
                        // eventInfo field.
                        RandomEventVo randomEventVo = new RandomEventVo();
                        randomEventVo.setList(list);
                        randomEventVo.setRandomEventInfo(event);
                        showEvent(randomEventVo);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<RandomEventItemInfo>>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Requests the user's first event by user id; unlike loadEventItems, the response already
     * carries the event together with its options.
     */
    public void loadFirstEvent() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        JSONObject params = new JSONObject();
        try {
            // The user id comes from the logged-in user stored in preferences.
            params.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        RandomEventApi randomEventApi = retrofit.create(RandomEventApi.class);
        randomEventApi.getFirstEvent(body).enqueue(new Callback<BaseResponse<RandomEventVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<RandomEventVo>> call, Response<BaseResponse<RandomEventVo>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<RandomEventVo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        RandomEventVo vo = baseResponse.getData();
                        showEvent(vo);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<RandomEventVo>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    public void setupSpinButton() {
        // The role info is read here; onCreate calls this method before anything that uses
        // roleInfo.
        roleInfo = (WorldNewsRoleInfo) getIntent().getSerializableExtra("worldNewsRoleInfo");
        tvHomeTitle.setText("");
        ivNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the node image starts a new random spin with its own listener.
                turntable.spinRandom(new TurntableListener() {
                    @Override
                    public void onSpinStart() {
                    }
                    
                    @Override
                    public void onSpinResult(int index, String winningAreaText) {
                        // 显示结果
                        tvResult.setText("触发事件: " + winningAreaText);
                        spun = true;
                    }
                });
            }
        });
    }

    /**
     * Six weights of 60 sum to 360, the same total the detail screen requires, so the wheel shows
     * equal shares until real data arrives.
     */
    public void fillDefaultWheel() {
        // 设置默认数据
        labels.add("1");
        labels.add("2");
        labels.add("3");
        labels.add("4");
        labels.add("5");
        labels.add("6");
        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        weights.add(60f);
        // The initial fill goes through setData, while showEvent later uses updateData; the slice
        // count is passed alongside the two lists.
        turntable.setData(6, labels, weights);
    }

    public void showEvent(RandomEventVo vo) {
        // Fresh local lists shadow the fields of the same names, so the placeholder fields are
        // never modified here.
        List<String> labels = new ArrayList<>();
        List<Float> weights = new ArrayList<>();
        RandomEventInfo event = vo.getRandomEventInfo();
        List<RandomEventItemInfo> list = vo.getList();
        tvName.setText(event.getTitle());
        // Clears the previous result text so it is not read as the outcome of the newly shown
        // event.
        tvResult.setText("");

        for (RandomEventItemInfo info : list) {
            labels.add(info.getContent());
            // Each option's weight is converted to a Float for the wheel, in the same order as its
            // label.
            weights.add(Float.valueOf(info.getWeight()));
        }

        // 更新转盘数据
        turntable.updateData(labels.size(), labels, weights);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_table);
        ButterKnife.bind(this);
        // Registers before any request is made so bus events are received from the start;
        // onDestroy unregisters.
        EventBusUtils.register(this);
        setupSpinButton();
        fillDefaultWheel(); // 填充默认数据
        // Its response replaces the placeholder wheel through showEvent.
        loadFirstEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue taggedValue) {
        switch (taggedValue.getCode()) {
            // Code 14 carries only an event header, so its items are fetched first; code 15
            // carries a complete RandomEventVo and is shown at once. Any other code is ignored.
            case 14:
                eventInfo = (RandomEventInfo) taggedValue.getData();
                loadEventItems(eventInfo);
                break;
            case 15:
                RandomEventVo randomEventVo = (RandomEventVo) taggedValue.getData();
                showEvent(randomEventVo);
                break;
        }
    }

    @OnClick(R.id.result)
    public void saveResult() {
        if (!spun) {
            ToastUtils.showShortToast("请先启动触发");
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // Renders the pic container to an image file through ImageSaver; that file is what gets
        // uploaded.
        File file = ImageSaver.saveViewToDcim(pic, this);
        Log.e(tag, file.getAbsolutePath());
        // The image is sent as a multipart part named file, with the user id and nid as plain-text
        // parts.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        RequestBody userId =
                RequestBody.create(MediaType.parse("text/plain"), UserPrefs.getUser().getUserid());
        RequestBody nid =
                RequestBody.create(MediaType.parse("text/plain"), roleInfo.getNid());
        RandomEventApi randomEventApi = retrofit.create(RandomEventApi.class);
        randomEventApi.saveRandomResult(userId, nid, body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    // The server's message is shown either way; the screen closes only when the
                    // server reports success.
                    if (baseResponse.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // A failure dismisses the dialog and prints the stack trace; the user sees no
                // toast.
                t.printStackTrace();
            }
        });
    }

    @OnClick(R.id.add)
    public void toAdd() {
        // Both navigation buttons start their screen without waiting for a result.
        Intent intent = new Intent(this, RandomCreateActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_list)
    public void toList() {
        Intent intent = new Intent(this, RandomTableListActivity.class);
        startActivity(intent);
    }
}
