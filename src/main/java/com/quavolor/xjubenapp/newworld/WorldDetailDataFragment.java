/*
 * Shows a paged list of posts for one world in a RecyclerView, with pull-to-refresh, load-more and
 * per-item actions. onCreateView binds the views, then onActivityCreated runs initViews to build
 * the Retrofit client, adapter and listeners, and asks for page 1. initViews has to run before any
 * request because every request method uses the retrofit field it sets. The fields pageNum and
 * hasNextPage are shared by the refresh listener, the load-more listener and the loadPosts
 * callbacks, which roll pageNum back when a load fails. Taps on a post open replies, a profile or
 * the pictures, send a like, or fetch a detail screen chosen by the post's flag.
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

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.actioncos.ActionCosStartActivity;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter;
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
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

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

public class WorldDetailDataFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Built over the posts list itself, so changing posts and then calling notifyDataSetChanged is
     * how the screen is updated.
     */
    private WorldNewsAdapter adapter;
    /**
     * Item positions from the adapter callbacks are used directly as indexes into this list.
     */
    private List<PostVo> posts = new ArrayList<>();
    /**
     * 1-based number of the next page to request; the refresh listener and onActivityCreated reset
     * it to 1, and loadPosts clears the list when it is 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Cleared before each load-more request and set again from the server's hasNextPage (or after
     * a failed or refused one), so only one page is asked for at a time.
     */
    private boolean hasNextPage = false;//是否还有下一页
    /**
     * Null until initViews runs; every request method dereferences it.
     */
    private Retrofit retrofit;
    private static WorldDetailDataFragment instance;
    /**
     * Lazily creates a single instance in the static field, so every call after the first returns
     * that same fragment object.
     */
    public static WorldDetailDataFragment getInstance(){
        if(instance == null){
            instance = new WorldDetailDataFragment();
        }
        return instance;
    }
    public WorldDetailDataFragment() {
        // Required empty public constructor
    }


    /**
     * Under MainActivity the id comes from the "worldStr" JSON saved in WenziPrefs, parsed as
     * WorldInfo; under WorldDetailActivity it comes from that activity's getWid(); under any other
     * host, or when no JSON is saved, "" is returned and sent as the wid.
     */
    private String getWorldId(){
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if(activity instanceof MainActivity){
            String worldStr = WenziPrefs.getWenziString("worldStr");
            if(!TextUtils.isEmpty(worldStr)){
                WorldInfo  worldInfo = JSON.parseObject(worldStr, WorldInfo.class);
                String wid = worldInfo.getWid();
                return wid;
            }else {
                return "";
            }
        }else {
            if(activity instanceof WorldDetailActivity){
                String wid = ((WorldDetailActivity)activity).getWid();

                return wid;
            }else{
                return "";
            }
        }
    }
    /**
     * Shows the loading dialog unless it is already up, posts {"aid": actionId} to getCosInfo, and
     * on an ok reply opens ActionCosStartActivity with the CityCosInfo as the "cityCosInfo" extra;
     * a refused reply only shows its message.
     */
    private void requestCityCos(PostVo postVo){
        // The cast requires the host to be a BaseActivity.
        if(getActivity() != null && !((BaseActivity)getActivity()).appHelper.isShowing()){
            ((BaseActivity)getActivity()).appHelper.setMessage("正在加载");
            ((BaseActivity)getActivity()).appHelper.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("aid",postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());


        ActionCosApi apiService =
                retrofit.create(ActionCosApi.class);

        Call<BaseResponse<CityCosInfo>> call = apiService.getCosInfo(body);
        call.enqueue(new Callback<BaseResponse<CityCosInfo>>() {
            @Override
            public void onFailure(Call<BaseResponse<CityCosInfo>> call, Throwable t) {
                // The dialog is dismissed on failure as well as on success, so it does not stay on
                // screen after an error.
                if(getActivity() != null && ((BaseActivity)getActivity()).appHelper != null){
                    ((BaseActivity)getActivity()).appHelper.dismiss();
                }

            }

            @Override
            public void onResponse(Call<BaseResponse<CityCosInfo>> call, Response<BaseResponse<CityCosInfo >> response) {
                if(getActivity() != null && ((BaseActivity)getActivity()).appHelper != null){
                    ((BaseActivity)getActivity()).appHelper.dismiss();
                }
                BaseResponse<CityCosInfo> baseResponse = response.body();
                // The isAdded() check keeps startActivity from running once the fragment is
                // detached, where it would throw IllegalStateException.
                if(baseResponse != null && isAdded()) {
                    if(baseResponse.isOk()){
                        CityCosInfo cosInfo = baseResponse.getData();
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo",cosInfo);
                        startActivity(intent);
                    }else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }

                }
            }
        });
    }
    /**
     * Same flow as requestCityCos, but it posts {"rid": actionId} to getRoleNewsDetail and opens
     * RoleNewsDetailActivity with the "worldNewsRoleInfo" extra.
     */
    private void requestRoleNews(PostVo postVo){

        if(getActivity() != null && !((BaseActivity)getActivity()).appHelper.isShowing()){
            ((BaseActivity)getActivity()).appHelper.setMessage("正在加载");
            ((BaseActivity)getActivity()).appHelper.show();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("rid",postVo.getActionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());


        WorldApi apiService =
                retrofit.create(WorldApi.class);

        Call<BaseResponse<WorldNewsRoleVo>> call = apiService.getRoleNewsDetail(body);
        call.enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onFailure(Call<BaseResponse<WorldNewsRoleVo>> call, Throwable t) {
                if(getActivity() != null && ((BaseActivity)getActivity()).appHelper != null){
                    ((BaseActivity)getActivity()).appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo >> response) {
                if(getActivity() != null && ((BaseActivity)getActivity()).appHelper != null){
                    ((BaseActivity)getActivity()).appHelper.dismiss();
                }
                BaseResponse<WorldNewsRoleVo> baseResponse = response.body();
                if(baseResponse != null && isAdded()) {
                    if(baseResponse.isOk()){
                        WorldNewsRoleVo worldNewsRoleInfo = baseResponse.getData();
                        Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                        intent.putExtra("worldNewsRoleInfo",worldNewsRoleInfo);
                        startActivity(intent);
                    }else {
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }

                }
            }
        });
    }
    /**
     * Flags 6 and 8 lead to requestRoleNews and flag 7 to requestCityCos; a post with any other
     * flag does nothing when its flag label is tapped.
     */
    private void onFlagClick(int position){
        PostVo postVo = posts.get(position);

        if(postVo.getFlag() == 8||postVo.getFlag() == 6){
            requestRoleNews(postVo);

        }else if(postVo.getFlag() == 7){
            requestCityCos(postVo);
        }
    }

    /**
     * Must run after ButterKnife has bound recyclerView and refreshLayout, since both are used
     * here.
     */
    public void initViews() {
        // Every request made by this fragment goes through this client, so TokenInterceptor runs
        // on each call and dropped connections are retried.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorldNewsAdapter(R.layout.view_book_item1, posts);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pos = layoutManager.findFirstVisibleItemPosition();
                // Refresh runs only when findFirstVisibleItemPosition() returns 0; otherwise the
                // spinner is stopped at once and nothing is loaded.
                if (pos == 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();

                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // Dispatches taps on views inside an item by view id; position indexes posts.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_news_like:
                        // Liking needs a logged-in user; without one the login screen opens and no
                        // like is sent.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        likePost(posts.get(position), position, view);
                        break;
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
                    case R.id.ll_news_comment:
                        openReply(position);
                        break;
                    case R.id.rl_comment_content:
                        openReply(position);
                        break;
                    // The index passed is the starting picture within the list openPicList builds,
                    // which holds only the non-empty pictures.
                    case R.id.pic1:
                        openPicList(0, position);
                        break;
                    case R.id.pic2:
                        openPicList(1, position);
                        break;
                    case R.id.pic3:
                        openPicList(2, position);
                        break;
                    case R.id.iv_news_pic:
                        openPicList(0, position);
                        break;
                    case R.id.tv_news_flag:
                        onFlagClick(position);
                        break;

                }
            }
        });
        // Example: page 2 loaded with hasNextPage true, so the next trigger clears the flag, sets
        // pageNum to 3 and loads; a second trigger that arrives before the reply finds the flag
        // false and calls loadMoreEnd.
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

    /**
     * Posts pageNum, pageSize, the current world id and a fixed flag of 9 to getDataList; the
     * callbacks fold the page into posts and set hasNextPage and the adapter's load-more state.
     */
    public void loadPosts() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum",pageNum);
            json.put("pageSize",pageSize);
            json.put("wid",getWorldId());
            json.put("flag",9);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());


        PostApi apiService =
                retrofit.create(PostApi.class);

        Call<BaseResponse<PageInfo<PostVo>>> call = apiService.getDataList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                // refreshLayout is null once onDestroyView has unbound the views, so the reply may
                // arrive after it is gone.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Lets the next load-more trigger ask for the same page again.
                if (pageNum > 1) pageNum--;
                hasNextPage = true;
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                // Saves the failure message in WenziPrefs under "errorInfo", with "isErrorSend"
                // set to false.
                WenziPrefs.putWenziBoolean("isErrorSend",false);

                WenziPrefs.putWenziString("errorInfo", "WorldDetailDataFragment:"+t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo> >> call, Response<BaseResponse<PageInfo<PostVo> >> response) {
                BaseResponse<PageInfo<PostVo> > baseResponse = response.body();
                // A null body leaves the posts as they were, undoes the load-more step and lets
                // load-more try again.
                if (baseResponse == null) {
                    if (pageNum > 1) pageNum--;
                    hasNextPage = true;
                    adapter.loadMoreFail();
                } else {

                    if (baseResponse.isOk()) {
                        // A page-1 reply replaces the list instead of appending, which is how
                        // pull-to-refresh discards the old posts.
                        if (pageNum == 1) {
                            posts.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> list = baseResponse.getData().getList();
                        if (list.size() > 0) {
                            // drop posts that are already shown
                            Iterator<PostVo> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                PostVo i = iterator.next();
                                Iterator<PostVo> iterator2 = posts.iterator();
                                while (iterator2.hasNext()) {
                                    PostVo next = iterator2.next();
                                    if (next.getNid().equals(i.getNid())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            posts.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back; for example, an empty page 3
                            // leaves pageNum at 2.
                            pageNum--;
                        }
                        // The server's hasNextPage decides whether the adapter keeps offering
                        // load-more or shows its end state.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A rejected request also undoes the page increment and lets load-more
                        // ask for that page again.
                        pageNum--;
                        hasNextPage = true;
                        adapter.loadMoreFail();

                    }
                }
                // Runs for every reply, including null and refused bodies, so the spinner always
                // stops.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }


    /**
     * The caller has already checked that a user is logged in, so getUser() is not null here. The
     * like is built from the post's nid and owner and the current user's nickname, avatar and id,
     * with actionType 0, isLike 1 and flag 1, then serialized by Gson.
     */
    public void likePost(PostVo postVo, int position, View view) {
        //点赞

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo actionLikeInfo = new WorldNewsLikeInfo();
        actionLikeInfo.setActionid(postVo.getNid());
        actionLikeInfo.setActionType(0);
        actionLikeInfo.setIsLike(1);
        actionLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        actionLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        actionLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        actionLikeInfo.setUseridTo(postVo.getUserid());
        actionLikeInfo.setFlag(1);
        com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
        String json = jsonConverter.toJson(actionLikeInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);


        WorldApi apiService =
                retrofit.create(WorldApi.class);

        Call<BaseResponse<String>> call = apiService.saveLike(body);

        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);

                WenziPrefs.putWenziString("errorInfo", "WorldDetailDataFragment:"+t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    // The server message is shown as a toast whether or not the like succeeded.
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk() && isAdded()) {
                        // view is the tapped like area, so the count is looked up inside that item
                        // only. The shown value is the post's likeNumber plus one, and postVo
                        // itself is not changed.
                        TextView tv_news_like = (TextView) view.findViewById(R.id.tv_news_like1);
                        int like = postVo.getLikeNumber();
                        like++;
                        tv_news_like.setText(like + "");
                        tv_news_like.setTextColor(getResources().getColor(R.color.color));
                    }
                }
            }
        });


    }
    /**
     * Passes the post, and under WorldDetailActivity also the world info and join state read from
     * it; under any other host (MainActivity) the post alone.
     */
    public void openReply(int postion) {
        Intent intent = new Intent(getActivity(), WorldNewsReplyActivity.class);

        intent.putExtra("newsInfo", posts.get(postion));
        if(getActivity() instanceof WorldDetailActivity){
            intent.putExtra("worldInfo", ((WorldDetailActivity)getActivity()).getWorldInfo());
            intent.putExtra("isJoin", ((WorldDetailActivity)getActivity()).getIsJoin());
        }
        startActivity(intent);
    }
    /**
     * Only non-empty pictures are collected, in pic1, pic2, pic3 order. For example, if pic1 is
     * empty and pic2 and pic3 are set, imgList is [pic2, pic3] and cur is passed on unchanged.
     */
    public void openPicList(int cur,int position){
        PostVo news = posts.get(position);
        List<String> imgList = new ArrayList<>();
        if(!TextUtils.isEmpty(news.getPic1())){
            imgList.add(news.getPic1());
        }
        if(!TextUtils.isEmpty(news.getPic2())){
            imgList.add(news.getPic2());
        }
        if(!TextUtils.isEmpty(news.getPic3())){
            imgList.add(news.getPic3());
        }
        Intent intent = new Intent(getActivity(), PicListActivity.class);
        intent.putExtra("position",cur);
        intent.putExtra("imgList", (Serializable) imgList);
        startActivity(intent);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews creates retrofit and the adapter, so it has to come before the first
        // loadPosts.
        initViews();
        pageNum =1;
        loadPosts();
    }

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_world_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, recyclerView and refreshLayout are null, which is why the loadPosts
        // callbacks check refreshLayout for null.
        unbinder.unbind();
    }
}
