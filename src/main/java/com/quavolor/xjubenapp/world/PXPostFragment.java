/*
 * Shows a paged, pull-to-refresh list of posts and handles taps inside each row: opening replies,
 * a picture viewer or a world's detail, or sending a like. onCreateView binds the views,
 * onActivityCreated runs initViews to build the Retrofit client, adapter and listeners, and
 * onResume starts the first load through loadDataOnce. The refresh listener, the load-more
 * listener and loadPosts share pageNum, canLoadMore and postList: refresh resets pageNum to 1,
 * load-more raises it, and the response handler clears, appends or rolls back. Every network call
 * is asynchronous and updates the list and adapter in its callback.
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
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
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

public class PXPostFragment extends Fragment {

    /**
     * Filled by the generated binding class when ButterKnife.bind runs in onCreateView, and set
     * back to null by unbind in onDestroyView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it to release the view fields.
     */
    Unbinder unbinder;
    private View rootView;
    private Retrofit retrofit;
    /**
     * Used as the prefix of the error text stored in WenziPrefs when a request fails.
     */
    private String logTag = PXPostFragment.class.getSimpleName();
    private LoadingDialog loadingDialog;

    /**
     * Page sent by the next loadPosts, starting at 1; a result that adds nothing or fails steps it
     * back by one so the same page is asked for again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Stays false until a response reports a next page; the load-more listener clears it before
     * each request, so a second trigger before the reply ends load-more instead of asking again.
     */
    private boolean canLoadMore = false;
    /**
     * Passed into PostAdapter, so changing this list and then notifying the adapter redraws the
     * rows; click positions index straight into it.
     */
    private List<PostVo> postList = new ArrayList<>();
    private PostAdapter postAdapter;
    /**
     * Set once the first loadPosts has been started, so later resumes do not reload.
     */
    protected boolean dataLoaded = false;
    protected boolean viewCreated;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but only the first resume starts a load.
        loadDataOnce();
    }

    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());

        // Every request made through this Retrofit instance passes TokenInterceptor, and
        // connection failures are retried.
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
        postAdapter = new PostAdapter(R.layout.view_post_item, postList);
        recyclerView.setAdapter(postAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cast relies on the LinearLayoutManager set in initViews; when the list is
                // scrolled away from the top, the spinner is simply turned off and nothing loads.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                // 如果正在显示的是第一个item，就刷新，否则不刷新
                if (first == 0) {
                    // pageNum 1 makes the response handler clear the list before adding, so a
                    // refresh replaces the rows instead of appending.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_user:
                    case R.id.tv_news_title:
                    case R.id.ll_news_comment:
                        openReply(position);
                        break;
                    case R.id.ll_news_like:
                        // With no stored user the tap opens the login screen instead of sending a
                        // like, which is why likePost can read the user without a null check.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            likePost(postList.get(position), position, view);
                        }
                        break;
                    // The index passed on is the starting position in the picture viewer; the main
                    // picture and pic1 both start at 0.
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
                }
            }
        });

        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, after page 1 reports a next page, canLoadMore is true; reaching the
                // end sets it to false, asks for page 2, and a second trigger before the reply
                // only calls loadMoreEnd.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum = pageNum + 1;
                    loadPosts();
                } else {
                    postAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void loadPosts() {
        // The body carries the page number, page size and a flag fixed at 0.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody find_wid = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Uses the Retrofit instance built in initViews, so initViews must have run before any
        // load.
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = worldApi.getPostByType(find_wid);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        // On page 1 the old rows are dropped first, so a refresh shows only the
                        // fresh result.
                        if (pageNum == 1) {
                            postList.clear();
                            postAdapter.notifyDataSetChanged();
                        }

                        List<PostVo> tempList = res.getData().getList();
                        // Each incoming post is compared by nid with the posts already shown and
                        // removed if present; for example, if rows 1–10 are shown and the next
                        // page returns 10–19 because new posts pushed items down, post 10 is
                        // dropped and nine are added.
                        if (tempList.size() > 0) {
                            // 剔除重复的数据
                            Iterator<PostVo> it = tempList.iterator();
                            while (it.hasNext()) {
                                PostVo msg = it.next();
                                for (PostVo item : postList) {
                                    if (item.getNid().equals(msg.getNid())) {
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            postList.addAll(tempList);
                            postAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back; for example, an empty page 3
                            // leaves pageNum at 2, and if a next page is still reported the next
                            // load-more asks for page 3 again.
                            pageNum--;
                        }

                        // hasNextPage decides both canLoadMore and whether the adapter shows the
                        // loading footer or the end footer.
                        if (res.getData().isHasNextPage()) {
                            canLoadMore = true;
                            postAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            postAdapter.loadMoreEnd();
                        }
                    } else {
                        // When the server reports failure, the page is stepped back and
                        // canLoadMore set so loadMoreFail lets the user retry the same page.
                        pageNum--;
                        canLoadMore = true;
                        postAdapter.loadMoreFail();
                    }
                } else {
                    // A null body leaves the list as it was, undoes the load-more step and lets
                    // load-more try again.
                    if (pageNum > 1) pageNum--;
                    canLoadMore = true;
                    postAdapter.loadMoreFail();
                }

                // The reply can arrive after onDestroyView has nulled refreshLayout, hence the
                // check.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Re-enables load-more after a failure, so the next scroll to the end asks for
                // the same page again.
                if (pageNum > 1) pageNum--;
                canLoadMore = true;
                postAdapter.loadMoreFail();
                // Records the failure in WenziPrefs: the flag is set to false and errorInfo holds
                // the log tag followed by the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag + ":" + t.getMessage());
            }
        });
    }

    /**
     * Expects a stored user, which the click handler ensures; a user with an empty nickname gets a
     * toast and no request is sent.
     */
    public void likePost(PostVo postVo, int position, View itemView) {
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        likeInfo.setActionid(postVo.getNid());
        // The action type and like value are sent as fixed numbers; the flag sent is 1 for a post
        // whose flag is 0 and 2 for any other flag.
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(postVo.getUserid());
        if (postVo.getFlag() == 0) {
            likeInfo.setFlag(1);
        } else {
            likeInfo.setFlag(2);
        }

        Gson jc = new Gson();

        RequestBody like = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jc.toJson(likeInfo));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.saveLike(like);
        // The server message is toasted whether or not the like succeeded; only on success is the
        // local post marked liked, its count raised by one and its row redrawn at the position
        // captured when tapped.
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> res = response.body();
                if (res != null) {
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        postVo.setLikeFlag(true);
                        postVo.setLikeNumber(postVo.getLikeNumber() + 1);
                        postAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag + ":" + t.getMessage());
            }
        });
    }

    public void openReply(int position) {
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
        // The whole PostVo is handed to the reply screen as an extra.
        intent.putExtra("newsInfo", postList.get(position));
        startActivity(intent);
    }

    /**
     * Collects the post's non-empty pictures in pic1, pic2, pic3 order and opens the viewer
     * starting at firstIndex within that list.
     */
    public void openPicList(int firstIndex, int position) {
        PostVo newsInfo = postList.get(position);
        // 将帖子的图片全部放到一个集合中，方便预览时使用
        List<String> imgList = new ArrayList<>();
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
        intent.putExtra("position", firstIndex);
        // The list is created as an ArrayList, so the cast is sound and selects the Serializable
        // overload of putExtra.
        intent.putExtra("imgList", (ArrayList) imgList);
        startActivity(intent);
    }

    public void openWorldDetail(int position) {
        // The same dialog instance is reused, so it is only shown when not already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }

        PostVo postVo = postList.get(position);
        JSONObject jsonObject = new JSONObject();
        try {
            // The detail request only needs the post's world id.
            jsonObject.put("wid", postVo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody find_wid = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldInfo>> call = worldApi.getWorldDetail(find_wid);
        call.enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                // Dismissed before the body is checked, so a null body, or a reply once the
                // fragment has left its activity, leaves no dialog open and opens nothing.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldInfo> res = response.body();
                if (res != null && isAdded()) {
                    if (res.isOk()) {
                        WorldInfo worldInfo = res.getData();
                        Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                        intent.putExtra("worldInfo", worldInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {
                // A failed request only closes the dialog; no message is shown.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, and bind fills the annotated fields from
        // it.
        rootView = inflater.inflate(R.layout.fragment_world_news, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and refreshLayout, which is why late network callbacks
        // check refreshLayout before using it.
        unbinder.unbind();
    }

    public void loadDataOnce() {
        // dataLoaded is set as soon as the request is started, not when it succeeds, so a failed
        // first load is not retried on a later resume.
        if (!dataLoaded) {
            loadPosts();
            dataLoaded = true;
        }
    }

}
