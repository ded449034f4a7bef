/*
 * Shows the signed-in user's coin transaction records as a paged list and opens a detail screen
 * for a tapped record. onCreate binds the views, wires the adapter's click and load-more listeners
 * in initViews, then requests page 1; each later page is requested from the load-more listener.
 * The fields pageIndex and canLoadMore are shared by that listener and the network callback. The
 * listener clears canLoadMore before asking for the next page, so a second load-more cannot start
 * a parallel request. The callback sets it again from the server's hasNextPage flag.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.CoinApi;
import com.quavolor.xjubenapp.adapter.MagicDetailAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WalletInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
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

/**
 * @Description 明细列表
 */
public class MagicDetailActivity extends BaseActivity {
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

    private MagicDetailAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews; the callback adds to or clears this same
     * instance and then notifies the adapter, so replacing it with a new list would leave the
     * adapter showing the old one.
     */
    private List<WalletInfo> walletList = new ArrayList<>();
    /**
     * 1-based page number sent as pageNum; it is stepped back when a request fails or returns no
     * rows, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;//加载数量
    /**
     * Starts false, so a load-more that fires before the first reply just ends the list.
     */
    private boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_detail);
        ButterKnife.bind(this);

        initViews();
        loadWalletPage();
    }

    public void initViews() {
        tvHomeTitle.setText("明细");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MagicDetailAdapter(R.layout.item_wallet, walletList);

        recyclerView.setAdapter(adapter);
        // The tapped record is passed as a Serializable extra under the key "walletInfo", which
        // MagicDetailItemActivity reads back with the same key.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MagicDetailActivity.this, MagicDetailItemActivity.class).putExtra("walletInfo", walletList.get(position)));
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag first blocks further load-more calls until the callback
                // re-enables it; for example, with pageIndex 1 and a next page available, this
                // sends pageNum 2.
                if (canLoadMore) {
                    canLoadMore = false;
                    pageIndex++;

                    loadWalletPage();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    //加载交易记录*****************************************************************************
    public void loadWalletPage() {
        // Posts pageNum, pageSize and userid as a JSON body and handles the reply on Retrofit's
        // callback.
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("pageNum", pageIndex);
            paramsObject.put("pageSize", pageSize);
            paramsObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        paramsObject.toString());

        CoinApi coinApi = retrofit.create(CoinApi.class);
        Call<BaseResponse<PageInfo<WalletInfo>>> call = coinApi.getCoinDetail(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<WalletInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<WalletInfo>>> call,
                                   Response<BaseResponse<PageInfo<WalletInfo>>> response) {

                BaseResponse<PageInfo<WalletInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // A first-page reply replaces the list; originSize is read before clear()
                        // so the removal notice covers every row that was shown.
                        if (pageIndex == 1) {
                            int originSize = walletList.size();
                            walletList.clear();
                            adapter.notifyItemRangeRemoved(0, originSize);
                        }
                        List<WalletInfo> walletInfos = baseResponse.getData().getList();
                        if (walletInfos.size() > 0) {
                            walletList.addAll(walletInfos);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page does not count, so the page number steps back; an
                            // empty reply to page 3 leaves pageIndex at 2, and the next load-more
                            // asks for page 3 again.
                            pageIndex--;
                        }
                        if (baseResponse.getData().isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-ok reply rolls the page back and re-enables load-more, so the
                        // adapter's retry requests the same page number.
                        pageIndex--;
                        canLoadMore = true;
                        adapter.loadMoreFail();
                    }
                }
                // Runs whether the body was null, ok or not ok, so the empty layout appears
                // whenever no rows are held after a reply.
                if (walletList.size() == 0) {
                    View empty = getLayoutInflater().inflate(R.layout.empty, null);
                    adapter.setEmptyView(empty);
                }
            }

            // A network failure is handled like a non-ok reply: the page number is rolled back and
            // load-more is re-enabled for a retry.
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<WalletInfo>>> call, Throwable t) {
                pageIndex--;
                canLoadMore = true;
                adapter.loadMoreFail();
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }
}
