/*
 * Shows the signed-in user's own role posts in a paged, pull-to-refresh list and lets the user
 * like a post or open its reply or comment screen. onCreateView inflates and binds the views.
 * onActivityCreated then calls setupView to build the Retrofit client and wire the list, and only
 * afterwards calls loadPosts, so retrofit and the adapter exist before any request. pageNum,
 * hasNextPage and the posts list are shared by the refresh listener, the load-more listener and
 * the loadPosts callbacks. The adapter is built over that same posts list, so the callbacks edit
 * the list and then notify the adapter; onDestroyView unbinds the views, which nulls refreshLayout
 * for any callbacks that arrive later.
 */
package com.quavolor.xjubenapp.role;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quavolor.xjubenapp.api.PostApi;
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

/**
 * 当前用户发布的角色帖子列表
 */
public class RolePostMyFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private WorldNewsAdapter4 adapter;
    private View rootView;
    private Retrofit retrofit;
    /**
     * pageNum is 1-based. It is advanced before a load-more request and stepped back when a page
     * comes back empty or not ok, or when a load-more request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * hasNextPage stays false until a response reports another page, so load-more ends the list
     * until one does; it is also cleared while a load-more request is in flight.
     */
    private boolean hasNextPage = false;
    /**
     * The same list instance is handed to the adapter in setupView; assigning a new list here
     * would leave the adapter showing the old one.
     */
    private List<PostVo> posts = new ArrayList<>();
    /**
     * This is set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public static RolePostMyFragment newInstance() {
        return new RolePostMyFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setupView() {
        // Resets paging so that a repeated setup starts again from the first page.
        pageNum = 1;
        // Every request from this fragment uses this client, which runs TokenInterceptor (built
        // with the host activity) and lets OkHttp retry on connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(this.getActivity()))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        adapter = new WorldNewsAdapter4(R.layout.view_post_item2, posts);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When ClickUtils.isFastClick() reports true the tap is ignored, so a quick double
                // tap does not start two activities or send two likes.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                PostVo post = posts.get(position);
                // A post whose flag equals 11 always opens PostCommentActivity, whichever child
                // was tapped, so the card and like cases below apply only to other flags.
                if (post.getFlag().equals(11)) {
                    Intent intent = new Intent(getActivity(), PostCommentActivity.class);
                    intent.putExtra("newsInfo", post);
                    startActivity(intent);
                    return;
                }
                switch (view.getId()) {
                    case R.id.layout_card:
                        Intent intent = new Intent(getActivity(), RolePostReplyActivity.class);
                        intent.putExtra("newsInfo", post);
                        startActivity(intent);
                        break;
                    // Liking needs a signed-in user; without one the login screen opens and no
                    // request is sent.
                    case R.id.ll_news_like: {
                        if (UserPrefs.getUser() == null) {
                            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent1);
                        } else {
                            // The position is passed along so that the like callback can redraw
                            // just that row.
                            likePost(posts.get(position), position, view);
                        }
                    }
                    break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Refresh reloads page 1 only when findFirstVisibleItemPosition() returns 0, or -1 for an empty list.
                // Otherwise the spinner is cleared and nothing is requested.
                if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasNextPage is cleared before the request, so a repeated trigger while it runs
                // does not fetch another page; the callbacks set it again. Example: from page 2,
                // pageNum becomes 3, and if page 3 comes back empty it returns to 2.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum = pageNum + 1;
                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }


    public void loadPosts() {
        // Without a signed-in user nothing is requested, and the list stays as it is.
        if (UserPrefs.getUser() == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; " +
                        "charset=utf-8"),
                jsonObject.toString());
        PostApi service = retrofit.create(PostApi.class);
        // The call is asynchronous, and its callbacks read pageNum at the moment the response
        // arrives, not the value that was sent.
        Call<BaseResponse<PageInfo<PostVo>>> repos = service.getMyRolePost(body);
        repos.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                // refreshLayout is null after unbind, so a response arriving after onDestroyView
                // must not touch it.
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                BaseResponse<PageInfo<PostVo>> resp = response.body();
                if (resp != null) {
                    if (resp.isOk()) {
                        // On page 1 the old posts are cleared first, so a refresh replaces the
                        // list instead of appending to it.
                        if (pageNum == 1) {
                            posts.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> list = resp.getData().getList();
                        if (list.size() > 0) {
                            // drop posts that are already in the list
                            for (Iterator<PostVo> iterator = list.iterator(); iterator.hasNext(); ) {
                                PostVo post1 = iterator.next();
                                for (Iterator<PostVo> it = posts.iterator(); it.hasNext(); ) {
                                    PostVo post2 = (PostVo) it.next();
                                    if (post2.getNid().equals(post1.getNid())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            posts.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Stepping back here makes the next load-more ask for the same page
                            // number again.
                            pageNum = pageNum - 1;
                        }
                        // The server's hasNextPage decides whether the adapter shows the load-more
                        // footer again (loadMoreComplete) or the end of the list (loadMoreEnd).
                        if (resp.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A not-ok answer is handled like a failed load: hasNextPage is set so
                        // that scrolling can retry the page, and the footer shows its failure
                        // state.
                        pageNum = pageNum - 1;
                        hasNextPage = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // Without a body, pageNum is stepped back only when it is above 1, so a failed
                    // first load keeps asking for page 1.
                    if (pageNum > 1) pageNum = pageNum - 1;
                    hasNextPage = true;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                hasNextPage = true;
                // The same rule applies to a network failure, and the spinner is cleared only
                // while the views are still bound.
                if (pageNum > 1) pageNum = pageNum - 1;
                adapter.loadMoreFail();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }
        });
    }


    public void likePost(PostVo post, int position, View view) {
        // A user without a nickname gets a toast asking them to complete their profile first, and
        // no like is sent.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        likeInfo.setActionid(post.getNid());
        // The like is always sent with actionType 0 and isLike 1, targets the post's nid, and
        // carries the post author's id in useridTo.
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(post.getUserid());
        // A post flag of 0 sends flag 1; any other flag sends 2.
        if (post.getFlag() == 0) {
            likeInfo.setFlag(1);
        } else {
            likeInfo.setFlag(2);
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(likeInfo));
        WorldApi service = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> repos = service.saveLike(body);
        repos.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> resp = response.body();
                if (resp != null) {
                    // The server's message is shown whether or not the like succeeded.
                    ToastUtils.showShortToast(resp.getMsg());
                    if (resp.isOk()) {
                        // On success the post object is updated in place instead of being
                        // reloaded, for example likeNumber 4 becomes 5, and notifyItemChanged
                        // redraws only that row.
                        post.setLikeFlag(true);
                        post.setLikeNumber(post.getLikeNumber() + 1);
                        adapter.notifyItemChanged(position);
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                // Besides the toast, the failure is recorded in WenziPrefs: isErrorSend is set to
                // false and errorInfo holds this class name plus the throwable's message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "RolePostMyFragment:" + t.getMessage());
            }
        });
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupView must run before loadPosts, which needs retrofit and the adapter; it runs here,
        // after onCreateView, so the bound views already exist.
        setupView();
        pageNum = 1;
        initialized = true;
        loadPosts();
    }

    protected boolean initialized;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list2, container, false);
        // The Unbinder is kept for onDestroyView; binding fills recyclerView and refreshLayout
        // from rootView.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls recyclerView and refreshLayout, which the refresh callbacks check; calling
        // it a second time throws IllegalStateException.
        unbinder.unbind();
    }
}
