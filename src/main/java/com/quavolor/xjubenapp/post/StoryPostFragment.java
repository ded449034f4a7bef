/*
 * Shows a paged, pull-to-refresh list of posts requested with flag 3, and opens a post's detail
 * screen on tap. ButterKnife binds the list and refresh views in onCreateView, and
 * onActivityCreated then builds the Retrofit client, adapter and listeners. The first onResume
 * starts the first page load through lazyLoad, so initViews must have run before any call to
 * loadPosts. Refresh and load-more only move pageNum and call loadPosts, whose asynchronous
 * callback appends new posts to the shared list, drops ones already shown and steps pageNum back
 * when a page brings nothing.
 */
package com.quavolor.xjubenapp.post;

import android.content.Intent;
import android.os.Bundle;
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
import com.quavolor.xjubenapp.adapter.StoryPostAdapter1;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.world.StoryActivity;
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
 * A simple {@link Fragment} subclass.
 */

public class StoryPostFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    Unbinder unbinder;
    private StoryPostAdapter1 adapter;
    private LoadingDialog loadingView;
    /**
     * Page to request, starting at 1; load-more raises it before the request and the callback
     * lowers it again when that page yields nothing, so it tracks the last page actually shown.
     */
    private int pageNum = 1;
    /**
     * Sent as pageSize in every request.
     */
    private int pageSize = 10;
    /**
     * Becomes true after a response reports a next page, or after a failure or empty body so the
     * user can retry; load-more clears it before requesting, so a second trigger while a page
     * loads ends load-more instead of asking again.
     */
    private boolean hasMore = false;
    /**
     * Backing list handed to the adapter by reference, so changes here followed by
     * notifyDataSetChanged are what the list shows.
     */
    private List<PostVo> posts = new ArrayList<>();
    private View rootView;
    private Retrofit retrofit;
    /**
     * Prefix for the error text stored in WenziPrefs on failure.
     */
    private String tag = StoryPostFragment.class.getSimpleName();

    public StoryPostFragment() {
        // Required empty public constructor
    }

    /**
     * Set by lazyLoad after its first request so later resumes do not reload.
     */
    protected boolean dataLoaded = false;

    @Override
    public void onResume()
    {
        super.onResume();
        // Each onResume call goes through lazyLoad, which loads only the first time.
        lazyLoad();
    }

    /**
     * Needs recyclerView and refreshLayout already bound, so it is called from onActivityCreated,
     * after onCreateView. Every request built from this Retrofit goes through TokenInterceptor and
     * retries on connection failure.
     */
    public void initViews()
    {
        loadingView = new LoadingDialog(getActivity());
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StoryPostAdapter1(R.layout.view_story_item1, posts);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // A tap that ClickUtils judges too fast is ignored, so the detail screen is not
                // opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                openDetail(position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested()
            {
                // Example: after page 2 reported a next page, hasMore is true; reaching the end
                // sets it false and pageNum to 3 before page 3 is requested.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;

                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * Posts a JSON body with the current pageNum, pageSize and flag 3 and returns at once; the
     * result is handled in the callback. A JSONException while filling the object is only printed,
     * and the request still goes out with whatever was put.
     */
    public void loadPosts()
    {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            object.put("flag", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        retrofit.create(WorldApi.class).getPostByType(body).enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call,
                                   Response<BaseResponse<PageInfo<PostVo>>> response)
            {
                BaseResponse<PageInfo<PostVo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        // Page 1 replaces the list, so a refresh starts from an empty list before
                        // the new posts are added.
                        if (pageNum == 1) {
                            posts.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> list = result.getData().getList();
                        if (list.size() > 0) {
                            // Removes from the incoming page each post whose nid is already in
                            // posts, comparing every pair. Example: posts holds nids a and b, the
                            // page brings b and c, so only c is appended.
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
                            // An empty page undoes the increment: pageNum 3 goes back to 2, so the
                            // next load-more asks for page 3 again.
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
                        // A response that is not ok also undoes the increment.
                        pageNum--;
                    }
                } else {
                    // With no body, the page step is undone and load-more is re-enabled so
                    // reaching the end tries again.
                    pageNum--;
                    hasMore = true;
                    adapter.loadMoreComplete();
                }
                // Null once onDestroyView has unbound the views while the request was in flight.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t)
            {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Undoes the page step, re-enables load-more and shows the adapter's failure
                // state; the error message is saved in WenziPrefs with isErrorSend false.
                pageNum--;
                hasMore = true;
                adapter.loadMoreFail();
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }
        });
    }

    public void lazyLoad()
    {
        if (!dataLoaded) {
            // 在这里请求fragment中具体数据。
            loadPosts();
            dataLoaded = true;
        }
    }

    /**
     * Reloads page 1 with the spinner shown; it touches refreshLayout directly, so the view must
     * be bound.
     */
    public void refresh()
    {
        pageNum = 1;
       refreshLayout.setRefreshing(true);
        loadPosts();
    }

    /**
     * position indexes posts, which is the adapter's own list, so it matches the tapped row; the
     * PostVo goes to StoryActivity as the newsInfo extra.
     */
    public void openDetail(int position)
    {
        Intent intent = new Intent(getActivity(), StoryActivity.class);
        intent.putExtra("newsInfo", posts.get(position));
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Run here so retrofit and the adapter exist before onResume calls lazyLoad.
        initViews();
        viewCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_world_news1, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The binding nulls recyclerView and refreshLayout; callbacks still pending check
        // refreshLayout for null for this reason.
        unbinder.unbind();
    }

    /**
     * Set once initViews has completed in onActivityCreated.
     */
    protected boolean viewCreated;
}
