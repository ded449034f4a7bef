/*
 * Shows a paged feed of posts under a collapsing header built from the signed-in user's
 * background, avatar and nickname. onCreate binds the views, and initView sets up the header
 * images, the RecyclerView adapter over postList, and the scroll, click, load-more and
 * pull-to-refresh listeners. loadPosts then fetches the first page. loadPosts, the load-more
 * listener and the refresh listener share pageNum and canLoadMore: each request is for pageNum,
 * and the response or failure adjusts both so the next scroll or pull asks for the right page.
 * Item clicks open other screens or call likePost, which updates one post in place once the server
 * accepts the like.
 */
package com.quavolor.xjubenapp.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.api.NotifyApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter4;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.role.RolePostAddActivity1;
import com.quavolor.xjubenapp.role.RolePostReplyActivity;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaeger.library.StatusBarUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldPostActivity extends BaseActivity {
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_nickname1)
    TextView tvNickname1;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;

    /**
     * Both start in the expanded state; the app-bar offset listener swaps the pair when the header
     * crosses the collapse threshold.
     */
    boolean collapsed = false,expanded = true;

    private WorldNewsAdapter4 adapter;
    /**
     * The page that loadPosts requests. It starts at 1 and pull-to-refresh resets it to 1.
     * Load-more raises it, and it is lowered again when a page comes back empty or the request
     * fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * This is set true only after a response reports a next page or after a failure, and set false
     * as soon as load-more fires. A second load-more event before the response arrives therefore
     * ends loading instead of asking for another page.
     */
    private boolean canLoadMore = false;
    /**
     * This list is handed to the adapter in initView. loadPosts clears it and appends to it, then
     * notifies the adapter, and the click handlers index into it by position.
     */
    private List<PostVo> postList = new ArrayList<>();

    /**
     * Posts the stored user's id as JSON to NotifyApi.setWorldPostMsgRead, and does nothing when
     * no user is stored. Both callbacks are empty, so the outcome never changes this screen.
     */
    private void sendUserHeartbeat() {
        if (UserPrefs.getUser() == null) return;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userid", UserPrefs.getUser().getUserid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(paramMap));
        retrofit.create(NotifyApi.class)
                .setWorldPostMsgRead(body)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                    }
                });
    }

    /**
     * This must run after ButterKnife.bind, because every view field used here is assigned by the
     * binding.
     */
    public void initView() {
        if (UserPrefs.getUser()!=null) {
            String backgroundPic = UserPrefs.getUser().getBackgroundPic();
            // A stored background picture is loaded as is. Otherwise the avatar is loaded with a
            // blur of radius 20 and a center crop in its place. Both fall back to the book_bg
            // colour on error.
            if (!TextUtils.isEmpty(backgroundPic)) {
                Glide.with(this).load(BaseConstants.BASE_URL + backgroundPic)
                        .error(R.color.book_bg)
                        .into(ivBackground);
            } else {
                Glide.with(this).load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl())
                        .bitmapTransform(new BlurTransformation(this, 20), new CenterCrop(this))
                        .error(R.color.book_bg)
                        .into(ivBackground);
            }
            // 加载用户头像,如果没有头像显示默认
           Glide.with(this).load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl())
                    .error(R.mipmap.default_header).into(imgUserPhoto1);
            tvNickname.setText(UserPrefs.getUser().getNickname());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorldNewsAdapter4(R.layout.view_post_item2, postList);
        recyclerView.setAdapter(adapter);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Switches the header to its collapsed look once the scroll distance passes the
                // dp2px value for 225 minus the toolbar and status bar heights. For example, if
                // dp2px gives 675, the toolbar is 168 and the status bar 72, the threshold is 435.
                // An offset of -500 then shows the white scrim, the icon_back image and the small
                // nickname, and hides the avatar.
                if (Math.abs(verticalOffset)  > DisplayUtils.dp2px(WorldPostActivity.this,225.0F) - toolbar.getHeight() - DisplayUtils.getStatusBarHeight(WorldPostActivity.this)) {
                    if(expanded) {
                        collapsed = true;
                        expanded = false;
                    }
                    tvNickname1.setVisibility(View.VISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                    imgUserPhoto1.setVisibility(View.GONE);
                } else {
                    if(collapsed) {
                        collapsed = false;
                        expanded = true;
                    }
                    // Below the threshold the opposite state is restored: transparent scrim, the
                    // title-bar back icon, a hidden small nickname and a visible avatar.
                    tvNickname1.setVisibility(View.INVISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.transparent);
                    ivBack.setImageResource(R.mipmap.titlebar_icon_back);
                    imgUserPhoto1.setVisibility(View.VISIBLE);
                }
            }
        });
        //设置item 点击监听
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 防止快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Here position indexes postList directly; likePost adds the header count back
                // when it refreshes the row.
                PostVo newsInfo = postList.get(position);
                // A post with a video path opens PostCommentActivity for any child click before
                // the switch is reached, so its like and card clicks never take the like or reply
                // paths.
                if(!TextUtils.isEmpty(newsInfo.getVideoPath())) {
                    Intent intent = new Intent(WorldPostActivity.this, PostCommentActivity.class);
                    intent.putExtra("newsInfo", newsInfo);
                    startActivity(intent);
                    return;
                }

                switch (view.getId()) {
                    case R.id.ll_news_like:
                        // Liking needs a stored user; without one the login screen opens instead.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(WorldPostActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            likePost(postList.get(position), position , view);
                        }
                        break;
                    case R.id.layout_card:
                        Intent intent = new Intent(WorldPostActivity.this, RolePostReplyActivity.class);
                        intent.putExtra("newsInfo", newsInfo);
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing canLoadMore before incrementing keeps repeated load-more events from
                // requesting further pages until the callback in loadPosts decides whether more
                // exist.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh proceeds only when the first visible row is at position 0, or -1 when
                // nothing is shown. Otherwise the spinner is stopped at once and nothing is
                // fetched.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Requests page pageNum with pageSize items from PostApi.getAllRolePost, and only when a user
     * is stored.
     */
    public void loadPosts() {
        if (UserPrefs.getUser() == null) return;
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        retrofit.create(PostApi.class)
                .getAllRolePost(body)
                .enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                        BaseResponse<PageInfo<PostVo>> resp = response.body();
                        if (resp != null) {
                            if (resp.isOk()) {
                                // A first-page response replaces the list instead of extending it,
                                // which is how pull-to-refresh discards the older rows.
                                if (pageNum == 1) {
                                    postList.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                List<PostVo> resultList = resp.getData().getList();
                                // An empty page steps pageNum back, so the next load-more asks for
                                // the same page number again.
                                if (resultList.size() > 0) {
                                    // 去重
                                    Iterator<PostVo> iterator = resultList.iterator();
                                    // Drops from the incoming page every post whose nid already
                                    // appears in postList. For example, with A and B shown and a
                                    // page of B and C, only C is appended.
                                    while(iterator.hasNext()){
                                        PostVo bookNewsInfo1 = iterator.next();
                                        for (PostVo bookNewsInfo2 : postList) {
                                            if (bookNewsInfo2.getNid().equals(bookNewsInfo1.getNid())) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                    postList.addAll(resultList);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    pageNum--;
                                }
                                // hasNextPage decides whether later load-more events may request
                                // another page; loadMoreEnd puts the adapter into its end-of-list
                                // state.
                                if (resp.getData().isHasNextPage()) {
                                    canLoadMore = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    canLoadMore = false;
                                    adapter.loadMoreEnd();
                                }
                            }else {
                                // A non-ok response undoes the page increment and re-enables
                                // load-more, so a later load-more asks for the same page again.
                                pageNum--;
                                canLoadMore = true;
                                adapter.loadMoreFail();
                            }
                        }
                        // A null body skips every list update but still reaches this point, so the
                        // refresh spinner stops for every response.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                        // A network failure gets the same rollback as a non-ok response.
                        pageNum--;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    // 点赞
    public void likePost(PostVo info, int position , View view) {
        // The stored user is read without a null check; the item click handler calls this only
        // after confirming a user exists. A missing nickname stops here with a prompt to complete
        // the profile.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
        likeInfo.setActionid(info.getNid());
        likeInfo.setActionType(0);
        likeInfo.setIsLike(1);
        likeInfo.setNickname(UserPrefs.getUser().getNickname());
        likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        likeInfo.setUserid(UserPrefs.getUser().getUserid());
        likeInfo.setUseridTo(info.getUserid());
        // The sent flag is 1 when the post's flag is 0 and 2 for any other value; actionType 0 and
        // isLike 1 are the same on every call.
        if (info.getFlag() == 0) {
            likeInfo.setFlag(1);
        }else {
            likeInfo.setFlag(2);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(likeInfo));
        retrofit.create(WorldApi.class)
                .saveLike(body)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        BaseResponse<String> resp = response.body();
                        if (resp != null) {
                            ToastUtils.showShortToast(resp.getMsg());
                            // The server message is toasted whatever the outcome. Only an ok
                            // response marks the post liked and adds one to its count locally, so
                            // 7 becomes 8 without reloading the page.
                            if (resp.isOk()) {
                                info.setLikeFlag(true);
                                info.setLikeNumber(info.getLikeNumber()+1);
                                // Adapter positions include header views, so the header from
                                // addHeaderSpace is counted back in: list position 0 with one
                                // header refreshes adapter row 1.
                                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                    }
                });
    }
    
    /**
     * Inflates view_empty_space as a full-width, wrap-content header above the posts. It needs the
     * adapter created in initView, so onCreate calls it after that.
     */
    public void addHeaderSpace() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_empty_space, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        adapter.addHeaderView(headerView);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_edit)
    public void clickEdit() {
        // Opening the post editor requires a stored user with a nickname; otherwise the login
        // screen or the profile prompt is shown.
        if (UserPrefs.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
                ToastUtils.showShortToast("请先完善个人资料");
                return;
            }
            Intent intent = new Intent(this, RolePostAddActivity1.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_post);
        // Binding must come before initView, which reads the bound views. initView must come
        // before loadPosts and addHeaderSpace, which use the adapter it creates.
        ButterKnife.bind(this);
        // 初始化
        initView();
        loadPosts();
        addHeaderSpace();
        sendUserHeartbeat();
        // Lets the header image extend under a translucent status bar, and setLightMode switches
        // the status bar to light mode.
        StatusBarUtil.setTranslucentForImageView(this,null);
        StatusBarUtil.setLightMode(this);
    }
}
