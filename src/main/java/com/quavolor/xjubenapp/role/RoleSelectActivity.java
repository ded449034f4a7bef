/*
 * Lets the user pick roles tied to a news item passed in the Intent and sends the chosen role ids
 * back over the event bus. initView reads the news item, and loadRoleList posts its nid and
 * replaces the list with the reply. Pull-to-refresh repeats that load only when the list is at the
 * top. Tapping an item flips its select flag and keeps selectedRoles in step. The confirm control
 * accepts 1 to 10 selections before posting the ids and closing.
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
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.role.RoleVo;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

public class RoleSelectActivity extends BaseActivity {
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
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.layout_list)
    LinearLayout layoutList;

    private List<RoleVo> roleList=new ArrayList<>();
    /**
     * Holds the same RoleVo objects as roleList that are currently flagged selected; it is emptied
     * on every successful load because the rows are replaced.
     */
    private List<RoleVo> selectedRoles= new ArrayList<>();
    private RoleSelectAdapter adapter;
    private WorldNewsRoleVo newsRole;

    private void loadRoleList(){
        Map<String,Object> data=new HashMap<>();
        data.put("nid",newsRole.getNid());
        // Gson serialises the map, so the body is a one-field JSON object keyed "nid".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(data));
        retrofit.create(RoleApi.class).getRoleByNid(requestBody).enqueue(new Callback<BaseResponse<List<RoleVo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<List<RoleVo>>> call, Throwable t) {
                // The views may already be unbound when the callback runs, since unbind nulls
                // these fields, so the spinner is stopped only if the view still exists.
                if(refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<List<RoleVo>>> call, Response<BaseResponse<List<RoleVo>>> response) {
                BaseResponse<List<RoleVo>> baseResponse=response.body();
                if(baseResponse!=null){
                    if(baseResponse.isOk()){
                        // Both lists are cleared together so that no selection points at a role
                        // that is no longer shown.
                        roleList.clear();
                        selectedRoles.clear();
                        roleList.addAll(baseResponse.getData());
                        adapter.notifyDataSetChanged();
                    }else{
                        // On a rejected reply the server's message is shown and the current rows
                        // and selections are left as they were.
                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
                // The spinner is stopped on success, on a rejected reply and on a null body alike.
                if(refreshLayout!=null){
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_select2);
        ButterKnife.bind(this);
        // initView must come first because it reads newsRole, which loadRoleList dereferences.
        initView();
        loadRoleList();
    }

    public void initView() {
        title.setText("角色筛选");
        right.setText("确定");
        // Taken from the "worldNewsRoleInfo" extra; a missing extra leaves this null and the first
        // load would fail on getNid().
        newsRole= (WorldNewsRoleVo) getIntent().getSerializableExtra("worldNewsRoleInfo");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new RoleSelectAdapter(R.layout.item_role_select,roleList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // findFirstVisibleItemPosition returns -1 for an empty list, so "<= 0" lets an
                // empty list refresh as well as one scrolled to the top; otherwise the spinner is
                // dismissed without loading.
                int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstPosition <= 0) {
                    refreshLayout.setRefreshing(true);
                    loadRoleList();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoleVo roleVo=roleList.get(position);
                // The flag lives on the shared RoleVo object, so the adapter sees the new state
                // when the single row is redrawn.
                roleVo.setSelect(!roleVo.isSelect());
                RoleSelectActivity.this.adapter.notifyItemChanged(position);
                if(roleVo.isSelect()){
                    selectedRoles.add(roleVo);
                }else{
                    // List.remove(Object) drops the first entry equal to roleVo, which here is the
                    // same object added earlier.
                    selectedRoles.remove(roleVo);
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.ll_right)
    public void clickRight(){
        // Example: 11 selected shows a toast saying no more than 10 are allowed; 0 selected asks
        // the user to pick roles first; 1 to 10 go through.
        if(selectedRoles.size()>10){
            ToastUtils.showShortToast("不能超过10个角色");
            return;
        }
        if(selectedRoles.size()==0){
            ToastUtils.showShortToast("请先选定角色");
            return;
        }
        List<String> ridList=new ArrayList<>();
        for(RoleVo roleVo:selectedRoles){
            ridList.add(roleVo.getRid());
        }
        // The rid list is posted wrapped with tag 33, and the screen closes right after so the
        // receiver handles it from wherever it is subscribed.
        EventBusUtils.postWrapped(new TaggedValue<>(33,ridList));
        finish();
    }
}
