/*
 * Shows one list of videos for the CityCosTalk passed in the launching intent, with
 * pull-to-refresh and a button that opens VideoCosCreateActivity for the same talk. onCreate binds
 * the views with ButterKnife. initViews then reads the extras and wires the adapter and listeners.
 * loadVideoList posts the user id and the talk's tid and replaces the whole list with the
 * response. videoList is the adapter's backing list, so it is cleared and refilled in place rather
 * than reassigned. Jzvd playback is released when the activity pauses, or when the row holding the
 * current video scrolls off screen, unless that player's screen value is 1.
 */
package com.quavolor.xjubenapp.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.VideoApi;
import com.quavolor.xjubenapp.adapter.VideoListAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.JVideoInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonVideoActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private VideoListAdapter videoAdapter;
    /**
     * Backing list given to VideoListAdapter when it is built; loadVideoList changes this same
     * instance, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<JVideoInfo> videoList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean loadFailed = false;
    private int startPage = 1;
    private String tid;
    /**
     * Read from the "cityCosTalk" extra in initViews. Its tid is what loadVideoList sends, and
     * clickAdd forwards the same object to the create screen.
     */
    private CityCosTalk cityCosTalk;

    @OnClick(R.id.ll_back)
    public void clickBack(){
        finish();
    }
    @OnClick(R.id.ll_right)
    public void clickAdd(){
        Intent newIntent=new Intent(CommonVideoActivity.this,VideoCosCreateActivity.class);
        // The create screen gets the talk under the key "cosTalk" with flag 0, which is a
        // different key from the one this activity reads.
        newIntent.putExtra("cosTalk",cityCosTalk);
        newIntent.putExtra("flag",0);
        startActivity(newIntent);
    }

    public void initViews(){
        tvTitle.setText("对戏视频");

        // Both extras must be read here, because onCreate calls loadVideoList straight after
        // initViews and that call dereferences cityCosTalk.
        tid=getIntent().getStringExtra("tid");
        cityCosTalk= (CityCosTalk) getIntent().getSerializableExtra("cityCosTalk");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter=new VideoListAdapter(R.layout.item_video,videoList);
        recyclerView.setAdapter(videoAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only reloads when the list is at its top: first visible position 0, or
                // -1 when the list is empty. Otherwise the spinner is stopped at once so it does
                // not keep spinning with no request behind it.
                int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if(firstItemPosition<=0){
                    pageNum = startPage;
                    refreshLayout.setRefreshing(true);
                    loadVideoList();
                }else{
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) {
                    // 防止快速重复点击
                    return;
                }
                view.getId();
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a row scrolls off, its player is looked up by id. If it holds the URL of
                // the globally current Jzvd player, all playback is released so audio does not go
                // on from a row that can't be seen.
                Jzvd jzvdStd = view.findViewById(R.id.jz_video);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    public void loadVideoList(){
        // With no logged-in user no request is made, and the spinner is stopped so a
        // pull-to-refresh does not hang.
        if (UserPrefs.getUser() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The body carries only userid and the talk's tid. A JSONException is printed and the
        // request is still sent with whatever keys were added before it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", UserPrefs.getUser().getUserid());
            jo.put("tid", cityCosTalk.getTid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        VideoApi api = retrofit.create(VideoApi.class);
        api.getCosVideoList(body).enqueue(new Callback<BaseResponse<List<JVideoInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<JVideoInfo>>> call, Response<BaseResponse<List<JVideoInfo>>> response) {
                BaseResponse<List<JVideoInfo>> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isOk()) {
                    List<JVideoInfo> list=baseResponse.getData();

                    // Each successful reply replaces the list rather than appending to it, so
                    // repeated refreshes don't duplicate rows.
                    videoList.clear();
                    videoList.addAll(list);
                    videoAdapter.notifyDataSetChanged();
                }
                // The field is checked because unbind sets it to null, and this callback can run
                // after that.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<JVideoInfo>>> call, Throwable t) {
                // A failure leaves the current list untouched and only stops the spinner.
                loadFailed = true;
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the back press is consumed and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. bind must fill the view fields before initViews uses them, and initViews
        // must create the adapter and read the extras before loadVideoList touches them.
        setContentView(R.layout.activity_common_video);
        ButterKnife.bind(this);
        initViews();
        loadVideoList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops any playing video so it doesn't keep playing in the background.
        Jzvd.releaseAllVideos();
    }

}
