/*
 * Shows a paged, pull-to-refresh list of posts requested from the server with flag 4, and lets the
 * user like a post, open its reply page or view its pictures. onCreateView binds the views,
 * onActivityCreated builds the Retrofit client, adapter and listeners, and onResume then starts
 * the first load once through loadDataIfNeeded. Refresh, load-more and the response handler in
 * loadPosts share pageNum, hasMore and postList. Refresh resets pageNum to 1 and load-more
 * advances it, while the handler replaces or appends to postList and moves pageNum back when a
 * page is empty or the request fails.
 */
package com.quavolor.xjubenapp.world;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.adapter.PostAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RolePostFragment extends Fragment {

    /**
     * Prefix for the errorInfo text that both failure callbacks store in WenziPrefs.
     */
    private String TAG = RolePostFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * 1-based page index sent to the server; it is advanced before a load-more request and stepped
     * back by loadPosts when that page comes back empty or fails, so it tracks the last page
     * actually shown.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more: set true only by a response reporting a next page or by a failure, and
     * cleared before each load-more request so no second request for the next page goes out while
     * one is pending.
     */
    private boolean hasMore = false;

    /**
     * Backing list owned here and handed to PostAdapter; every position passed to a click handler
     * indexes into it.
     */
    private List<PostVo> postList = new ArrayList<>();
    private PostAdapter adapter;

    private View rootView;

    private Retrofit retrofit;
    private LoadingDialog loadingDialog;

    Unbinder unbinder;
    // 添加一个标志位来避免重复加载
    protected boolean dataLoaded = false;
    protected boolean viewCreated = false; // 用于标记 View 是否已创建

    @Override
    public void onResume() {
        super.onResume();
        // onActivityCreated has already run by this point, so retrofit and the adapter exist when
        // loadPosts is called.
        loadDataIfNeeded();
    }


    public void loadDataIfNeeded() {
        if (!dataLoaded) {
            // 执行数据加载逻辑
            loadPosts();
            // The flag is set as soon as the request is queued, not when it succeeds, so later
            // resumes never reload; refresh and load-more are the only further requests.
            dataLoaded = true; // 标记数据已加载
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_world_news, container,false);
        // Fills recyclerView and refreshLayout through RolePostFragment_ViewBinding; the Unbinder
        // is kept so onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, rootView);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both bound fields are null after this, which is why the network callbacks check
        // refreshLayout for null before touching it.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        viewCreated = true;

    }

    public void initViews(){
        loadingDialog = new LoadingDialog(getActivity());
        // Every request this client sends passes through TokenInterceptor; the one retrofit
        // instance serves both loadPosts and likePost.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given postList itself, so loadPosts changes that list in place and then
        // notifies the adapter rather than passing a new list.
        adapter = new PostAdapter(R.layout.view_post_item, postList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Refresh reloads page 1 only when the first fully visible item is the top one or
                // the list is empty; otherwise the spinner is cleared with no request.
                if(firstCompletelyVisibleItemPosition <= 0){
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Like requires a logged-in user and otherwise opens LoginActivity; comment, user area and
        // title open the reply page; the single picture and pic1, pic2, pic3 open the picture
        // viewer at index 0, 0, 1 and 2.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_news_like:
                        if(UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            likePost(postList.get(position), position, view);
                        }
                        break;
                    case R.id.ll_news_comment:
                        openReplyPage(position);
                        break;
                    case R.id.iv_news_pic:
                        openPicList(0, position);
                        break;
                    case R.id.pic1:
                        openPicList(0, position);
                        break;
                    case R.id.pic2:
                        openPicList(1, position);
                        break;
                    case R.id.pic3:
                        openPicList(2, position);
                        break;
                    case R.id.ll_user:
                    case R.id.tv_news_title:
                        openReplyPage(position);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 reports a next page, so hasMore is true; reaching the end clears
                // it, moves pageNum to 2 and requests page 2, and a second trigger before that
                // reply arrives reaches loadMoreEnd instead.
                if(hasMore) {
                    hasMore = false;
                    pageNum += 1;
                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    /**
     * Posts pageNum, pageSize and flag 4 as JSON, then merges the returned page into postList in
     * the callback: page 1 replaces the list, and later pages are appended after dropping posts
     * already shown.
     */
    public void loadPosts(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = worldApi.getPostByType(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> baseResponse = response.body();
                if(baseResponse != null){
                    if(baseResponse.isOk()){
                        // Clearing on page 1 makes a refresh replace the list instead of appending
                        // to it; the duplicate scan below then finds nothing to remove.
                        if(pageNum == 1) {
                            postList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> tempList = baseResponse.getData().getList();
                        if(tempList.size() > 0){
                            // Drops from the new page each post whose nid already appears in
                            // postList, so a post returned again on a later page is not listed
                            // twice; the scan costs about page size times list size comparisons.
                            for (Iterator<PostVo> iterator = tempList.iterator(); iterator.hasNext();){
                                PostVo postVo1 = iterator.next();
                                for (PostVo postVo2 : postList){
                                    if(postVo2.getNid().equals(postVo1.getNid())){
                                        // Removal goes through the iterator, since removing from
                                        // tempList directly while iterating it would throw
                                        // ConcurrentModificationException.
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            postList.addAll(tempList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page means pageNum went past the end: a load-more to page 3
                            // that returns nothing sets pageNum back to 2.
                            pageNum -= 1;
                        }
                        // hasNextPage alone decides whether load-more stays armed
                        // (loadMoreComplete) or shows its end state (loadMoreEnd), even when the
                        // page was empty.
                        if(baseResponse.getData().isHasNextPage()){
                            hasMore = true;
                            adapter.loadMoreComplete();
                        }else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A response that is not ok also rolls pageNum back, and so does a null body.
                        pageNum -= 1;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx status; only a load-more page is
                    // stepped back here, so pageNum stays at least 1.
                    if(pageNum > 1){
                        pageNum -= 1;
                    }
                    hasMore = true;
                    adapter.loadMoreFail();
                }
                // The reply can arrive after onDestroyView has nulled the bound views.
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                }
                // Failure rolls a load-more pageNum back and sets hasMore, so a later load-more can
                // send another request for the same page.
                if(pageNum > 1){
                    pageNum -= 1;
                }
                hasMore =  true;
                adapter.loadMoreFail();
                // likePost's failure path writes the same two keys, so errorInfo holds only the
                // most recent failure from either request.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }


        });
    }

    /**
     * Sends a like for postVo and, on an ok reply, updates that item locally instead of reloading:
     * likeFlag becomes true, likeNumber rises by one and only that row is redrawn.
     * UserPrefs.getUser() must be non-null here, which the click handler checks; a user with an
     * empty nickname gets a toast and no request.
     */
    public void likePost(PostVo postVo, int position, View root){
        if(!TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
            likeInfo.setActionid(postVo.getNid());
            likeInfo.setActionType(0);
            likeInfo.setIsLike(1);
            likeInfo.setNickname(UserPrefs.getUser().getNickname());
            likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
            likeInfo.setUserid(UserPrefs.getUser().getUserid());

            likeInfo.setUseridTo(postVo.getUserid());

            // The like's flag is 1 for a post whose flag is 0 and 2 for any other post flag.
            if(postVo.getFlag() == 0){
                likeInfo.setFlag(1);
            } else {
                likeInfo.setFlag(2);
            }

            Gson jsonConverter = new Gson();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonConverter.toJson(likeInfo));
            WorldApi worldApi = retrofit.create(WorldApi.class);
            Call<BaseResponse<String>> call = worldApi.saveLike(requestBody);
            call.enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    BaseResponse<String> baseResponse = response.body();
                    if(baseResponse != null){
                        // The server's message is shown whether the like succeeded or not; the
                        // item changes only when isOk is true.
                        ToastUtils.showShortToast(baseResponse.getMsg());
                        if(baseResponse.isOk()){
                            postVo.setLikeFlag(true);
                            postVo.setLikeNumber(postVo.getLikeNumber() + 1);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    ToastUtils.showShortToast("似乎出了点问题");
                    WenziPrefs.putWenziBoolean("isErrorSend", false);
                    WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
                }
            });
        } else {
            ToastUtils.showShortToast("请先完善个人资料");
        }
    }

    public void openReplyPage(int position){
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
        // putExtra accepts the PostVo only because it is Serializable or Parcelable.
        intent.putExtra("newsInfo", postList.get(position));
        startActivity(intent);
    }

    /**
     * Collects the non-empty picture URLs in pic1, pic2, pic3 order and opens the viewer at
     * picPosition; empty slots are skipped, so with only pic1 and pic3 set, imgList is [pic1,
     * pic3] and index 1 refers to pic3.
     */
    public void openPicList(int picPosition, int listPosition){
        PostVo postVo = postList.get(listPosition);
        ArrayList<String> imgList = new ArrayList<>();
        if(!TextUtils.isEmpty(postVo.getPic1())){
            imgList.add(postVo.getPic1());
        }
        if(!TextUtils.isEmpty(postVo.getPic2())){
            imgList.add(postVo.getPic2());
        }
        if(!TextUtils.isEmpty(postVo.getPic3())){
            imgList.add(postVo.getPic3());
        }


        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position", picPosition);
        intent.putExtra("imgList", imgList);
        startActivity(intent);
    }
}
