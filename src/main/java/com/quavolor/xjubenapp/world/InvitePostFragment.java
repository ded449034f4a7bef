/*
 * Shows a paged, pull-to-refresh list of posts requested with type flag 2, and lets a signed-in
 * user like a post or open its replies and pictures. Views are bound in onCreateView,
 * onActivityCreated then builds the Retrofit client, adapter and listeners, and onResume sends the
 * first request once; loadPosts needs the retrofit and adapter built in that order. The refresh
 * listener, the load-more listener and the asynchronous reply callbacks share pageNum, hasNextPage
 * and postList, and adjust them so a failed page is asked for again.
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
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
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

public class InvitePostFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; its unbind sets recyclerView and refreshLayout
     * back to null.
     */
    Unbinder binding;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private String TAG = InvitePostFragment.class.getSimpleName();
    /**
     * pageNum is the 1-based page sent to the server and pageSize fixes 10 posts per request.
     * Load-more raises pageNum before sending, the reply callbacks lower it on an empty page or
     * failure so the same page is asked for again, and a refresh resets it to 1.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Set true only by a reply that reports a next page or by a failed request; load-more clears
     * it before sending, so one scroll sends at most one request.
     */
    private boolean hasNextPage = false;
    private PostAdapter adapter;
    /**
     * Backing list handed to the adapter; replies change it in place and then notify the adapter,
     * so it must not be replaced by a new list.
     */
    private List<PostVo> postList = new ArrayList<>();
    private View rootView;
    private Retrofit retrofit;
    private LoadingDialog loadingDialog;

    @Override
    public void onResume() {
        super.onResume();
        loadDataIfNeeded();
    }

    /**
     * Must run after onCreateView has bound recyclerView and refreshLayout, and before any
     * loadPosts or likePost call, since both use the retrofit and adapter built here.
     */
    public void setupRecyclerView() {
        loadingDialog = new LoadingDialog(getActivity());

        // Every request passes through TokenInterceptor, and retryOnConnectionFailure lets OkHttp
        // retry a request when the connection fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PostAdapter(R.layout.view_post_item, postList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads only when the first visible item is at position 0 or the list is
                // empty. Anywhere else the spinner is switched off at once and the list stays.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition <= 0) {
                    // Resetting to 1 makes the reply callback clear postList before adding the new
                    // page.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // position indexes postList, because the adapter shows that list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_news_like:
                        // Without a stored user the like tap opens the login screen and sends no
                        // request.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            break;
                        }
                        likePost(postList.get(position), position, view);
                        break;
                    case R.id.ll_news_comment:
                    case R.id.ll_user:
                    case R.id.tv_news_title:
                        openReplyActivity(position);
                        break;
                    // The number passed is the index the picture viewer opens at: 0 for the single
                    // picture or pic1, 1 for pic2, 2 for pic3.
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
                }
            }
        });

        // The adapter calls this when the list is scrolled to its end; recyclerView is passed so
        // it can watch the scrolling.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: the page 2 reply reported a next page, so hasNextPage is true; the
                // scroll clears it, raises pageNum to 3 and requests page 3. A second scroll
                // before that reply finds it false and only shows the end footer.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Sends pageNum, pageSize and flag 2 as a JSON body and merges the reply into postList;
     * Retrofit runs the callback on the main thread, so the adapter can be touched there.
     */
    public void loadPosts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = worldApi.getPostByType(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> resp = response.body();
                if (resp != null) {
                    if (resp.isOk()) {
                        // For the first page the shown list is emptied before merging, so a
                        // refresh replaces the list rather than appending to it.
                        if (pageNum == 1) {
                            postList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        List<PostVo> postList1 = resp.getData().getList();
                        // Example: postList holds nids 1, 2 and 3 and the page returns 3 and 4;
                        // nid 3 is removed and only 4 is appended. Each incoming post is compared
                        // with every shown post.
                        if (postList1.size() > 0) {
                            // drop posts that are already shown
                            Iterator<PostVo> iterator = postList1.iterator();
                            while (iterator.hasNext()) {
                                PostVo postVo = iterator.next();
                                for (PostVo news : postList) {
                                    if (news.getNid().equals(postVo.getNid())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }

                            postList.addAll(postList1);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page lowers the page that was just raised; e.g. 4 becomes
                            // 3, so the next load-more asks for 4 again.
                            pageNum--;
                        }

                        // The server's hasNextPage flag alone decides whether load-more stays
                        // enabled; loadMoreEnd puts the footer in its no-more state.
                        if (resp.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-ok reply also rolls back the page and allows load-more again, so
                        // a retry from the footer asks for the same page.
                        pageNum--;
                        hasNextPage = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // A null body, as Retrofit gives for a non-2xx HTTP status, is treated like a
                    // failed page; pageNum is never lowered below 1 here.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    hasNextPage = true;
                    adapter.loadMoreFail();
                }

                // The bound views may already be cleared by unbind in onDestroyView when the reply
                // arrives.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable e) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                // Load-more is allowed again after a network failure, so the footer can retry
                // the same page.
                hasNextPage = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();

                // The failure is stored in WenziPrefs as isErrorSend false and an errorInfo such
                // as InvitePostFragment:timeout, the tag followed by the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + e.getMessage());
            }
        });
    }

    /**
     * Ensures the first page is requested only once per fragment instance, however often onResume
     * runs.
     */
    protected boolean dataLoaded = false;
    public void loadDataIfNeeded() {
        if (!dataLoaded) {
            loadPosts();
            // The flag is set when the request is sent, not when it succeeds, so a failed first
            // load is retried only by a pull or a load-more.
            dataLoaded = true;
        }
    }

    /**
     * Expects a stored user, which the click listener checks first; a user with an empty nickname
     * gets a toast and no request is sent.
     */
    public void likePost(PostVo postVo, int position, View view) {
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        // The like names the post's nid as its target and the post's author as recipient, with
        // actionType 0 and isLike 1 fixed.
        likeInfo.setActionid(postVo.getNid());
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(postVo.getUserid());
        // Example: a post with flag 0 sends flag 1; any other post flag, such as 1 or 3, sends
        // flag 2.
        if (postVo.getFlag() == 0) {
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
                BaseResponse<String> resp = response.body();
                if (resp != null) {
                    // The server's message is shown for every non-null reply, ok or not.
                    ToastUtils.showShortToast(resp.getMsg());

                    if (resp.isOk()) {
                        // On success the count is raised locally instead of reloading the list,
                        // and only the row at the tapped position is redrawn.
                        postVo.setLikeFlag(true);
                        postVo.setLikeNumber(postVo.getLikeNumber() + 1);

                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable e) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + e.getMessage());
            }
        });
    }

    /**
     * The PostVo goes into the Intent as an extra, so it must be Parcelable or Serializable.
     */
    public void openReplyActivity(int position) {
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
        intent.putExtra("newsInfo", postList.get(position));
        startActivity(intent);
    }

    /**
     * Builds the URL list from pic1, pic2 and pic3 in that order, skipping empty ones, so it holds
     * 0 to 3 entries; i is passed unchanged as the start index.
     */
    public void openPicList(int i, int position) {
        PostVo postVo = postList.get(position);
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(postVo.getPic1())) {
            imgList.add(postVo.getPic1());
        }
        if (!TextUtils.isEmpty(postVo.getPic2())) {
            imgList.add(postVo.getPic2());
        }
        if (!TextUtils.isEmpty(postVo.getPic3())) {
            imgList.add(postVo.getPic3());
        }

        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position", i);
        intent.putExtra("imgList", imgList);
        startActivity(intent);
    }

    protected boolean viewCreated;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound views exist here, and before
        // onResume, so retrofit and adapter are ready for the first load.
        setupRecyclerView();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_world_news, container, false);
        // The binding is kept so that onDestroyView can clear the view fields.
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView and refreshLayout stay null until the next onCreateView binds a
        // new view.
        binding.unbind();
    }
}
