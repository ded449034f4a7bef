/*
 * Searches CityCosInfo entries by keyword and shows the results in a paged list. doSearch checks
 * the query, resets to page 1 and calls searchCos, which posts pageNum, pageSize and the query to
 * ActionCosApi.searchCos and adds the returned page to cosList, the same list the adapter renders.
 * Reaching the end of the list triggers the adapter's load-more listener, which fetches the next
 * page only when hasMore is set from an earlier reply or failure. Tapping an item's photo or role
 * area opens the user page or the start screen, and only a logged-in user gets past the login
 * redirect.
 */
package com.quavolor.xjubenapp.actioncos;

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
import com.quavolor.xjubenapp.adapter.ActionCosAdapter1;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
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

public class SearchCosActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Renders cosList itself, so each change to cosList is followed by notifyDataSetChanged.
     */
    private ActionCosAdapter1 cosAdapter;
    private List<CityCosInfo> cosList = new ArrayList<>();
    /**
     * 1-based page number of the latest request; it is moved back when a page comes back empty,
     * rejected or failed, so the same page is asked for again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set after a reply whose page has a next page, or after a failure so the adapter's retry can
     * fetch; the load-more listener clears it before each fetch.
     */
    private boolean hasMore = false;
    private int selectedIndex = -1;

    /**
     * Hides the soft keyboard for the focused view's window; with nothing focused a new View is
     * used so getWindowToken is called on a non-null view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cosAdapter = new ActionCosAdapter1(R.layout.item_action, cosList);
        recyclerView.setAdapter(cosAdapter);
        cosAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when ClickUtils.isFastClick reports a repeated tap.
                if (ClickUtils.isFastClick())
                    return;
                // Without a user the login screen opens and handling stops there.
                if (UserPrefs.getUser() == null) {
                    Intent intent = new Intent(SearchCosActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // position indexes cosList directly because cosList is the adapter's data list.
                CityCosInfo cosInfo = cosList.get(position);
                switch (view.getId()) {
                    case R.id.img_user_photo:
                        Intent intent = new Intent(SearchCosActivity.this, UserPageActvity.class);
                        intent.putExtra("useridTo", cosInfo.getUserid());
                        startActivity(intent);
                        break;
                    case R.id.rl_role:
                        intent = new Intent(SearchCosActivity.this, ActionCosStartActivity.class);
                        intent.putExtra("cityCosInfo", cosInfo);
                        startActivity(intent);
                        break;
                }
            }
        });
        cosAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing hasMore before the request means a trigger while this page is in flight
                // ends loading instead of fetching again; for example, page 1 with a next page
                // moves pageNum to 2 and requests it.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    searchCos();
                } else {
                    // No further page is known, so the adapter shows its end-of-list state.
                    cosAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void searchCos() {
        // The body is, for example, {"pageNum":1,"pageSize":10,"content":"abc"}; the query is
        // re-read from the box on every call, so later pages use whatever text is there at that
        // moment.
        JSONObject ob = new JSONObject();
        try {
            ob.put("pageNum", pageNum);
            ob.put("pageSize", pageSize);
            ob.put("content", content.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody country = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ob.toString());
        ActionCosApi apiService = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<PageInfo<CityCosInfo>>> sEdit = apiService.searchCos(country);
        sEdit.enqueue(new Callback<BaseResponse<PageInfo<CityCosInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosInfo>>> call,
                                   Response<BaseResponse<PageInfo<CityCosInfo>>> response) {
                BaseResponse<PageInfo<CityCosInfo>> body = response.body();
                // A null body (a non-2xx reply) leaves the list, pageNum and hasMore unchanged.
                if (body != null) {
                    if (body.isOk()) {
                        // Page 1 replaces earlier results, while later pages are appended.
                        if (pageNum == 1) {
                            cosList.clear();
                            cosAdapter.notifyDataSetChanged();
                        }
                        // An empty page moves pageNum back, for example from 3 to 2, so the next
                        // load-more asks for page 3 again.
                        List<CityCosInfo> list = body.getData().getList();
                        if (list.size() > 0) {
                            cosList.addAll(list);
                            cosAdapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                        }
                        // hasNextPage decides whether the adapter may offer another load-more or
                        // shows its end state.
                        if (body.getData().isHasNextPage()) {
                            hasMore = true;
                            cosAdapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            cosAdapter.loadMoreEnd();
                        }
                    } else {
                        // A rejected reply also moves pageNum back, so the same page number is
                        // requested next time.
                        pageNum--;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosInfo>>> call, Throwable t) {
                // A failure re-arms hasMore so the adapter's retry can fetch, and moves pageNum
                // back only above page 1; a failed page 2 leaves pageNum at 1, and the retry
                // increments it back to 2.
                hasMore = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                cosAdapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_cos);

        // bind must follow setContentView so the ids resolve, and initList must follow bind
        // because it uses recyclerView.
        ButterKnife.bind(this);
        initList();
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Starts a fresh search: an empty or whitespace-only query only shows a prompt, otherwise the
     * keyboard is hidden, old results are cleared at once before the reply arrives, and page 1 is
     * requested.
     */
    @OnClick(R.id.search)
    public void doSearch() {
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入搜索内容");
            return;
        }
        pageNum = 1;
        hideKeyboard();
        cosList.clear();
        cosAdapter.notifyDataSetChanged();
        searchCos();
    }
}
