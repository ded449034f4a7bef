/*
 * Shows the user's roles from WorldApi.getAllRole in a pull-to-refresh list and opens a role
 * screen when a card or its AI button is tapped. The fragment lifecycle sets the order:
 * onCreateView inflates and binds the views, onActivityCreated builds the Retrofit client and the
 * adapter in initView, and onResume calls lazyLoad, which fetches only on the first resume. After
 * that, a fetch happens only on pull-to-refresh while the list is scrolled to the top. Each good
 * reply replaces the contents of roleList, the list the adapter was given at construction.
 */
package com.quavolor.xjubenapp.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.WorldRoleAdapter;
import com.quavolor.xjubenapp.ai.RoleAiActivity;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.role.RoleCreateActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WorldRoleFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The inflated layout bound by ButterKnife; unbinder releases those bindings in onDestroyView.
     */
    private View rootView;
    Unbinder unbinder;
    private String tag = WorldRoleFragment.class.getSimpleName();

    private WorldRoleAdapter adapter;
    /**
     * Each good reply clears and refills this same list in place rather than swapping in a new
     * one.
     */
    private List<WorldRoleInfo> roleList = new ArrayList<>();
    private LoadingDialog layoutHelper;
    /**
     * Built in initView with a TokenInterceptor, so requestRoleList must not run before initView.
     */
    private Retrofit retrofit;

    @Override
    public void onResume() {// 懒加载数据
        super.onResume();
        // Loading from onResume means it runs after onActivityCreated has built the client and
        // adapter that requestRoleList needs.
        lazyLoad();
    }

    public void initView() {
        layoutHelper = new LoadingDialog(getActivity());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        adapter = new WorldRoleAdapter(R.layout.item_world_role, roleList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps closer together than ClickUtils allows are dropped, so one double tap does
                // not open two screens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WorldRoleInfo roleInfo =roleList.get(position);
                switch (view.getId())
                {
                    // Tapping the card always opens RoleCreateActivity, with the tapped role
                    // passed as an extra.
                    case R.id.ll_card:
                    {
                        Intent intent = new Intent(getActivity(), RoleCreateActivity.class);
                        intent.putExtra("worldRoleInfo",roleInfo);
                        startActivity(intent);
                        break;
                    }
                    case R.id.ll_ai:
                    {
                        // Only a role whose isAi is exactly 1 opens the AI screen; any other
                        // value, such as 0, falls back to RoleCreateActivity.
                        if (roleInfo.getIsAi() == 1)
                        {
                            Intent intent = new Intent(getActivity(), RoleAiActivity.class);
                            intent.putExtra("worldRoleInfo", roleInfo);
                            startActivity(intent);
                        }
                        else
                        {
                            Intent intent = new Intent(getActivity(), RoleCreateActivity.class);
                            intent.putExtra("worldRoleInfo",roleInfo);
                            startActivity(intent);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findFirstVisibleItemPosition returns -1 when no row is shown, so an empty list
                // also counts as scrolled to the top and refreshes.
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstItemPosition <= 0) {// 列表滚动到头
                    refreshLayout.setRefreshing(true);
                    requestRoleList();
                }
                else {// 列表滚动到中间
                    // A pull while the list is scrolled down is cancelled at once, and no request
                    // is sent.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void requestRoleList() {
        if (UserPrefs.getUser() == null) {
            // The null check covers a call made after onDestroyView, when unbinding has set
            // refreshLayout to null.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // On JSONException the stack trace is printed and the request is still sent.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi methods = retrofit.create(WorldApi.class);
        Call<BaseResponse<List<WorldRoleInfo>>> call = methods.getAllRole(requestBody);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        List<WorldRoleInfo> categoryList = baseResponse.getData();
                        // Clearing and then adding makes the shown list exactly the latest server
                        // reply; a null body or a reply that is not ok keeps the old rows.
                        roleList.clear();
                        roleList.addAll(categoryList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // The spinner stops in every outcome, and the null check guards against replies
                // that arrive after the view was unbound.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failure leaves the list as it is and records the message in WenziPrefs under
                // errorInfo, prefixed with this fragment's tag.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());
            }
        });
    }

    protected boolean viewCreated;
    /**
     * Guards lazyLoad; once true it stays true for this fragment instance.
     */
    protected boolean dataLoaded = false;

    public void lazyLoad() {
        if (!dataLoaded) {
            // The flag is set as soon as the request is started, whatever its outcome and even
            // when no user was logged in, so later resumes never reload; only pull-to-refresh
            // fetches again.
            requestRoleList();
            dataLoaded = true;
        }
    }

    public void initEmptyView() {
        // Inflated without a parent and handed to the adapter, which shows it when roleList has no
        // rows.
        View emptyView = getLayoutInflater().inflate(R.layout.role_empty, null);
        adapter.setEmptyView(emptyView);// 设置空页面
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the views bound in onCreateView, and it must run before initEmptyView,
        // which uses the adapter that initView creates.
        initView();
        viewCreated = true;
        initEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_world_role, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the null checks on refreshLayout
        // rely on.
        unbinder.unbind();
    }
}
