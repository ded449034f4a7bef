/*
 * Shows a paged, pull-to-refresh list of posts requested with type flag 5; tapping a post's world
 * fetches that world and opens its detail, while other parts open the reply screen or the picture
 * viewer. onCreateView binds the views, onActivityCreated builds the Retrofit client, adapter and
 * listeners, and onResume sends the first page request once. The refresh listener, the load-more
 * listener and the reply callbacks share pageNum, hasNextPage and postList. The like button in
 * this list opens the reply screen and sends no like.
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
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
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

public class PSPostFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView; its unbind sets recyclerView and refreshLayout
     * back to null.
     */
    Unbinder binding;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private String TAG = PSPostFragment.class.getSimpleName();
    /**
     * pageNum starts at 1 and is raised before a load-more request is sent. An empty page, a
     * non-ok reply or a network failure lowers it again, so the same page is asked for next time.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * Cleared before each load-more request, so repeated scroll events cannot send the same page
     * twice. Only the server's reply or a network failure sets it true again.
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
     * Must run after onCreateView has bound the views and before loadPosts or openWorldDetail,
     * both of which use retrofit, adapter and loadingDialog built here.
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
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Only an exact position 0 reloads. With an empty list
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1), so the
                // spinner is switched off and nothing is requested.
                if (firstVisibleItemPosition == 0) {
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

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // ll_world fetches the world detail from the server before opening it; every
                    // other handled id opens a screen at once.
                    case R.id.ll_world:
                        openWorldDetail(position);
                        break;
                    case R.id.ll_news_like:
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
                // Example: the page 2 reply reported a next page; the scroll clears hasNextPage,
                // raises pageNum to 3 and requests page 3, and a second scroll before that reply
                // only shows the end footer.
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
     * Sends pageNum, pageSize and flag 5 as a JSON body and merges the reply into postList;
     * Retrofit runs the callback on the main thread, so the adapter can be touched there.
     */
    public void loadPosts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", 5);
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

                // A null body, as Retrofit gives for a non-2xx HTTP status, changes neither
                // pageNum nor hasNextPage and only stops the spinner below.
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
                            // Example: an empty page 4 lowers pageNum to 3, so the next load-more
                            // asks for 4 again.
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
                        // A non-ok reply rolls back the page and allows load-more again, so the
                        // next scroll asks for the same page.
                        pageNum--;
                        hasNextPage = true;
                        adapter.loadMoreFail();
                    }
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

                // Load-more is allowed again after a network failure, so scrolling can retry
                // the same page.
                if (pageNum > 1) pageNum--;
                hasNextPage = true;
                adapter.loadMoreFail();

                // The failure is stored in WenziPrefs as isErrorSend false and an errorInfo such
                // as PSPostFragment:timeout, the tag followed by the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + e.getMessage());
            }
        });
    }

    protected boolean dataLoaded = false;
    /**
     * Ensures the first page is requested only once per fragment instance, however often onResume
     * runs.
     */
    public void loadDataIfNeeded() {
        if (!dataLoaded) {
            loadPosts();
            // The flag is set when the request is sent, not when it succeeds, so a failed first
            // load is retried only by a pull or a load-more.
            dataLoaded = true;
        }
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

    /**
     * Fetches the tapped post's world by its wid and opens WorldDetailActivity with the returned
     * WorldInfo; the loading dialog covers the wait and either callback closes it.
     */
    public void openWorldDetail(int position) {
        // The check avoids calling show on a dialog already showing; a second tap during a fetch
        // still sends its own request.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }

        PostVo postVo = postList.get(position);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wid", postVo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldInfo>> call = worldApi.getWorldDetail(requestBody);
        call.enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                BaseResponse<WorldInfo> resp = response.body();

                if (resp != null && isAdded()) {
                    // Only an ok reply opens the detail screen, and any other reply shows the
                    // server message. A null body, or a reply once the fragment has left its
                    // activity, only closes the dialog.
                    if (resp.isOk()) {
                        WorldInfo worldInfo = resp.getData();
                        Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                        intent.putExtra("worldInfo", worldInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable e) {
                // A network failure only closes the dialog, with no toast.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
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
