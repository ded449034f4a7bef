/*
 * Lists the values attached to one role of a world and opens RoleValueItemActivity for a tapped
 * value or for a new one. initRoleValueViews reads four Serializable extras: role, world, news
 * message and news role. All four are passed on unchanged to the item screen, together with either
 * the tapped value or a type of 1, 2 or 3 from the add dialog. loadRoleValues runs on every
 * onResume and replaces the whole list on success, so changes made on the item screen show on
 * return. The appHelper progress dialog covers each request.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.quavolor.xjubenapp.adapter.WorldRoleValueAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.ThreeItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*********
 * 数值管理
 */
public class RoleValueActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private String tag = RoleValueActivity.class.getSimpleName();

    private List<View> views = new ArrayList<>();
    private List<WorldRoleValueInfo> valueList = new ArrayList<>();
    private WorldRoleValueAdapter valueAdapter;
    /**
     * Any of these four may be null when its extra is absent; only worldInfo is required, by
     * loadRoleValues.
     */
    private WorldRoleInfo roleInfo;
    private WorldInfo worldInfo;
    /**
     * When present, msgInfo takes precedence over roleInfo as the source of the role id sent to
     * the server.
     */
    private WorldNewsMsgInfo msgInfo;
    private WorldNewsRoleVo worldNewsRoleVo;

    public void initRoleValueViews() {
        tvTitle.setText("数值");
        // getSerializableExtra returns null for a missing key, and casting null leaves the field
        // null without an error.
        roleInfo = (WorldRoleInfo) getIntent().getSerializableExtra("worldRoleInfo");
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        msgInfo = (WorldNewsMsgInfo) getIntent().getSerializableExtra("msgInfo");
        worldNewsRoleVo = (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");

        // The adapter is built on valueList, so loadRoleValues refills that same list in place.
        valueAdapter = new WorldRoleValueAdapter(R.layout.view_role_value, valueList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(valueAdapter);
        valueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap sends the tapped value and no "type" extra, unlike the add dialog,
                // which sends a type and no value.
                WorldRoleValueInfo valueInfo = valueList.get(position);
                Intent in = new Intent(RoleValueActivity.this, RoleValueItemActivity.class);
                in.putExtra("valueInfo", valueInfo);
                in.putExtra("worldRoleInfo", roleInfo);
                in.putExtra("worldInfo", worldInfo);
                in.putExtra("msgInfo", msgInfo);
                in.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
                startActivity(in);
            }
        });
    }

    public void loadRoleValues() {
        // The isShowing check keeps a load that starts while the dialog is up from showing it
        // again.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }

        Map<String, Object> map = new HashMap<>();
        // Without msgInfo the role id comes from roleInfo. Without either it is sent as an empty
        // string, giving a body like {"roleid":"","wid":...}. worldInfo must be present, since
        // getWid() is called on it.
        map.put("roleid", msgInfo != null ? msgInfo.getRid() : roleInfo != null ? roleInfo.getRid() : "");
        map.put("wid", worldInfo.getWid());
        // Gson turns the map into JSON; with msgInfo present, its rid is sent as "roleid" even if
        // roleInfo is also set.
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(WorldApi.class).getRoleValue(params).enqueue(new Callback<BaseResponse<List<WorldRoleValueInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleValueInfo>>> call, Response<BaseResponse<List<WorldRoleValueInfo>>> response) {
                // The dialog is dismissed for every reply; a null body or a non-ok reply leaves
                // the current list as it is.
                if (appHelper != null) appHelper.dismiss();
                BaseResponse<List<WorldRoleValueInfo>> body = response.body();
                if (body == null) return;
                if (body.isOk()) {
                    List<WorldRoleValueInfo> data = body.getData();
                    // Clear then addAll replaces the rows instead of adding duplicates on each
                    // resume; this step needs getData to be non-null.
                    valueList.clear();
                    valueList.addAll(data);
                    valueAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleValueInfo>>> call, Throwable t) {
                if (appHelper != null) appHelper.dismiss();
                ToastUtils.showShortToast("似乎出了点问题");
                // The failure is recorded in WenziPrefs as the class name plus the exception
                // message, with isErrorSend set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_value);
        // Binding must come after setContentView and before initRoleValueViews, which uses tvTitle
        // and recyclerView.
        ButterKnife.bind(this);

        initRoleValueViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again after each return from RoleValueItemActivity, so the list
        // is reloaded each time.
        loadRoleValues();
    }

    @OnClick(R.id.ll_right)
    public void toAdd() {
        // The three choices map to types 1, 2 and 3 in the order of their labels, and each one
        // forwards the same four extras as a row tap.
        ThreeItemDialog dialog = new ThreeItemDialog();
        dialog.show(this, "增加属性", "增加物品", "增加技能");
        dialog.setItemOneCallback(new ThreeItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                Intent in = new Intent(RoleValueActivity.this, RoleValueItemActivity.class);
                in.putExtra("type", 1);
                in.putExtra("worldRoleInfo", roleInfo);
                in.putExtra("worldInfo", worldInfo);
                in.putExtra("msgInfo", msgInfo);
                in.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
                startActivity(in);
            }
        });
        dialog.setItemTwoCallback(new ThreeItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                Intent in = new Intent(RoleValueActivity.this, RoleValueItemActivity.class);
                in.putExtra("type", 2);
                in.putExtra("worldRoleInfo", roleInfo);
                in.putExtra("worldInfo", worldInfo);
                in.putExtra("msgInfo", msgInfo);
                in.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
                startActivity(in);
            }
        });
        dialog.setItemThreeCallback(new ThreeItemDialog.ItemThreeCallback() {
            @Override
            public void onClick() {
                Intent in = new Intent(RoleValueActivity.this, RoleValueItemActivity.class);
                in.putExtra("type", 3);
                in.putExtra("worldRoleInfo", roleInfo);
                in.putExtra("worldInfo", worldInfo);
                in.putExtra("msgInfo", msgInfo);
                in.putExtra("worldNewsRoleInfo", worldNewsRoleVo);
                startActivity(in);
            }
        });
    }
}
