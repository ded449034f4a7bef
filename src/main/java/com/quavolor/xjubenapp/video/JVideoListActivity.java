/*
 * Lists the user's script videos page by page, with pull-to-refresh and load-more, and offers
 * per-row actions to publish, download or delete a video. onCreate binds the views, wires the
 * adapter in initViews, requests the first page, registers a DownloadManager receiver and
 * subscribes to EventBus. loadVideoList shares pageNum and canLoadMore with the load-more
 * listener. A new page is requested only after a reply has set canLoadMore, and empty or failed
 * replies step pageNum back. Publishing opens SelectMyRoleActivity. Separately, an EventBus event
 * with code 34 delivers a map that submitVideoTask posts to the server.
 */
package com.quavolor.xjubenapp.video;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.VideoApi;
import com.quavolor.xjubenapp.adapter.VideoListAdapter;
import com.quavolor.xjubenapp.layout.ThreeItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.JVideoInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.role.SelectMyRoleActivity;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JVideoListActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private List<JVideoInfo> videoList = new ArrayList<>();
    private VideoListAdapter videoAdapter;
    /**
     * Page number sent to the server, starting at 1. When a reply arrives for page 1, the list is
     * replaced rather than appended to.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set when a reply reports another page, or after a failure. It is cleared as soon as a
     * load-more fires, so reaching the bottom again before the reply cannot request the same page
     * twice.
     */
    private boolean canLoadMore = false;
    private DownloadReceiver downloadReceiver;
    /**
     * Id of the most recently enqueued download. The receiver ignores broadcasts for any other id,
     * so only the last started download is reported.
     */
    private long downloadId;
    private DownloadManager downloadManager;

    @OnClick(R.id.ll_back)
    public void clickBack() {
        finish();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; both the completion broadcast and the
     * notification-click broadcast arrive here.
     */
    public void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, filter);
    }

    public void initViews() {
        tvHomeTitle.setText("剧本视频");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoListAdapter(R.layout.item_video, videoList);
        recyclerView.setAdapter(videoAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstItemPosition <= 0) {
                    // A refresh goes back to page 1, which makes the reply handler clear the list
                    // before adding rows.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadVideoList();
                } else {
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
                // Only clicks on a row's rl_role child open the action dialog.
                switch (view.getId()) {
                    case R.id.rl_role:
                        onItemMoreClick(position);
                        break;
                }
            }
        });
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 returns with hasNextPage, so canLoadMore becomes true. The next
                // bottom reach sets it false, raises pageNum to 2 and loads. If page 2 reports no
                // next page, loadMoreEnd ends the footer.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadVideoList();
                } else {
                    videoAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvdStd = view.findViewById(R.id.jz_video);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    public void loadVideoList() {
        // With no logged-in user no request is made, and the spinner is stopped so a refresh does
        // not hang.
        if (UserPrefs.getUser() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // A JSONException is printed and the request is still sent with the keys added before it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("pageNum", pageNum);
            jo.put("pageSize", pageSize);
            jo.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jo.toString());
        VideoApi api = retrofit.create(VideoApi.class);
        api.getVideoList(body).enqueue(new Callback<BaseResponse<PageInfo<JVideoInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<JVideoInfo>>> call, Response<BaseResponse<PageInfo<JVideoInfo>>> response) {
                BaseResponse<PageInfo<JVideoInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Page 1 clears the list first, and the removed range uses the size taken
                        // before clear().
                        if (pageNum == 1) {
                            int delSize = videoList.size();
                            videoList.clear();
                            videoAdapter.notifyItemRangeRemoved(0, delSize);
                        }
                        PageInfo<JVideoInfo> pi = baseResponse.getData();
                        List<JVideoInfo> dataList = pi.getList();
                        // An empty page steps pageNum back so the next load-more asks for the same
                        // page rather than skipping one. For example, page 3 comes back empty,
                        // pageNum returns to 2, and hasNextPage decides whether another try is
                        // offered.
                        if (dataList.size() > 0) {
                            videoList.addAll(dataList);
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }

                        // The server's hasNextPage alone decides whether the footer stays ready
                        // for another load or ends.
                        if (pi.isHasNextPage()) {
                            canLoadMore = true;
                            videoAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            videoAdapter.loadMoreEnd();
                        }
                    } else {
                        // A reply that is not OK also steps pageNum back, leaving canLoadMore as
                        // it was.
                        pageNum--;
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<JVideoInfo>>> call, Throwable t) {
                // A failure rolls the page back and re-enables load-more so a later scroll can
                // request the same page again.
                if (pageNum > 1) {
                    pageNum--;
                }
                canLoadMore = true;
                videoAdapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // 条目操作按钮点击
    public void onItemMoreClick(final int position) {
        showItemActions(position);
    }

    public void showItemActions(final int position) {
        // The three options call, in order, openRoleSelect, downloadVideo and deleteVideo, each
        // with the row position captured when the dialog opened.
        ThreeItemDialog itemDialog = new ThreeItemDialog();
        itemDialog.show(JVideoListActivity.this, "发布到广场", "下载视频", "删除视频");
        itemDialog.setItemOneCallback(new ThreeItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                openRoleSelect(position);
            }
        });
        itemDialog.setItemTwoCallback(new ThreeItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                downloadVideo(position);
            }
        });
        itemDialog.setItemThreeCallback(new ThreeItemDialog.ItemThreeCallback() {
            @Override
            public void onClick() {
               deleteVideo(position);
            }
        });
    }

    public void deleteVideo(final int position) {
        // position is the index captured when the dialog opened. On success that same index is
        // removed from videoList and the adapter is told about that single row. The server's
        // message is shown whether or not the delete worked.
        JVideoInfo jVideoInfo = videoList.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("vid", jVideoInfo.getVid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        VideoApi api = retrofit.create(VideoApi.class);
        api.deleteVideo(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        videoList.remove(position);
                        videoAdapter.notifyItemRemoved(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    public void downloadVideo(int position) {
        JVideoInfo jVideoInfo = videoList.get(position);

        // The URL from getvPath is handed to the system DownloadManager, which saves the file
        // under the public DCIM directory and shows a notification while it runs and when it
        // completes.
        downloadManager = (DownloadManager) getBaseContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(jVideoInfo.getvPath());

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("剧本视频");
        request.setDescription(jVideoInfo.getTitle());
        request.setVisibleInDownloadsUi(true);

        // The name is the title, then the current time as yyyyMMdd_HHmmss, then .mp4, so downloads
        // of the same title started a second or more apart get different names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = jVideoInfo.getTitle() + sdf.format(new Date()) + ".mp4";

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, fileName);
        request.setMimeType("video/mp4");
        // This replaces the previous id, so the receiver no longer matches a download started
        // earlier.
        downloadId = downloadManager.enqueue(request);
    }

    private void openRoleSelect(final int position) {
        JVideoInfo jVideoInfo = videoList.get(position);

        // nid and vid travel as a HashMap extra, which is Serializable, along with a "from" tag
        // naming this screen.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nid", jVideoInfo.getNid());
        map.put("vid", jVideoInfo.getVid());
        Intent intent = new Intent(JVideoListActivity.this, SelectMyRoleActivity.class);
        intent.putExtra("from", "JVideoListActivity");
        intent.putExtra("map", map);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jvideo_list);
        // bind must run before initViews uses the view fields, and initViews must create the
        // adapter before loadVideoList's reply touches it.
        ButterKnife.bind(this);

        initViews();
        loadVideoList();
        registerDownloadReceiver();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerDownloadReceiver in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long ext = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads are ignored.
            if (ext != downloadId) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                ToastUtils.showShortToast("下载完成");
            }
            if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                // Clicking the notification removes the entry from DownloadManager, which also
                // deletes the downloaded file.
                downloadManager.remove(downloadId);
            }
        }
    }

    /**
     * Runs on the main thread. Only code 34 is handled, and its data is cast unchecked to
     * Map<String, String>.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue taggedValue) {
        switch (taggedValue.getCode()) {
            case 34:
                Map<String, String> map = (Map<String, String>) taggedValue.getData();
                submitVideoTask(map);
                break;
        }
    }

    private void submitVideoTask(Map<String, String> map) {
        // The progress dialog is shown only if not already visible, and both callbacks dismiss it.
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        // The map is serialised as-is with Gson into the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        VideoApi api = retrofit.create(VideoApi.class);
        api.addVideoPost(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // A network failure shows a generic toast; a reply with a body shows the server's
                // message instead.
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops any playing video so it doesn't continue in the background.
        Jzvd.releaseAllVideos();
    }

}
