/*
 * Shows a paged, pull-to-refresh list of followed posts and turns taps on parts of a post into
 * detail screens, a picture viewer or a like request. onCreateView binds the views,
 * onActivityCreated then runs initViews to build the dialog, the Retrofit client and the adapter,
 * and onResume starts the first loadPosts once through the dataRequested flag. loadPosts, the
 * refresh listener and the load-more listener share pageNum and canLoadMore: a refresh resets to
 * page 1, a load-more steps the page only while canLoadMore is set, and each reply or failure
 * decides whether load-more may fire again. Every request is an asynchronous Retrofit call whose
 * callback updates worldNewsList, the adapter or the loading dialog.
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
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.PostAdapter;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.post.PostCommentActivity;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.io.Serializable;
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

public class FollowPostFragment extends Fragment {

    /**
     * Prefix for the error text written to WenziPrefs when a request fails.
     */
    private String TAG = FollowPostFragment.class.getSimpleName();

    /**
     * Set once initViews has run in onActivityCreated.
     */
    protected boolean activityCreated;
    /**
     * Built in initViews, and each request method calls create on it, so no request may run before
     * onActivityCreated.
     */
    private Retrofit retrofit;

    /**
     * One-based page to request; it goes back to 1 on refresh and is stepped back when a page
     * comes back empty or not ok, or its request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for the load-more listener: it is cleared before a next-page request and set again by
     * the outcome of loadPosts.
     */
    private boolean canLoadMore = false;


    private View view;
    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls
     * recyclerView and refreshLayout.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private LoadingDialog loadingDialog;
    /**
     * The same list object is handed to the adapter, so changes here show once the adapter is
     * notified, and click positions index straight into it.
     */
    private List<PostVo> worldNewsList = new ArrayList<>();
    private PostAdapter worldNewsAdapter;

    /**
     * Makes loadDataIfNeeded request the first page only once per fragment instance.
     */
    protected boolean dataRequested = false;


    /**
     * Sends the post's action id as "aid", and on an ok reply opens ActionCosStartActivity with
     * the returned cos info; a not-ok reply toasts its message, and a null body or failure only
     * closes the dialog.
     */
    private void openActionCos(PostVo postVo) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aid", postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<CityCosInfo>> call = actionCosApi.getCosInfo(requestBody);
        call.enqueue(new Callback<BaseResponse<CityCosInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosInfo>> call, Response<BaseResponse<CityCosInfo>> response) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                BaseResponse<CityCosInfo> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        CityCosInfo cityCosInfo = result.getData();
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cityCosInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityCosInfo>> call, Throwable t) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * Same flow as openActionCos, but the post's action id is sent as "rid" and an ok reply opens
     * RoleNewsDetailActivity with the role news.
     */
    private void openRoleNews(PostVo postVo) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldNewsRoleVo>> call = worldApi.getRoleNewsDetail(requestBody);
        call.enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo>> response) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldNewsRoleVo> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        WorldNewsRoleVo worldNewsRoleInfo = result.getData();
                        Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                        intent.putExtra("worldNewsRoleInfo", worldNewsRoleInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldNewsRoleVo>> call, Throwable t) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Later resumes do nothing, because dataRequested stays true after the first call.
        loadDataIfNeeded();
    }

    /**
     * Must run after the views are bound and while the fragment has an activity, since the dialog
     * and the token interceptor are built from getActivity.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());

        // Every request goes through TokenInterceptor, and OkHttp retries on connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        worldNewsAdapter = new PostAdapter(R.layout.view_post_item, worldNewsList);
        recyclerView.setAdapter(worldNewsAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only reloads when the list is scrolled to the top; with, say, item 5
                // as the first visible one, the spinner is stopped and nothing is requested.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstPosition == 0) {
                    // Page 1 makes loadPosts clear the list before adding the reply, so a refresh
                    // replaces the old posts.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        worldNewsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Picture ids pass their index (0 to 2) to openPicList, with the news picture
                // sharing index 0 with pic1; the other ids open screens or like the post.
                switch (view.getId()) {
                    case R.id.iv_news_pic:
                    case R.id.pic1:
                        openPicList(0, position);
                        break;
                    case R.id.pic2:
                        openPicList(1, position);
                        break;
                    case R.id.pic3:
                        openPicList(2, position);
                        break;
                    case R.id.ll_world:
                        openWorldDetail(position);
                        break;
                    case R.id.rl_video:
                        Intent intent1 = new Intent(getActivity(), PostCommentActivity.class);
                        // Starts PostCommentActivity with the post as newsInfo.
                        intent1.putExtra("newsInfo", (Serializable) worldNewsList.get(position));
                        startActivity(intent1);
                        break;
                    case R.id.ll_news_like:
                        // A like needs a logged-in user; likePost also reads UserPrefs.getUser
                        // without a null check, so this test has to come first.
                        if (UserPrefs.getUser() != null) {
                            likePost(worldNewsList.get(position),position, view);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ll_news_comment:
                    case R.id.ll_user:
                    case R.id.tv_news_title:
                        openComments(position);
                        break;
                    case R.id.tv_news_flag:
                        onFlagClick(position);
                        break;
                }
            }
        });
        worldNewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore) {
                    // Cleared before the request, so another load-more callback while this page is
                    // in flight reaches the else branch instead of asking for a further page.
                    canLoadMore = false;
                    pageNum++;
                    loadPosts();
                } else {
                    worldNewsAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Requests page pageNum of size pageSize, adding the user id when someone is logged in, and
     * merges the reply into worldNewsList.
     */
    public void loadPosts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            if (UserPrefs.getUser()!=null){
                jsonObject.put("userid",UserPrefs.getUser().getUserid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostApi postApi = retrofit.create(PostApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = postApi.getFollowPostList(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> result = response.body();
                // A null body only stops the refresh spinner below; pageNum and canLoadMore keep
                // their values.
                if (result != null) {
                    if (result.isOk()) {
                        // Only the first page clears the list, so later pages are appended.
                        if (pageNum == 1) {
                            worldNewsList.clear();
                            worldNewsAdapter.notifyDataSetChanged();
                        }
                        List<PostVo> mData = result.getData().getList();
                        if (mData.size() > 0) {
                            // drop posts that are already shown
                            Iterator<PostVo> iterator1 = mData.iterator();
                            // Matching is by nid: if the list holds nids 3 and 4 and the page
                            // brings 4 and 5, only 5 is appended. Removing through the iterator
                            // lets mData shrink while it is walked.
                            while (iterator1.hasNext()){
                                PostVo news = iterator1.next();
                                for (PostVo info:worldNewsList){
                                    if (info.getNid().equals(news.getNid())){
                                        iterator1.remove();
                                        break;
                                    }
                                }
                            }
                            worldNewsList.addAll(mData);
                            worldNewsAdapter.notifyDataSetChanged();
                        } else {
                            // Stepping back lets the next load-more ask for the same page again. A
                            // page whose posts were all already shown is not counted as empty
                            // here, since the size check comes before the filtering.
                            pageNum--;
                        }
                        // The server's hasNextPage alone decides whether load-more stays open.
                        if (result.getData().isHasNextPage()) {
                            canLoadMore = true;
                            worldNewsAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            worldNewsAdapter.loadMoreEnd();
                        }
                    } else {
                        // A not-ok reply steps the page back and re-opens load-more so the same
                        // page can be retried.
                        pageNum--;
                        canLoadMore = true;
                        worldNewsAdapter.loadMoreFail();
                    }
                }
                // The view can be gone by the time the reply arrives, and unbinding then sets
                // refreshLayout to null.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Lets the next load-more callback ask for the same page again.
                if (pageNum > 1) pageNum--;
                canLoadMore = true;
                worldNewsAdapter.loadMoreFail();
                // Records the failure in WenziPrefs as isErrorSend false and errorInfo built from
                // TAG and the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG+":"+t.getMessage());
            }
        });
    }

    /**
     * The flag is set right after the call, which only queues the request, so the first page is
     * asked for once whether it succeeds or not.
     */
    public void loadDataIfNeeded() {
        if (!dataRequested) {
            loadPosts();
            dataRequested = true;
        }
    }

    /**
     * The caller has checked that a user is logged in. Posts a WorldNewsLikeInfo built from the
     * post and the current user as Gson JSON, and on an ok reply marks the post liked, adds one to
     * its like count locally and redraws only that row.
     */
    public void likePost(PostVo info,int position, final View v) {
        // Without a nickname no request is sent, only a toast.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        final WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        likeInfo.setActionid(info.getNid());
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(info.getUserid());
        // A post flag of 0 sends like flag 1; any other post flag sends 2.
        if (info.getFlag()==0){
            likeInfo.setFlag(1);
        } else {
            likeInfo.setFlag(2);
        }
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(likeInfo));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.saveLike(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> result = response.body();
                if (result != null) {
                    // The server message is shown whether the like succeeded or not.
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()) {
                        info.setLikeFlag(true);
                        info.setLikeNumber(info.getLikeNumber()+1);
                        worldNewsAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG+":"+t.getMessage());
            }
        });
    }


    /**
     * Fetches the world by the post's wid and opens WorldDetailActivity with it on an ok reply; a
     * not-ok reply toasts its message.
     */
    public void openWorldDetail(int position) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        PostVo worldNewsInfo = worldNewsList.get(position);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wid", worldNewsInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldInfo>> call = worldApi.getWorldDetail(requestBody);
        call.enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldInfo> result = response.body();
                // A reply that arrives after the fragment has left its activity is ignored, since
                // startActivity needs a host.
                if (result != null && isAdded()) {
                    if (result.isOk()) {
                        WorldInfo worldInfo = result.getData();
                        Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                        intent.putExtra("worldInfo", worldInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {
                if (loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Posts with flag 11 open PostCommentActivity and all others WorldNewsReplyActivity, each
     * given the post as newsInfo.
     */
    public void openComments(int position) {
        if (worldNewsList.get(position).getFlag().equals(11)) {
            Intent intent1 = new Intent(getActivity(), PostCommentActivity.class);
            intent1.putExtra("newsInfo", worldNewsList.get(position));
            startActivity(intent1);
        } else {
            Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
            intent.putExtra("newsInfo", worldNewsList.get(position));
            startActivity(intent);
        }
    }

    /**
     * Collects the post's non-empty pictures in pic1, pic2, pic3 order and opens PicListActivity
     * with the index passed as given.
     */
    public void openPicList(int position, int parentPosition) {
        PostVo newsInfo = worldNewsList.get(parentPosition);
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(newsInfo.getPic1())) {
            imgList.add(newsInfo.getPic1());
        }
        if (!TextUtils.isEmpty(newsInfo.getPic2())) {
            imgList.add(newsInfo.getPic2());
        }
        if (!TextUtils.isEmpty(newsInfo.getPic3())) {
            imgList.add(newsInfo.getPic3());
        }
        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgList", imgList);
        startActivity(intent);
    }

    /**
     * Runs initViews here because it needs both the views bound in onCreateView and the host
     * activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        activityCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_world_news, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this recyclerView and refreshLayout are null, which is why the request callbacks
        // check refreshLayout before using it.
        unbinder.unbind();
    }

    // flags 8 and 6 open the role news, flag 7 the city cos
    private void onFlagClick(int position) {
        // Any other flag leaves the tap without effect.
        PostVo info = worldNewsList.get(position);
        if (info.getFlag()==8) {
            openRoleNews(info);
        } else if (info.getFlag()==6){
            openRoleNews(info);
        } else if (info.getFlag()==7){
            openActionCos(info);
        }
    }
}
