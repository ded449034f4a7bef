/*
 * Screen that pages through AI roles and lets the user pick one to add to the world passed in the
 * intent. onCreate binds the views, initView sets up the list and its listeners, and loadRoles
 * then fetches page 1. Scrolling to the end raises pageNum and fetches the next page into
 * roleList, which the adapter also displays. A row tap records selectedPosition. The confirm
 * action posts a join request for that role and closes the screen when the server reports success.
 */
package com.quavolor.xjubenapp.ai;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.AiRoleAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.model.WorldRoleJoinInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllAiRoleActivity extends BaseActivity {

    /**
     * Prefix for the error text saved in preferences when a page load fails.
     */
    private String tag= AllAiRoleActivity.class.getSimpleName();

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;

    private AiRoleAdapter roleAdapter;
    /**
     * Gates load-more: it is true only after a response said more pages exist or after a failure.
     */
    private boolean hasNextPage=false;
    /**
     * 1-based page number, raised before each load-more request and rolled back when a page comes
     * back empty or the request fails.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Index into roleList of the tapped row; -1 until a row is tapped, which summit checks.
     */
    private int selectedPosition=-1;

    /**
     * The same list object is handed to the adapter, so adding or clearing here followed by
     * notifyDataSetChanged redraws the rows.
     */
    private List<WorldRoleInfo> roleList=new ArrayList<>();

    private WorldInfo worldInfo;

    public void initView() {
        // Supplies the wid for the join request in summit.
        worldInfo= (WorldInfo) getIntent().getSerializableExtra("worldInfo");

        llTitleTextRight.setVisibility(View.VISIBLE);
        tvHomeTitleRight.setText("确定");
        tvHomeTitle.setText("邀请AI角色");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        roleAdapter=new AiRoleAdapter(R.layout.item_ai_member,roleList);
        recyclerView.setAdapter(roleAdapter);

        roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept for summit's lookup in roleList and also passed to the
                // adapter, whose full refresh redraws the highlight.
                selectedPosition=position;
                roleAdapter.setSelectedPosition(position);
                roleAdapter.notifyDataSetChanged();
            }
        });

        roleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The flag is cleared before the request, so a further load-more trigger while
                // this one is still running calls loadMoreEnd instead of starting a second
                // request.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadRoles();
                } else {
                    roleAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    /**
     * Posts pageNum and pageSize as a JSON body; an ok response is appended to roleList, after the
     * list is cleared first when pageNum is 1.
     */
    public void loadRoles(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonObject.toString());
        retrofit.create(WorldApi.class).getAiRoleList(body).enqueue(new Callback<BaseResponse<PageInfo<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleInfo>> resultBody=response.body();
                if(resultBody!=null){
                    if(resultBody.isOk()){
                        // Page 1 replaces the current rows instead of adding to them.
                        if (pageNum == 1) {
                            roleList.clear();
                            roleAdapter.notifyDataSetChanged();
                        }
                        List<WorldRoleInfo> reportInfoList=resultBody.getData().getList();
                        // An empty page undoes the increment, e.g. a pageNum of 3 that returns
                        // nothing goes back to 2, so the next request asks for 3 again.
                        if(reportInfoList.size()>0){
                            roleList.addAll(reportInfoList);
                            roleAdapter.notifyDataSetChanged();
                        }else{
                            pageNum--;
                        }

                        // The server's hasNextPage decides whether the adapter keeps load-more
                        // active (loadMoreComplete) or shows the end of the list (loadMoreEnd).
                        if(resultBody.getData().isHasNextPage() == true){
                            hasNextPage = true;
                            roleAdapter.loadMoreComplete();
                        }else{
                            hasNextPage = false;
                            roleAdapter.loadMoreEnd();
                        }
                    }else{
                        // A response that is not ok rolls the counter back; hasNextPage stays
                        // false from the trigger, so a later load-more trigger ends loading.
                        pageNum--;
                    }
                }

            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Throwable t) {
                // Re-enabled so a later scroll can trigger loading again, and the counter rolls back
                // so that scroll asks for the same page.
                hasNextPage=true;
                pageNum--;
                roleAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                // Stores the failure for later use: isErrorSend becomes false and errorInfo
                // becomes "AllAiRoleActivity:" plus the exception message.
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo",tag+":"+t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ai_role);
        ButterKnife.bind(this);

        initView();

        loadRoles();
    }

    @OnClick(R.id.ll_title_text_right)
    public void summit(){

        // Nothing has been picked yet, so no request is sent.
        if(selectedPosition==-1){
            ToastUtils.showShortToast("请先选择角色");
            return;
        }

        // The progress dialog is shown only when it is not already up, so a repeated tap does not
        // show it again.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        // Role id and user id come from the selected role, wid comes from the intent's world, and
        // isAi is set to 1.
        WorldRoleJoinInfo request=new WorldRoleJoinInfo();
        request.setRoleid(roleList.get(selectedPosition).getRid());
        request.setUserid(roleList.get(selectedPosition).getUserid());
        request.setWid(worldInfo.getWid());
        request.setIsAi(1);

        // join request serialized to JSON
        RequestBody body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(request));
        retrofit.create(WorldApi.class).aiRoleJoinWorld(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                // The dialog is closed first, so it goes away on every response, even one with no
                // body.
                if (appHelper != null) {
                    appHelper.dismiss();
                }

                BaseResponse<String> resultBody=response.body();
                if(resultBody!=null){
                    // The server message is shown either way, but only an ok result closes the
                    // screen.
                    ToastUtils.showShortToast(resultBody.getMsg());
                    if(resultBody.isOk()){
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // A failed call only closes the dialog; no message is shown, and the user stays on
                // the screen.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }
}
