/*
 * Shows a paged, pull-to-refresh feed of posts for the world whose JSON is saved under "worldStr",
 * and opens related screens from taps inside each row. onActivityCreated builds the Retrofit
 * client and adapter in initViews, reads the world, then asks for page 1 through loadPosts.
 * Load-more and refresh call loadPosts again, with pageNum and canLoadMore as the shared paging
 * state. postList is the same list the adapter displays, so each change to it is followed by a
 * notify call. Row taps route to profile, login, like, comments, picture preview, or a detail
 * screen that openRoleNews or openActionCos fetches first.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter;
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
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;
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

public class WorldDataFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private LoadingDialog loadingDialog;
    private Retrofit retrofit;
    /**
     * Shared with newsAdapter by reference; loadPosts mutates it and then notifies the adapter.
     */
    private List<PostVo> postList = new ArrayList<>();
    private WorldNewsAdapter newsAdapter;

    /**
     * 1-based page number sent to the server; it is raised before a load-more request and stepped
     * back when a page comes back empty or fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more. It becomes true only after a page reports a next page or after a load
     * fails, and it is cleared before each load-more request so a repeat trigger during that
     * request ends loading instead of asking twice.
     */
    private boolean canLoadMore = false;

    private WorldInfo worldInfo;

    /**
     * Falls back to a WorldInfo whose wid is the empty string when nothing is saved, so worldInfo
     * is non-null once this runs; it also stores the result in worldInfo, which onActivityCreated
     * assigns again.
     */
    private WorldInfo loadWorldInfo() {
        String worldStr = WenziPrefs.getWenziString("worldStr");
        if (!TextUtils.isEmpty(worldStr)) {
            return worldInfo = JSON.parseObject(worldStr, WorldInfo.class);
        }else{
            worldInfo = new WorldInfo();
            worldInfo.setWid("");
            return worldInfo;
        }

    }

    /**
     * Fetches details for the post's actionId and opens ActionCosStartActivity with them. The
     * loading dialog is shown only if it is not already up, and it is dismissed on every reply or
     * failure; a failure shows nothing else.
     */
    private void openActionCos(PostVo postVo){
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aid",postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(ActionCosApi.class).getCosInfo(body).enqueue(new Callback<BaseResponse<CityCosInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosInfo>> call, Response<BaseResponse<CityCosInfo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<CityCosInfo> body = response.body();
                // A null body, or a reply once the fragment has left its activity, only dismisses
                // the dialog. No screen opens and no toast shows.
                if (body != null && isAdded()) {
                    if (body.isOk()) {
                        CityCosInfo cityCosInfo = body.getData();
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cityCosInfo);

                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityCosInfo>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Same flow as openActionCos, but sends actionId as "rid" to the role-news endpoint and opens
     * RoleNewsDetailActivity with the returned data; a null body or a detached fragment again only
     * dismisses the dialog.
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

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(WorldApi.class).getRoleNewsDetail(body).enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldNewsRoleVo> body = response.body();
                if (body != null && isAdded()) {
                    if (body.isOk()) {
                        WorldNewsRoleVo data = body.getData();
                        Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                        intent.putExtra("worldNewsRoleInfo", data);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(body.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldNewsRoleVo>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Flag 6 or 8 opens the role-news detail and flag 7 opens the other detail screen; any other
     * flag does nothing. For example, a post with flag 7 goes to openActionCos.
     */
    private void onFlagClick(int position) {
        PostVo postVo = postList.get(position);
        if (postVo.getFlag() == 8 || postVo.getFlag() == 6) {
            openRoleNews(postVo);
        } else if (postVo.getFlag() == 7) {
            openActionCos(postVo);
        }
    }

    /**
     * Must run before loadPosts or any tap handler, since it creates retrofit, loadingDialog and
     * newsAdapter; it uses the bound views, so it has to come after onCreateView.
     */
    public void initViews() {
        // Every call made through retrofit passes through TokenInterceptor, and OkHttp retries
        // connection failures.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        loadingDialog = new LoadingDialog(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps the postList reference, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        newsAdapter = new WorldNewsAdapter(R.layout.view_book_item1, postList);
        recyclerView.setAdapter(newsAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // only reload when the list is scrolled to the top
                int i = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (i == 0) {
                    // Resetting to page 1 makes loadPosts clear the list on a successful reply
                    // before appending.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    // Otherwise the spinner is stopped at once and nothing is fetched.
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Dispatches by child view id, and position is used directly as an index into postList.
        // The profile and like actions need a logged-in user and open LoginActivity otherwise;
        // comments, pictures and the flag work without one.
        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_header:
                        if (UserPrefs.getUser() != null) {
                            Intent intent = new Intent(getActivity(), UserPageActvity.class);
                            intent.putExtra("useridTo", postList.get(position).getUserid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case R.id.ll_news_like:
                        if (UserPrefs.getUser() == null) {
                            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent1);
                        } else {
                            likeNews(postList.get(position), position, view);
                        }
                        break;
                    case R.id.ll_news_comment:
                        openComments(position);
                        break;
                    // pic1 to pic3 start the preview at pictures 0, 1 and 2, and the single large
                    // picture starts at 0.
                    case R.id.pic1:
                        openPicPreview(0, position);
                        break;
                    case R.id.pic2:
                        openPicPreview(1, position);
                        break;
                    case R.id.pic3:
                        openPicPreview(2, position);
                        break;
                    case R.id.iv_news_pic:
                        openPicPreview(0, position);
                        break;
                    case R.id.tv_news_flag:
                        onFlagClick(position);
                        break;
                    case R.id.rl_comment_content:
                        openComments(position);
                        break;
                }
            }
        });

        // Example: after page 2 reports a next page, canLoadMore is true; reaching the end sets it
        // false and asks for page 3, and a further trigger before the reply finds it false and
        // calls loadMoreEnd.
        newsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadPosts();
                } else {
                    newsAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    /**
     * Requires retrofit, newsAdapter and worldInfo to be set. It posts pageNum, pageSize, the
     * world's wid and a fixed flag of 9 as JSON, then merges the returned page into postList.
     */
    public void loadPosts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("wid", worldInfo.getWid());
            jsonObject.put("flag", 9);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());
        retrofit.create(PostApi.class).getDataList(body).enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // A successful page 1, from the first load or a refresh, replaces the list
                        // rather than appending to it.
                        if (pageNum == 1) {
                            postList.clear();
                            newsAdapter.notifyDataSetChanged();
                        }

                        List<PostVo> list = body.getData().getList();
                        if (list.size() > 0) {

                            // drop posts that are already shown
                            Iterator<PostVo> iterator = list.iterator();
                            // Each incoming post whose nid matches one already in postList is
                            // dropped; for example, with A and B shown, an incoming B and C
                            // appends only C. The emptiness check above ran before this filter, so
                            // a page made only of duplicates keeps its pageNum.
                            while (iterator.hasNext()) {
                                PostVo news = iterator.next();
                                Iterator<PostVo> iterator1 = postList.iterator();
                                while (iterator1.hasNext()) {
                                    PostVo news1 = iterator1.next();
                                    if (news1.getNid().equals(news.getNid())) {
                                        iterator.remove();
                                    }
                                }
                            }

                            postList.addAll(list);
                            newsAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps back, for example from 3 to 2, so the next
                            // load-more asks for page 3 again.
                            pageNum--;
                        }
                        // hasNextPage alone decides whether load-more stays open, whether or not
                        // any rows were added.
                        if (body.getData().isHasNextPage()) {
                            canLoadMore = true;
                            newsAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            newsAdapter.loadMoreEnd();
                        }
                    } else {
                        // A failed result also steps pageNum back and lets load-more ask for the
                        // same page again.
                        pageNum--;
                        canLoadMore = true;
                        newsAdapter.loadMoreFail();
                    }
                } else {
                    // A null body leaves the list as it was, undoes the load-more step and lets
                    // load-more try again.
                    if (pageNum > 1) pageNum--;
                    canLoadMore = true;
                    newsAdapter.loadMoreFail();
                }
                // refreshLayout is null after onDestroyView unbinds, so a reply arriving later
                // skips the spinner.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Load-more is reopened so the user can ask for the same page again.
                if (pageNum > 1) pageNum--;
                canLoadMore = true;
                newsAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                // Stores the throwable message, prefixed with this class name, under errorInfo and
                // sets isErrorSend to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "WorldDataFragment:" + t.getMessage());
            }
        });
    }

    /**
     * The shown caller checks that UserPrefs.getUser() is non-null first. This method also needs a
     * nickname; without one it toasts and sends nothing. view is the tapped like area, which is
     * searched for the count label.
     */
    public void likeNews(PostVo postVo, final int position, View view) {

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        // Records a like (isLike 1) on the post's nid, from the current user to the post's author;
        // actionType 0 and flag 1 are fixed values.
        WorldNewsLikeInfo newsLikeInfo = new WorldNewsLikeInfo();
        newsLikeInfo.setActionid(postVo.getNid());
        newsLikeInfo.setActionType(0);
        newsLikeInfo.setIsLike(1);
        newsLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        newsLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        newsLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        newsLikeInfo.setUseridTo(postVo.getUserid());
        newsLikeInfo.setFlag(1);

        // Serialized with Gson here, unlike the JSONObject bodies built elsewhere in this class.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new com.google.gson.Gson().toJson(newsLikeInfo));
        retrofit.create(WorldApi.class).saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (body != null) {
                    // The server message is toasted whether or not the like succeeded. The count
                    // is left alone once the fragment has left its activity.
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk() && isAdded()) {
                        TextView tvNewsLike = view.findViewById(R.id.tv_news_like1);
                        // Shows the loaded count plus one, so 4 becomes "5". postVo's own
                        // likeNumber is not changed here, so the label is always computed from the
                        // value that came with the page.
                        tvNewsLike.setText(postVo.getLikeNumber() + 1 + "");
                        tvNewsLike.setTextColor(getResources().getColor(R.color.color));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "WorldDataFragment:" + t.getMessage());
            }
        });
    }

    /**
     * Passes the tapped post and the current world to the reply screen.
     */
    public void openComments(int position) {
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
        intent.putExtra("newsInfo", postList.get(position));
        intent.putExtra("worldInfo", worldInfo);

        startActivity(intent);
    }

    /**
     * position is the picture to start at and index is the row in postList. Only non-empty pic
     * fields are collected, in the order pic1, pic2, pic3.
     */
    public void openPicPreview(int position, int index) {
        PostVo postVo = postList.get(index);
        ArrayList<String> picList = new ArrayList<>();
        if (!TextUtils.isEmpty(postVo.getPic1())) {
            picList.add(postVo.getPic1());
        }
        if (!TextUtils.isEmpty(postVo.getPic2())) {
            picList.add(postVo.getPic2());
        }
        if (!TextUtils.isEmpty(postVo.getPic3())) {
            picList.add(postVo.getPic3());
        }

        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgList", picList);

        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initViews creates retrofit and the adapter, and worldInfo must be read
        // before loadPosts uses its wid.
        initViews();
        pageNum = 1;
        worldInfo = loadWorldInfo();
        loadPosts();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_detail, container, false);
        // The unbinder kept here is used in onDestroyView to clear the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets recyclerView and refreshLayout to null, which is why the loadPosts callbacks check
        // refreshLayout before using it.
        unbinder.unbind();
    }
}
