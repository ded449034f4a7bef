/*
 * Shows a paged list of posts for the role and user ids given at creation, loading pages only once
 * the fragment is both visible and has its view. newInstance stores the ids as arguments and
 * onCreate reads them back. onActivityCreated runs initView, which wires the list, a Retrofit
 * client, item clicks, load-more and video release, and then tries lazyLoad. loadData sends the
 * page request as JSON, and its callback merges the result into postList while moving pageNum and
 * hasNextPage. A tapped post opens one of two activities depending on its flag, and a row that
 * scrolls away while holding the playing video stops playback.
 */
package com.quavolor.xjubenapp.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter3;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.post.PostCommentActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;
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

public class RolePagePostFragment extends Fragment {

    RecyclerView recyclerView;
    protected boolean isVisibleToUser; //对用户是否可见
    protected boolean isViewCreated; //view是否创建
    protected boolean isDataLoaded; //数据是否加载过
    private View rootView;
    private WorldNewsAdapter3 adapter;
    /**
     * Page numbers start at 1; load-more raises pageNum before a request and the callback lowers
     * it again when that page is empty or fails.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Cleared while a request is in flight, then set from the server's hasNextPage flag, or back
     * to true after a failure.
     */
    private boolean hasNextPage=false;

    private Retrofit retrofit;
    /**
     * The adapter is given this same list object, so the click handler can index it by adapter
     * position, and every change needs a notify call.
     */
    private List<PostVo> postList =new ArrayList<>();

    private String roleIdTo;
    private String userIdTo;
    //实例化当前Fragment并传值
    public static RolePagePostFragment newInstance(String roleIdTo, String userIdTo){
        Bundle bundle = new Bundle();
        // The same keys are read back in onCreate.
        bundle.putString("roleidTo",roleIdTo);
        bundle.putString("useridTo",userIdTo);
        RolePagePostFragment fragment = new RolePagePostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Kept for initView, which runs later from onActivityCreated and finds the RecyclerView
         // through it.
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

        adapter = new WorldNewsAdapter3(R.layout.view_post_item1,this.postList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils reports as too fast are ignored, so a double tap opens only
                // one screen.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                PostVo newsInfo = postList.get(position);
                Intent intent ;
                // getFlag is compared with equals, so a flag equal to 11 opens PostCommentActivity
                // and any other value, including a different boxed type, opens
                // WorldNewsReplyActivity; both receive the post as the newsInfo extra.
                if(newsInfo.getFlag().equals(11)){
                    intent= new Intent(getActivity(), PostCommentActivity.class);
                    intent.putExtra("newsInfo",newsInfo);

                    startActivity(intent);
                }else{
                    intent= new Intent(getActivity(), WorldNewsReplyActivity.class);
                    intent.putExtra("newsInfo",newsInfo);
                    startActivity(intent);
                }

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(hasNextPage){
                    // Clearing the flag before the request means extra scroll triggers during this
                    // load reach loadMoreEnd instead of raising pageNum again.
                    hasNextPage=false;
                    pageNum++;
                    loadData();
                }else{
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // 正在播放的视频所在条目移出时释放播放器
                cn.jzvd.Jzvd jzvd=(cn.jzvd.Jzvd) view.findViewById(R.id.jz_video);
                if(jzvd!=null){
                    // Playback is released only when the detached row's source contains the URL
                    // currently playing and the current player's screen value is not 1; rows
                    // without a jz_video view are ignored.
                    if(cn.jzvd.Jzvd.CURRENT_JZVD!=null&&jzvd.jzDataSource.containsTheUrl(cn.jzvd.Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())){
                        if(cn.jzvd.Jzvd.CURRENT_JZVD!=null&&cn.jzvd.Jzvd.CURRENT_JZVD.screen!=1){
                            cn.jzvd.Jzvd.releaseAllVideos();
                        }

                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
        });
    }

    //分页加载数据
    public void loadData(){
        JSONObject jsonObject = new JSONObject();
        try {
            // The keys match the argument names; a JSONException is only printed, so the request
            // still goes out with whatever fields were already put.
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("roleidTo",roleIdTo);
            jsonObject.put("useridTo",userIdTo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        retrofit.create(PostApi.class).getMyPost(requestBody).enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse<PageInfo<PostVo>> body = response.body();
                if(body!=null){
                    if(body.isOk()){

                        // The first page replaces the list, so a reload from page 1 does not
                        // append onto old entries.
                        if(pageNum==1){
                            postList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<PostVo> infoList = body.getData().getList();
                        if(infoList.size()>0){
                            // 去掉已在列表中的帖子
                            Iterator<PostVo> iterator = infoList.iterator();
                            // Each incoming post is compared by nid against every loaded post and
                            // is dropped on the first match; with nids 5 and 6 shown and a page of
                            // 6 and 7, only 7 is appended.
                            while (iterator.hasNext()) {
                                PostVo next = iterator.next();
                                for(PostVo msgVo : postList){
                                    if(msgVo.getNid().equals(next.getNid())){
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            postList.addAll(infoList);
                            adapter.notifyDataSetChanged();
                        }else {
                            // An empty page undoes the increment: if page 4 comes back empty,
                            // pageNum returns to 3, and the next load-more asks for 4 again.
                            pageNum--;
                        }
                        // The server's hasNextPage decides whether the adapter stays ready for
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
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                // Load-more is re-armed, a toast is shown and the failure message is stored under
                // errorInfo, with isErrorSend set to false.
                hasNextPage=true;
                if(pageNum>1){
                    pageNum--;
                    adapter.loadMoreFail();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo","RolePagePostFragment:"+t.getMessage());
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
        // Becoming hidden only records the flag; nothing is cancelled or reloaded.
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
