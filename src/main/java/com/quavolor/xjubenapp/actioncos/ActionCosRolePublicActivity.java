/*
 * Lists roles fetched from getPublicRole for the logged-in user, with pull-to-refresh and
 * load-more; tapping a row's select area picks that role. onCreate binds the views, then initViews
 * reads the roleWho extra and wires the adapter and listeners, and then loadRoles fetches page 1.
 * Paging shares page, hasNextPage and roleList: load-more clears hasNextPage before asking for the
 * next page, and the response sets it again. Choosing a role posts an EventBus event whose tag
 * depends on roleWho, then sends the role's rid to setPickRole and closes the screen when the
 * server reports success.
 */
package com.quavolor.xjubenapp.actioncos;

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
import com.quavolor.xjubenapp.adapter.RolePublicAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionCosRolePublicActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private String logTag = ActionCosRolePublicActivity.class.getSimpleName();
    private RolePublicAdapter adapter;
    /**
     * page is the page number of the latest request, starting at 1; pageSize is fixed at 10.
     */
    private int page = 1, pageSize = 10;
    private boolean hasNextPage = false;
    private List<WorldRoleInfo> roleList = new ArrayList<>();
    /**
     * Set from the roleWho intent extra, which defaults to 1; a value of 1 selects event tag 8,
     * and any other value selects 9.
     */
    private int roleWho = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_cos_role_public);
        // Views must be bound before initViews, and initViews must create the adapter before
        // loadRoles fills roleList.
        ButterKnife.bind(this);
        initViews();
        loadRoles();
    }

    public void initViews() {

        roleWho = getIntent().getIntExtra("roleWho",1);

        adapter = new RolePublicAdapter(R.layout.item_public_role,roleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(ClickUtils.isFastClick()){
                    return;
                }
                switch (view.getId()){
                    case R.id.ll_select:
                        chooseRole(position);
                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager llm=(LinearLayoutManager)recyclerView.getLayoutManager();
                // Same top check as elsewhere: -1 when nothing is laid out, 0 for the first row.
                int fitv=llm.findFirstVisibleItemPosition();
                // Only reload when the list is scrolled to the top
                if(fitv<=0)
                {
                    hasNextPage = false;
                    page = 1;
                    refreshLayout.setRefreshing(true);
                    loadRoles();
                }else{
                    refreshLayout.setRefreshing(false);
                }

            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing hasNextPage before the request keeps a second load-more trigger from
                // sending the same page twice; the response sets it again.
                if(hasNextPage){
                    hasNextPage = false;
                    page+=1;
                    loadRoles();
                }else{
                    adapter.loadMoreEnd();
                }

            }
        },recyclerView);
    }

    /**
     * Without a logged-in user this only stops the refresh spinner. Otherwise it posts userid,
     * pageNum and pageSize and merges the returned page into roleList.
     */
    public void loadRoles(){
        if(UserPrefs.getUser()==null){
            if(refreshLayout!=null)
                refreshLayout.setRefreshing(false);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userid",UserPrefs.getUser().getUserid());
            params.put("pageNum",page);
            params.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody response = RequestBody.create(JSON, params.toString());
        // retrofit is inherited from the base class and is not declared here.
        RoleApi roleApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<PageInfo<WorldRoleInfo>>> call = null;
        call = roleApi.getPublicRole(response);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleInfo>> result = response.body();
                if(result!=null){
                    if(result.isOk()){
                        // Page 1 replaces the list, so a refresh drops the old rows before the new
                        // ones are added.
                        if(page==1){
                            int roleCount = roleList.size();
                            roleList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldRoleInfo> roleInfoList = result.getData().getList();
                        if(roleInfoList.size()>0){
                            roleList.addAll(roleInfoList);
                            adapter.notifyDataSetChanged();

                        }else{
                            // An empty page steps back. Example: page 2 returns nothing, page
                            // becomes 1, and the next load-more asks for page 2 again.
                            page-=1;
                        }

                        // The server's hasNextPage flag decides between keeping load-more open and
                        // showing its end state.
                        if(result.getData().isHasNextPage())
                        {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else{
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    }else{
                        // A non-OK reply also steps page back, so the same page is asked for next
                        // time.
                        page-=1;
                    }
                }
                if(refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Throwable t) {
                // A failure reopens load-more and shows a toast. A failed next page steps page
                // back, so the next load-more asks for the same page again.
                if(page>1){
                    page-=1;
                    adapter.loadMoreFail();
                }
                hasNextPage = true;
                ToastUtils.showShortToast("似乎出了点问题");
                if(refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Shows the inherited appHelper dialog if it is not already showing and sends the rid to
     * setPickRole. Whenever a body arrives it shows the server's message, and it finishes the
     * screen only when the reply is OK. Both callbacks dismiss the dialog.
     */
    private void submitRole(WorldRoleInfo roleInfo){
        if(!appHelper.isShowing()){
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("rid",roleInfo.getRid());
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody response = RequestBody.create(JSON, json);
        RoleApi roleApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = null;
        call = roleApi.setPickRole(response);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if(appHelper!=null)
                    appHelper.dismiss();
                BaseResponse<String> result = response.body();
                if(result!=null){
                    ToastUtils.showShortToast(result.getMsg());
                    if(result.isOk()){
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if(appHelper!=null)
                    appHelper.dismiss();

            }
        });
    }

    public void chooseRole(int pos){
        // pos indexes roleList directly.
        WorldRoleInfo roleInfo = roleList.get(pos);

        // Event code depends on which role slot opened this screen
        if(roleWho==1){
            // The event is posted before submitRole sends its request, so it goes out whatever the
            // server replies.
            EventBusUtils.postWrapped(new TaggedValue<>(8,roleInfo));
        }else{
            EventBusUtils.postWrapped(new TaggedValue<>(9,roleInfo));
        }
        submitRole(roleInfo);
    }

    /**
     * The back area closes the screen without choosing a role.
     */
    @OnClick({R.id.ll_back})
    public void back(){
        finish();
    }
}
