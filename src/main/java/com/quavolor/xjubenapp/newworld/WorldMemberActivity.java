/*
 * Shows a world's member list under a header card describing the world and its owner, and lets the
 * signed-in user act on the world. onCreate binds views and registers for EventBus. It then calls
 * initViews, which reads the world from the intent and creates the adapter, and then
 * addHeaderView, which needs both; onResume loads page one of the members. The load-more listener
 * and the loadMembers callbacks share the paging state in pageNum and canLoadMore. Other screens
 * report back through TaggedValue events, which trigger role submission, fan invites, a header
 * refresh or closing.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldMemberAdapter;
import com.quavolor.xjubenapp.ai.AllAiRoleActivity;
import com.quavolor.xjubenapp.enums.WorldType;
import com.quavolor.xjubenapp.home.WorldCreateActivity;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FansInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.role.GuSheActivity;
import com.quavolor.xjubenapp.role.RoleCreateActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.FansPickActivity;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses the retrofit instance and the appHelper progress dialog, neither declared here, so both
 * come from BaseActivity.
 */
public class WorldMemberActivity extends BaseActivity {


    /**
     * Inflated once in addHeaderView; setOwnerView and the code 17 event handler look up its
     * children.
     */
    private View headerView;


    /**
     * Filled by ButterKnife.bind in onCreate through the generated
     * WorldMemberActivity_ViewBinding; these fields are null before that call.
     */
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.right1)
    TextView right1;
    @BindView(R.id.ll_right1)
    LinearLayout llRight1;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Opens the world editor with the current world; reached from the header's edit row.
     */
    public void toEdit(){
        Intent intent = new Intent(this,WorldCreateActivity.class);
        intent.putExtra("worldInfo",worldInfo);
        startActivity(intent);
    }


    /**
     * Bound to the right title-bar text, which initViews labels as member management for the owner
     * or exit for other members; both labels open the same exit screen with the world. Guests only
     * get a toast here.
     */
    @OnClick(R.id.right)
    public void toExit(){
        if(UserPrefs.getUser() == null){
            ToastUtils.showShortToast("请先登录");
        }else{
            Intent intent;
            intent = new Intent(this,WorldMemExitActivity.class);
            intent.putExtra("worldInfo",worldInfo);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_member);
        // Binding must come before initViews, which writes into the bound title bar and
        // RecyclerView, and initViews must come before addHeaderView, which reads worldInfo and
        // memberAdapter.
        ButterKnife.bind(this);
        // Starts paging from the first page; onResume resets it again before each load.
        pageNum = 1;



        //注册到EventBus
        EventBusUtils.register(this);

        //初始化标题和列表
        initViews();

        //添加列表头部
        addHeaderView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread. The payload type depends on the code and is cast without a check,
     * so a mismatched payload throws ClassCastException; codes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue event) {
        switch (event.getCode()) {
            case 35:
                // The received role is copied into a new role for this world by submitAiRole.
                WorldRoleInfo newRole = (WorldRoleInfo) event.getData();
                submitAiRole(newRole);
                break;
            case 18:
                finish();
                break;
            case 25:
                // Sends this world's invitation to the fan carried by the event.
                FansInfo fansInfo = (FansInfo) event.getData();
                inviteFan(fansInfo);
                break;
            case 17:
                Map<String, String> tempMap = new HashMap<>();
                // Expects worldName, worldIntro and worldPic keys; a missing key makes toString
                // throw NullPointerException. Only the header views change: worldInfo keeps its
                // old values, and the member count and owner are not refreshed.
                Map<String, Object> map = (Map<String, Object>) event.getData();
                TextView tvworkName = headerView.findViewById(R.id.tv_works_name);
                tvworkName.setText(map.get("worldName").toString() + "异世界");
                TextView tvIntro = headerView.findViewById(R.id.tv_intro);
                tvIntro.setText(map.get("worldIntro").toString());
                ImageView ivImg = headerView.findViewById(R.id.iv_works_img);
                // Picture paths are relative and get BASE_URL prefixed; the grey drawable covers
                // both loading and errors.
                Glide.with(this)
                        .load(BaseConstants.BASE_URL + map.get("worldPic").toString())
                        .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                        .crossFade()
                        .placeholder(R.drawable.bg_f7)
                        .error(R.drawable.bg_f7)
                        .into(ivImg);


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to page one and reloads on every return to the foreground, so changes made on
        // other screens show up. This is also the first load, since onCreate does not fetch.
        pageNum = 1;
        loadMembers();
    }

    /**
     * Backing list the adapter was built with; loadMembers changes it in place and then notifies
     * the adapter.
     */
    private List<WorldRoleInfo> memberList = new ArrayList<WorldRoleInfo>();
    private WorldMemberAdapter memberAdapter;

    /**
     * Value of the isJoin intent extra, 0 when absent.
     */
    public int joinState = 0;

    public void addHeaderView() {
        // Inflated with a null parent, so the layout params below are set by hand to fill the
        // width.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_world_member_header, null);
        //宽度铺满，高度自适应
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置相应的数据
        TextView tvworkName = headerView.findViewById(R.id.tv_works_name);
        // The header shows the values from the WorldInfo passed in the intent, and the member
        // count is shown as given, not counted from the loaded list.
        tvworkName.setText(worldInfo.getWorldName() + "异世界");

        TextView tvInfo = headerView.findViewById(R.id.tv_info);
        tvInfo.setText(worldInfo.getPeopleNumber() + "个成员");

        TextView tvName = headerView.findViewById(R.id.owner);
        tvName.setText(worldInfo.getNickname());
        TextView tvIntro = headerView.findViewById(R.id.tv_intro);
        tvIntro.setText(worldInfo.getWorldIntroduce());
        ImageView ivImg = headerView.findViewById(R.id.iv_works_img);
        Glide.with(this)
                .load(BaseConstants.BASE_URL + worldInfo.getWorldPic())
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                .crossFade()
                .placeholder(R.drawable.bg_f7)
                .error(R.drawable.bg_f7)
                .into(ivImg);

        ImageView ivPhoto = headerView.findViewById(R.id.img_user_photo);
        Glide.with(this).load(BaseConstants.BASE_URL + worldInfo.getPhoto())
                .bitmapTransform(new CenterCrop(this), new RoundedCornersTransform(this))
                .crossFade()
                .placeholder(R.mipmap.default_header1)
                .error(R.mipmap.default_header1)
                .into(ivPhoto);
        // Signed-in users go to the owner's profile, guests to the login screen.
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserPrefs.getUser() != null) {
                    Intent intent = new Intent(WorldMemberActivity.this, UserPageActvity.class);
                    intent.putExtra("useridTo", worldInfo.getUserid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WorldMemberActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Owner-only rows get their visibility before the header is added above the member items.
        setOwnerView(headerView);

        memberAdapter.addHeaderView(headerView);

    }

    /**
     * Works on the headerView field. The owner block and the post row are visible only when the
     * signed-in user's id equals the world's user id; listeners are set on every row, but rows set
     * to GONE cannot be clicked.
     */
    public void setOwnerView(View header) {
        LinearLayout llOwner = headerView.findViewById(R.id.ll_owner);

        if (UserPrefs.getUser() != null && UserPrefs.getUser().getUserid().equals(worldInfo.getUserid())) {
            llOwner.setVisibility(View.VISIBLE);
        } else {
            llOwner.setVisibility(View.GONE);
        }

        RelativeLayout rlEdit = headerView.findViewById(R.id.rl_edit);
        rlEdit.setOnClickListener((View view) -> {
            onEditClick(view);
        });

        RelativeLayout rlGuside = headerView.findViewById(R.id.rl_gushe);
        rlGuside.setOnClickListener((View view) -> {
            onGusheClick(view);
        });

        RelativeLayout rlInviteFriend = headerView.findViewById(R.id.rl_invite_friend);
        rlInviteFriend.setOnClickListener((View view) -> {
            onInviteFriendClick(view);
        });

        RelativeLayout rlInviteAi = headerView.findViewById(R.id.rl_invite_ai);
        rlInviteAi.setOnClickListener((View view) -> {
            onInviteAiClick(view);
        });

        RelativeLayout rlPost = headerView.findViewById(R.id.rl_world_post);
        if (UserPrefs.getUser() != null && UserPrefs.getUser().getUserid().equals(worldInfo.getUserid())) {
            rlPost.setVisibility(View.VISIBLE);
        } else {
            rlPost.setVisibility(View.GONE);
        }
        rlPost.setOnClickListener((View view) -> {
            onWorldPostClick(view);
        });
    }

    private void onEditClick(View view) {
        toEdit();
    }

    private void onGusheClick(View view) {
        showManageDialog();
    }

    private void onInviteFriendClick(View view) {
        openFansPick();
    }

    private void onInviteAiClick(View view) {
        openAiRoleList();
    }

    private void onWorldPostClick(View view) {
        onPostClick();
    }


    /**
     * Prefix for the error text saved to WenziPrefs when a request fails.
     */
    private String tag = WorldMemberActivity.class.getSimpleName();
    /**
     * Set from the server's hasNextPage. The load-more listener clears it before fetching, so
     * another trigger during the request ends loading instead of fetching a second page.
     */
    private boolean canLoadMore = false;
    private int pageNum = 1;
    /**
     * Members requested per page.
     */
    private int pageSize = 10;
    private WorldInfo worldInfo;
    public void initViews() {
        // addHeaderView and loadMembers dereference this field, so without the worldInfo extra
        // they throw NullPointerException.
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        joinState = getIntent().getIntExtra("isJoin",0);



        // The owner sees the member-management label and keeps the second action, other signed-in
        // users see an exit label and lose the second action, and guests see neither.
        if (UserPrefs.getUser() != null) {
            if (worldInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                right.setText("成员管理");
            } else {
                right.setText("退出");
                llRight1.setVisibility(View.GONE);
            }
        } else {
            llRight.setVisibility(View.GONE);
            llRight1.setVisibility(View.GONE);
        }


        title.setText("简介");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new WorldMemberAdapter(R.layout.item_world_member, memberList);
        recyclerView.setAdapter(memberAdapter);


        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps so the detail screen is not opened twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(WorldMemberActivity.this, WorldMemDetailActivity.class);
                // Passes the tapped member and the world to the detail screen.
                intent.putExtra("worldRoleInfo", (Serializable) memberList.get(position));
                intent.putExtra("worldInfo", worldInfo);
                startActivity(intent);
            }
        });

        //加载更多监听
        memberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //获取数据
                if (canLoadMore) {
                    // Example: page 1 returned hasNextPage true, so scrolling to the end moves
                    // pageNum to 2 and loads it, with the flag cleared until that response
                    // arrives.
                    canLoadMore = false;
                    pageNum++;
                    loadMembers();
                } else {
                    // No further page is known, so the adapter shows its end state.
                    memberAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }


    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }



    /**
     * Posts pageNum, pageSize and the world id as a JSON body and merges the returned page into
     * memberList. A JSONException from put is only logged, and the body holds whatever was added
     * before it.
     */
    public void loadMembers() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            json.put("wid", worldInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<WorldRoleInfo>>> call = worldApi.getMember(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleInfo>> baseResponse = response.body();
                // With no body, such as on a non-2xx reply, pageNum and canLoadMore stay as they
                // were.
                if (baseResponse == null) {
                    return;
                }
                if (baseResponse.isOk()) {
                    // Page one replaces the list, so a reload from onResume does not duplicate
                    // members.
                    if (pageNum == 1) {
                        memberList.clear();
                        memberAdapter.notifyDataSetChanged();
                    }
                    List<WorldRoleInfo> storyList = baseResponse.getData().getList();
                    if (storyList.size() > 0) {
                        memberList.addAll(storyList);
                        memberAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page rolls pageNum back so the next request asks for the
                        // same page; pageNum 3 returning nothing goes back to 2.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                    // hasNextPage decides whether the load-more listener may fetch again.
                    if (baseResponse.getData().isHasNextPage()) {
                        canLoadMore = true;
                        memberAdapter.loadMoreComplete();
                    } else {
                        canLoadMore = false;
                        //加载完成
                        memberAdapter.loadMoreEnd();
                    }
                } else {
                    // A reply that is not ok rolls back the page number too, and canLoadMore stays
                    // false.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Throwable t) {
                // Re-enables loading and rolls back the page so the adapter's retry asks for the
                // same page: a failed page 2 resets pageNum to 1, and the next trigger moves it
                // back to 2.
                canLoadMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                memberAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                // Stores the failure text under errorInfo and sets isErrorSend to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    private void onPostClick() {
        checkAndPost();
    }

    /**
     * Publishes the world's introduction as a news item with flag 12, the world id as action id
     * and the world picture. An empty introduction closes the progress dialog and sends nothing.
     */
    public void postIntroNews() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        if(TextUtils.isEmpty(worldInfo.getWorldIntroduce())){
            appHelper.dismiss();
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(worldInfo.getWorldIntroduce());
        final WorldNewsInfo worldNewsInfo = new WorldNewsInfo();
        worldNewsInfo.setContent(sb.toString());
        // Dereferences the signed-in user; checkAndPost returns early for guests.
        worldNewsInfo.setUserid(UserPrefs.getUser().getUserid());
        worldNewsInfo.setFlag(12);
        worldNewsInfo.setActionId(worldInfo.getWid());
        worldNewsInfo.setPic1(worldInfo.getWorldPic());
        if (worldInfo != null) {
            worldNewsInfo.setWid(worldInfo.getWid());
            worldNewsInfo.setWorldName(worldInfo.getWorldName());
            worldNewsInfo.setWorldPhoto(worldInfo.getWorldPic());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(worldNewsInfo));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.addNews(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    // The server's message is shown whether the reply is ok or not.
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    private void openAiRoleList() {
        Intent intent = new Intent(this, AllAiRoleActivity.class);
        intent.putExtra("worldInfo", worldInfo);
        startActivity(intent);
    }

    /**
     * Builds a fresh role for this world from the received role's name, photo, intro and sign,
     * owned by the current user, with isAi 2 and specialRoleState 1, and saves it. The member list
     * is not reloaded here; the next onResume loads it.
     */
    private void submitAiRole(WorldRoleInfo aiRole) {
        WorldRoleInfo newRole = new WorldRoleInfo();
        newRole.setUserid(UserPrefs.getUser().getUserid());
        newRole.setRoleName(aiRole.getRoleName());
        newRole.setRolePhoto(aiRole.getRolePhoto());
        newRole.setRoleIntro(aiRole.getRoleIntro());
        newRole.setRoleSign(aiRole.getRoleSign());
        newRole.setIsAi(2);
        newRole.setSpecialRoleState(1);
        newRole.setOriginOwner(UserPrefs.getUser().getUserid());
        newRole.setWid(worldInfo.getWid());

        // The progress dialog is shared, so it is shown only if it is not already visible.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(newRole));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.saveRole(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A failed request only closes the dialog, with no message.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    /**
     * Does nothing for guests. A world whose join flag equals the code of WorldType.Item3 gets a
     * refusal toast, and any other world has its introduction posted.
     */
    private void checkAndPost() {
        if (UserPrefs.getUser() == null) {
            return;
        } else if (worldInfo.getJoinFlag().intValue() == WorldType.Item3.getCode()) {
            ToastUtils.showShortToast("秘密世界不支持招募");
        } else {
            postIntroNews();
        }
    }

    /**
     * Passes only the world id; inviteFan runs when a code 25 event delivers a FansInfo.
     */
    private void openFansPick() {
        Intent intent = new Intent(this, FansPickActivity.class);
        intent.putExtra("wid", worldInfo.getWid());
        startActivity(intent);
    }

    /**
     * Sends the world id, the sender id and the recipient id as a JSON map to the letter service's
     * invite endpoint.
     */
    private void inviteFan(FansInfo fansInfo) {
        Map<String, Object> data = new HashMap<>();
        data.put("wid", worldInfo.getWid());
        data.put("userid", UserPrefs.getUser().getUserid());
        data.put("useridTo", fansInfo.getUserid());
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(data));
        LetterApi service = retrofit.create(LetterApi.class);
        Call<BaseResponse<String>> call = service.inviteMsg(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }



    /**
     * The first choice opens fixed-role management with the world id and the world, and the second
     * opens role creation with isAI 2 and the world id.
     */
    public void showManageDialog() {
        TwoItemDialog twoItemDialog = new TwoItemDialog();
        twoItemDialog.show(this, "管理固设", "创建新角色");
        twoItemDialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WorldMemberActivity.this, GuSheActivity.class);
                intent.putExtra("wid", worldInfo.getWid());
                intent.putExtra("worldInfo", worldInfo);
                startActivity(intent);
            }
        });
        twoItemDialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WorldMemberActivity.this, RoleCreateActivity.class);
                intent.putExtra("isAI", 2);
                intent.putExtra("wid", worldInfo.getWid());
                startActivity(intent);
            }
        });
    }

}
