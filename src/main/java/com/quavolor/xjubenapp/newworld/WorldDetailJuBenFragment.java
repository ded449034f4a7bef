/*
 * Shows one world's role news as a paged list with pull-to-refresh and load-more, and on a tap
 * fetches that item's chat session and opens RoleNewsDetailActivity with it. onCreateView binds
 * the views, onActivityCreated calls initViews to build the Retrofit client and wire the
 * listeners, and onResume resets to page 1 and calls loadRoles, so initViews has always run before
 * a request. pageNum, canLoadMore and roles are shared by the listeners and the loadRoles
 * callbacks: a listener moves pageNum before the request and the reply keeps it or rolls it back.
 * The world id sent depends on which activity hosts the fragment.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.adapter.JuBenWaterAdapter;
import com.quavolor.xjubenapp.api.ChatSessionApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.enums.WorldType;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChatSessionDetailVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import json.core.util.JsonUtils;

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

public class WorldDetailJuBenFragment extends Fragment {

    /**
     * Filled lazily by getInstance; every later call returns this same fragment, so its page state
     * and list carry over between uses.
     */
    private static WorldDetailJuBenFragment instance;
    /**
     * Set in onCreateView; unbinding it in onDestroyView sets recyclerView and refreshLayout back
     * to null, which is why the callbacks test refreshLayout before use.
     */
    Unbinder binder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Retrofit retrofit;
    private JuBenWaterAdapter adapter;
    /**
     * Handed to the adapter at construction; the callbacks change this list and then call
     * notifyDataSetChanged so the rows follow it.
     */
    private List<WorldNewsRoleVo> roles = new ArrayList<>();
    /**
     * One-based number of the page last requested; load-more raises it before a request and the
     * reply lowers it again when the page came back empty or failed.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set only by a reply: true when the server reports a next page or after a reply that failed
     * or was not ok, false when the last page arrived; load-more clears it before asking.
     */
    private boolean canLoadMore = false;

    public static WorldDetailJuBenFragment getInstance() {
        if (instance == null) {
            instance = new WorldDetailJuBenFragment();
        }
        return instance;
    }


    /**
     * Builds the Retrofit client with TokenInterceptor, then the list, the adapter and its three
     * listeners; loadRoles and openRoleNews use the retrofit field built here, so this must run
     * first, as onActivityCreated does.
     */
    public void initViews() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new JuBenWaterAdapter(R.layout.view_juben_item3, roles);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh only starts a request when findFirstVisibleItemPosition() returns 0, or -1 for an empty
                // list. Any other value just stops the spinner.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    // The spinner is shown here and hidden again by the loadRoles reply, whatever
                    // its outcome.
                    refreshLayout.setRefreshing(true);
                    loadRoles();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils.isFastClick reports as too quick are dropped, so a double
                // tap does not start two session requests.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if(!checkJoined(position)){
                    return;
                }
                WorldNewsRoleVo role = roles.get(position);
                // The role's nid is sent as the session id, sid, to look up its chat session.
                openRoleNews(role.getNid());
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag before the request means a trigger that arrives while this
                // page is still loading goes to the else branch instead of asking for the next
                // page twice.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadRoles();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);
    }

    /**
     * Returns whether the item may be opened, using WorldDetailActivity's state: no world info yet
     * gives a wait toast and false; a joinFlag equal to WorldType.Item1's code passes without a
     * membership check; otherwise a getIsJoin() of 0 gives a join-first toast and false, and any
     * other value passes.
     */
    private boolean checkJoined(int position){
        WorldInfo worldInfo = ((WorldDetailActivity) getActivity()).getWorldInfo();
        if(worldInfo==null){
            ToastUtils.showShortToast("正在处理，请稍候");
            return false;
        }else{
            if(worldInfo.getJoinFlag()==WorldType.Item1.getCode()){
                return true;
            }else{
                if(((WorldDetailActivity) getActivity()).getIsJoin()==0){
                    ToastUtils.showShortToast("请先加入异世界");
                    return false;
                }else{
                    return true;
                }
            }
        }
    }

    /**
     * Posts pageNum, pageSize, the world id and the user id as JSON and merges the reply into
     * roles. Example: page 1 returns 10 items with hasNextPage true, so roles is replaced by them
     * and canLoadMore turns true; load-more then asks for page 2, and an empty page 2 sets pageNum
     * back to 1 so the next load-more asks for 2 again.
     */
    public void loadRoles() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("wid", getWorldId());
            jsonObject.put("userid", UserPrefs.getUser() == null ? "" : UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call = worldApi.getRoleNewsList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldNewsRoleVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Response<BaseResponse<PageInfo<WorldNewsRoleVo>>> response) {
                // Retrofit gives a null body when the HTTP status is not successful; that case is
                // handled in the outer else.
                BaseResponse resp = response.body();
                if (resp != null) {
                    if (resp.isOk()) {
                        // Page 1 means a first load, a refresh or a resume, so the old rows are
                        // dropped before the new ones are added instead of being kept ahead of
                        // them.
                        if (pageNum == 1) {
                            roles.clear();
                            adapter.notifyDataSetChanged();
                        }
                        PageInfo<WorldNewsRoleVo> pageInfo = (PageInfo<WorldNewsRoleVo>) resp.getData();
                        List<WorldNewsRoleVo> list = pageInfo.getList();
                        if (list.size() > 0) {
                            roles.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }

                        if (pageInfo.isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A reply that is not ok also rolls the page back and lets load-more ask
                        // for that page again.
                        pageNum--;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // A null body leaves the list as it was, undoes the load-more step and lets
                    // load-more try again.
                    if (pageNum > 1) pageNum--;
                    canLoadMore = true;
                    adapter.loadMoreFail();
                }
                // The view may already be unbound when the reply arrives, leaving refreshLayout
                // null.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldNewsRoleVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Failure re-enables load-more, so a later scroll asks for the same page again.
                if (pageNum > 1) pageNum--;
                canLoadMore=true;
                adapter.loadMoreFail();
                // Besides the toast, the message is stored in WenziPrefs under errorInfo, prefixed
                // with the fragment name, with isErrorSend set to false.
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo","WorldDetailJuBenFragment:"+t.getMessage());
            }
        });
    }

    /**
     * Fetches the chat session whose id is sid and, when the reply is ok, opens
     * RoleNewsDetailActivity with it in the chatSessionInfo extra; a reply that is not ok shows
     * the server message, and a failure only a toast.
     */
    private void openRoleNews(String sid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ChatSessionApi chatSessionApi = retrofit.create(ChatSessionApi.class);
        Call<BaseResponse<ChatSessionDetailVo>> call = chatSessionApi.getChatSessionDetail(body);
        call.enqueue(new Callback<BaseResponse<ChatSessionDetailVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChatSessionDetailVo>> call, Response<BaseResponse<ChatSessionDetailVo>> response) {
                BaseResponse<ChatSessionDetailVo> resp = response.body();
                // isAdded is checked because startActivity on a fragment no longer attached to its
                // activity throws; a null body does nothing.
                if (resp != null && isAdded()) {
                    if (resp.isOk()) {
                        ChatSessionDetailVo chatSession = resp.getData();
                        Intent intent = new Intent(getActivity(), RoleNewsDetailActivity.class);
                        intent.putExtra("chatSessionInfo", chatSession);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChatSessionDetailVo>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_world_detail_juben, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Under MainActivity the id comes from the WorldInfo JSON stored in WenziPrefs under worldStr,
     * or is empty when none is stored; under WorldDetailActivity it is that activity's getWid();
     * under any other host it is empty.
     */
    private String getWorldId() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            String worldStr = WenziPrefs.getWenziString("worldStr");
            if (!TextUtils.isEmpty(worldStr)) {
                WorldInfo worldInfo = (WorldInfo) JsonUtils.fromJson(worldStr, WorldInfo.class);
                return worldInfo.getWid();
            } else {
                return "";
            }
        } else if (fragmentActivity instanceof WorldDetailActivity) {
            return ((WorldDetailActivity) fragmentActivity).getWid();
        } else {
            return "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from RoleNewsDetailActivity, reloads from page 1 so the
        // list is replaced with fresh data.
        pageNum = 1;
        loadRoles();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
}
