/*
 * Shows a paged list of world messages for the stored user and opens a world's detail screen when
 * one is tapped. onActivityCreated builds the HTTP client and adapter in initViews, then requests
 * page 1 through loadMessages. Scrolling to the end of the list makes the adapter's load-more
 * listener advance pageNum and call loadMessages again. pageNum, hasMore and messages are shared
 * between that listener and the async callbacks, which roll pageNum back when a page brings
 * nothing. Tapping an item passes it to openWorld, which fetches that world and opens its detail
 * screen.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.adapter.MessageWorldAdapter1;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MessageWorldVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MsgJoinWorldFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static MsgJoinWorldFragment instance;

    private MessageWorldAdapter1 messageAdapter;
    /**
     * Passed to the adapter; each change made to it here is followed by notifyDataSetChanged, and
     * item clicks index into it by position.
     */
    private List<MessageWorldVo> messages = new ArrayList<>();

    /**
     * 1-based page number sent to the server. It is raised before a load-more request and lowered
     * again when that page comes back empty, not ok, or fails, so it names the last page actually
     * shown.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True only after a reply said another page exists; the load-more listener clears it before
     * each request, so a second scroll-to-end event cannot start a parallel load.
     */
    private boolean hasMore = false;
    /**
     * Built in initViews; loadMessages and openWorld both use it, so neither may run before
     * initViews.
     */
    private Retrofit retrofit;
    private LoadingDialog loadingDialog;

    public MsgJoinWorldFragment() {
    }

    public static MsgJoinWorldFragment getInstance(){
        if(instance==null){
            instance = new MsgJoinWorldFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_world, container, false);
        // The unbinder is kept so onDestroyView can release these views.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first because loadMessages uses retrofit and messageAdapter, which
        // initViews creates.
        initViews();
        // Starting at 1 makes the first reply replace any held messages instead of appending to
        // them.
        this.pageNum = 1;
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView and refreshLayout to null, which is why the network
        // callbacks test refreshLayout before using it.
        unbinder.unbind();
    }



    //加载会话会话信息
    private void loadMessages() {
        // The JSON body holds the type code as given, the user id and the paging pair pageNum and
        // pageSize.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 6);
            // getUserid() is called directly on the result of UserPrefs.getUser(), so a stored
            // user is needed here.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        HomeApi worldApi = retrofit.create(HomeApi.class);
        worldApi.getWorldMessages(requestBody).enqueue(new Callback<BaseResponse<PageInfo<MessageWorldVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MessageWorldVo>>> call, Response<BaseResponse<PageInfo<MessageWorldVo>>> response) {
                BaseResponse<PageInfo<MessageWorldVo>> baseResponse = response.body();
                // A null body, as Retrofit gives for an HTTP error status, changes no paging
                // state; only the refresh spinner is stopped below.
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Page 1 replaces the list: old items are dropped before the new ones are
                        // added.
                        if(pageNum==1){
                            messages.clear();
                            messageAdapter.notifyDataSetChanged();
                        }
                        // An ok reply is expected to carry a page whose list is not null.
                        List<MessageWorldVo> datas = baseResponse.getData().getList();
                        if (datas.size() > 0) {
                            messages.addAll(datas);
                            messageAdapter.notifyDataSetChanged();
                        } else{
                            // An empty page is not kept as current: if page 3 returns no items,
                            // pageNum goes back to 2, so the next load-more request asks for page
                            // 3 again.
                            pageNum--;
                        }
                        // hasNextPage picks the footer: loadMoreComplete lets the adapter ask
                        // again on the next scroll to the end, while loadMoreEnd marks the end of
                        // the list.
                        if(baseResponse.getData().isHasNextPage()){
                            hasMore = true;
                            messageAdapter.loadMoreComplete();
                        } else{
                            hasMore = false;
                            messageAdapter.loadMoreEnd();
                        }
                    } else{
                        // A reply that is not ok rolls pageNum back the same way as an empty page.
                        pageNum--;
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MessageWorldVo>>> call, Throwable t) {
                // A network failure allows a retry: if page 3 fails, pageNum drops to 2 and the
                // next load-more raises it back to 3. If page 1 fails, pageNum becomes 0 and the
                // next load-more asks for page 1.
                hasMore = true;
                pageNum--;
                messageAdapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }


    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());
        // Every request goes through TokenInterceptor, built with the host activity, and failed
        // connections are retried.
        OkHttpClient client = new OkHttpClient
                .Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageWorldAdapter1(R.layout.view_message_world_item, messages);
        //加载更多
        recyclerView.setAdapter(messageAdapter);
        // Passing recyclerView ties load-more detection to scrolling this list to its end.
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is raised only when a next page is known to exist; otherwise the
                // end-of-list footer is shown again.
                if (hasMore) {
                    hasMore = false;
                    pageNum += 1;
                    loadMessages();
                } else {
                    messageAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils reports as too fast are ignored, so a double tap cannot
                // start two detail requests.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                MessageWorldVo message = messages.get(position);
                openWorld(message);

            }
        });

        //刷新
        refreshLayout.setEnabled(false);
    }


    /**
     * Posts {"wid":...} for the tapped message. On an ok reply it passes the WorldInfo as extra
     * "worldInfo" and finishes the activity returned by getActivity().
     */
    private void openWorld(MessageWorldVo message) {
        // The body holds only the message's wid, serialized by Gson.
        Map map1 = new HashMap();
        map1.put("wid", message.getWid());
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        String js = new Gson().toJson(map1);
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, js);
        WorldApi api = retrofit.create(WorldApi.class);
        api.getWorldDetail(requestBody).enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                BaseResponse<WorldInfo> response1 = response.body();
                // getActivity() is checked because the reply can arrive after the fragment has
                // left its activity; a null body or a reply that is not ok does nothing.
                if (response1 != null && response1.isOk() && getActivity() != null) {
                    WorldInfo world = response1.getData();
                    Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                    intent.putExtra("worldInfo", world);
                    startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {

            }
        });
    }


}
