/*
 * Shows a paged list of message posts for the role and user ids given at creation, fetching from
 * the server only once the fragment is both visible and has its view. newInstance stores the two
 * ids as arguments, onCreate reads them back, onCreateView inflates the root, and
 * onActivityCreated builds the list, the Retrofit client and the load-more hook before trying
 * lazyLoad. loadData posts the page request as JSON, and its callback merges the result into
 * msgList while moving pageNum and hasNextPage so that the next load-more asks for the right page.
 */
package com.quavolor.xjubenapp.role;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.PageMsgAdapter;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.rolepage.MsgPostVo;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RolePageMsgFragment extends Fragment {

    RecyclerView recyclerView;
    protected boolean isVisibleToUser; //对用户是否可见
    protected boolean isViewCreated; //view是否创建
    protected boolean isDataLoaded; //数据是否加载过
    private View rootView;
    private PageMsgAdapter adapter;
    /**
     * Page numbers start at 1; load-more raises pageNum before a request and the callback lowers
     * it again when that page comes back empty or fails.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Gates load-more: it is cleared while a request is in flight, then set from the server's
     * hasNextPage flag, or back to true after a failure.
     */
    private boolean hasNextPage=false;

    private Retrofit retrofit;
    /**
     * The adapter is given this same list object, so every change to it needs a notify call before
     * the view updates.
     */
    private List<MsgPostVo> msgList =new ArrayList<>();

    private String roleIdTo;
    private String userIdTo;
    //实例化当前Fragment并传值
    public static RolePageMsgFragment newInstance(String roleIdTo, String userIdTo){
        Bundle bundle = new Bundle();
        // The same keys are read back in onCreate.
        bundle.putString("roleidTo",roleIdTo);
        bundle.putString("useridTo",userIdTo);
        RolePageMsgFragment fragment = new RolePageMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // The root is kept because initView, which runs later from onActivityCreated, finds the
         // RecyclerView through it.
         rootView = inflater.inflate(R.layout.fragment_list1,container,false);
        return rootView;
    }

    public void initView(){
        pageNum=1;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Each initView call builds its own client, with the TokenInterceptor bound to the host
        // activity and retries on connection failure.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new PageMsgAdapter(R.layout.view_page_msg_item,msgList);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(hasNextPage){
                    // Clearing the flag before the request means further scroll triggers while
                    // this page is in flight reach loadMoreEnd instead of raising pageNum a second
                    // time.
                    hasNextPage=false;
                   pageNum++;
                    loadData();
                }else{
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    //分页加载数据
    public void loadData(){
        // The keys match the argument names; a JSONException is only printed, so the request still
        // goes out with whatever fields were already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("roleidTo",roleIdTo);
            jsonObject.put("useridTo",userIdTo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        retrofit.create(JuBenApi.class).getMyPostMsg(requestBody).enqueue(new Callback<BaseResponse<PageInfo<MsgPostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MsgPostVo>>> call, Response<BaseResponse<PageInfo<MsgPostVo>>> response) {
                BaseResponse<PageInfo<MsgPostVo>> body = response.body();
                if(body!=null){
                    if(body.isOk()){

                        // The first page replaces the list, so a reload from page 1 does not
                        // append onto old entries.
                        if(pageNum==1){
                            msgList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<MsgPostVo> infoList = body.getData().getList();
                        if(infoList.size()>0){
                            // 去掉已在列表中的消息
                            Iterator<MsgPostVo> iterator = infoList.iterator();
                            // Each incoming item is compared by mid against every loaded item and
                            // is dropped on the first match; with mids A and B shown and a page of
                            // B and C, only C is appended.
                            while (iterator.hasNext()) {
                                MsgPostVo next = iterator.next();
                                for(MsgPostVo msgVo : msgList){
                                    if(msgVo.getMid().equals(next.getMid())){
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }

                            msgList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty page undoes the increment: if page 3 comes back empty,
                            // pageNum returns to 2, and the next load-more asks for 3 again.
                            pageNum--;
                        }
                        // The server's own hasNextPage decides whether the adapter stays ready for
                        // another load or shows its end state.
                        if(body.getData().isHasNextPage()){
                            hasNextPage=true;
                            adapter.loadMoreComplete();
                        }else{
                            hasNextPage=false;
                            adapter.loadMoreEnd();
                        }


                    }else {
                        // A non-ok response or a null body steps pageNum back and re-arms
                        // load-more, so a later scroll asks for the same page again.
                        pageNum--;
                        hasNextPage=true;
                        adapter.loadMoreFail();
                    }
                }else {
                    // With no body at all, the page number steps back only while above 1, so it
                    // stays at 1 or higher here.
                    if(pageNum>1){
                        pageNum--;
                    }
                    hasNextPage=true;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MsgPostVo>>> call, Throwable t) {
                // A network failure re-arms load-more, shows a toast and records the failure
                // message under errorInfo, with isErrorSend set to false.
                hasNextPage=true;
                if(pageNum>1){
                    pageNum--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo","RolePageMsgFragment:"+t.getMessage());
            }
        });
    }

    //懒加载，满足视图加载完成，对用户可见，数据没加载过。三个条件才开始加载数据
    public void lazyLoad(){
        // setUserVisibleHint and onActivityCreated can arrive in either order, so whichever comes
        // second triggers the load, and isDataLoaded keeps it to a single time.
        if(!isVisibleToUser || !isViewCreated || isDataLoaded){
            return;
        }
        //加载数据
        loadData();
        //改变加载状态
        isDataLoaded = true;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //UI初始化
        initView();
        pageNum=1;
        //改变加载状态
        isViewCreated = true;
        //调用懒加载
        lazyLoad();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //状态改变
        this.isVisibleToUser = isVisibleToUser;
        // Becoming hidden only records the flag; no request is cancelled or repeated.
        if(isVisibleToUser){
            //调用懒加载
            lazyLoad();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if(bundle != null){

            // Both ids stay null when the fragment was created without arguments, and the request
            // then carries null values.
            roleIdTo = bundle.get("roleidTo").toString();
            userIdTo=bundle.getString("useridTo");
        }
    }
}
