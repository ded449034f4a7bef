/*
 * Lists the current user's roles in a single unpaged request, and, when one is tapped, posts the
 * caller's parameter map with that role's rid added before closing. onCreate binds the views, then
 * calls initView, which reads the intent extras and creates the adapter, and then calls
 * loadMyRoles, whose callback needs that adapter. Pull-to-refresh repeats the same request and
 * replaces the whole list.
 */
package com.quavolor.xjubenapp.role;

import android.os.Bundle;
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
import com.quavolor.xjubenapp.adapter.RoleSelectAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.role.RoleVo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectMyRoleActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.right)
    TextView right;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<RoleVo> roleList = new ArrayList<>();
    private RoleSelectAdapter adapter;
    private RoleVo selectedRole;
    /**
     * Taken from the "map" intent extra and copied into each posted map; a caller must supply it,
     * since putAll needs a non-null map.
     */
    private Map extraParams;
    private String fromPage;


    @OnClick({R.id.ll_back})
    public void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_select2);
        ButterKnife.bind(this);
        initView();
        loadMyRoles();
    }

    private void loadMyRoles() {
        Map map = new HashMap();
        // Expects a logged-in user, because getUser() is called without a null check. The request
        // body is just {"userid": ...}, serialized with Gson.
        map.put("userid", UserPrefs.getUser().getUserid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        RoleApi roleApi = retrofit.create(RoleApi.class);
        // retrofit is not declared in this class; it comes from BaseActivity.
        roleApi.getMyRole(body).enqueue(new Callback<BaseResponse<List<RoleVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<RoleVo>>> call, Response<BaseResponse<List<RoleVo>>> response) {
                BaseResponse<List<RoleVo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // The full list is replaced on each success, which is why a refresh needs
                        // no page bookkeeping.
                        roleList.clear();
                        roleList.addAll(baseResponse.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-OK reply shows the server message. A null body changes nothing,
                        // but the spinner below is still stopped.
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<List<RoleVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void initView() {
        title.setText("角色筛选");
        fromPage = getIntent().getStringExtra("from");
        extraParams = (Map) getIntent().getSerializableExtra("map");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoleSelectAdapter(R.layout.item_role_select, roleList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // A refresh runs only when the first visible item is at position 0 or the list is
                // empty (-1); otherwise the spinner is cancelled.
                if (firstPos <= 0) {
                    refreshLayout.setRefreshing(true);
                    loadMyRoles();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedRole = roleList.get(position);
                selectedRole.setSelect(!selectedRole.isSelect());
                SelectMyRoleActivity.this.adapter.notifyItemChanged(position);
                // A new map is built, so extraParams itself is untouched. An "rid" key already in
                // the extras is overwritten by the tapped role's id.
                Map map = new HashMap();
                map.putAll(extraParams);
                map.put("rid", selectedRole.getRid()); // 动态加入角色id
                EventBusUtils.postWrapped(new TaggedValue<>(34, map)); // 回传
                finish();
            }
        });
    }

}
