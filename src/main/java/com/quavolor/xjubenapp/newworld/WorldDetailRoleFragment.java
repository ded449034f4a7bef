/*
 * Shows a world's posts as a paged list in a recycler view, with pull-to-refresh and load-more,
 * loaded from the server through Retrofit. onCreateView binds the views. onActivityCreated builds
 * the client, wires the listeners and asks for page 1. loadPosts then merges each reply into
 * postList, which the adapter displays. pageNum and hasNextPage are shared by the refresh,
 * load-more and reply handlers: load-more moves pageNum forward and the failure paths step it
 * back. Row taps open the author's page, the comments or the pictures, send a like, or fetch a
 * detail screen chosen by the post's flag.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

public class WorldDetailRoleFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Shared instance handed out by getInstance: it is created on the first call and the same
     * fragment is returned after that.
     */
    private static WorldDetailRoleFragment instance;

    private WorldNewsAdapter adapter;
    private Retrofit retrofit;
    /**
     * Backing list for the adapter, which receives it once in initView, so it is changed in place
     * by clear and addAll rather than replaced.
     */
    private List<PostVo> postList = new ArrayList<>();
    /**
     * One-based number of the last requested page: load-more raises it before asking, and the
     * failure paths lower it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    Unbinder unbinder;

    /**
     * Set from the server's hasNextPage flag. Load-more clears it before each request, so a second
     * trigger while a page is loading ends load-more instead of asking again.
     */
    private boolean hasNextPage = false;

    public static WorldDetailRoleFragment getInstance() {
        if (instance == null) {
            instance = new WorldDetailRoleFragment();
        }
        return instance;
    }

    /**
     * Under MainActivity the id comes from the saved worldStr JSON, and under WorldDetailActivity
     * the host supplies it. With any other host, no host, or nothing saved, it is the empty
     * string, which loadPosts then sends as wid.
     */
    private String getWorldId() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            String worldStr = WenziPrefs.getWenziString("worldStr");
            if (!TextUtils.isEmpty(worldStr)) {
                WorldInfo worldInfo = JSON.parseObject(worldStr, WorldInfo.class);
                return worldInfo.getWid();
            }
        } else if (activity instanceof WorldDetailActivity) {
            return ((WorldDetailActivity) activity).getWid();
        }
        return "";
    }

    /**
     * Fetches cos info by aid and opens ActionCosStartActivity with it. The loading dialog is the
     * host activity's, and it is dismissed on both success and failure.
     */
    private void startActionCos(PostVo postInfo) {

        // The dialog is shown only if it is not already visible, so taps in quick succession share
        // one dialog; the cast expects a BaseActivity host.
        if (getActivity() != null && !((BaseActivity) getActivity()).appHelper.isShowing()) {
            ((BaseActivity) getActivity()).appHelper.setMessage("正在加载");
            ((BaseActivity) getActivity()).appHelper.show();
        }

        JSONObject object = new JSONObject();
        try {
            // If put throws, only the trace is printed and the request goes out as an empty JSON
            // object.
            object.put("aid", postInfo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        ActionCosApi openApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<CityCosInfo>> loginCall = openApi.getCosInfo(body);
        loginCall.enqueue(new Callback<BaseResponse<CityCosInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosInfo>> call, Response<BaseResponse<CityCosInfo>> response) {
                if (getActivity() != null && ((BaseActivity) getActivity()).appHelper != null) {
                    ((BaseActivity) getActivity()).appHelper.dismiss();
                }
                final BaseResponse<CityCosInfo> result = response.body();
                // Retrofit gives a null body for a non-2xx reply. That case, and a reply once the
                // fragment has left its activity, only dismisses the dialog, with no toast.
                if (result != null && isAdded()) {
                    if (result.isOk()) {
                        CityCosInfo cityCosInfo = result.getData();
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cityCosInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityCosInfo>> call, Throwable t) {
                // A failed call only dismisses the dialog and shows the user no message.
                if (getActivity() != null && ((BaseActivity) getActivity()).appHelper != null) {
                    ((BaseActivity) getActivity()).appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Same flow as startActionCos, but it sends the post's action id under rid, fetches the role
     * news detail and opens RoleNewsDetailActivity with it.
     */
    private void startRoleNews(PostVo postInfo) {

        if (getActivity() != null && !((BaseActivity) getActivity()).appHelper.isShowing()) {
            ((BaseActivity) getActivity()).appHelper.setMessage("正在加载");
            ((BaseActivity) getActivity()).appHelper.show();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("rid", postInfo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<WorldNewsRoleVo>> loginCall = worldApi.getRoleNewsDetail(body);
        loginCall.enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo>> response) {
                if (getActivity() != null && ((BaseActivity) getActivity()).appHelper != null) {
                    ((BaseActivity) getActivity()).appHelper.dismiss();
                }
                final BaseResponse<WorldNewsRoleVo> result = response.body();
                // As in startActionCos, a null body or a detached fragment leaves only the
                // dismissed dialog.
                if (result != null && isAdded()) {
                    if (result.isOk()) {
                        WorldNewsRoleVo worldNewsRoleInfo = result.getData();
                        Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                        intent.putExtra("worldNewsRoleInfo", worldNewsRoleInfo);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldNewsRoleVo>> call, Throwable t) {
                if (getActivity() != null && ((BaseActivity) getActivity()).appHelper != null) {
                    ((BaseActivity) getActivity()).appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Flags 8 and 6 open role news and flag 7 opens cos info; any other flag does nothing. Both
     * paths send the same getActionId value, each under its own key.
     */
    private void onFlagClick(int pos) {
        PostVo postInfo = postList.get(pos);
        if (postInfo.getFlag() == 8 || postInfo.getFlag() == 6) {
            startRoleNews(postInfo);
        } else if (postInfo.getFlag() == 7) {
            startActionCos(postInfo);
        }
    }

    public void initView() {
        // Every call this fragment makes goes through this client, so each request passes
        // TokenInterceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        // Each loader and click handler creates its API from this field, so it must exist before
        // they run; onActivityCreated calls initView before the first loadPosts.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds postList itself, so changes to postList appear after
        // notifyDataSetChanged.
        adapter = new WorldNewsAdapter(R.layout.view_book_item1, postList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1 only when findFirstVisibleItemPosition() returns 0, or -1 for an empty list. Otherwise
                // the spinner is stopped and nothing loads.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // 是在最顶端才刷新
                    pageNum = 1;
                    // The spinner stays visible until a loadPosts handler turns it off.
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
                    case R.id.ll_header:
                        if (UserPrefs.getUser() != null) {
                            Intent intent = new Intent(getActivity(), UserPageActvity.class);
                            // position is used directly as an index into postList.
                            intent.putExtra("useridTo", postList.get(position).getUserid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.rl_comment_content:
                    case R.id.ll_news_comment:
                        openComment(position);
                        break;
                    // The picture index passed here refers to the list openPicList builds, which
                    // holds only the non-empty pictures.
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
                    case R.id.ll_news_like:
                        // Liking needs a logged-in user; without one, the login screen opens
                        // instead.
                        if (UserPrefs.getUser() != null) {
                            likePost(postList.get(position), position, view);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_news_flag:
                        onFlagClick(position);
                        break;
                }
            }
        });
        // Registered with recyclerView so that the adapter fires it as the list end comes into
        // view. For example, with hasNextPage true after page 1, it sets pageNum to 2 and requests
        // that page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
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

    public void loadPosts() {
        // The body is built from pageNum, pageSize and the world id as they stand at call time, so
        // callers set pageNum first.
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            object.put("wid", getWorldId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        PostApi openApi = retrofit.create(PostApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> loginCall = openApi.getPSPostList(body);
        loginCall.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> result = response.body();
                if (result != null) {
                    if (result.isOk()) {
                        // A page-1 reply replaces the list: it is emptied here before the new
                        // items are added below.
                        if (pageNum == 1) {
                            postList.clear();
                            // Notifying right after the clear keeps the adapter in step with the
                            // emptied list before anything is added.
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> list = result.getData().getList();
                        if (list.size() > 0) {
                            // Drops returned items whose nid is already in postList, so an
                            // overlapping page adds only new posts. For example, 10 returned with
                            // 2 already shown adds 8.
                            Iterator<PostVo> itNews = list.iterator();
                            while (itNews.hasNext()) {
                                PostVo item = itNews.next();
                                for (PostVo postInfo : postList) {
                                    if (postInfo.getNid().equals(item.getNid())) {
                                        itNews.remove();
                                        break;
                                    }
                                }
                            }

                            postList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back, so a later request repeats that
                            // page number.
                            pageNum--;
                        }
                        // The server's flag decides whether load-more stays open or switches to
                        // its end state.
                        if (result.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else if (pageNum == 1) {
                        // A non-ok reply to page 1 empties the list.
                        postList.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-ok reply to a later page keeps the posts shown, steps pageNum back
                        // and lets load-more ask for that page again.
                        pageNum--;
                        hasNextPage = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // A null body leaves the posts as they were, undoes the load-more step and lets
                    // load-more try again.
                    if (pageNum > 1) pageNum--;
                    hasNextPage = true;
                    adapter.loadMoreFail();
                }
                // unbind sets refreshLayout to null, so a reply that arrives after the view is
                // destroyed skips this; otherwise it stops the spinner for every branch above.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Reopens load-more so the next scroll asks for the same page again after a
                // failure.
                if (pageNum > 1) pageNum--;
                hasNextPage = true;
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                // Stores the failure under isErrorSend and errorInfo, tagged with this class name
                // and the throwable's message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "WorldDetailRoleFragment:" + t.getMessage());
            }
        });
    }

    public void likePost(PostVo postInfo, int position, View view) {
        // The caller has already checked that a user is logged in. A user with no nickname gets a
        // toast, and no request is sent.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        // The like targets the post's nid, with actionType 0, isLike 1 and flag 1. It carries the
        // current user's nickname, avatar and id, with the post author as useridTo.
        WorldNewsLikeInfo worldNewsLikeInfo = new WorldNewsLikeInfo();
        worldNewsLikeInfo.setActionid(postInfo.getNid());
        worldNewsLikeInfo.setActionType(0);
        worldNewsLikeInfo.setIsLike(1);
        worldNewsLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        worldNewsLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        worldNewsLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsLikeInfo.setUseridTo(postInfo.getUserid());
        worldNewsLikeInfo.setFlag(1);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new com.google.gson.Gson().toJson(worldNewsLikeInfo));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> loginCall = worldApi.saveLike(body);
        loginCall.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                final BaseResponse<String> result = response.body();
                if (result != null) {
                    // The server message is shown whether or not the like succeeded.
                    ToastUtils.showShortToast(result.getMsg());
                    if (result.isOk() && isAdded()) {
                        // Only the tapped row's count view changes, to the stored count plus one,
                        // for example likeNumber 4 shows 5, and takes the highlight colour.
                        // postInfo's likeNumber itself is left as it was.
                        TextView textView = view.findViewById(R.id.tv_news_like1);
                        textView.setText("" + (postInfo.getLikeNumber() + 1));
                        textView.setTextColor(getResources().getColor(R.color.color));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Records the failure the same way loadPosts does, under isErrorSend and
                // errorInfo.
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "WorldDetailRoleFragment:" + t.getMessage());
            }
        });
    }

    /**
     * Under WorldDetailActivity the host supplies worldInfo and isJoin for the reply screen; under
     * any other host (MainActivity) the reply screen gets the post alone.
     */
    public void openComment(int position) {
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);
        intent.putExtra("newsInfo", postList.get(position));
        if (getActivity() instanceof WorldDetailActivity) {
            intent.putExtra("worldInfo", ((WorldDetailActivity) getActivity()).getWorldInfo());
            intent.putExtra("isJoin", ((WorldDetailActivity) getActivity()).getIsJoin());
        }
        startActivity(intent);
    }

    /**
     * position is the picture to open first and postPos picks the post. Only non-empty pic1, pic2
     * and pic3 are collected, in that order, so a post with one picture gives a one-item list.
     */
    public void openPicList(int position, int postPos) {
        PostVo postInfo = postList.get(postPos);
        ArrayList<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(postInfo.getPic1())) {
            imgList.add(postInfo.getPic1());
        }
        if (!TextUtils.isEmpty(postInfo.getPic2())) {
            imgList.add(postInfo.getPic2());
        }
        if (!TextUtils.isEmpty(postInfo.getPic3())) {
            imgList.add(postInfo.getPic3());
        }

        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imgList", imgList);
        startActivity(intent);
    }

    /**
     * The views were already bound in onCreateView, so initView can use them. Every activity
     * creation starts again from page 1 and reloads.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        pageNum = 1;
        loadPosts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife fills recyclerView and refreshLayout from this layout, and the returned
        // Unbinder is kept for onDestroyView.
        View rootView = inflater.inflate(R.layout.fragment_world_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so handlers that run after this find refreshLayout null.
        unbinder.unbind();
    }
}
