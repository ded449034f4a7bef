/*
 * Shows a paged, pull-to-refresh list of posts in a RecyclerView, fetched with JSON POST requests
 * through Retrofit. onCreateView inflates and binds the views, onActivityCreated runs initView to
 * build the HTTP client, adapter and listeners, and onResume starts the first load. initView must
 * run before any request, because every request uses the retrofit field it sets. The refresh
 * listener, the load-more listener and the loadPosts callback share pageNum and hasNextPage; the
 * callback rolls pageNum back when a page fails. Taps on a row's child views are routed by view id
 * to like, comment, picture, world or flag handlers, and several of these fetch detail data before
 * starting another activity.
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
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.PostAdapter;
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
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.newworld.WorldDetailActivity;
import com.quavolor.xjubenapp.post.PostCommentActivity;
import com.quavolor.xjubenapp.role.GuSheApplyActivity;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.io.Serializable;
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

public class PersonalPostFragment extends Fragment {

    /**
     * Prefixed to the failure message stored under "errorInfo" in WenziPrefs, so the stored text
     * reads "PersonalPostFragment:" followed by the throwable's message.
     */
    private String logTag = PersonalPostFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets recyclerView and
     * refreshLayout to null, which is why the load callback checks refreshLayout before stopping
     * the spinner.
     */
    Unbinder unbinder;

    /**
     * Created in initView and shared by the four detail loaders; each shows it only if it is not
     * already showing, and dismisses it in both the response and the failure callback.
     */
    private LoadingDialog loadingDialog;
    private Retrofit retrofit;
    private PostAdapter postAdapter;
    /**
     * The same list is handed to PostAdapter in initView and is only changed in place (clear,
     * addAll) followed by a notify call, so the positions passed to the click listeners index
     * straight into it.
     */
    private List<PostVo> postList = new ArrayList<>();
    private View rootView;

    /**
     * The 1-based page that loadPosts asks for. The refresh listener resets it to 1 and load-more
     * adds 1; an empty, rejected or failed response takes 1 away again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Filled from the server's hasNextPage after a good response, and forced to true after a
     * failure so the footer can retry. Load-more clears it before sending, so a second trigger
     * during the request ends loading instead of sending again.
     */
    private boolean hasNextPage = false;

    protected boolean activityCreated;
    /**
     * Guards loadPostsOnce. Nothing shown resets it, so later resumes don't reload; a
     * pull-to-refresh is what fetches page 1 again.
     */
    protected boolean dataLoaded = false;
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every onResume, but loadPostsOnce fetches only on the first call.
        loadPostsOnce();
    }

    /**
     * initView needs recyclerView and refreshLayout, which ButterKnife binds in onCreateView, so
     * it runs here after the view exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        activityCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_world_news, container, false);
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        // Every request built from this client goes through TokenInterceptor, and OkHttp retries
        // it on connection failures.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        // One Retrofit instance serves every API interface in this class; the Gson converter turns
        // response bodies into the BaseResponse types the callbacks read.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        //设置布局模式
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        postAdapter = new PostAdapter(R.layout.view_post_item, postList);
        recyclerView.setAdapter(postAdapter);
        //设置刷新事件
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //列表位于顶部时才刷新
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Refresh is honoured only when the first item is visible or the list is empty.
                // Anywhere else the spinner is stopped and no request is made.
                int firstVisiableItem = layoutManager.findFirstVisibleItemPosition();
                if(firstVisiableItem<=0){
                    // Resetting to page 1 makes the load callback clear postList only once the new
                    // page arrives, so the old posts stay on screen until they are replaced.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // Each case reads postList at the adapter position, so the list must not change between
        // binding a row and the tap.
        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_news_like:
                        // likePost reads several fields of the current user, so a tap without a
                        // signed-in user goes to the login screen and sends no like.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            break;
                        }
                        // The PostVo itself is passed so the like callback can update that object
                        // and redraw just its row.
                        likePost(postList.get(position), position, view);
                        break;
                    case R.id.ll_news_comment:
                        openPostComment(position);
                        break;
                    // iv_news_pic and pic1 both open the viewer at index 0; pic2 and pic3 pass 1
                    // and 2.
                    case R.id.iv_news_pic:
                        openPicList(0, position);
                        break;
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
                    // The user area and the title open the same screen as the comment button,
                    // picked by the post's flag in openPostComment.
                    case R.id.ll_user:
                        openPostComment(position);
                        break;
                    case R.id.tv_news_title:
                        openPostComment(position);
                        break;
                    case R.id.tv_news_flag:
                        dispatchFlagClick(position);
                        break;
                    // Unlike openPostComment, the video area opens PostCommentActivity whatever
                    // the post's flag is.
                    case R.id.rl_video:
                        Intent intent = new Intent(getActivity(), PostCommentActivity.class);
                        intent.putExtra("newsInfo", (Serializable) postList.get(position));
                        startActivity(intent);
                        break;
                }
            }
        });
        // Passing recyclerView lets the adapter call this listener when the list is scrolled to
        // its end.
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag before the request is what keeps a repeated trigger from
                // sending a second request while this one is in flight.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadPosts();
                } else {
                    postAdapter.loadMoreEnd();
                }

            }
        }, recyclerView);
    }

    /**
     * Description 加载文章数据
     */
    public void loadPosts() {
        // The request body looks like {"pageNum":2,"pageSize":10,"flag":1}; only pageNum changes
        // between calls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("flag", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = worldApi.getPostByType(requestParams);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // The list is cleared only when page 1 comes back, so a pull-to-refresh
                        // replaces the rows instead of adding to them.
                        if (pageNum == 1) {
                            postList.clear();
                            postAdapter.notifyDataSetChanged();
                        }
                        List<PostVo> posts = baseResponse.getData().getList();
                        if (posts.size() > 0) {
                            //移除重复数据
                            for (Iterator<PostVo> it = posts.iterator(); it.hasNext(); ) {
                                PostVo postVo = it.next();
                                for (PostVo p : postList) {
                                    if (p.getNid().equals(postVo.getNid())) {
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            postList.addAll(posts);
                            postAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back. For example, if page 3 comes back
                            // empty, pageNum returns to 2, so a later load-more asks for page 3
                            // again.
                            pageNum--;
                        }
                        //加载是否有下一页
                        if (baseResponse.getData().isHasNextPage()) {
                            hasNextPage = true;
                            postAdapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            postAdapter.loadMoreEnd();
                        }
                    } else {
                        // A rejected response is treated like a network failure: pageNum steps
                        // back and the footer shows a retry, so the next attempt asks for the same
                        // page.
                        pageNum--;
                        hasNextPage = true;
                        postAdapter.loadMoreFail();
                    }
                } else {
                    pageNum--;
                    hasNextPage = true;
                    postAdapter.loadMoreFail();
                }
                // The response can arrive after onDestroyView has nulled the bound views.
                if (refreshLayout != null) {
                    //停止刷新转动
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    //结束刷新
                    refreshLayout.setRefreshing(false);
                }
                // This lets the next load-more trigger send a request again after a network
                // failure, asking for the same page number again.
                pageNum--;
                hasNextPage = true;
                postAdapter.loadMoreFail();
                // The failure is only recorded here; isErrorSend is set to false next to the new
                // errorInfo text.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag+":"+t.getMessage());
            }
        });
    }

    /**
     * Description 加载一次
     */
    public void loadPostsOnce() {
        // dataLoaded is set as soon as the request is queued, not when it succeeds, so a failed
        // first load is not retried on the next resume.
        if (!dataLoaded) {
            loadPosts();
            dataLoaded = true;
        }
    }

    /**
     * Description 点赞
     * @param post
     * @param position
     */
    public void likePost(PostVo post, int position, View view) {
        // The like record carries the user's nickname, so without one the user is asked by toast
        // to complete their profile and no request is sent.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        // The like record names the post by nid as actionid, uses actionType 0 and isLike 1, and
        // addresses the post's author as useridTo.
        WorldNewsLikeInfo worldNewsLikeInfo = new WorldNewsLikeInfo();
        worldNewsLikeInfo.setActionid(post.getNid());
        worldNewsLikeInfo.setActionType(0);
        worldNewsLikeInfo.setIsLike(1);
        worldNewsLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        worldNewsLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        worldNewsLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsLikeInfo.setUseridTo(post.getUserid());
        // Maps the post's flag to the like flag: a post flag of 0 sends 1, and any other value
        // sends 2.
        if (post.getFlag() == 0) {
            worldNewsLikeInfo.setFlag(1);
        } else  {
            worldNewsLikeInfo.setFlag(2);
        }
        Gson jsonConverter = new Gson();
        String content = jsonConverter.toJson(worldNewsLikeInfo);
        RequestBody requestParams = RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), content);
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.saveLike(requestParams);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    // The server's message is shown for every response with a body, whether or not
                    // it reports success.
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        // On success the local post is updated without reloading the page, for
                        // example a like count of 4 becomes 5, and only that row is redrawn.
                        post.setLikeFlag(true);
                        post.setLikeNumber(post.getLikeNumber()+1);
                        postAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", logTag+":"+t.getMessage());
            }
        });
    }

    /**
     * Description 打开文章详情
     * @param position
     */
    public void openPostComment(int position) {
        // Posts with flag 11 open PostCommentActivity; every other flag opens
        // WorldNewsReplyActivity. Both receive the PostVo under "newsInfo".
        if (postList.get(position).getFlag().equals(11)) {
            Intent intent = new Intent(getActivity(), PostCommentActivity.class);
            intent.putExtra("newsInfo", postList.get(position));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
            intent.putExtra("newsInfo", postList.get(position));
            startActivity(intent);
        }
    }

    /**
     * Description 打开图片展示界面
     * @param picIndex
     * @param position
     */
    public void openPicList(int picIndex, int position) {
        PostVo postVo = postList.get(position);
        List<String> imgList = new ArrayList<>();
        // Images are collected in the order pic1, pic2, pic3, and empty fields are skipped;
        // picIndex is passed to the viewer unchanged as "position".
        if (!TextUtils.isEmpty(postVo.getPic1())) imgList.add(postVo.getPic1());
        if (!TextUtils.isEmpty(postVo.getPic2())) imgList.add(postVo.getPic2());
        if (!TextUtils.isEmpty(postVo.getPic3())) imgList.add(postVo.getPic3());
        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position", picIndex);
        // The raw ArrayList cast makes putExtra resolve to its Serializable overload.
        intent.putExtra("imgList", (ArrayList)imgList);
        startActivity(intent);
    }

    /**
     * Description 打开世界详情
     * @param position
     */
    public void openWorldDetail(int position) {
        // Each detail loader uses the same pattern: show the dialog unless it is already up, send
        // one request, and dismiss the dialog in both callbacks.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        PostVo postVo = postList.get(position);
        JSONObject jsonObject = new JSONObject();
        try {
            // The world is looked up by the post's wid; the full WorldInfo returned is what
            // WorldDetailActivity receives.
            jsonObject.put("wid", postVo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldInfo>> call = worldApi.getWorldDetail(requestParams);
        call.enqueue(new Callback<BaseResponse<WorldInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldInfo>> call, Response<BaseResponse<WorldInfo>> response) {
                // The dialog is dismissed before the body is checked, so it closes on every
                // response path, including a null body.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldInfo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        WorldInfo worldInfo = baseResponse.getData();
                        Intent intent = new Intent(getActivity(), WorldDetailActivity.class);
                        intent.putExtra("worldInfo", worldInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldInfo>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Routes a tap on the flag label by the post's flag: 6 and 8 open the role update, 7 the
     * action cos, and 10 the GuShe apply screen. Any other flag does nothing.
     */
    private void dispatchFlagClick(int position) {
        PostVo postVo = postList.get(position);
        if (postVo.getFlag() == 8 || postVo.getFlag() == 6) {
            //跳转人物更新
            openRoleNewsDetail(postVo);
        } else if (postVo.getFlag() == 7){
            openActionCosStart(postVo);
        } else if (postVo.getFlag() == 10) {
            openGuSheApply(postVo);
        }
    }
    /**
     *人物更新
     */
    private void openRoleNewsDetail(PostVo postVo) {
        // The post's actionId is sent as "rid", and the WorldNewsRoleVo returned is passed to
        // RoleNewsDetailActivity.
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
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldNewsRoleVo>> call = worldApi.getRoleNewsDetail(requestParams);
        call.enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldNewsRoleVo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        WorldNewsRoleVo worldNewsRoleInfo = baseResponse.getData();
                        Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                        intent.putExtra("worldNewsRoleInfo", worldNewsRoleInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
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
     * The same actionId is sent as "rid", but through RoleApi.getRoleDetailInfo, and the
     * WorldRoleInfo returned goes to GuSheApplyActivity.
     */
    private void openGuSheApply(PostVo postVo) {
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
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RoleApi roleApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<WorldRoleInfo>> call = roleApi.getRoleDetailInfo(requestParams);
        call.enqueue(new Callback<BaseResponse<WorldRoleInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldRoleInfo>> call, Response<BaseResponse<WorldRoleInfo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldRoleInfo> baseResponse = response.body();
                if (baseResponse!=null) {
                    if (baseResponse.isOk()) {
                        WorldRoleInfo worldRoleInfo = baseResponse.getData();
                        Intent intent = new Intent(getActivity(), GuSheApplyActivity.class);
                        intent.putExtra("worldRoleInfo", worldRoleInfo);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldRoleInfo>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * The post's actionId is sent as "aid" to ActionCosApi.getCosInfo; a rejected response shows
     * the server's message instead of opening ActionCosStartActivity.
     */
    private void openActionCosStart(PostVo postVo) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aid", postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<CityCosInfo>> call = actionCosApi.getCosInfo(requestParams);
        call.enqueue(new Callback<BaseResponse<CityCosInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosInfo>> call, Response<BaseResponse<CityCosInfo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<CityCosInfo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        CityCosInfo cityCosInfo = baseResponse.getData();
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cityCosInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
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
}
