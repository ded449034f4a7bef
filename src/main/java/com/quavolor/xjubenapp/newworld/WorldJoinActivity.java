/*
 * Lets the user pick one role and apply with it to join the world passed in the "worldInfo" intent
 * extra. onCreate builds the main list first, then load and loadSpecialRoles fill it from the
 * server. load puts the logged-in user's roles in the main list, and loadSpecialRoles, when the
 * world returns any, adds a horizontal header strip of those roles above it. Both lists write the
 * one selectedRole field and clear the other list's highlight, so one role is chosen at a time.
 * toSave checks that choice, posts it and closes the screen when the server accepts.
 */
package com.quavolor.xjubenapp.newworld;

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

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.JoinApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldJoinAdapter;
import com.quavolor.xjubenapp.adapter.WorldSpecialRoleAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleJoinInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldJoinActivity extends BaseActivity {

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
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tip)
    TextView tip;

    private WorldJoinAdapter joinAdapter;
    private WorldSpecialRoleAdapter roleAdapter;
    private View headerView;
    private WorldInfo worldInfo;//世界信息

    /**
     * Backs the main list: load() refills it in place from getMyRoleWithSpecial, and onResume
     * empties it before each reload.
     */
    private List<WorldRoleInfo> specialRoles = new ArrayList<>(); //角色列表
    private List<WorldRoleJoinInfo> joinRoleInfos = new ArrayList<>();
    /**
     * Set by a tap in either the header strip or the main list; it stays null until the user taps,
     * and toSave refuses to submit while it is null.
     */
    private WorldRoleInfo selectedRole = null; //选择的角色
    private int roleIndex = -1;
    private int joinIndex = -1;
    /**
     * Set to true only when loadSpecialRoles gets a non-empty list, which is when the header is
     * added; it is never reset, and the main list's click handler uses it to shift positions past
     * the header.
     */
    private boolean hasSpecialRoles = false;

    /***
     * 获取固设信息
     *
     */
    private void loadSpecialRoles() {
        // The body is just {"wid": ...}; if put throws, the exception is printed and an empty
        // object is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("wid", worldInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RoleApi loginApi = retrofit.create(RoleApi.class);
        loginApi.getSpecialRole(postBody).enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isOk()) {
                    List<WorldRoleInfo> roleList = baseResponse.getData();
                    // An empty list adds no header, so hasSpecialRoles stays false and main-list
                    // positions are used unshifted.
                    if (roleList.size() > 0) {
                        hasSpecialRoles = true;
                        addSpecialRoleHeader(roleList);
                    }
                }
            }

            // A failed request is ignored: no header is added and the main list works on its own.
            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {

            }
        });
    }

    private void addSpecialRoleHeader(List<WorldRoleInfo> roleList) {
        // Inflated with no parent, so the layout params are set by hand to span the width and wrap
        // the strip's height.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_join_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView1 = (RecyclerView) headerView.findViewById(R.id.recycler_view1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        roleAdapter = new WorldSpecialRoleAdapter(R.layout.item_join_role, roleList);
        recyclerView1.setAdapter(roleAdapter);
        // Tapping a special role makes it the selection and sets the main list's highlight to -1,
        // so only one list shows a choice.
        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                roleAdapter.setSelectedPosition(position);
                roleAdapter.notifyDataSetChanged();
                selectedRole = roleList.get(position);
                joinAdapter.setSelectedPosition(-1);
                joinAdapter.notifyDataSetChanged();

            }
        });
        // Needs joinAdapter from initViews; onCreate calls initViews before loadSpecialRoles, so
        // the adapter exists when this response arrives.
        joinAdapter.addHeaderView(headerView);
    }

    /**
     * 获取角色列表
     */
    private void load() {
        // The progress dialog is shown only if it is not already up, because onCreate and onResume
        // both start load.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Precondition: a user is logged in, since getUser() is used here without a null
            // check.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody postBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi loginApi = retrofit.create(WorldApi.class);
        loginApi.getMyRoleWithSpecial(postBody).enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<List<WorldRoleInfo>> baseResponse = response.body();
                if (baseResponse != null && baseResponse.isOk()) {
                    List<WorldRoleInfo> list = baseResponse.getData();
                    // The contents are replaced, not the list object, so joinAdapter, which was
                    // given specialRoles, is notified about the same list.
                    specialRoles.clear();
                    specialRoles.addAll(list);
                    joinAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable throwable) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    public void initViews() {
        title.setText("申请加入异世界");
        right.setText("提交");
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created here, before any request is sent, so both response callbacks find it ready.
        joinAdapter = new WorldJoinAdapter(R.layout.item_world_join, specialRoles);
        recyclerView.setAdapter(joinAdapter);
        joinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With a header the position is raised by one before use: tapping the first role
                // (position 0) gives position 1, selectedRole = specialRoles.get(0) and
                // joinAdapter.setSelectedPosition(1); without a header both use 0.
                if (hasSpecialRoles) {
                    position++;
                    // Reached only when hasSpecialRoles is true, which is also when roleAdapter
                    // has been created.
                    roleAdapter.setSelectedPosition(-1);
                    roleAdapter.notifyDataSetChanged();//刷新
                }
                if (hasSpecialRoles) {
                    selectedRole = specialRoles.get(position - 1);
                } else {
                    selectedRole = specialRoles.get(position);
                }
                joinAdapter.setSelectedPosition(position);
                joinAdapter.notifyDataSetChanged();//刷新
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_right)
    public void toSave() {
        // Checks run in order: a role is chosen, a user is logged in, the role has a photo; the
        // first one that fails shows a toast and stops.
        if (selectedRole == null) {
            ToastUtils.showShortToast("请先选择角色");
            return;
        }
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        if (TextUtils.isEmpty(selectedRole.getRolePhoto())) {
            ToastUtils.showShortToast("请先设置角色头像");
            return;
        }

        WorldRoleJoinInfo worldRoleJoinInfo = new WorldRoleJoinInfo();
        worldRoleJoinInfo.setRoleid(selectedRole.getRid());
        worldRoleJoinInfo.setUserid(UserPrefs.getUser().getUserid());
        // Assumes the "worldInfo" extra is present; its wid names the world being joined.
        worldRoleJoinInfo.setWid(worldInfo.getWid());
        worldRoleJoinInfo.setIsAi(selectedRole.getIsAi());

        // A role with isAi 2 is refused locally when its userid matches the logged-in user; this
        // runs after the join object is built but before the dialog or any request.
        if (selectedRole.getIsAi() == 2) { //自己不能申请自己创建的固设
            if (selectedRole.getUserid().equals(UserPrefs.getUser().getUserid())) {
                ToastUtils.showShortToast("不可申请自己创建的固设");
                return;
            }
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Gson converter = new Gson();
        RequestBody postBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                converter.toJson(worldRoleJoinInfo));
        JoinApi loginApi = retrofit.create(JoinApi.class);
        loginApi.joinWorldOne(postBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                // The server message appears both as a toast and in the tip text, and the screen
                // closes only when isOk() is true, so a refusal stays on screen with its reason.
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    tip.setText(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        finish();
                    }
                }
            }

            // On a network failure only the dialog is dismissed; the selection is kept, so the
            // user can tap submit again.
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews uses title and recyclerView, and initViews must
        // create joinAdapter before either load callback can use it.
        setContentView(R.layout.activity_world_join);
        ButterKnife.bind(this);
        initViews();
        load();
        loadSpecialRoles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so on first start load() is called twice; the list is
        // cleared first so old roles aren't shown while the new request runs.
        specialRoles.clear();
        joinAdapter.notifyDataSetChanged();
        load();
    }
}
