/*
 * Shows a paged list of cos postings with pull-to-refresh, plus a header row of three shortcuts
 * for create, see all and search, and lets a logged-in user open a posting, open its author's page
 * or apply to it. Views are bound in onCreateView; onActivityCreated then builds the Retrofit
 * client, adapter and listeners, and only after that does addHeader attach the header to that
 * adapter. onResume triggers the first page load once, and after that refresh and load-more reuse
 * loadCosPage, which reads the shared pageNum and hasNextPage fields and updates cityCosList in
 * its callback. Applying posts the user id and the posting's aid and shows the server's message.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActionCosMoreSquareFragment extends Fragment
{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    Unbinder unbinder;
    private View headerView;

    private LoadingDialog loadingDialog;
    /**
     * Set by loadDataOnce so that later onResume calls skip the first-page request.
     */
    protected boolean hasLoadedData = false;

    /**
     * Prefix written into the stored error text when an apply request fails.
     */
    private String logTag= ActionCosMoreSquareFragment.class.getSimpleName();
    private Retrofit retrofit;
    /**
     * Rows shown by the list: cleared when page 1 arrives and appended to for later pages, with
     * each change followed by notifyDataSetChanged.
     */
    private List<CityCosInfo> cityCosList = new ArrayList<>();
    private ActionCosAdapter1 adapter;
    /**
     * pageNum is the page the latest request asked for, starting at 1; pageSize is sent unchanged
     * with every page request.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * True only while the server has reported another page. Load-more clears it before requesting,
     * so a second trigger while a request is in flight ends load-more instead of sending a
     * duplicate.
     */
    private boolean hasNextPage = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before addHeader, because addHeader adds to the adapter that
        // initViews creates; both rely on the views bound in onCreateView.
        initViews();
        addHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_action_cos_all, container, false);
        // The unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the network callbacks check
        // refreshLayout before touching it.
        unbinder.unbind();
    }

    /**
     * Gate before opening the role creation screen: with no logged-in user it shows a toast and
     * opens login; with a missing nickname or avatar it shows only a toast.
     */
    private void openRoleAdd(){
        if(UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        if(TextUtils.isEmpty(UserPrefs.getUser().getNickname())||TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl()))
        {
            ToastUtils.showShortToast("请先完善个人资料");
        }else{
            Intent intent = new Intent(getActivity(), WorldRoleAddActivity.class);
            startActivity(intent);
        }
    }

    private void openAllActions(){
        Intent intent = new Intent(getActivity(),ActionCosAllActivity.class);
        startActivity(intent);
    }

    private void openSearch(){
        Intent intent = new Intent(getActivity(),SearchCosActivity.class);
        startActivity(intent);
    }

    private void onEditClick(View v) {
        openRoleAdd();
    }

    private void onMoreClick(View v) {
        openAllActions();
    }

    private void onSearchClick(View v) {
        openSearch();
    }

    /**
     * Builds the HTTP client with the token interceptor and connection retry, and the Retrofit
     * instance both requests use. It also creates the adapter over cityCosList, then wires the
     * refresh, row-click and load-more listeners.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(getActivity());
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActionCosAdapter1(R.layout.item_action,cityCosList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager llm=(LinearLayoutManager)recyclerView.getLayoutManager();
                // Position 0 is the header row, and the layout manager returns -1 when nothing is
                // laid out, so both cases count as being at the top.
                int fitv=llm.findFirstVisibleItemPosition();
                // Only reload from the first page when the list is scrolled to the top
                if(fitv<=0)
                {
                    hasNextPage = false;
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadCosPage();
                }else{
                    refreshLayout.setRefreshing(false);
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops repeated taps that ClickUtils reports as too fast.
                if(ClickUtils.isFastClick()){
                    return;
                }
                if(UserPrefs.getUser()==null){
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                CityCosInfo cityCosInfo = cityCosList.get(position);
                // The tapped child picks the action: the role area opens the posting with the
                // whole CityCosInfo as an extra, the avatar opens the author's user page by
                // userid, and the start area applies.
                switch(view.getId()){
                    case R.id.rl_role:
                        Intent intent = new Intent(getActivity(), ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo",cityCosInfo);
                        startActivity(intent);
                        break;
                    case R.id.img_user_photo:
                        Intent intent1 = new Intent(getActivity(), UserPageActvity.class);
                        intent1.putExtra("useridTo",cityCosInfo.getUserid());
                        startActivity(intent1);
                        break;
                    case R.id.ll_start:
                        applyForCos(cityCosInfo);
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2 reported more pages, this requests page 3 and leaves
                // hasNextPage false until the response sets it again.
                if(hasNextPage){
                    hasNextPage = false;
                    pageNum+=1;
                    loadCosPage();
                }else{
                    adapter.loadMoreEnd();
                }

            }
        },recyclerView);
    }

    /**
     * Checks login and profile the same way as openRoleAdd, then refuses a posting whose userid
     * equals the current user's before sending anything.
     */
    private void applyForCos(CityCosInfo cityCosInfo){
        if(UserPrefs.getUser()==null){
            ToastUtils.showShortToast("请先登录");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }

        if(TextUtils.isEmpty(UserPrefs.getUser().getNickname())||TextUtils.isEmpty(UserPrefs.getUser().getAvatarurl()))
        {
            ToastUtils.showShortToast("请先完善个人资料");
        }else{
            if(UserPrefs.getUser().getUserid().equals(cityCosInfo.getUserid())){

                ToastUtils.showShortToast("不能申请自己的招募");
                return;
            }
            // The dialog is shown only if it is not already showing; both callbacks dismiss it.
            if(!loadingDialog.isShowing()){
                loadingDialog.setMessage("正在处理");
                loadingDialog.show();
            }
            // The request body is a JSON object holding userid and aid, serialized with Gson.
            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("userid",UserPrefs.getUser().getUserid());
            paramsMap.put("aid",cityCosInfo.getAid());
            Gson gson = new Gson();
            String json = gson.toJson(paramsMap);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody response = RequestBody.create(JSON, json);
            ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
            Call<BaseResponse<CityCosTalk>> call = null;
            call = actionCosApi.startAction(response);
            call.enqueue(new Callback<BaseResponse<CityCosTalk>>() {
                @Override
                public void onResponse(Call<BaseResponse<CityCosTalk>> call, Response<BaseResponse<CityCosTalk>> response) {
                    if(loadingDialog!=null)
                        loadingDialog.dismiss();
                    BaseResponse<CityCosTalk> result = response.body();
                    if(result!=null){
                        // The server's message is shown whether or not isOk is true.
                        ToastUtils.showShortToast(result.getMsg());
                        if(result.isOk()){

                        }else{

                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<CityCosTalk>> call, Throwable t) {
                    if(loadingDialog!=null)
                        loadingDialog.dismiss();
                    ToastUtils.showShortToast("似乎出了点问题");

                    // Records the failure as logTag followed by the exception message, with
                    // isErrorSend reset to false.
                    WenziPrefs.putWenziBoolean("isErrorSend",false);
                    String errorInfo = logTag+":"+t.getMessage();
                    WenziPrefs.putWenziString("errorInfo",errorInfo);
                }
            });
        }

    }

    /**
     * Runs on every onResume call, but only the first call sends a request.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDataOnce();
    }

    /**
     * Posts pageNum and pageSize as a JSON body and merges the returned page into cityCosList;
     * callers set pageNum and hasNextPage before calling.
     */
    public void loadCosPage(){
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum",pageNum);
            params.put("pageSize",pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody response = RequestBody.create(JSON, params.toString());
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<PageInfo<CityCosInfo>>> call = null;
        call = actionCosApi.getAllSquareActionList(response);
        call.enqueue(new Callback<BaseResponse<PageInfo<CityCosInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Response<BaseResponse<PageInfo<CityCosInfo>>> response) {
                BaseResponse<PageInfo<CityCosInfo>> result = response.body();
                if(result!=null){

                    if(result.isOk()){

                        // Page 1 means a first load or a refresh, so the old rows are dropped
                        // before the new ones are added.
                        if(pageNum==1){
                            cityCosList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<CityCosInfo> talkList = result.getData().getList();

                        if(talkList.size()>0){
                            cityCosList.addAll(talkList);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty page steps pageNum back. Example: page 3 returns no rows,
                            // pageNum becomes 2, and the next load-more asks for page 3 again.
                            pageNum-=1;
                        }

                        // The server's hasNextPage flag decides whether load-more stays open
                        // through loadMoreComplete or shows its end state through loadMoreEnd.
                        if(result.getData().isHasNextPage())
                        {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else{
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    }else {
                        // A non-OK reply also steps pageNum back, so the same page is asked for
                        // next time.
                        pageNum -= 1;
                    }
                }
                // Stops the spinner whether or not a body arrived; the field is null once
                // onDestroyView has unbound the views.
                if(refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Throwable t) {
                // Reopens load-more after a network failure so another scroll can send a request.
                // pageNum steps back so that request asks for the same page again.
                if(pageNum>1){
                    pageNum -= 1;
                    adapter.loadMoreFail();
                }
                hasNextPage = true;
                if(refreshLayout!=null)
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    // Loads the first page only once, on the first call
    public void loadDataOnce() {
        if (!hasLoadedData) {
            loadCosPage();
            hasLoadedData = true;
        }
    }

    /**
     * The header is inflated with no parent, so it is given match-width, wrap-height layout params
     * explicitly; its three buttons route to the create, all-postings and search screens.
     */
    public void addHeader(){
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_cos_msg,null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout lvEdit = headerView.findViewById(R.id.ll_edit);
        LinearLayout lvMore = headerView.findViewById(R.id.ll_more);
        LinearLayout lvSearch = headerView.findViewById(R.id.ll_search);

        lvEdit.setOnClickListener(v->{
            onEditClick(v);
        });
        lvMore.setOnClickListener(v -> {
            onMoreClick(v);
        });
        lvSearch.setOnClickListener(v -> {
            onSearchClick(v);
        });
        // The header becomes the adapter's first row, which is the position 0 the refresh listener
        // checks for.
        adapter.addHeaderView(headerView);
    }
}
