/*
 * Shows the signed-in user's own list of CityCosInfo entries, fetched page by page from the server
 * with Retrofit and a JSON request body. Calls must come in order: onCreateView binds the views,
 * onActivityCreated runs initViews to build the Retrofit client and adapter, and onResume fetches
 * through loadDataOnce, which needs that client. Pull-to-refresh resets to page 1 and load-more
 * moves to the next page. Both go through fetchCosList, whose callbacks update the shared pageNum,
 * hasNextPage and cosList state. Taps on a row open a user page or the item's start screen, or the
 * login screen when nobody is signed in.
 */
package com.quavolor.xjubenapp.actioncos;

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
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.adapter.ActionCosAdapter1;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActionCosTalkMyFragment extends Fragment{

    /**
     * Lazily created on the first getInstance call; every later call returns this same fragment
     * object.
     */
    private static ActionCosTalkMyFragment instance;

    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private String tag=ActionCosTalkMyFragment.class.getSimpleName();
    private Retrofit retrofit;
    private List<CityCosInfo> cosList = new ArrayList<>();
    private ActionCosAdapter1 adapter;
    private LoadingDialog loadingDialog;
    /**
     * One-based page index: refresh sets it to 1, load-more adds 1, and failed or empty responses
     * step it back.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Set from the server's hasNextPage flag; it decides whether the next load-more request
     * fetches another page or ends loading.
     */
    private boolean hasNextPage=false;
    private int counter=0;
    /**
     * Set after the first fetch attempt that had a user, so a fetch that returned early because
     * there was no user is tried again.
     */
    protected boolean dataLoaded=false;

    public static ActionCosTalkMyFragment getInstance() {
        // Not synchronized, so only calls from one thread are sure to share a single instance.
        if(instance==null){
            instance=new ActionCosTalkMyFragment();
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    public void initViews(){
        loadingDialog=new LoadingDialog(getActivity());
        OkHttpClient x = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(x)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is handed cosList itself, so adding to or clearing cosList followed by
        // notifyDataSetChanged is what changes the rows on screen.
        adapter=new ActionCosAdapter1(R.layout.item_action,cosList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // only refresh when the list is scrolled to the top
                if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // Page 1 makes the response handler clear cosList before adding, so a refresh
                    // replaces the list rather than appending to it.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    fetchCosList();
                }else{
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Drops taps that come too soon after the previous one.
                if (ClickUtils.isFastClick()){
                    return;
                }
                if (UserPrefs.getUser()==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Position i indexes cosList directly, which is valid because the adapter displays
                // that same list.
                CityCosInfo cosInfo = cosList.get(i);
                switch(view.getId()){
                    case R.id.img_user_photo:
                        Intent intent = new Intent(getActivity(), UserPageActvity.class);
                        intent.putExtra("useridTo",cosInfo.getUserid());
                        startActivity(intent);
                        break;
                    case R.id.rl_role:
                        Intent intent1 = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent1.putExtra("cityCosInfo",cosInfo);
                        startActivity(intent1);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasNextPage){
                    // Cleared before the request so that repeated load-more triggers cannot ask
                    // for the same page twice; the response or failure handler sets it again.
                    hasNextPage=false;
                    pageNum += 1;
                    fetchCosList();
                }else{
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void fetchCosList() {
        // With no user, only the refresh spinner is stopped; loadDataOnce then leaves dataLoaded
        // false, so the next onResume tries again.
        if (UserPrefs.getUser()==null){
            refreshLayout.setRefreshing(false);
            return;
        }
        // The request body looks like {"pageNum":2,"pageSize":10,"userid":...}.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("userid",UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<PageInfo<CityCosInfo>>> call = actionCosApi.getMyActionCos(requestParams);
        call.enqueue(new Callback<BaseResponse<PageInfo<CityCosInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Response<BaseResponse<PageInfo<CityCosInfo>>> response) {
                BaseResponse<PageInfo<CityCosInfo>> body = response.body();
                if (body!=null){
                    if (body.isOk()){
                        // A page-1 result replaces the list instead of appending to it.
                        if (pageNum==1){
                            int size = cosList.size();
                            cosList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // When isOk is true, getData is assumed to be non-null.
                        List<CityCosInfo> list = body.getData().getList();
                        if (list.size()>0){
                            cosList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page steps back, so the next request asks for the same page
                            // again: pageNum 3 coming back empty returns it to 2.
                            pageNum-=1;
                        }
                        if (body.getData().isHasNextPage()){
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        }else{
                            hasNextPage=false;
                            adapter.loadMoreEnd();
                        }
                    }else{
                        // A response that is not ok also steps the page back.
                        pageNum-=1;
                    }
                }
                // onDestroyView unbinds the views, which nulls this field, so a late response must
                // not touch it.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Throwable t) {
                // After a network failure, load-more stays possible so the user can retry. A
                // failure on page 1 keeps pageNum at 1 and does not signal a load-more failure.
                hasNextPage=true;
                if (pageNum>1){
                    pageNum-=1;
                    adapter.loadMoreFail();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

            }
        });
    }
    /**
     * Only marks the data loaded when a user existed at the time of the call, because fetchCosList
     * returns without requesting anything when there is no user.
     */
    public void loadDataOnce() {
        if(!dataLoaded) {
            fetchCosList();
            dataLoaded = UserPrefs.getUser()!=null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_action_cos_all, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView and refreshLayout to null, which is why the callbacks check
        // refreshLayout before using it.
        unbinder.unbind();
    }
}
