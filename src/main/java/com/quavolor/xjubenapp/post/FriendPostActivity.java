/*
 * Shows the signed-in user's friend-feed page: a collapsing header with the user's background and
 * avatar, above a paged list of posts. onCreate binds the views, builds the adapter, adds a spacer
 * header and marks feed notices read; onResume fetches the current page. pageNum, canLoadMore and
 * the posts list are shared by the load-more, pull-to-refresh and network callbacks, which
 * advance, roll back and reset them. Item clicks open detail screens or send a like, which updates
 * the post in place on success.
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
import com.quavolor.xjubenapp.api.NotifyApi;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.FriendPostAdapter;
import com.quavolor.xjubenapp.util.DisplayUtils;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import okhttp3.RequestBody;
import okhttp3.MediaType;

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

/**
 * 好友动态
 */
public class FriendPostActivity extends BaseActivity {

    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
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
    @BindView(R.id.img_user_photo1)
    ImageView imgUserPhoto1;

    /**
     * collapsed and expanded always hold opposite values and flip together only when the header
     * crosses the scroll threshold.
     */
    boolean collapsed = false;
    boolean expanded = true;

    private FriendPostAdapter postAdapter;
    /**
     * One-based page number of the most recently requested page, moved forward before a load and
     * moved back when that load yields nothing.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more requests: cleared as soon as a request starts and set again only by a
     * response or failure, so one page is fetched at a time.
     */
    private boolean canLoadMore = false;
    private List<PostVo> posts = new ArrayList<>();

    /**
     * Posts an EventBus event tagged 61 even when nobody is signed in; only signed-in users then
     * send their userid so the server marks feed messages read, and the reply is ignored.
     */
    private void reportUserActivity() {
        EventBusUtils.postWrapped(new TaggedValue<String>(61, ""));

        if (UserPrefs.getUser() == null) {
            return;
        }
        // 把动态消息设为已读
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(NotifyApi.class).setWorldPostMsgRead(body).enqueue(new Callback<BaseResponse<String>>() {

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it reads the bound views, and before
     * addHeaderSpace, which needs postAdapter.
     */
    public void initViews() {
        if (UserPrefs.getUser() != null) {
            String background = UserPrefs.getUser().getBackgroundPic();
            // With no custom background, the avatar is used instead, blurred with radius 20 and
            // center-cropped. Either image falls back to the book_bg color if it fails to load.
            if (!TextUtils.isEmpty(background)) {
                Glide.with(this).load(BaseConstants.BASE_URL + background).error(R.color.book_bg).into(ivBackground);
            } else {
                String avatar = UserPrefs.getUser().getAvatarurl();
                Glide.with(this).load(BaseConstants.BASE_URL + avatar)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(this, 20), new CenterCrop(this)).error(R.color.book_bg)
                        .into(ivBackground);
            }

            String avatar = UserPrefs.getUser().getAvatarurl();
            Glide.with(this).load(BaseConstants.BASE_URL + avatar).error(R.mipmap.default_header).into(imgUserPhoto1);

            tvNickname.setText(UserPrefs.getUser().getNickname());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // posts is handed to the adapter here; loadPosts later mutates posts and calls
        // notifyDataSetChanged to refresh the list.
        postAdapter = new FriendPostAdapter(R.layout.view_post_item2, posts);
        recyclerView.setAdapter(postAdapter);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is zero or negative as the header collapses, so its absolute value is
                // the distance scrolled.
                int verticalOffset = Math.abs(i);
                // Threshold is the 225 dp header minus the toolbar and status bar. For example, at
                // 3x density, 675 px − 168 px toolbar − 72 px status bar = 435 px; scrolling past
                // that shows the title nickname, a white scrim and the dark back icon.
                int scrollRange = DisplayUtils.dp2px(FriendPostActivity.this, 225.0F) - toolbar.getHeight() - DisplayUtils.getStatusBarHeight(FriendPostActivity.this);
                if (verticalOffset > scrollRange) {
                    if (expanded) {
                        collapsed = true;
                        expanded = false;
                    }
                    tvNickname1.setVisibility(View.VISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.white);
                    ivBack.setImageResource(R.mipmap.icon_back);
                    imgUserPhoto1.setVisibility(View.GONE);
                } else {
                    if (collapsed) {
                        collapsed = false;
                        expanded = true;
                    }
                    tvNickname1.setVisibility(View.INVISIBLE);
                    collapsingToolbar.setContentScrimResource(R.color.transparent);
                    ivBack.setImageResource(R.mipmap.titlebar_icon_back);
                    imgUserPhoto1.setVisibility(View.VISIBLE);
                }
            }
        });

        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Clicks that ClickUtils.isFastClick flags are dropped before any navigation or
                // like request.
                if (ClickUtils.isFastClick()) {
                    //不响应重复点击
                    return;
                }

                PostVo vo = posts.get(position);
                // A post with a video path opens PostCommentActivity whichever child view was
                // tapped, so the card and like cases below apply only to posts without video.
                if (!TextUtils.isEmpty(vo.getVideoPath())) {
                    Intent intent = new Intent(FriendPostActivity.this, PostCommentActivity.class);
                    intent.putExtra("newsInfo", vo);
                    startActivity(intent);
                    return;
                }

                switch (view.getId()) {
                    case R.id.layout_card:
                        Intent intent = new Intent(FriendPostActivity.this, WorldNewsReplyActivity.class);
                        intent.putExtra("newsInfo", vo);
                        startActivity(intent);
                        break;
                    case R.id.ll_news_like:
                        if (UserPrefs.getUser() == null) {
                            Intent intent2 = new Intent(FriendPostActivity.this, LoginActivity.class);
                            startActivity(intent2);
                        } else {
                            likePost(posts.get(position), position, view);
                        }
                        break;
                    default:
                        break;
                }
            }
        });


        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing canLoadMore before incrementing pageNum stops the adapter from firing a
                // second request until the callback sets the flag again.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadPosts();
                } else {
                    postAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // A refresh is honored only when item 0 (the spacer header) is visible, i.e. the
                // list is at its top; otherwise the spinner is cancelled and nothing reloads.
                if (firstVisibleItemPosition > 0) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // Resetting to page 1 makes the response clear posts before the new items are
                    // added.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                }
            }
        });
    }

    /**
     * Does nothing when signed out. Sends pageNum and pageSize as JSON; the callback merges the
     * page into posts and updates pagination state.
     */
    public void loadPosts() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(PostApi.class).getFriendPost(body).enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        // Only a page-1 response replaces the list; later pages are appended.
                        if (pageNum == 1) {
                            posts.clear();
                            postAdapter.notifyDataSetChanged();
                        }
                        List<PostVo> res = body.getData().getList();

                        if (res.size() > 0) {
                            // The iterator's remove is used because removing from res inside a
                            // for-each loop would throw ConcurrentModificationException. For
                            // example, if posts holds nids A and B and the page returns A and C,
                            // only C is appended.
                            Iterator<PostVo> iterator = res.iterator();
                            while (iterator.hasNext()) {
                                PostVo item = iterator.next();
                                for (PostVo post : posts) {
                                    if (post.getNid().equals(item.getNid())) {
                                        iterator.remove();      // 删除之前存在的动态
                                        break;
                                    }
                                }
                            }

                            posts.addAll(res);
                            postAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page moves pageNum back, so the next load-more requests the
                            // same page number again.
                            pageNum--;
                        }
                        if (body.getData().isHasNextPage()) {
                            canLoadMore = true;
                            postAdapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            postAdapter.loadMoreEnd();
                        }
                    } else {
                        pageNum--;
                    }
                } else {
                    // With no response body, pageNum is moved back (never below 1) and canLoadMore
                    // is set again, so the adapter's retry re-requests the same page. For example,
                    // a failed page 3 reverts to 2 and the next load-more asks for 3 again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    canLoadMore = true;
                    postAdapter.loadMoreFail();
                }
                // The null check covers a response that arrives after the bound views have been
                // cleared.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                // Network failures use the same rollback as a missing body: step back unless on
                // page 1, re-enable loading and report the failure to the adapter.
                if (pageNum > 1) {
                    pageNum--;
                }
                canLoadMore = true;
                postAdapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void likePost(PostVo postVo, int position, View view) {
        // Assumes a signed-in user, which the like click handler checks before calling this; a
        // user without a nickname only gets a toast.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo like = new WorldNewsLikeInfo();
        like.setActionid(postVo.getNid());          // 文章ID
        like.setActionType(0);
        like.setIsLike(1);                          // 点赞
        like.setNickname(UserPrefs.getUser().getNickname());
        like.setPhoto(UserPrefs.getUser().getAvatarurl());
        like.setUserid(UserPrefs.getUser().getUserid());
        like.setUseridTo(postVo.getUserid());

        // A post flag of 0 is sent as like flag 1, and any other value as 2.
        if (postVo.getFlag() == 0) {
            like.setFlag(1);
        } else {
            like.setFlag(2);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(like));
        retrofit.create(WorldApi.class).saveLike(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                // The server message is shown whenever a body arrives, but the local like state
                // and count change only when isOk is true; failures leave the post unchanged and
                // show nothing.
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        postVo.setLikeFlag(true);
                        postVo.setLikeNumber(postVo.getLikeNumber() + 1);

                        postAdapter.notifyItemChanged(position + 1);    //有header所以+1
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * 添加header
     */
    public void addHeaderSpace() {
        // Inflating with a null parent gives the view no layout params, so full width and
        // wrap-content height are set explicitly before it becomes adapter position 0.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_empty_space, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        postAdapter.addHeaderView(headerView);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_edit)
    public void clickEdit() {
        // Signed-out users are sent to login, and users without a nickname get a toast, before the
        // composer opens with the friend-post feed code as postFlag.
        if (UserPrefs.getUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        Intent intent = new Intent(this, FriendPostAddActivity.class);
        intent.putExtra("postFlag", FeedType.Friend_Post.getCode());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_post);
        ButterKnife.bind(this);
        initViews();

        // The header must be added after initViews creates postAdapter; like updates depend on it
        // being position 0.
        addHeaderSpace();

        reportUserActivity();

        // Passing null makes the window translucent behind the header image, and light mode suits
        // the dark icons used once the header collapses.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载文章
        loadPosts();
    }
}
