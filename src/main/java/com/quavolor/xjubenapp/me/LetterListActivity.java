/*
 * Shows the signed-in user's private-message list as a paged list with pull-to-refresh and
 * load-more, and opens one conversation when an item is tapped. onCreate wires the views and
 * listeners, and onResume then loads page 1. Every load goes through loadLetters, which posts
 * pageNum, pageSize and the user id and merges the reply into letters. Three fields are shared
 * between the listeners and the network callback: pageNum, canLoadMore and letters. pageNum is
 * moved forward before a request and rolled back when a page comes back empty or fails, so a retry
 * asks for the same page again.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.adapter.LetterListAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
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

public class LetterListActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.tv_home_title_right)
    TextView tvHomeTitleRight;
    @BindView(R.id.ll_title_text_right)
    LinearLayout llTitleTextRight;
    @BindView(R.id.iv_home_right)
    ImageView ivHomeRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Used only as the prefix of the error text that onFailure stores in WenziPrefs.
     */
    private String TAG = LetterListActivity.class.getSimpleName();

    /**
     * Handed to the adapter at construction and read by click position. It is cleared when a
     * page-1 reply succeeds and appended to for later pages.
     */
    private List<LetterInfo> letters = new ArrayList<>();
    private LetterListAdapter letterAdapter;
    /**
     * 1-based page number of the latest request. It is reset to 1 by refresh and onResume, and
     * raised by one for each load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more, taken from the last reply's hasNextPage. It starts false, so load-more
     * does nothing until a successful reply reports a next page.
     */
    private boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_list);
        ButterKnife.bind(this);

        initViews();
    }

    public void initViews(){
        tvHomeTitle.setText("私信");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        letterAdapter = new LetterListAdapter(R.layout.item_letter, letters);
        recyclerView.setAdapter(letterAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when nothing is
                // visible. With an empty list a pull therefore only stops the spinner.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int fistVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Reloads from page 1 only when the list is scrolled to its top. From any other
                // position the pull is cancelled without a request.
                if (fistVisibleItem == 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadLetters();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        letterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a rapid repeat tap so the conversation screen is not started twice.
                if (ClickUtils.isFastClick()) return;
                LetterInfo letterInfo = letters.get(position);

                Intent intent = new Intent(LetterListActivity.this, LetterActivity.class);
                // The tapped LetterInfo is passed to LetterActivity under the key "letterInfo".
                intent.putExtra("letterInfo", letterInfo);
                startActivity(intent);
            }
        });

        letterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(canLoadMore){
                    // Cleared before the request so that a second trigger while it is in flight
                    // goes to loadMoreEnd instead of requesting the next page twice. The response
                    // or failure sets it again.
                    canLoadMore = false;
                    pageNum++;
                    loadLetters();
                }else{
                    // No further page is known, so the adapter is told the list has ended.
                    letterAdapter.loadMoreEnd();
                }
            }
        },recyclerView);
    }

    /**
     * Builds a JSON body of pageNum, pageSize and userid and posts it asynchronously. Its reply
     * decides whether letters is replaced or extended and whether load-more stays open.
     */
    public void loadLetters(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // Needs a user stored in UserPrefs, because getUser() is dereferenced directly.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        retrofit
            .create(LetterApi.class)
            .getLetterList(requestBody)
            .enqueue(new Callback<BaseResponse<PageInfo<LetterInfo>>>() {
                @Override
                public void onResponse(Call<BaseResponse<PageInfo<LetterInfo>>> call, Response<BaseResponse<PageInfo<LetterInfo>>> response) {
                    BaseResponse<PageInfo<LetterInfo>> baseResponse = response.body();
                    if(baseResponse != null){
                        if(baseResponse.isOk()){
                            // A page-1 reply replaces the list. This covers refresh and onResume,
                            // so entries are not shown twice.
                            if(pageNum == 1){
                                letters.clear();
                                letterAdapter.notifyDataSetChanged();
                            }

                            List<LetterInfo> list = baseResponse.getData().getList();
                            if(list.size() > 0){
                                letters.addAll(list);
                                letterAdapter.notifyDataSetChanged();
                            }else{
                                // Example: a load-more for page 3 returns no items, so pageNum
                                // drops back to 2. The next load-more then asks for page 3 again
                                // rather than page 4.
                                if(pageNum > 1) pageNum--;
                            }

                            // hasNextPage alone decides whether load-more stays open.
                            // loadMoreComplete lets the adapter fire again, and loadMoreEnd shows
                            // the end of the list.
                            if(baseResponse.getData().isHasNextPage()){
                                canLoadMore = true;
                                letterAdapter.loadMoreComplete();
                            }else{
                                canLoadMore = false;
                                letterAdapter.loadMoreEnd();
                            }
                        }else{
                            // A non-OK reply keeps the current list and rolls pageNum back, as an
                            // empty page does.
                            if(pageNum > 1) pageNum--;
                        }
                    }

                    // The binding's unbind sets refreshLayout to null, and a reply can still
                    // arrive after that, so the field is checked first.
                    if(refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<BaseResponse<PageInfo<LetterInfo>>> call, Throwable t) {
                    if(refreshLayout != null)
                        refreshLayout.setRefreshing(false);

                    // Example: a load-more for page 2 fails, so pageNum drops to 1 and canLoadMore
                    // becomes true. The adapter's load-more retry then raises pageNum to 2 again
                    // and re-requests the same page.
                    pageNum--;
                    canLoadMore = true;
                    letterAdapter.loadMoreFail();

                    ToastUtils.showShortToast("似乎出了点问题");
                    // Records the failure for later use: the flag is set to false and the text is
                    // TAG plus the exception message.
                    WenziPrefs.putWenziBoolean("isErrorSend", false);
                    WenziPrefs.putWenziString("errorInfo", TAG+":"+t.getMessage());
                }
            });
    }

    @OnClick(R.id.ll_back)
    public void back(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also follows onCreate, so this is the first load as well as a reload on every
        // return, starting again from page 1.
        pageNum = 1;
        loadLetters();
    }

}
