/*
 * Shows a paged list of value entries for one role in one world, and lets the world's owner open
 * or add entries in RoleValueItemActivity. The host must be WorldMemDetailActivity:
 * onActivityCreated pulls the role, world and message objects from it, then setupView builds the
 * client, the adapter and the owner controls. The first page loads once, when the view exists and
 * the fragment is visible, whichever happens last. Later pages come from the adapter's load-more
 * callback, and its callbacks roll back the shared pageNum and hasNextPage on an empty page or a
 * failure.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldRoleValueAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleValueInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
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

/**
 * 成员属性
 */
public class MemberAttributeFragment extends Fragment {

    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    Unbinder unbinder;
    RecyclerView recyclerView;

    private View rootView;
    private WorldRoleValueAdapter valueAdapter;
    private Retrofit retrofit;
    private WorldInfo worldInfo;
    private WorldRoleInfo roleInfo;
    /**
     * Lazy-load flags: loadIfReady needs the first two true and the third false, then sets the
     * third, so the first page is requested once per fragment instance.
     */
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;
    protected boolean hasLoaded;
    private List<WorldRoleValueInfo> valueInfos = new ArrayList<>();

    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more. It is cleared as a request starts, restored from the response, or set
     * back to true after a failure so that scrolling retries.
     */
    private boolean hasNextPage = false;
    /**
     * Sent as type in every page request; nothing here changes it from 1.
     */
    private int valueType = 1;

    private WorldNewsMsgInfo msgInfo = new WorldNewsMsgInfo();
    private WorldNewsRoleVo newsRoleInfo = new WorldNewsRoleVo();

    public static MemberAttributeFragment newInstance() {
        MemberAttributeFragment fragment = new MemberAttributeFragment();
        return fragment;
    }

    public void setupView(){
        pageNum = 1;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // A separate Retrofit instance with TokenInterceptor and connection retry, used for every
        // page request in this fragment.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        valueAdapter = new WorldRoleValueAdapter(R.layout.view_role_value,valueInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(valueAdapter);
        valueAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing hasNextPage before the request means a repeat trigger while it is in
                // flight ends the footer instead of asking for yet another page.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadPage();
                }else{
                    valueAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // only the world's owner may add or edit values
        recyclerView.setClickable(false);
        // The add button shows only when a logged-in user's id equals the world's userid; a
        // missing user or a missing worldInfo hides it, so worldInfo must be assigned before
        // setupView runs.
        if(UserPrefs.getUser() == null){
            llAdd.setVisibility(View.GONE);
        }else if(worldInfo == null){
            llAdd.setVisibility(View.GONE);
        }else if(UserPrefs.getUser().getUserid().equals(worldInfo.getUserid())){
            llAdd.setVisibility(View.VISIBLE);
            recyclerView.setClickable(true);
        }else
        {
            llAdd.setVisibility(View.GONE);
        }
        valueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap repeats the owner check, so non-owners get no reaction; the owner opens
                // the editor with the tapped entry plus the role, world, message and news-role
                // objects.
                if(UserPrefs.getUser() == null){
                    return;
                }
                if(!UserPrefs.getUser().getUserid().equals(worldInfo.getUserid())){
                    return;
                }
                WorldRoleValueInfo valueInfo = valueInfos.get(position);
                Intent intent = new Intent(getActivity(), RoleValueItemActivity.class);
                intent.putExtra("valueInfo",valueInfo);
                intent.putExtra("worldRoleInfo",roleInfo);
                intent.putExtra("worldInfo",worldInfo);
                intent.putExtra("msgInfo",msgInfo);
                intent.putExtra("worldNewsRoleInfo",newsRoleInfo);
                startActivity(intent);
            }
        });
    }

    public void loadPage() {
        // Without a world or a role nothing is sent, and pageNum and hasNextPage keep their
        // values.
        if(worldInfo == null)return;
        if(roleInfo == null)return;
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum",pageNum);
            object.put("pageSize",pageSize);
            object.put("wid",worldInfo.getWid());
            object.put("roleid",roleInfo.getRid());
            object.put("type",valueType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<BaseResponse<PageInfo<WorldRoleValueInfo>>> call = retrofit.create(WorldApi.class).getRoleValueByType(params);
        call.enqueue(new Callback<BaseResponse<PageInfo<WorldRoleValueInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleValueInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleValueInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleValueInfo>> response1 = response.body();
                if(response1 != null){
                    if(response1.isOk()){
                        // A successful first page replaces the list rather than adding to it, so a
                        // reload from page 1 does not duplicate rows.
                        if(pageNum == 1){
                            valueInfos.clear();
                            valueAdapter.notifyDataSetChanged();
                        }
                        List<WorldRoleValueInfo> worldRoleValueInfoList = response1.getData().getList();
                        if(worldRoleValueInfoList.size() > 0){
                            valueInfos.addAll(worldRoleValueInfoList);
                            valueAdapter.notifyDataSetChanged();
                        }else{
                            // An empty page rolls pageNum back to the last page that had rows; for
                            // example, requesting page 3 and getting nothing leaves pageNum at 2.
                            pageNum--;
                        }
                        if(response1.getData().isHasNextPage()){
                            hasNextPage = true;
                            valueAdapter.loadMoreComplete();
                        }else{
                            hasNextPage = false;
                            valueAdapter.loadMoreEnd();
                        }
                    }else{
                        // A not-OK body, a null body and a network failure all undo the increment
                        // and re-arm hasNextPage, so the next scroll asks for the same page. For
                        // example, a failed page 3 leaves pageNum at 2 and the next trigger
                        // requests 3 again, while a failed page 1 drops it to 0 and the next
                        // trigger requests 1.
                        pageNum--;
                        hasNextPage = true;
                        valueAdapter.loadMoreComplete();
                    }
                }else{
                    pageNum--;
                    hasNextPage = true;
                    valueAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleValueInfo>>> call, Throwable t) {
                pageNum--;
                hasNextPage = true;
                valueAdapter.loadMoreComplete();
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pageNum = 1;
        isViewCreated = true;
        // These casts require the host to be WorldMemDetailActivity; the objects are read before
        // setupView because it checks worldInfo for the owner controls.
        roleInfo = ((WorldMemDetailActivity)getActivity()).getRoleInfo();
        worldInfo = ((WorldMemDetailActivity)getActivity()).getWorldInfo();
        msgInfo = ((WorldMemDetailActivity)getActivity()).getMsgInfo();
        newsRoleInfo = ((WorldMemDetailActivity)getActivity()).getNewsRoleVo();
        setupView();
        loadIfReady();
    }

    public void loadIfReady() {
        // Called from both onActivityCreated and setUserVisibleHint because either may come last;
        // hasLoaded stops a later visibility change from loading again.
        if (isVisibleToUser && isViewCreated && !hasLoaded) {
            loadPage();
            hasLoaded = true;
        }
    }

    @OnClick(R.id.ll_add)
    public void clickAdd(){
        Intent intent = new Intent(getActivity(), RoleValueItemActivity.class);
        // Opens the editor with type 1 and no valueInfo, whereas an item tap passes the entry
        // instead.
        intent.putExtra("type",1);
        intent.putExtra("worldRoleInfo",roleInfo);
        intent.putExtra("worldInfo",worldInfo);
        intent.putExtra("msgInfo",msgInfo);
        intent.putExtra("worldNewsRoleInfo",newsRoleInfo);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_data,container,false);
        // Binding here, before onActivityCreated, is what makes llAdd available to setupView.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before the view exists; it is then only recorded, and loadIfReady
        // waits until onActivityCreated.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfReady();
        }
    }

}
