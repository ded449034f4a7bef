/*
 * Shows one world's header and a list of roles to choose from, then asks the server to let the
 * current user join that world as the chosen role. onCreate reads the WorldInfo extra and builds
 * the main adapter over the shared roleInfos list. It then starts two independent requests: load
 * appends the roles requested for the current user to that list, and loadSpecialRoles adds a
 * horizontal header list when the world returns special roles. Both lists write the same
 * selectedRole and clear each other's highlight, so they act as one single choice. toSave checks
 * that choice and posts it, closing the screen when the server answers OK.
 */
package com.quavolor.xjubenapp.newworld;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.quavolor.xjubenapp.api.JoinApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldJoinAdapter1;
import com.quavolor.xjubenapp.adapter.WorldSpecialRoleAdapter;
import com.quavolor.xjubenapp.layout.RoundedCornersTransform;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleJoinInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 申请加入异世界
 */
public class JoinWorldActivity extends BaseActivity {

    @BindView(R.id.ll_join)
    LinearLayout llJoin;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.join)
    Button join;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private WorldSpecialRoleAdapter roleAdapter;
    private WorldJoinAdapter1 joinAdapter;
    private List<WorldRoleInfo> roleInfos = new ArrayList<>();
    private List<WorldRoleJoinInfo> joinInfos = new ArrayList<>();
    private WorldInfo worldInfo;
    private View headerView;

    /**
     * The role to submit; it stays null until a row in either list is tapped, and toSave will not
     * proceed while it is null.
     */
    private WorldRoleInfo selectedRole = null;

    private int selectedRolePos = -1;
    private int selectedJoinPos = -1;

    /**
     * Set only once a non-empty special-role list arrives; it decides whether taps in the main
     * list shift the highlight index and clear the header's selection.
     */
    private boolean hasSpecialRoles = false;

    /**
     * Posts the world id and builds the header only on an OK response with at least one role. An
     * empty list, a not-OK body or a failed call leaves hasSpecialRoles false and shows no header.
     * It reads worldInfo and, through the header, joinAdapter, so it must run after initViews.
     */
    private void loadSpecialRoles() {
        JSONObject object1 = new JSONObject();
        try {
            object1.put("wid", worldInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object1.toString());
        Call<BaseResponse<List<WorldRoleInfo>>> call = retrofit.create(RoleApi.class).getSpecialRole(params1);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> response1 = response.body();
                if (response1 != null) {
                    if (response1.isOk()) {
                        // This local list shadows the field: special roles go only into the header
                        // adapter, never into the main roleInfos list.
                        List<WorldRoleInfo> roleInfos = response1.getData();
                        if (roleInfos.size() > 0) {
                            hasSpecialRoles = true;
                            addSpecialRoleHeader(roleInfos);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {

            }
        });
    }

    private void addSpecialRoleHeader(List<WorldRoleInfo> roleInfos) {
        // The header is inflated without a parent, so the MATCH_PARENT by WRAP_CONTENT params set
        // next are what give it full width inside the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_join_header1, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView1 = headerView.findViewById(R.id.recycler_view1);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView1.setLayoutManager(layoutManager1);
        roleAdapter = new WorldSpecialRoleAdapter(R.layout.item_join_role1, roleInfos);
        recyclerView1.setAdapter(roleAdapter);
        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a special role highlights it, takes selectedRole from the special-role
                // list passed in, and sets the main adapter's selection to -1, so only one row
                // across both lists looks selected.
                roleAdapter.setSelectedPosition(position);
                roleAdapter.notifyDataSetChanged();
                selectedRole = roleInfos.get(position);
                joinAdapter.setSelectedPosition(-1);
                joinAdapter.notifyDataSetChanged();
            }
        });
        // joinAdapter must already exist here; onCreate ensures this by running initViews before
        // loadSpecialRoles.
        joinAdapter.addHeaderView(headerView);
    }

    /**
     * 异世界头部信息
     */
    private void showWorldHeader() {
        // The status bar takes the book_bg colour. The picture path is appended to BASE_URL,
        // centre-cropped and then rounded, and the same drawable is shown while loading and on
        // error.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.book_bg));
        tvNickname.setText(worldInfo.getNickname());
        tvName.setText(worldInfo.getWorldName()+"异世界");
        Glide.with(this).load(BaseConstants.BASE_URL + worldInfo.getWorldPic()).crossFade().bitmapTransform(
                new CenterCrop(this),
                new RoundedCornersTransform(this))
                .placeholder(R.drawable.bg_f7)
                .error(R.drawable.bg_f7)
                .into(ivImg);
    }

    private void load() {
       // With no logged-in user nothing is requested, no indicator appears and the main list stays
       // empty.
       if(UserPrefs.getUser() == null){
           return;
       }
       // The indicator is shown only if it is not already visible, and both callbacks dismiss it.
       if(!appHelper.isShowing()){
           appHelper.setMessage("正在加载");
           appHelper.show();
       }
       JSONObject object = new JSONObject();
        try {
            object.put("userid",UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<BaseResponse<List<WorldRoleInfo>>> call = retrofit.create(WorldApi.class).getMyRoleWithSpecial(params);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                if(appHelper!= null){
                    appHelper.dismiss();
                }
                BaseResponse<List<WorldRoleInfo>> response1 = response.body();
                if(response1 != null){
                    if(response1.isOk()){
                        List<WorldRoleInfo> roleInfoList = response1.getData();
                        // Rows are appended to the same list object the main adapter was built
                        // with, so a notify is enough to display them.
                        roleInfos.addAll(roleInfoList);
                        joinAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                if(appHelper!= null){
                    appHelper.dismiss();
                }
            }
        });
    }

    public void initViews() {
        // worldInfo comes only from this intent extra; showWorldHeader, loadSpecialRoles and
        // toSave all read it afterwards.
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        joinAdapter = new WorldJoinAdapter1(R.layout.item_world_join1,roleInfos);
        recyclerView.setAdapter(joinAdapter);
        joinAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // with the special-role header present, the highlighted row is shifted by one
                if(hasSpecialRoles){
                    position++;
                    // A tap in the main list also clears the header's highlight, keeping one
                    // selection across both lists.
                    roleAdapter.setSelectedPosition(-1);
                    roleAdapter.notifyDataSetChanged();
                }
                // Both branches read the same data index. With the header, a tap at 0 was raised
                // to 1 above, so get(position - 1) still reads roleInfos.get(0) while the adapter
                // highlights 1. Without the header both values are 0.
                if(hasSpecialRoles){
                    selectedRole = roleInfos.get(position - 1);
                }else{
                    selectedRole = roleInfos.get(position);
                }
                joinAdapter.setSelectedPosition(position);
                joinAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.rl_title)
    public void back(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_world);
        ButterKnife.bind(this);
        // initViews has to come first, because the later steps read worldInfo or joinAdapter. The
        // two requests then run concurrently and may complete in either order.
        initViews();
        showWorldHeader();
        load();
        loadSpecialRoles();
    }

    /**申请加入异世界
     */
    @OnClick(R.id.join)
    public void toSave() {
        // Checks run in this order: a role must be chosen, a user must be logged in, and a role
        // whose isAi is 2 and whose userid matches the current user is refused. Each failed check
        // shows a toast and sends nothing.
        if(selectedRole == null){
            ToastUtils.showShortToast("请先选择角色");
            return;
        }
        if(UserPrefs.getUser() == null){
            ToastUtils.showShortToast("请先登录");
            return;
        }
        WorldRoleJoinInfo joinInfo=new WorldRoleJoinInfo();
        joinInfo.setRoleid(selectedRole.getRid());
        joinInfo.setUserid(UserPrefs.getUser().getUserid());
        joinInfo.setWid(worldInfo.getWid());
        joinInfo.setIsAi(selectedRole.getIsAi());
        if(selectedRole.getIsAi() == 2 && selectedRole.getUserid().equals(UserPrefs.getUser().getUserid())){
            ToastUtils.showShortToast("不可申请自己创建的固设");
            return;
        }

        // Gson serialises the join info, holding the role id, user id, world id and isAi set
        // above, as the JSON body.
        RequestBody params1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(joinInfo));

        if(!appHelper.isShowing()){
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        Call<BaseResponse<String>> call = retrofit.create(JoinApi.class).joinWorldOne(params1);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper != null)appHelper.dismiss();
                BaseResponse<String> response1 = response.body();
                if(response1 != null){
                    // The server's message is shown for any parsed body, OK or not, but the screen
                    // closes only on OK. A null body or a network failure just dismisses the
                    // indicator and keeps the selection for another try.
                    ToastUtils.showShortToast(response1.getMsg());
                    if(response1.isOk()){
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if(appHelper != null)appHelper.dismiss();
            }
        });

    }

}
