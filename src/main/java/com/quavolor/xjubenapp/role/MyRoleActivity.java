/*
 * Shows the signed-in user's roles in a pull-to-refresh list, filtered by the text in the search
 * box, and sends taps on a row to the role page, the AI chat screen or an editor. onCreate binds
 * the views and wires the adapter and refresh listener through initView. It then asks the server
 * once whether NPC creation is allowed. onResume reloads the list each time the screen comes to
 * the front. The roles list is shared by the adapter and loadRoles, which refills it in place, and
 * the isVip flag from checkVip decides what the title bar's right button offers.
 */
package com.quavolor.xjubenapp.role;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorldRoleAdapter;
import com.quavolor.xjubenapp.ai.RoleAiActivity;
import com.quavolor.xjubenapp.api.VipApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.VipInfo;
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

public class MyRoleActivity extends BaseActivity {
    /**
     * Used as the prefix of the error text that loadRoles stores on failure.
     */
    private String TAG = MyRoleActivity.class.getSimpleName();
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
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;

    private WorldRoleAdapter adapter;
    private int page = 1;
    private int pageSize = 10;
    private boolean isLoading = false;
    /**
     * Handed to the adapter in initView and only ever cleared and refilled, never replaced, so the
     * adapter keeps reading the same instance and click positions index straight into it.
     */
    private List<WorldRoleInfo> roles = new ArrayList<>();

    // Set when the user is allowed to create NPC roles as well
    private boolean isVip = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_role);
        ButterKnife.bind(this);
        initView();
        // Runs after initView; with no stored user it opens the login screen instead of sending a
        // request.
        checkVip();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate, so the first load of the list happens
        // here.
        loadRoles();
    }

    /**
     * Posts the user id as JSON. Any response whose body has non-null data sets isVip to true,
     * without checking a status flag. A missing body, null data or a failure leave it false. The
     * reply is asynchronous, so a right-button tap that comes before it is handled as non-VIP.
     */
    private void checkVip(){
        if(UserPrefs.getUser()==null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        VipApi requestApi = retrofit.create(VipApi.class);
        requestApi.getNpcPermission(body).enqueue(new Callback<BaseResponse<VipInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<VipInfo>> call, Response<BaseResponse<VipInfo>> response) {
                BaseResponse<VipInfo> resData = response.body();
                if (resData != null && resData.getData() != null) {
                    isVip = true;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<VipInfo>> call, Throwable t) {

            }
        });
    }

    /**
     * Falls back to a new View when nothing has focus, so getWindowToken is never called on null.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v == null) {
            v = new View(this);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void initView() {
        rlNavTitle.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setText("角色");
        adapter = new WorldRoleAdapter(R.layout.item_world_role, roles);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when ClickUtils.isFastClick() reports true, so rapid taps don't
                // open several screens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WorldRoleInfo worldRoleInfo = roles.get(position);
                Intent intent;
                switch (view.getId()) {
                    case R.id.img_user_photo:
                        intent = new Intent(MyRoleActivity.this, RolePageActivity.class);
                        intent.putExtra("roleidTo", worldRoleInfo.getRid());
                        startActivity(intent);
                        break;
                    case R.id.ll_ai:
                        // Only an isAi of exactly 1 opens the AI chat screen; every other value,
                        // including the NPC codes, opens the personal role editor.
                        if (worldRoleInfo.getIsAi().intValue() == 1) {
                            intent = new Intent(MyRoleActivity.this, RoleAiActivity.class);
                            intent.putExtra("worldRoleInfo", worldRoleInfo);
                        } else {
                            intent = new Intent(MyRoleActivity.this, RoleCreateActivity.class);
                            intent.putExtra("worldRoleInfo", worldRoleInfo);
                        }
                        startActivity(intent);
                        break;
                    // The card tap picks the editor by role kind, and both editors receive the
                    // whole role object.
                    case R.id.ll_card:
                        // isAi 10 and 11 mark NPC roles
                        if(worldRoleInfo.getIsAi()==10||worldRoleInfo.getIsAi()==11){
                            intent = new Intent(MyRoleActivity.this, NpcCreateActivity.class);
                            intent.putExtra("worldRoleInfo", worldRoleInfo);
                            startActivity(intent);
                        }else {
                            intent = new Intent(MyRoleActivity.this, RoleCreateActivity.class);
                            intent.putExtra("worldRoleInfo", worldRoleInfo);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // findFirstVisibleItemPosition gives -1 for an empty list, so the test below also
                // reloads when nothing is shown.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only reload when the list is at its top
                if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                    refreshLayout.setRefreshing(true);
                    loadRoles();
                } else {
                    // Stops the spinner that the swipe gesture started, since no request is made.
                    refreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Sends one request carrying only userid and the search text, so page and pageSize do not
     * affect it. Without a user it only stops the spinner. On an ok response the rows are cleared
     * and refilled, and null data leaves the list empty. A missing or not-ok body keeps the old
     * rows. The spinner is stopped in every case.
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
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            // Reads the box on every call, so onResume and pull-to-refresh reuse whatever filter
            // is typed.
            jsonObject.put("search", content.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi requestApi = retrofit.create(WorldApi.class);
        requestApi.getAllRole(body).enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> resData = response.body();
                if (resData != null && resData.isOk()) {
                    List<WorldRoleInfo> roleInfos = resData.getData();
                    roles.clear();
                    if (roleInfos != null) {
                        roles.addAll(roleInfos);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The rows are kept and the failure is stored as TAG plus the throwable message,
                // for example "MyRoleActivity:timeout", with isErrorSend set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_right)
    public void showFunc() {
        if (UserPrefs.getUser() == null) {
            ToastUtils.showShortToast("请先登录");
            return;
        }
        if(!isVip) {
            Intent intent = new Intent(this, RoleCreateActivity.class);
            intent.putExtra("isAI", 0);
            startActivity(intent);
        }else {
            clickFunc();
        }
    }

    @OnClick(R.id.search)
    public void clickSearch() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }
        page = 1;
        hideKeyboard();
        roles.clear();
        adapter.notifyDataSetChanged();
        loadRoles();
    }

    /**
     * Item one starts NPC creation with isAI 10, one of the NPC codes checked on card taps. Item
     * two starts personal role creation with isAI 0, the same as the non-VIP path.
     */
    public void clickFunc() {
        TwoItemDialog dialog = new TwoItemDialog();
        dialog.show(this,"创建NPC角色","创建个人角色");
        dialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(MyRoleActivity.this, NpcCreateActivity.class);
                intent.putExtra("isAI", 10);
                startActivity(intent);
            }
        });
        dialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                Intent intent = new Intent(MyRoleActivity.this, RoleCreateActivity.class);
                intent.putExtra("isAI", 0);
                startActivity(intent);
            }
        });

    }



}
