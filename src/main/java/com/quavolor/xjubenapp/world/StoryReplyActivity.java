/*
 * Shows the replies to one post and lets the user like it, comment on it, reply to a reply, like
 * or delete a reply, and pick a role to act as. The post comes from the intent extra "newsInfo".
 * Replies are fetched page by page into replyList, which the adapter reads, and pageNum and
 * hasMore decide what the next fetch asks for. The send button checks replyMode to choose between
 * a post comment and a reply to replyTarget. When selectedRole is set, its id, name and photo
 * replace the user's on outgoing likes and replies. onCreate binds the views, then runs initView,
 * then loads the first page.
 */
package com.quavolor.xjubenapp.world;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.adapter.WorldReplyAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.util.KeyboardUtils;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.WorldMemberDialog;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.FilterEmoJiEditText;
import com.quavolor.xjubenapp.lib.EmojiKeyBoard.wiget.PanelLayout;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostReplyVo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldNewsReplyInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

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

public class StoryReplyActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these view fields, so they are null until that call
     * returns.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;
    @BindView(R.id.ll_news_like)
    LinearLayout llNewsLike;
    @BindView(R.id.ll_news_comment)
    LinearLayout llNewsComment;
    @BindView(R.id.tv_news_like1)
    TextView tvNewsLike1;
    @BindView(R.id.tv_news_comment1)
    TextView tvNewsComment1;
    @BindView(R.id.ll_news_name)
    LinearLayout llNewsName;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.et_content_play)
    FilterEmoJiEditText etContentPlay;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.ll_dot_container)
    LinearLayout llDotContainer;
    @BindView(R.id.viwepager_expression)
    ViewPager viwepagerExpression;
    @BindView(R.id.ll_expression_container)
    LinearLayout llExpressionContainer;
    @BindView(R.id.ll_say_edit_def)
    LinearLayout llSayEditDef;
    @BindView(R.id.panel_root)
    PanelLayout panelRoot;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.ll_select_role)
    LinearLayout llSelectRole;
    @BindView(R.id.ll_comment)
    RelativeLayout llComment;
    @BindView(R.id.ll_news_detail_say)
    RelativeLayout llNewsDetailSay;
    @BindView(R.id.ll_say_right)
    RelativeLayout llSayRight;
    @BindView(R.id.iv_news_like)
    ImageView ivNewsLike;
    @BindView(R.id.iv_news_name)
    ImageView ivNewsName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_user_photo1)
    CircleImageView imgUserPhoto1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_select_role1)
    LinearLayout llSelectRole1;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Prefixes the failure messages stored in WenziPrefs, so a saved error names this screen.
     */
    private String tag = StoryReplyActivity.class.getSimpleName();
    /**
     * Set once in initView from the "newsInfo" extra; its nid, userid, nickname, photo and flag
     * feed every request this screen sends.
     */
    private PostVo postInfo;
    private WorldReplyAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so adapter positions index straight into
     * it. loadReplies clears or appends, deleteReply removes, and a notify call must follow each
     * change.
     */
    private List<PostReplyVo> replyList = new ArrayList<>();
    /**
     * Page number sent with the next list request, starting at 1. Pull-to-refresh resets it to 1,
     * load-more increments it first, and failed or empty later pages step it back, so it never
     * drops below 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Null until a role is picked in the role dialog. After that it stays set for the life of the
     * screen and overrides nickname and photo on likes, comments and replies.
     */
    private WorldRoleInfo selectedRole;
    private List<WorldRoleInfo> roleList = new ArrayList<>();
    /**
     * True only when the last page reported a next page or a request failed, so the load-more
     * footer can retry. It is cleared before each load-more fetch, so a second trigger while that
     * fetch is in flight ends loading instead of fetching twice.
     */
    private boolean hasMore = false;
    private int replyMode = 1;//1评论文章（默认） 2评论评论
    /**
     * Set only by replyToComment; sendReply reads its nickname, photo, userid, content and rid as
     * the receiver of a mode 2 reply.
     */
    private PostReplyVo replyTarget;

    /**
     * Must run after ButterKnife.bind, because it writes to bound views and builds the adapter
     * that loadReplies later notifies.
     */
    public void initView() {
        // The caller must supply "newsInfo", because the next lines dereference postInfo without a
        // null check.
        postInfo = (PostVo) getIntent().getSerializableExtra("newsInfo");
        tvNewsLike1.setText("" + postInfo.getLikeNumber());
        tvNewsComment1.setText("" + postInfo.getCommentNumber());
        tvHomeTitle.setText("评论");

        if (UserPrefs.getUser() != null) {
            // The avatar path is appended to BASE_URL and loaded into both photo views. tvName
            // shows the nickname until a role is chosen.
            Glide.with(this).load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imgUserPhoto);
            Glide.with(this).load(BaseConstants.BASE_URL + UserPrefs.getUser().getAvatarurl()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imgUserPhoto1);
            tvName.setText(UserPrefs.getUser().getNickname());
        }

        // 1 only when a logged-in user is the post's author; guests and other users get 0. The
        // value goes to the adapter as its third constructor argument.
        int isOwner = 0;

        // equals is called on the post's userid, so the post must carry a non-null userid.
        if (UserPrefs.getUser() != null && postInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
            isOwner = 1;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shares replyList rather than a copy, which is why later code changes
        // replyList and then only calls notify methods.
        adapter = new WorldReplyAdapter(R.layout.view_book_item, replyList, isOwner);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only reloads when findFirstVisibleItemPosition() returns 0, or -1 for an empty list. In any other
                // case the spinner is stopped at once and nothing is fetched.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {

                    // Resetting to page 1 makes the response handler clear the list before adding
                    // rows, so a refresh replaces rows instead of duplicating them.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);

                    loadReplies();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // position is the adapter index of the tapped row and is used directly on replyList. Like
        // and comment send guests to login first, while the header tap opens either the author's
        // page or login.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.ll_header:
                        if (UserPrefs.getUser() != null) {
                            Intent intent = new Intent(StoryReplyActivity.this, UserPageActvity.class);
                            intent.putExtra("useridTo", replyList.get(position).getUserid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StoryReplyActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case R.id.ll_news_like:
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(StoryReplyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // The tapped child view is passed along so likeReply can update the
                        // counter inside that row without a rebind.
                        likeReply(replyList.get(position), position, view);
                        break;
                    case R.id.ll_news_comment:
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(StoryReplyActivity.this, LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        replyToComment(replyList.get(position));
                        break;
                    case R.id.del:
                        // deleteReply sends the current user's id together with the reply's rid.
                        deleteReply(position);
                        break;

                }
            }
        });

        //监听加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Example: page 1 reported a next page, so hasMore is true. A scroll to the end
                // sets it false, asks for page 2, and the response then sets hasMore again from
                // hasNextPage.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadReplies();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);


    }

    /**
     * Posts pageNum, pageSize and the post's nid and merges the result into replyList. It is
     * called from onCreate, pull-to-refresh, load-more and after a successful send. It uses
     * whatever pageNum holds at that moment, so a send while pageNum is 3 fetches page 3 again and
     * appends only rids not yet shown.
     */
    public void loadReplies() {
        JSONObject jsonObject = new JSONObject();

        // JSONObject.put declares a checked exception. A failure here is only printed, and the
        // request still goes out with the keys added so far.
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("nid", postInfo.getNid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // okhttp3's RequestBody.create(MediaType, String) sends the JSON text as the body with a
        // UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<PostReplyVo>>> call = api.getReplyList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostReplyVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Response<BaseResponse<PageInfo<PostReplyVo>>> response) {
                // body() is null for a non-success HTTP status or an undecodable body; the outer
                // else handles that case like a server rejection.
                BaseResponse<PageInfo<PostReplyVo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {

                        // Only page 1 clears the list, which covers both the first load and a
                        // pull-to-refresh.
                        if (pageNum == 1) {
                            replyList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        // getData() and its list are dereferenced without checks, so an ok
                        // response must always carry page data.
                        List<PostReplyVo> list = baseResponse.getData().getList();
                        if (list.size() > 0) {
                            // Incoming rows whose rid matches a row already shown are dropped
                            // before appending. Example: shown rids {a, b} and a page of {b, c}
                            // appends only c. The iterator's remove is what lets the loop drop
                            // items while walking the list.
                            Iterator<PostReplyVo> iterator = list.iterator();    //创建遍历器对象，object中有foreach语法，但是不能用在这，因为remove会出错
                            while (iterator.hasNext()) {   //循环体

                                PostReplyVo reply = iterator.next();
                                for (PostReplyVo shownReply : replyList) {
                                    if (shownReply.getRid().equals(reply.getRid())) {
                                        iterator.remove(); //删除元素
                                        break;
                                    }
                                }
                            }
                            replyList.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back, so the next load-more asks for the
                            // same page again; for example, an empty page 3 leaves pageNum at 2.
                            if (pageNum > 1) pageNum--;
                        }

                        // hasNextPage alone decides whether the load-more footer stays active or
                        // shows its end state.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A rejected request steps the page back and marks the footer as failed
                        // with hasMore true, so the user can retry the same page.
                        if (pageNum > 1) pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    if (pageNum > 1) pageNum--;
                    hasMore = true;
                    adapter.loadMoreFail();
                }
                // Reached on every onResponse path, so the refresh spinner stops whether the
                // server accepted or not.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostReplyVo>>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }
        });

    }

    /**
     * Likes a single reply: the actionid is the reply's rid and the actionType is 1. On success it
     * writes the reply's likeCount plus one into that row's counter. replyVo itself is not
     * updated, so the count comes from the value loaded with the list.
     */
    public void likeReply(PostReplyVo replyVo, int position,View view) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // Likes and replies all need a nickname, because every request below sends it as the
        // sender's name.
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo bookLikeInfo = new WorldNewsLikeInfo();
        bookLikeInfo.setActionid(replyVo.getRid());
        bookLikeInfo.setActionType(1);
        bookLikeInfo.setIsLike(1);
        bookLikeInfo.setNickname(UserPrefs.getUser().getNickname());
        bookLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        bookLikeInfo.setUserid(UserPrefs.getUser().getUserid());

        bookLikeInfo.setUseridTo(replyVo.getUserid());
        // The like flag comes from the post's flag: a post flag of 0 gives 1, and any other value
        // gives 2. So a post flag of 5 gives 2 here, but 3 in clickLike.
        if(postInfo.getFlag()==0){
            bookLikeInfo.setFlag(1);
        }else {
            bookLikeInfo.setFlag(2);
        }

        // Runs after the user's values are set, so a chosen role overwrites the nickname and photo
        // and adds its roleid.
        if (selectedRole != null) {
            bookLikeInfo.setRoleid(selectedRole.getRid());
            bookLikeInfo.setNickname(selectedRole.getRoleName());
            bookLikeInfo.setPhoto(selectedRole.getRolePhoto());
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bookLikeInfo));
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = api.saveLike(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        // view is the tapped child of the row; tv_news_like1 is looked up beneath
                        // it, so the row layout must nest the counter inside that child.
                        TextView textView = view.findViewById(R.id.tv_news_like1);
                        textView.setText(""+(replyVo.getLikeCount()+1));
                        textView.setTextColor(getResources().getColor(R.color.color));
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }
        });

    }

    /**
     * Shows the progress dialog and sends the user id with the reply's rid. position is captured
     * at tap time and used again in the response to remove the same index from replyList.
     */
    public void deleteReply(int position) {

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        PostReplyVo replyVo = replyList.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserPrefs.getUser().getUserid());
        params.put("rid", replyVo.getRid());

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = api.delNewsReply(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {

                        // A list that becomes empty gets a full refresh instead of an item removal.
                        replyList.remove(position);
                        // Example: deleting the only row leaves size 0 and calls
                        // notifyDataSetChanged; deleting row 2 of 5 calls notifyItemRemoved(2).
                        if (replyList.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRemoved(position);
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A failed delete only closes the progress dialog, with no toast or stored error,
                // and the list is left as it was.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

        });
    }

    /**
     * The order matters. showSay resets replyMode to 1 and sets the hint to the post's author, so
     * the hint and mode must be set after it. Calling showSay last would turn the reply back into
     * a post comment.
     */
    public void replyToComment(PostReplyVo replyVo) {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        showSay();
        etContentPlay.setHint("回复 " + replyVo.getNickname());

        replyMode = 2;
        replyTarget = replyVo;

    }

    /**
     * The service is taken from the application context. With nothing focused, a new View supplies
     * the window token passed to hideSoftInputFromWindow.
     */
    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) view = new View(this);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends a reply to replyTarget, so replyToComment must have run first. The sender fields match
     * addComment, but flag 2, contentTo and replyidTo mark it as a reply to a comment and not to
     * the post.
     */
    public void sendReply() {

        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        // Whitespace-only input is rejected, and the same trimmed text is what gets sent.
        if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }

        // The progress dialog is shown only if it is not already open, and each response callback
        // closes it again.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        WorldNewsReplyInfo bookReplyInfo = new WorldNewsReplyInfo();

        bookReplyInfo.setNid(postInfo.getNid());

        bookReplyInfo.setContent(etContentPlay.getText().toString().trim());
        bookReplyInfo.setNickname(UserPrefs.getUser().getNickname());
        bookReplyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        bookReplyInfo.setUserid(UserPrefs.getUser().getUserid());

        bookReplyInfo.setNicknameTo(replyTarget.getNickname());
        bookReplyInfo.setPhotoTo(replyTarget.getPhoto());
        bookReplyInfo.setUseridTo(replyTarget.getUserid());

        // Flag 2 marks a reply to a reply; addComment sends flag 1 for a comment on the post.
        bookReplyInfo.setFlag(2);
        bookReplyInfo.setContentTo(replyTarget.getContent());
        bookReplyInfo.setReplyidTo(replyTarget.getRid());


        if (selectedRole != null) {
            bookReplyInfo.setRoleid(selectedRole.getRid());
            bookReplyInfo.setNickname(selectedRole.getRoleName());
            bookReplyInfo.setPhoto(selectedRole.getRolePhoto());
        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bookReplyInfo));
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = api.addReply(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    // The keyboard hides whenever the server answered, even on rejection. The
                    // input bar is closed and cleared only when the server accepts.
                    hideKeyboard();
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        llPlay.setVisibility(View.GONE);
                        llNewsDetailSay.setVisibility(View.VISIBLE);
                        etContentPlay.setText("");
                        int commentNum = postInfo.getCommentNumber();
                        // Reloads the current pageNum; rows with rids already on screen are
                        // skipped by the duplicate filter.
                        loadReplies();
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }

        });
    }

    /**
     * Returns at once for guests. A non-empty role list is copied into roleList and opens the
     * picker, an empty one shows a toast, and a failed request only stores the error text.
     */
    public void loadRoles() {
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<List<WorldRoleInfo>>> call = api.getRoleList(body);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isOk()) {
                    List<WorldRoleInfo> list = baseResponse.getData();
                    // getData() is read without a null check, so an ok response must include a
                    // list, even an empty one.
                    if (list.size() > 0) {
                        roleList.clear();
                        roleList.addAll(list);
                        showRoleDialog(list);
                    } else {
                        //没有角色提示创建角色；
                        ToastUtils.showShortToast("请先创建角色");
                    }

                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }

        });


    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * The fetch is started before the keyboard is hidden; the role dialog opens later, when the
     * response arrives.
     */
    @OnClick(R.id.ll_select_role)
    public void clickRole() {
        loadRoles();
        hideKeyboard();
    }

    /**
     * replyMode 1 comments on the post, and any other value replies to replyTarget. showSay and
     * replyToComment are the only places that set the mode.
     */
    @OnClick(R.id.btn_news_comment2)
    public void add(){
        if(replyMode == 1){
            addComment();
        }else{
            sendReply();
        }
    }

    /**
     * 显示角色选择对话框
     *
     * @param list
     */
    private void showRoleDialog(List<WorldRoleInfo> list) {
        // The dialog is shown first, then its window is stretched to the display width and pinned
        // to the bottom. Picking a role closes the dialog, stores the role, and updates only
        // tvName and imgUserPhoto1, so imgUserPhoto keeps the user's own avatar.
        final WorldMemberDialog dialog = new WorldMemberDialog(this);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setRoles(list);
        dialog.setOnRoleSelectedListener(new WorldMemberDialog.OnRoleSelectedListener() {
            @Override
            public void onRoleSelected(WorldRoleInfo roleInfo) {
                dialog.dismiss();
                selectedRole = roleInfo;
                tvName.setText(selectedRole.getRoleName());
                Glide.with(StoryReplyActivity.this).load(BaseConstants.BASE_URL + selectedRole.getRolePhoto()).crossFade().placeholder(R.mipmap.default_header1).error(R.mipmap.default_header1).into(imgUserPhoto1);
            }
        });
    }

    //喜欢内容
    @OnClick(R.id.ll_news_like)
    public void clickLike() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        WorldNewsLikeInfo bookLikeInfo = new WorldNewsLikeInfo();

        // Unlike likeReply, a role replaces the user's nickname and photo outright instead of
        // overwriting them afterwards; the result is the same.
        if (selectedRole != null) {
            bookLikeInfo.setRoleid(selectedRole.getRid());
            bookLikeInfo.setNickname(selectedRole.getRoleName());
            bookLikeInfo.setPhoto(selectedRole.getRolePhoto());
        } else {
            bookLikeInfo.setNickname(UserPrefs.getUser().getNickname());
            bookLikeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        }

        bookLikeInfo.setActionid(postInfo.getNid());
        bookLikeInfo.setActionType(0);
        bookLikeInfo.setIsLike(1);
        bookLikeInfo.setUserid(UserPrefs.getUser().getUserid());
        bookLikeInfo.setUseridTo(postInfo.getUserid());
        // The post flag maps three ways: 0 gives 1, 5 gives 3, and any other value gives 2.
        if(postInfo.getFlag()==0){
            bookLikeInfo.setFlag(1);
        }else if(postInfo.getFlag()==5){
            bookLikeInfo.setFlag(3);
        }else{
            bookLikeInfo.setFlag(2);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bookLikeInfo));
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = api.saveLike(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {

                        postInfo.setLikeFlag(true);
                        postInfo.setLikeNumber(postInfo.getLikeNumber()+1);
                        ivNewsLike.setBackgroundResource(R.mipmap.icon_like_click);

                        tvNewsLike1.setTextColor(getResources().getColor(R.color.color));
                        tvNewsLike1.setText("" + postInfo.getLikeNumber());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }

        });
    }

    /**
     * Sends a top-level comment addressed to the post's author with flag 1. It runs when replyMode
     * is 1, the value showSay sets.
     */
    public void addComment() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }

        if (TextUtils.isEmpty(etContentPlay.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        WorldNewsReplyInfo bookReplyInfo = new WorldNewsReplyInfo();

        bookReplyInfo.setNid(postInfo.getNid());

        bookReplyInfo.setContent(etContentPlay.getText().toString().trim());
        bookReplyInfo.setNickname(UserPrefs.getUser().getNickname());
        bookReplyInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        bookReplyInfo.setUserid(UserPrefs.getUser().getUserid());

        // The receiver is the post's author, where sendReply takes the receiver from replyTarget.
        bookReplyInfo.setNicknameTo(postInfo.getNickname());
        bookReplyInfo.setPhotoTo(postInfo.getPhoto());
        bookReplyInfo.setUseridTo(postInfo.getUserid());

        bookReplyInfo.setFlag(1);


        if (selectedRole != null) {
            bookReplyInfo.setRoleid(selectedRole.getRid());
            bookReplyInfo.setNickname(selectedRole.getRoleName());
            bookReplyInfo.setPhoto(selectedRole.getRolePhoto());
        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bookReplyInfo));
        WorldApi api = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = api.addReply(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    hideKeyboard();
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        llPlay.setVisibility(View.GONE);
                        llNewsDetailSay.setVisibility(View.VISIBLE);
                        etContentPlay.setText("");
                        // Like sendReply, a success closes the input bar, clears the text and
                        // reloads the current page, so the new comment appears only if the server
                        // returns it on that page.
                        int commentNum = postInfo.getCommentNumber();
                        loadReplies();
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }

        });

    }

    /**
     * When the input bar is open, the first back press closes it and clears the text and hint;
     * only a press with the bar closed leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (llPlay.getVisibility() == View.VISIBLE) {
            llPlay.setVisibility(View.GONE);
            llNewsDetailSay.setVisibility(View.VISIBLE);
            etContentPlay.setText("");
            // Clearing the hint is enough here, because showSay sets it again each time the bar
            // opens.
            etContentPlay.setHint("");
        } else {
            super.onBackPressed();
        }
    }


    @OnClick(R.id.ll_news_detail_say)
    public void showSay() {
        // Opening the input bar targets the post; replyToComment switches the mode afterwards
        replyMode = 1;
        // The say bar and the input bar swap visibility; onBackPressed and a successful send swap
        // them back.
        llNewsDetailSay.setVisibility(View.GONE);
        llPlay.setVisibility(View.VISIBLE);

        // Focus goes to the field before the keyboard is requested, so the keyboard opens on this
        // field.
        etContentPlay.requestFocus();
        KeyboardUtils.showKeyboard(etContentPlay);
        etContentPlay.setHint("回复 " + postInfo.getNickname());
    }

    /**
     * The order is required: the layout must be set before binding, binding before initView
     * touches views, and initView must set postInfo and the adapter before loadReplies uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_reply);
        ButterKnife.bind(this);
        initView();
        loadReplies();

    }
}
