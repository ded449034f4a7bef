/*
 * Shows a paged list of posts in a RecyclerView with pull-to-refresh and load-more, and lets the
 * user open a post or like it. onCreateView binds the views, and then onActivityCreated runs
 * initViews before the first loadPosts call. initViews builds the Retrofit client and wires the
 * listeners, and both loadPosts and likePost depend on that client. The refresh, load-more and
 * response callbacks share pageNum, hasNextPage and the posts list: each request sends pageNum,
 * and each response either adds that page or moves pageNum back. The adapter renders the posts
 * list itself, so each change to the list is followed by a notify call.
 */
package com.quavolor.xjubenapp.role;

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

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter4;
import com.quavolor.xjubenapp.api.PostApi2;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.post.PostCommentActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

public class PersonalPostAllFragment extends Fragment {
    /**
     * The inflated layout; ButterKnife binds recyclerView and refreshLayout from it.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;//内容列表
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private WorldNewsAdapter4 adapter;
    private Retrofit retrofit;
    protected boolean loaded;

    /**
     * One-based page index sent with each request, starting at 1.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Controls what load-more does: true starts a fetch of the next page, false ends load-more.
     */
    private boolean hasNextPage=false;
    /**
     * The same list instance the adapter displays, so it is changed in place and never replaced.
     */
    private List<PostVo> posts = new ArrayList<>();

    /**
     * Takes no arguments; the fragment reads nothing from its arguments bundle.
     */
    public static PersonalPostAllFragment newInstance() {
        PersonalPostAllFragment fragment = new PersonalPostAllFragment();

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds an OkHttp client that adds TokenInterceptor and retries on connection failure, then a
     * Retrofit instance with a Gson converter on top of it. Must run after the views are bound and
     * before any request.
     */
    public void initViews() {
        pageNum = 1;
        OkHttpClient client=new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).client(client).build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorldNewsAdapter4(R.layout.view_post_item2, posts);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated taps are filtered out by ClickUtils.isFastClick before any screen is
                // opened.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                PostVo news = posts.get(position);
                // A post with a video path always opens PostCommentActivity, whichever child was
                // tapped, including the like button.
                if (!TextUtils.isEmpty(news.getVideoPath())) {
                    Intent mIntent = new Intent(getActivity(), PostCommentActivity.class);
                    mIntent.putExtra("newsInfo", news);
                    startActivity(mIntent);
                    return;
                }
                switch (view.getId()){
                    case R.id.layout_card:
                        Intent mIntent = new Intent(getActivity(), RolePostReplyActivity.class);
                        mIntent.putExtra("newsInfo", news);
                        startActivity(mIntent);
                        break;

                    case R.id.ll_news_like:
                        // Users who are not logged in go to the login screen instead of liking.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            likePost(posts.get(position), position, view);
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasNextPage) {
                    // Cleared before the request, so a second trigger while that request is
                    // pending does not fetch another page. The response sets it again.
                    hasNextPage = false;
                    pageNum++;
                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                int firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // A refresh is only honoured when firstItemPosition is 0, or -1 for an empty list.
                // Otherwise the spinner is dismissed at once.
                if (firstItemPosition <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Posts {"pageNum":n,"pageSize":10} as a JSON body to getCpPostList. For example, the second
     * load-more sends pageNum 2.
     */
    public void loadPosts() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        PostApi2 api = retrofit.create(PostApi2.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = api.getCpPostList(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        // Page 1 means a refresh or the first load, so the old list is emptied
                        // before the new page goes in.
                        if (pageNum == 1) {
                            posts.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> newArticles = result.getData().getList();
                        if (newArticles.size() > 0) {
                            // Drops from the new page any post whose nid is already in the list.
                            // Example: the list holds A and B and the page returns B and C, so
                            // only C is appended.
                            for(Iterator<PostVo> it = newArticles.iterator();it.hasNext();){
                                PostVo cuart= it.next();
                                for(Iterator<PostVo> jt = posts.iterator();jt.hasNext();){
                                    PostVo art= jt.next();
                                    if(art.getNid().equals(cuart.getNid())){
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            posts.addAll(newArticles);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page moves pageNum back, so the next load-more asks for the
                            // same page again.
                            pageNum--;
                        }
                        // The server's hasNextPage flag decides whether the adapter offers another
                        // load-more or shows the end.
                        if (result.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // When the server answers but not OK, the page is rolled back and
                        // hasNextPage is set, so load-more can retry the same page.
                        pageNum--;
                        hasNextPage = true;
                        adapter.loadMoreFail();
                    }
                } else if (pageNum > 1) {
                    pageNum--;
                    hasNextPage = true;
                    adapter.loadMoreFail();
                }
                // Checked because the callback can arrive after onDestroyView, when unbind has set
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
                // On a network failure, load-more may retry. pageNum and the adapter state are
                // rolled back only past page 1, so a failed refresh keeps the current list.
                hasNextPage = true;
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                // Stores the failure message under errorInfo, prefixed with the class name, and
                // sets isErrorSend to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo","PersonalPostAllFragment:"+t.getMessage());


            }
        });
    }

    /**
     * Sends a like for the post at position. The caller has already checked that a user is logged
     * in. A user without a nickname gets a toast and no request.
     */
    public void likePost(PostVo post, int position, View view) {

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo newsLikeInfo = new WorldNewsLikeInfo();
        newsLikeInfo.setActionid(post.getNid());
        newsLikeInfo.setActionType(0);
        newsLikeInfo.setIsLike(1);
        newsLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        newsLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        newsLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        newsLikeInfo.setUseridTo(post.getUserid());
        // A post flag of 0 is sent as like flag 1, and any other value as 2.
        if(post.getFlag() == 0)
            newsLikeInfo.setFlag(1);
        else
            newsLikeInfo.setFlag(2);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(newsLikeInfo));
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = api.saveLike(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> result = response.body();
                if (result != null) {
                    // The server's message is shown whether or not the like succeeded.
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk()) {
                        // On success the like count is raised by one locally instead of reloading
                        // the list, and only that row is redrawn.
                        post.setLikeFlag(true);
                        post.setLikeNumber(post.getLikeNumber() + 1);
                        adapter.notifyItemChanged(position);
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo","PersonalPostAllFragment:"+t.getMessage());


            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews creates the Retrofit instance that loadPosts uses.
        initViews();
        pageNum = 1;
        loaded = true;
        loadPosts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_list2 and binds the annotated fields. The returned Unbinder is kept
        // for onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_list2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recyclerView and refreshLayout to null. Any request callback that arrives later
        // must cope with that.
        unbinder.unbind();
    }
}
