/*
 * Shows a paged list of roles matching the typed search text and opens a role's page when an item
 * is tapped. onCreate binds the views, initView wires the adapter's click and load-more listeners,
 * and then loadRoles fetches page one. The search button resets to page one and fetches again. The
 * adapter's load-more callback advances pageNum before fetching. pageNum, canLoadMore and roleList
 * are shared between these paths and the network callback, which appends results, rolls pageNum
 * back when a page is empty or fails, and records whether another page may be requested.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.MyApplication;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.adapter.WorldRoleAdapter2;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

public class RoleSearchActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so every clear or addAll on it is followed by a
     * notify call to keep the rows in step.
     */
    private List<WorldRoleInfo> roleList=new ArrayList<>();
    private WorldRoleAdapter2 adapter;
    /**
     * 1-based page sent with each request; when the reply is for page 1, the list is replaced
     * rather than appended to.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Gate for the load-more callback: it stays false until a reply reports a next page, and it is
     * cleared before each request so a repeated scroll event cannot ask for the same page twice.
     */
    private boolean canLoadMore=false;
    private int selectPosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_search);
        ButterKnife.bind(this);
        // initView must run before loadRoles because the response callback dereferences adapter.
        initView();
        // This first load runs with the text box still empty, so it sends an empty search string.
        loadRoles();
    }

    //关闭键盘
    private void hideKeyboard() {
        // The service is fetched from the application context, so it does not depend on this
        // activity's window being attached.
        InputMethodManager methodManager = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // With nothing focused, a fresh unattached View is used so the call still has a view to
        // read a window token from.
        if (null == v) {
            v = new View(this);
        }
        methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    private int roleFlag;
    public void initView() {
        // Defaults to 0 when the Intent carries no "flag" extra; the value is sent unchanged as
        // roleFlag in every request.
        roleFlag=getIntent().getIntExtra("flag",0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new WorldRoleAdapter2(R.layout.item_role,roleList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils judges too close together are ignored, so one gesture opens
                // only one role page.
                if(ClickUtils.isFastClick()){
                    return;
                }
                WorldRoleInfo roleInfo=roleList.get(position);
                Intent intent=new Intent(RoleSearchActivity.this,RolePageActivity.class);
                intent.putExtra("roleidTo",roleInfo.getRid());
                intent.putExtra("useridTo",roleInfo.getUserid());
                // The opened page is told not to show owner controls for roles reached from
                // search.
                intent.putExtra("showOwner",false);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 replies with hasNextPage true, so canLoadMore is true; reaching
                // the end then sets it false, makes pageNum 2 and loads; if that reply has no next
                // page, the adapter is told loading has ended.
                if (canLoadMore) {
                    canLoadMore=false;
                    pageNum++;
                    loadRoles();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void loadRoles(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            // The text is read when each request is built, so later pages use whatever is in the
            // box at that moment, trimmed.
            jsonObject.put("search",content.getText().toString().trim());
            jsonObject.put("roleFlag",roleFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parameters are posted as a JSON body, not as query fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(RoleApi.class).searchRole(requestBody).enqueue(new Callback<BaseResponse<PageInfo<WorldRoleInfo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Throwable t) {
                // Reopens load-more and rolls the page back, as the rejected-reply branch does.
                pageNum--;
                canLoadMore=true;
                adapter.loadMoreFail();
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WorldRoleInfo>>> call, Response<BaseResponse<PageInfo<WorldRoleInfo>>> response) {
                BaseResponse<PageInfo<WorldRoleInfo>> baseResponse=response.body();
                if(baseResponse!=null){
                    if(baseResponse.isOk()){
                        // A page-1 reply clears the old rows first, so a new search never shows
                        // results from the previous query.
                        if(pageNum==1){
                            roleList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<WorldRoleInfo> list=baseResponse.getData().getList();
                        // An empty page moves pageNum back. Example: page 3 comes back empty,
                        // pageNum returns to 2, and the next load-more asks for page 3 again.
                        if(list.size()>0){
                            roleList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }else{
                            pageNum--;
                        }
                        // Only the server's hasNextPage flag decides whether load-more stays open;
                        // the size of the page does not.
                        if(baseResponse.getData().isHasNextPage()){
                            canLoadMore=true;
                            adapter.loadMoreComplete();
                        }else{
                            canLoadMore=false;
                            adapter.loadMoreEnd();
                        }
                    }else{
                        // For a rejected reply the page is rolled back and load-more can be
                        // retried.
                        pageNum--;
                        canLoadMore=true;
                        adapter.loadMoreFail();
                    }
                }else{
                    // Retrofit gives a null body for an unsuccessful HTTP status, and that case
                    // gets the same rollback and retryable load-more as a rejected reply.
                    pageNum--;
                    canLoadMore=true;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.search)
    public void doSearch(){
        // Input that is empty or only whitespace shows a toast asking for search text, and no
        // request is sent.
        if(TextUtils.isEmpty(content.getText().toString().trim())){
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }
        // Resetting to page 1 and clearing the list at once makes the old rows disappear before
        // the reply arrives.
        pageNum=1;
        hideKeyboard();
        roleList.clear();
        adapter.notifyDataSetChanged();
        loadRoles();
    }
}
