/*
 * Shows the posts of the current world channel as a paged list with pull-to-refresh, and turns
 * taps on parts of each item into a like, a profile page, a reply screen, a picture preview or a
 * detail screen. Android calls onCreateView first to bind the views. onActivityCreated then runs
 * initView to build the Retrofit client, adapter and listeners, runs loadWorldInfo to read the
 * channel from prefs, and runs loadPosts for page 1. Refresh and load-more both go through
 * loadPosts and share the pageNum and canLoadMore fields. loadPosts needs retrofit and worldInfo
 * set, so that order matters.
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
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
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
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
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

/**
 * 世界  默认动态
 */
public class WorldDefaultPostFragment extends Fragment {

    /**
     * Filled by ButterKnife in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private WorldNewsAdapter newsAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so it is changed in place and
     * followed by notifyDataSetChanged. Assigning a new list here would leave the adapter showing
     * the old one.
     */
    private List<PostVo> posts = new ArrayList<>();
    /**
     * Built in initView; every request method needs initView to have run first.
     */
    private Retrofit retrofit;
    /**
     * Shared by openActionDetail and openRoleNewsDetail, which show it while their request runs
     * and dismiss it on response or failure.
     */
    private LoadingDialog loadingDialog;
    /**
     * 1-based page index sent to the server. Refresh and onActivityCreated set it to 1, load-more
     * raises it by one, and an empty page lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    // 是否还有下一页
    private boolean canLoadMore = false;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the view fields.
     */
    Unbinder unbinder;
    //当前世界频道信息
    private WorldInfo worldInfo;

    /**
     * Reads the channel JSON stored under "worldStr". If nothing is stored, it falls back to an
     * empty WorldInfo whose wid is "", so loadPosts still has a wid to send.
     */
    private WorldInfo loadWorldInfo() {
        String worldJson = WenziPrefs.getWenziString("worldStr");
        if (!TextUtils.isEmpty(worldJson)) {
            worldInfo = JSON.parseObject(worldJson, WorldInfo.class);
            return worldInfo;
        }
        worldInfo = new WorldInfo();
        worldInfo.setWid("");
        return worldInfo;
    }

    /**
     * Posts {"aid": actionId} to getCosInfo. On an ok reply it opens ActionCosStartActivity with
     * the result under "cityCosInfo"; otherwise it toasts the server message.
     */
    private void openActionDetail(PostVo postVo) {
        // Skips show when a request already has the dialog open.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("aid", postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        retrofit.create(ActionCosApi.class).getCosInfo(body).enqueue(new Callback<BaseResponse<CityCosInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosInfo>> call, Response<BaseResponse<CityCosInfo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Retrofit gives a null body for a non-2xx reply, so in that case only the dialog
                // is dismissed.
                BaseResponse<CityCosInfo> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        CityCosInfo cityCosInfo = res.getData();
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cityCosInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(res.getMsg());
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
     * Works like openActionDetail, but sends the post's actionId under the key "rid" to
     * getRoleNewsDetail and opens RoleNewsDetailActivity with the result under
     * "worldNewsRoleInfo".
     */
    private void openRoleNewsDetail(PostVo postVo) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("rid", postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        retrofit.create(WorldApi.class).getRoleNewsDetail(body).enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldNewsRoleVo> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        WorldNewsRoleVo worldNewsRoleInfo = res.getData();
                        Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                        intent.putExtra("worldNewsRoleInfo", worldNewsRoleInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(res.getMsg());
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
     * Routes by the post's flag: 6 or 8 goes to openRoleNewsDetail and 7 goes to openActionDetail.
     * For example, a post with flag 6 fetches role news detail, and any other flag does nothing.
     */
    private void openPostByFlag(int pos) {
        PostVo postVo = posts.get(pos);
        if (postVo.getFlag() == 8 || postVo.getFlag() == 6) {
            // roleNews
            openRoleNewsDetail(postVo);
        } else if (postVo.getFlag() == 7) {
            openActionDetail(postVo);
        }
    }

    /**
     * The OkHttp client adds TokenInterceptor to every request and retries on connection failure.
     * This method uses recyclerView and refreshLayout, so the views must already be bound.
     */
    public void initView() {
        // 创建retrofit对象
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        loadingDialog = new LoadingDialog(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new WorldNewsAdapter(R.layout.view_book_item1, posts);
        recyclerView.setAdapter(newsAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cast holds because a LinearLayoutManager is set a few lines above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int fFirst = layoutManager.findFirstVisibleItemPosition();
                // A refresh resets to page 1 only when this value is 0, or -1 for an empty list.
                // Otherwise the spinner is turned off at once so it does not keep spinning.
                if (fFirst <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // The position is the adapter position, used directly as an index into posts.
        newsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_news_like:
                        // 点赞
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Liking needs a logged-in user; with no user the login screen opens
                            // instead.
                            likePost(posts.get(position), position, view);
                        }
                        break;
                    // A header tap opens the author's user page with the post's userid as
                    // "useridTo", again only for a logged-in user.
                    case R.id.ll_header:
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), UserPageActvity.class);
                            intent.putExtra("useridTo", posts.get(position).getUserid());
                            startActivity(intent);
                        }
                        break;
                    // Tapping either the comment button or the comment area opens the same reply
                    // screen.
                    case R.id.ll_news_comment:
                    case R.id.rl_comment_content:
                        openReply(position);
                        break;
                    // The single picture and pic1 both open the preview at index 0.
                    case R.id.iv_news_pic:
                        // 转去预览界面
                        openPicList(0, position);
                        break;
                    case R.id.pic1:
                        // 转去预览界面
                        openPicList(0, position);
                        break;
                    case R.id.pic2:
                        // 转去预览界面
                        openPicList(1, position);
                        break;
                    case R.id.pic3:
                        // 转去预览界面
                        openPicList(2, position);
                        break;
                    // The flag label opens role news detail or action detail, depending on the
                    // post's flag.
                    case R.id.tv_news_flag:
                        // 按类型跳转角色动态或任务Action
                        openPostByFlag(position);
                        break;
                    default:
                        break;
                }
            }
        });
        // canLoadMore is cleared before the request, so another scroll to the bottom while the
        // request is pending shows the end footer instead of raising pageNum again. loadPosts sets
        // it back to true when the server reports a next page, or when the request fails.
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
     * 分页加载动态
     */
    public void loadPosts() {
        // With no logged-in user, no request is made and the list stays unchanged.
        if (UserPrefs.getUser() == null) {
            return;
        }
        // Sends the page, the page size, the channel wid read from worldInfo, a fixed flag of 5
        // and the user's id, so loadWorldInfo must have run first.
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            json.put("wid", worldInfo.getWid());
            json.put("flag", 5);
            json.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        retrofit.create(PostApi.class).getPSPostList(body).enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> res = response.body();
                if (res != null) {
                    if (res.isOk()) {
                        // On page 1 the old items are removed before the new ones are added, so a
                        // refresh replaces the list instead of appending to it.
                        if (pageNum == 1) {
                            // 清空集合
                            posts.clear();
                            newsAdapter.notifyDataSetChanged();
                        }
                        // Drops from the incoming page every post whose nid is already shown. For
                        // example, with posts A and B on screen and a page of B and C, only C is
                        // appended.
                        List<PostVo> list = res.getData().getList();
                        if (list.size() > 0) {
                            // 过滤重复的item
                            Iterator<PostVo> it = list.iterator();
                            while (it.hasNext()) {
                                PostVo strangePost1 = it.next();
                                Iterator<PostVo> it2 = posts.iterator();
                                while (it2.hasNext()) {
                                    PostVo strangePost2 = it2.next();
                                    if (strangePost2.getNid().equals(strangePost1.getNid())) {
                                        it.remove();
                                    }
                                }
                            }
                            posts.addAll(list);
                            newsAdapter.notifyDataSetChanged();
                        } else {
                            // Steps back after an empty page, so the next load-more asks for the
                            // same page number again. For example, an empty page 3 leaves pageNum
                            // at 2, and the next request is for page 3 again.
                            pageNum--;
                        }
                        // The server's hasNextPage decides both canLoadMore and whether the
                        // adapter shows the loading footer or the end footer.
                        if (res.getData().isHasNextPage()) {
                            canLoadMore = true;
                            newsAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            newsAdapter.loadMoreEnd();
                        }
                    } else {
                        // A reply that is not ok empties the list.
                        posts.clear();
                        newsAdapter.notifyDataSetChanged();
                    }
                }
                // The null check covers a reply that arrives after onDestroyView has cleared the
                // bound views.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Set to true so that a later load-more can try again after a failure.
                canLoadMore = true;
                ToastUtils.showShortToast("似乎出了点问题");
                // 保存错误信息
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "WorldDefaultPostFragment:" + t.getMessage());
            }
        });
    }

    /**
     * Needs a nickname; without one it toasts and sends nothing. It builds a WorldNewsLikeInfo
     * from the post's nid and author plus the current user's name, photo and id, and Gson turns it
     * into the JSON body.
     */
    public void likePost(PostVo post, final int pos, final View view) {
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo dto = new WorldNewsLikeInfo();
        dto.setActionid(post.getNid());
        dto.setActionType(0);
        dto.setIsLike(1);
        dto.setNickname(UserPrefs.getUser().getNickname());
        dto.setPhoto(UserPrefs.getUser().getAvatarurl());
        dto.setUserid(UserPrefs.getUser().getUserid());
        dto.setUseridTo(post.getUserid());
        dto.setFlag(1);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(dto));
        retrofit.create(WorldApi.class).saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> res = response.body();
                if (res != null) {
                    // The server message is toasted whether or not the like succeeded.
                    ToastUtils.showShortToast(res.getMsg());
                    if (res.isOk()) {
                        // Only the count label inside the tapped view changes. It shows likeNumber
                        // + 1, so a likeNumber of 4 shows "5", and the PostVo itself keeps its old
                        // count.
                        TextView textView = view.findViewById(R.id.tv_news_like1);
                        textView.setText("" + (post.getLikeNumber() + 1));
                        textView.setTextColor(textView.getResources().getColor(R.color.color));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                // 保存错误信息
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "WorldDefaultPostFragment:" + t.getMessage());
            }
        });
    }

    /**
     * Passes the whole post and the current channel to the reply screen.
     */
    public void openReply(int pos) {
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
        intent.putExtra("newsInfo", posts.get(pos));
        intent.putExtra("worldInfo", worldInfo);
        startActivity(intent);
    }

    /**
     * Collects the non-empty pic1, pic2 and pic3 in that order. picpos is passed to
     * PicListActivity as the starting index into that list.
     */
    public void openPicList(int picpos, int pos) {
        PostVo postVo = posts.get(pos);
        List<String> imgList = new ArrayList<>();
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
        intent.putExtra("position", picpos);
        // The raw cast lets the list go through the Serializable overload of putExtra; it holds
        // because imgList is created as an ArrayList.
        intent.putExtra("imgList", (ArrayList) imgList);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView comes first, because loadPosts uses the retrofit client and adapter it creates.
        initView();
        pageNum = 1;
        loadWorldInfo();
        loadPosts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_world_detail and binds the annotated fields to views in it; the
        // Unbinder is kept for onDestroyView.
        View view = inflater.inflate(com.quavolor.xjubenapp.R.layout.fragment_world_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and refreshLayout; callbacks that arrive later check refreshLayout
        // for null.
        unbinder.unbind();
    }

}
