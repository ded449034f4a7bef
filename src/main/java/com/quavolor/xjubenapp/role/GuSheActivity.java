/*
 * Lists the roles of one world and lets the user invite others to a role or open its card.
 * onCreate binds views with ButterKnife, which routes clicks on ll_back and ll_right to back() and
 * showFunc(). initViews then reads the intent extras and wires the list and pull-to-refresh, and
 * loadRoles fetches the roles. initViews must run before loadRoles, because loadRoles uses
 * worldInfo and roleAdapter. The adapter and the network callbacks share the one roles list.
 * Request failures are recorded in WenziPrefs instead of being shown, except for the invite, which
 * also shows a toast.
 */
package com.quavolor.xjubenapp.role;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldRoleAdapter1;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuSheActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.ll_right)
    LinearLayout llRight;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private WorldRoleAdapter1 roleAdapter;
    /**
     * Prefix for error text saved to WenziPrefs. With a failure message "timeout", errorInfo
     * becomes "GuSheActivity:timeout".
     */
    private String tag = GuSheActivity.class.getSimpleName();

    /**
     * worldId comes from the "wid" extra and is only forwarded to RoleCreateActivity. The requests
     * here take the id from worldInfo instead.
     */
    private String worldId;
    private WorldInfo worldInfo;
    private int page = 1, pageSize = 10;
    private boolean loading = false;

    /**
     * This same list instance is handed to the adapter, so it must be refilled in place with
     * clear/addAll. Reassigning it would leave the adapter showing the old list.
     */
    private List<WorldRoleInfo> roles = new ArrayList<>();


    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gu_she);
        ButterKnife.bind(this);
        initViews();
        loadRoles();
    }

    @OnClick(R.id.ll_right)
    public void showFunc() {
        // Creating a role needs a logged-in user. Without one, the user gets a "log in first"
        // toast and nothing opens.
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        Intent intent = new Intent(this, RoleCreateActivity.class);
        // The isAI value 2 and the world id go to RoleCreateActivity unchanged.
        intent.putExtra("isAI", 2);
        intent.putExtra("wid", worldId);
        startActivity(intent);
    }

    public void initViews() {
        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.white));
        worldId = getIntent().getStringExtra("wid");
        // The caller must supply "worldInfo". loadRoles and sendInvite read its wid, and
        // sendInvite also reads its name and picture.
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        tvTitle.setText("角色");

        roleAdapter = new WorldRoleAdapter1(R.layout.item_world_role1, roles);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(roleAdapter);

        roleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A fast repeat tap is dropped so that one tap does not send two invites or open
                // two screens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // position indexes roles directly, which holds because the adapter displays this
                // same list.
                WorldRoleInfo info = roles.get(position);
                switch (view.getId()) {
                    // The invite button posts the role to the world's news feed.
                    case R.id.ll_invite:
                        sendInvite(info);
                        break;
                    // The card button opens RoleCreateActivity with the role itself as the extra,
                    // instead of the isAI/wid pair that showFunc sends.
                    case R.id.ll_card:
                        Intent intent = new Intent(GuSheActivity.this, RoleCreateActivity.class);
                        intent.putExtra("worldRoleInfo", info);
                        startActivity(intent);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only when findFirstVisibleItemPosition() returns 0 or less. Otherwise
                // the spinner is stopped and nothing is fetched.
                int itemViewType = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (itemViewType <= 0) {
                    // The spinner is set again explicitly so it stays visible until loadRoles'
                    // callback clears it.
                    refreshLayout.setRefreshing(true);
                    loadRoles();
                }else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Publishes a news entry that advertises a role. The content is the role name, a newline and
     * the intro: "Knight" and "A wanderer" give "Knight\nA wanderer". The entry carries the role's
     * rid as actionId and the world's id, name and picture. A logged-in user is required, because
     * getUser() is dereferenced for the user id.
     */
    public void sendInvite(WorldRoleInfo roleInfo) {
        // The progress dialog is shown only if it is not already up, so overlapping calls do not
        // stack it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        StringBuffer content = new StringBuffer().append(roleInfo.getRoleName()).append("\n").append(roleInfo.getRoleIntro());

        WorldNewsInfo newInfo = new WorldNewsInfo();
        newInfo.setContent(content.toString());
        newInfo.setUserid(UserPrefs.getUser().getUserid());
        newInfo.setFlag(10);
        newInfo.setActionId(roleInfo.getRid());
        // pic1 is set only when the role has a photo, so an empty path is never sent.
        if (!TextUtils.isEmpty(roleInfo.getRolePhoto())) {
            newInfo.setPic1(roleInfo.getRolePhoto());
        }
        newInfo.setWid(worldInfo.getWid());
        newInfo.setWorldName(worldInfo.getWorldName());
        newInfo.setWorldPhoto(worldInfo.getWorldPic());

        // Gson serializes the whole WorldNewsInfo, and the result goes out as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(newInfo));
        Call<BaseResponse<String>> call = retrofit.create(WorldApi.class).addNews(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    // The server's message is shown whether or not the request succeeded. An empty
                    // body shows nothing.
                    ToastUtils.showShortToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // A failure is recorded as unsent error info: the flag is set to false, and
                // errorInfo holds the tag plus the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + throwable.getMessage());
            }
        });
    }

    /**
     * Replaces the list with every role in the world. Without a logged-in user it sends no request
     * and only stops any refresh spinner. The request body is {"wid": <world id>}.
     */
    public void loadRoles() {
        if (UserPrefs.getUser() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wid", worldInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        Call<BaseResponse<List<WorldRoleInfo>>> call = retrofit.create(RoleApi.class).getAllRoleInWorld(body);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> baseResponse = response.body();
                // Only a successful response replaces the list. A null or failed response leaves
                // the current rows as they are.
                if (baseResponse != null && baseResponse.isOk()) {
                    List<WorldRoleInfo> roleInfos = baseResponse.getData();
                    roles.clear();
                    roles.addAll(roleInfos);
                    roleAdapter.notifyDataSetChanged();
                }
                // The spinner is stopped on every response, successful or not.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable throwable) {
                // A failed request also stops the spinner and records the error the same way
                // sendInvite does, but shows no toast.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + throwable.getMessage());
            }
        });
    }
}
