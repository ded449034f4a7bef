/*
 * Shows a paged list of posts from roles the user follows, fetched over Retrofit from
 * PostApi.getFollowRolePost and displayed through WorldNewsAdapter4. onCreateView inflates and
 * binds the views. onActivityCreated then builds the HTTP client and attaches the item-click,
 * load-more and pull-to-refresh listeners, and onResume starts the first load once a user is
 * logged in. pageNum and hasMore are shared between those listeners and the response callbacks:
 * refresh resets the page to 1, load-more advances it, and empty or failed pages step it back.
 * Tapping like on a post without video sends a like and, on success, updates that item's count
 * locally.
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
import com.google.gson.Gson;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter4;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.role.RolePostReplyActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.chad.library.adapter.base.BaseQuickAdapter;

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

public class PostFollowFragment extends Fragment {

    Unbinder unbinder;
    protected boolean isPrepared;//是否可以创建了
    /**
     * Guards lazyLoad so the automatic load runs only once per fragment instance. Nothing in this
     * class sets it back to false.
     */
    protected boolean isDataLoaded;
    // true: 已经完成第一次加载数据，false: 没有加载数据
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private WorldNewsAdapter4 adapter;

    /**
     * pageNum is 1-based and sent as is. The load-more listener increments it before a request,
     * and it is decremented again when a page comes back empty, not ok or fails.
     */
    private int pageNum = 1;
    /**
     * Sent unchanged with every page request.
     */
    private int pageSize = 10;
    /**
     * Mirrors the server's hasNextPage flag. The load-more listener clears it before sending a
     * request, so a second load-more trigger while that request is in flight ends loading instead
     * of asking for the page again.
     */
    private boolean hasMore = false;
    /**
     * Same list instance the adapter was built with. It is changed in place and followed by a
     * notify call, so it must not be replaced by a new list.
     */
    private List<PostVo> postList = new ArrayList<>();
    /**
     * Built in initView. loadData and likePost both use it, so neither can run before
     * onActivityCreated.
     */
    private Retrofit retrofit;
    private View rootView;


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but lazyLoad loads only the first time a logged-in user is
        // present.
        lazyLoad();
    }

    public void initView(){
        pageNum = 1;

        //添保存Token的拦截器
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit =  new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorldNewsAdapter4(R.layout.view_post_item2, postList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that the click helper reports as too fast after the previous one is
                // ignored.
                if (ClickUtils.isFastClick()){
                    return;
                }
                PostVo newsInfo = postList.get(position);
                // A post with a non-empty videoPath opens PostCommentActivity no matter which
                // child was tapped, the like button included. The switch below therefore only
                // handles posts without video.
                if(!TextUtils.isEmpty(newsInfo.getVideoPath())) {
                    Intent intent = new Intent(getActivity(), PostCommentActivity.class);
                    intent.putExtra("newsInfo", newsInfo);
                    startActivity(intent);
                    return;
                }

                switch (view.getId()) {
                    case R.id.ll_news_like:
                        // Liking requires a logged-in user; without one the login screen opens
                        // instead.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }else {
                            likePost(postList.get(position),position,view);
                        }
                        break;
                    case R.id.layout_card:
                        Intent intent = new Intent(getActivity(), RolePostReplyActivity.class);
                        intent.putExtra("newsInfo", newsInfo);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 2 arrives with hasNextPage true, so hasMore becomes true.
                // Scrolling to the end then clears hasMore, sets pageNum to 3 and requests page 3,
                // and that response sets hasMore again.
                if (hasMore) {
                    hasMore = false;
                    pageNum += 1;
                    loadData();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The cast relies on the LinearLayoutManager set in initView. A refresh reloads
                // from page 1 only when the first item is visible; otherwise the spinner is
                // stopped at once and nothing is requested.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0){
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadData();
                }else {
                    refreshLayout.setRefreshing(false);
                }
            }

        });
    }

    public void loadData(){
        // Without a logged-in user nothing is requested and the listeners' state is left as it is.
        if (UserPrefs.getUser() == null) {
            return;
        }
        // The body is a JSON object {pageNum, pageSize, userid}, sent as an application/json
        // request.
        JSONObject jsonStr = new JSONObject();
        try {
            jsonStr.put("pageNum",pageNum );
            jsonStr.put("pageSize", pageSize);
            jsonStr.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonStr.toString());
        Call<BaseResponse<PageInfo<PostVo>>> call = retrofit.create(PostApi.class).getFollowRolePost(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // On page 1 the old items are cleared first, so a refresh replaces the
                        // list rather than appending to it.
                        if (pageNum == 1) {
                            postList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> list = body.getData().getList();
                        if (list.size() > 0) {
                            // Drops incoming posts whose nid already appears in postList, so posts
                            // that shift across a page boundary between requests are not shown
                            // twice. Removal goes through the iterator because the incoming list
                            // is being walked at the same time. Example: postList holds nids a, b,
                            // c and page 2 returns c, d; c is removed and only d is appended.
                            Iterator<PostVo> it = list.iterator();
                            while (it.hasNext()) {
                                PostVo vo = it.next();
                                for (PostVo vo1 : postList) {
                                    if (vo1.getNid().equals(vo.getNid())) {
                                        it.remove();
                                        break;
                                    }
                                }
                            }

                            postList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum -= 1;
                        }
                        // The server's hasNextPage decides whether the adapter offers load-more
                        // again (loadMoreComplete) or shows its end state (loadMoreEnd).
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }

                    } else {
                        loadMoreFailed();

                    }


                } else {
                    loadMoreFailed();
                }
                // The null check covers a response that arrives after onDestroyView, when unbind
                // has already nulled refreshLayout.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                // hasMore is set even for page 1. loadMoreFailed only changes pageNum when it is
                // above 1, so a failed first load just stops the spinner.
                hasMore = true;
                loadMoreFailed();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void lazyLoad() {
        if (!isDataLoaded && UserPrefs.getUser() != null) {
            loadData();
            isDataLoaded = true;
        }
    }

    /**
     * Only pages after the first are rolled back, and hasMore is set so the adapter's retry asks
     * for the same page again. Example: a failure on page 3 sets pageNum to 2, and the next
     * load-more raises it back to 3. On page 1 nothing changes.
     */
    private void loadMoreFailed() {
        if (pageNum > 1) {
            pageNum -= 1;
            hasMore = true;
            adapter.loadMoreFail();
        }
    }

    public void likePost(PostVo postInfo, final int position, View view){
        // A like needs a nickname on the logged-in user's profile; without one a toast is shown
        // and nothing is sent.
        if(TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        likeInfo.setActionid(postInfo.getNid());
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(postInfo.getUserid());
        // The request flag is 1 when the post's flag is 0, and 2 for any other value.
        if(postInfo.getFlag() == 0){
            likeInfo.setFlag(1);
        }else {
            likeInfo.setFlag(2);
        }

        // The like object is serialized with Gson as the JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(likeInfo));

        Call<BaseResponse<String>> call = retrofit.create(WorldApi.class).saveLike(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> base = response.body();
                if (base != null) {
                    // The server's message is toasted whether or not the like succeeded.
                    ToastUtils.showShortToast(base.getMsg());
                    if (base.isOk()) {
                        // On success the post object is updated in place, and only the row at the
                        // position captured when it was tapped is redrawn.
                        postInfo.setLikeFlag(true);
                        postInfo.setLikeNumber(postInfo.getLikeNumber() + 1);
                        adapter.notifyItemChanged(position);
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                // After a network failure, isErrorSend is set to false and the error text,
                // prefixed with this class name, is stored in WenziPrefs.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "PostFollowFragment:" + t.getMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the views bound in onCreateView, which runs before this callback. It also
        // has to build retrofit here, before onResume triggers lazyLoad.
        initView();
        pageNum = 1;
        isPrepared = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_list2, container, false);
        // Binding fills recyclerView and refreshLayout. The returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and refreshLayout, which is why the response callbacks
        // check refreshLayout for null.
        unbinder.unbind();
    }
}
