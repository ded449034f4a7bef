/*
 * Shows a paged, pull-to-refresh feed of posts and lets the user open a post's replies, view its
 * pictures or like it. Views are bound in onCreateView, then onActivityCreated builds the Retrofit
 * client and wires the adapter, and onResume starts the first load through loadDataOnce, so
 * retrofit exists before any request. Pull-to-refresh, load-more and loadPosts share pageNum,
 * hasMore and postList: refresh resets pageNum to 1 so the response replaces the list, load-more
 * advances it, and each response callback decides whether another page may be requested. Likes go
 * through likePost and are shown locally once the server accepts them.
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

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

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

public class WorldPostFragment extends Fragment {
    Unbinder binder;
    private String TAG = WorldPostFragment.class.getSimpleName();
    /**
     * Lowered by one when a request adds nothing, fails or the server rejects it, so the next load-more
     * asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gates load-more: it is cleared before a page request is sent, so another load-more can't
     * fire until a response or failure sets it again.
     */
    private boolean hasMore = false;
    /**
     * Backs the adapter directly; it is cleared and appended to in place, never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<PostVo> postList = new ArrayList<>();

    private LoadingDialog loadingDialog;
    private Retrofit retrofit;

    private View rootView;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) SwipeRefreshLayout refreshLayout;
    private PostAdapter adapter;
    protected boolean isViewCreated;
    /**
     * Set once the first load is enqueued and never reset, so coming back to the fragment later
     * does not reload the feed.
     */
    protected boolean isDataLoaded = false;

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    public void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        // Every request from this fragment passes through TokenInterceptor, and OkHttp may
        // silently retry some connection failures before onFailure is reached.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PostAdapter(R.layout.view_world_news_item, postList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // A refresh only goes ahead when the layout manager reports position 0 or an empty
                // list; otherwise the spinner is stopped at once so it doesn't keep spinning.
                if (position <= 0) {
                    // Page 1 makes the response clear postList before adding, so the refreshed
                    // first page replaces the whole feed.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // openPicList takes the picture index to start at as its first argument and
                    // the row in postList as its second.
                    case R.id.iv_news_pic:
                        openPicList(0, position);
                        break;
                    case R.id.ll_news_comment:
                        openReply(position);
                        break;
                    case R.id.ll_news_like:
                        // Likes need a signed-in user; likePost reads UserPrefs.getUser() without
                        // checking for null, so this guard must stay in front of it.
                        if (UserPrefs.getUser() == null) {
                            Intent userIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(userIntent);
                        } else {
                            likePost(postList.get(position), position, view);
                        }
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
                    case R.id.tv_news_title:
                        openReply(position);
                        break;
                    case R.id.ll_user:
                        openReply(position);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 2 reported a next page, so hasMore is true; this sets it false,
                // asks for page 3, and further triggers end the load until the response arrives.
                if (hasMore) {
                    hasMore = false;
                    pageNum = pageNum + 1;
                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Sends the current pageNum and pageSize as a JSON body and merges the returned page into
     * postList, so callers must set pageNum before calling.
     */
    public void loadPosts() {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("pageNum", pageNum);
            requestObj.put("pageSize", pageSize);
            requestObj.put("flag", 0);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody params = RequestBody.create(mediaType, requestObj.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = worldApi.getPostByType(params);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> responseBean = response.body();
                if (responseBean != null) {
                    if (responseBean.isOk()) {
                        // Page 1 means a first load or a refresh, so the old feed is dropped
                        // before the new posts are merged.
                        if (pageNum == 1) {
                            postList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> recommendList = responseBean.getData().getList();
                        if (recommendList.size() > 0) {
                            // Drops each incoming post whose nid is already shown, comparing
                            // against every post in postList. Example: postList holds nids 5 and 6
                            // and the page returns 6 and 7; only 7 is added. If every returned
                            // post is a duplicate, nothing is added yet pageNum keeps its new
                            // value.
                            Iterator<PostVo> recommendIterator = recommendList.iterator();
                            while (recommendIterator.hasNext()) {//过滤已经取出的数据
                                PostVo recommendVo = recommendIterator.next();
                                for (PostVo postVo : postList) {
                                    if (postVo.getNid().equals(recommendVo.getNid())) {
                                        recommendIterator.remove();
                                        break;
                                    }
                                }
                            }
                            postList.addAll(recommendList);
                            adapter.notifyDataSetChanged();
                        } else {//如果不添加数据，则页码也不变化
                            pageNum = pageNum - 1;
                        }
                        // hasMore follows the server's hasNextPage, either re-enabling load-more
                        // or showing its end view.
                        if (responseBean.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // Example: after a rejected refresh pageNum drops from 1 to 0, so the next
                        // load-more asks for page 1 again, and because that is page 1 its response
                        // clears postList first.
                        pageNum = pageNum - 1;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    pageNum = pageNum - 1;
                    hasMore = true;
                    adapter.loadMoreFail();
                }
                // onDestroyView nulls refreshLayout through the binding, so this check covers a
                // response that arrives after the view is gone.
                if (refreshLayout!= null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout!= null) {
                    refreshLayout.setRefreshing(false);
                }
                hasMore = true;
                pageNum = pageNum - 1;
                adapter.loadMoreFail();
                // The failure message, prefixed with this fragment's class name, is stored in
                // WenziPrefs with isErrorSend set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }
        });
    }

    /**
     * Runs on every onResume, but only the first call requests posts.
     */
    public void loadDataOnce() {
        if (isDataLoaded == false) {
            loadPosts();
            isDataLoaded = true;
        }
    }

    public void likePost(PostVo postVo, final int position, View view) {
        // Users without a nickname stop here with a toast asking them to complete their profile
        // first.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        likeInfo.setActionid(postVo.getNid());
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(postVo.getUserid());
        // A post flag of 0 maps to like flag 1; any other value maps to 2.
        if (postVo.getFlag() == 0) {
            likeInfo.setFlag(1);
        } else {
            likeInfo.setFlag(2);
        }
        Gson gson = new Gson();
        String likeJson = gson.toJson(likeInfo);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        //创建一个RequestBody（参数1：数据类型 参数2传递的json串）
        RequestBody params = RequestBody.create(mediaType, likeJson);
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.saveLike(params);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> responseBean = response.body();
                if (responseBean != null) {
                    ToastUtils.showShortToast(responseBean.getMsg());
                    // Only the local copy changes: likeFlag is set and likeNumber raised by one,
                    // then just the row at the tapped position is redrawn, without fetching the
                    // post again.
                    if (responseBean.isOk()) {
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
    }

    public void openReply(int position) {
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
        // The PostVo itself travels as an extra, so PostVo must be Serializable or Parcelable for
        // this call to compile.
        intent.putExtra("newsInfo", postList.get(position));
        startActivity(intent);
    }

    /**
     * Collects the non-empty pic1 to pic3 values of the row at imgIndex, in that order, and opens
     * PicListActivity starting at position.
     */
    public void openPicList(int position, int imgIndex) {
        PostVo item = postList.get(imgIndex);
        ArrayList<String> picList = new ArrayList<>();
        if (!TextUtils.isEmpty(item.getPic1())) {
            picList.add(item.getPic1());
        }
        if (!TextUtils.isEmpty(item.getPic2())) {
            picList.add(item.getPic2());
        }
        if (!TextUtils.isEmpty(item.getPic3())) {
            picList.add(item.getPic3());
        }
        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgList", picList);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化视图
        initView();
        isViewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_world_news, container, false);
        // Binds recyclerView and refreshLayout, which initView uses; the fragment lifecycle runs
        // onCreateView before onActivityCreated, so they are set in time.
        binder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the held Unbinder throws if unbind is called a second time.
        binder.unbind();
    }

}
