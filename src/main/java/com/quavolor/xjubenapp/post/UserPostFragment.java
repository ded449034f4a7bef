/*
 * Shows a paged, pull-to-refresh list of posts requested from PostApi2 with flag 1, and lets the
 * user open a post or like it. Views are bound in onCreateView, onActivityCreated builds the
 * Retrofit client, adapter and listeners, and the first onResume loads page 1 through lazyLoad.
 * Refresh and load-more adjust pageNum and call loadPosts, whose callback appends posts not
 * already listed and steps pageNum back when a page brings nothing. A like goes through likePost,
 * which on success updates the tapped PostVo in place and redraws its row.
 */
package com.quavolor.xjubenapp.post;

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
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter4;
import com.quavolor.xjubenapp.api.PostApi2;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;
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

public class UserPostFragment extends Fragment {
    /**
     * Set after initViews in onActivityCreated.
     */
    protected boolean viewCreated;
    /**
     * Starts false; lazyLoad sets it after the first request so later resumes do not reload.
     */
    protected boolean dataLoaded;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    Unbinder unbinder;
    private WorldNewsAdapter4 adapter;
    /**
     * Page to request, starting at 1; load-more raises it first and the callback lowers it when
     * that page yields nothing.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Becomes true when a response reports a next page or after a failed request; load-more clears
     * it before each request, so a trigger during a load ends load-more instead.
     */
    private boolean hasMore = false;
    /**
     * Shared by reference with the adapter, so positions from click callbacks index this list
     * directly.
     */
    private List<PostVo> posts = new ArrayList<>();
    private View rootView;
    private Retrofit retrofit;

    public UserPostFragment()
    {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and gives the same result as the public constructor.
     */
    public static UserPostFragment newInstance()
    {
        return new UserPostFragment();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        lazyLoad();
    }

    /**
     * Needs the bound views, so it runs from onActivityCreated after onCreateView.
     */
    public void initViews()
    {
        // onActivityCreated also resets pageNum after initViews returns.
        pageNum = 1;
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
        adapter = new WorldNewsAdapter4(R.layout.view_post_item2, posts);
        recyclerView.setAdapter(adapter);
        // Any child click on a post with a non-empty video path opens PostCommentActivity,
        // whichever child was tapped, including the like button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (ClickUtils.isFastClick()) return;
                PostVo item = posts.get(position);
                if (!TextUtils.isEmpty(item.getVideoPath())) {
                    Intent intent1 = new Intent(getActivity(), PostCommentActivity.class);
                    intent1.putExtra("newsInfo", item);
                    startActivity(intent1);
                    return;
                }
                switch (view.getId()) {
                    case R.id.ll_news_like:
                        // Without a stored user the like opens LoginActivity instead; likePost
                        // relies on this check because it reads UserPrefs.getUser() without a null
                        // test.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            likePost(posts.get(position), position, view);
                        }
                        break;
                    // As the last case it needs no break.
                    case R.id.layout_card:
                        Intent intent1 = new Intent(getActivity(), WorldNewsReplyActivity.class);
                        intent1.putExtra("newsInfo", item);
                        startActivity(intent1);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Example: page 2 reported a next page, so hasMore is true; reaching the end sets
                // it false and requests page 3.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;

                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Page 1 is reloaded only when findFirstVisibleItemPosition() is 0 or less.
                // Otherwise the spinner is just cleared.
                if (manager.findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Repeats the reset done in initViews, so pageNum is 1 when onResume first loads.
        pageNum = 1;
        viewCreated = true;
    }

    /**
     * Posts pageNum, pageSize and flag 1 as JSON to PostApi2.getUserPostList and returns at once;
     * a JSONException while filling the object is only printed.
     */
    public void loadPosts()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum",pageNum);
            object.put("pageSize",pageSize);
            object.put("flag",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());
        retrofit.create(PostApi2.class)
                .getUserPostList(body)
                .enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                        BaseResponse<PageInfo<PostVo>> result = response.body();
                        // A null body leaves pageNum and hasMore as they were and only stops the
                        // spinner.
                        if (result != null) {
                            if (result.isOk()) {
                                // Page 1 clears the list first, so a refresh replaces rather than
                                // appends.
                                if (pageNum == 1) {
                                    posts.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                List<PostVo> list = result.getData().getList();
                                if (list.size() > 0) {
                                    // Drops incoming posts whose nid is already listed: if posts
                                    // holds a and b and the page brings b and c, only c is added.
                                    Iterator<PostVo> iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        PostVo news = iterator.next();
                                        for (PostVo it : posts) {
                                            if (it.getNid().equals(news.getNid())) { iterator.remove(); break; }
                                        }
                                    }
                                    posts.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page undoes the step: pageNum 3 goes back to 2, so
                                    // the next load-more requests page 3 again.
                                    pageNum--;
                                }
                                // 是否有下一页
                                if (result.getData().isHasNextPage()) {
                                    hasMore = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasMore = false;
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // A response that is not ok also undoes the page step.
                                pageNum--;
                            }
                        }
                        // refreshLayout is null once onDestroyView has unbound the views.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // Load-more is re-enabled; the page step back and the failure state apply
                        // only above page 1, so a failed first page leaves pageNum at 1. Example:
                        // a failed page 3 sets pageNum to 2, and the next load-more retries page
                        // 3.
                        hasMore = true;
                        if (pageNum > 1) {
                            pageNum--;
                            adapter.loadMoreFail();
                        }
                        // The error text is saved in WenziPrefs with isErrorSend false.
                        WenziPrefs.putWenziBoolean("isErrorSend",false);
                        WenziPrefs.putWenziString("errorInfo","UserPostFragment:"+t.getMessage());
                    }
                });
    }

    public void lazyLoad()
    {
        // Only the first call requests data; later resumes keep the loaded list.
        if (!dataLoaded) {
            // 在这里请求fragment中具体数据。
            loadPosts();
            dataLoaded = true;
        }
    }

    public void refresh()
    {
        pageNum = 1;
        // Checks refreshLayout for null before showing the spinner, so a call after onDestroyView
        // still sends the request.
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
        loadPosts();
    }


    /**
     * Requires a stored user, checked by the caller, with a non-empty nickname, or it shows a
     * toast and returns. It builds a WorldNewsLikeInfo from the user and the post, with actionType
     * 0 and isLike 1, and sends it as JSON to WorldApi.saveLike.
     */
    public void likePost(PostVo item, int position, View view)
    {
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo info = new WorldNewsLikeInfo();
        info.setActionid(item.getNid());
        info.setActionType(0);
        info.setIsLike(1);
        info.setNickname(UserPrefs.getUser().getNickname());
        info.setPhoto(UserPrefs.getUser().getAvatarurl());
        info.setUserid(UserPrefs.getUser().getUserid());
        info.setUseridTo(item.getUserid());
        // flag is 1 when the post's flag is 0, otherwise 2; a post with flag 3 sends 2.
        if (item.getFlag() == 0) info.setFlag(1);
        else info.setFlag(2);
        Gson converter = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), converter.toJson(info));
        retrofit.create(WorldApi.class).saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response)
            {
                // The server message is toasted whether or not the result is ok; only an ok result
                // marks the post liked, adds one to its like count and redraws row position.
                BaseResponse<String> result = response.body();
                if (result != null) {
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()) {
                        item.setLikeFlag(true);
                        item.setLikeNumber(item.getLikeNumber() + 1);
                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t)
            {

                // On failure the user sees a toast and the message is saved in WenziPrefs with
                // isErrorSend false.
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo","UserPostFragment:"+t.getMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Only defers to the superclass; setup waits for onActivityCreated.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list2, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Nulls recyclerView and refreshLayout through the binding; callbacks still pending check
        // refreshLayout for null.
        unbinder.unbind();
    }

}
