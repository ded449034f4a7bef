/*
 * Shows one role's saved AI commands as a paged list and lets the user open, add or delete them.
 * initView reads the WorldRoleInfo from the launching intent and wires up the adapter. onResume
 * resets to page 1 and calls loadTalks, so coming back from RoleAiDetailActivity reloads the list.
 * loadTalks, the load-more listener and the network callbacks share pageNum and hasMore, and a
 * failure steps pageNum back so the same page is asked for again. Deleting goes through a
 * confirmation dialog, and deleteTalk removes the row once the server reports success.
 */
package com.quavolor.xjubenapp.ai;

import android.content.Intent;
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
import com.quavolor.xjubenapp.api.AiTalkApi;
import com.quavolor.xjubenapp.adapter.AITalkAdapter;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.model.AITalkInfo;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoleAiActivity extends BaseActivity {
    /**
     * Prefix for the error text stored when a list request fails.
     */
    private String tag = RoleAiActivity.class.getSimpleName();
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing list shared with talkAdapter; each change here is followed by a notify call so the
     * RecyclerView stays in step.
     */
    private List<AITalkInfo> talkList = new ArrayList<>();
    private AITalkAdapter talkAdapter;
    /**
     * Read once in initView and handed on to the detail screen; its rid selects which commands
     * loadTalks fetches.
     */
    private WorldRoleInfo worldRoleInfo;

    /**
     * 1-based number of the last requested page; it is stepped back after a failure or an empty
     * page so the next load-more asks for the same page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Only the callbacks set this to true; onLoadMoreRequested clears it before fetching, so it
     * also keeps a second page request from starting while one is pending.
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_ai);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting before every load makes a return from the detail screen replace the list
        // instead of appending to it.
        pageNum = 1;
        loadTalks();
    }

    public void initView() {
        tvTitle.setText("指令设定");
        worldRoleInfo = (WorldRoleInfo) getIntent().getSerializableExtra("worldRoleInfo");
        talkAdapter = new AITalkAdapter(R.layout.item_ai, talkList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(talkAdapter);
        talkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that follow a previous one too quickly, so one tap cannot open two
                // dialogs or screens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                AITalkInfo talkInfo = talkList.get(position);
                switch (view.getId()) {
                    case R.id.ll_func:
                        confirmDeleteTalk(position);
                        break;
                    case R.id.rl_item:
                        // Passing talkInfo makes the detail screen fill its fields and save onto
                        // that object; toAdd sends no talkInfo, so that screen builds a new one.
                        Intent intent = new Intent(RoleAiActivity.this, RoleAiDetailActivity.class);
                        intent.putExtra("talkInfo", talkInfo);
                        intent.putExtra("worldRoleInfo", worldRoleInfo);
                        startActivity(intent);
                        break;
                }
            }
        });

        talkAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Because hasMore is cleared before loadTalks, a second trigger while this
                        // page is pending goes to loadMoreEnd instead of asking for another page;
                        // the response sets hasMore again.
                        if (hasMore) {
                            hasMore = false;
                            pageNum += 1;
                            loadTalks();
                        } else {
                            talkAdapter.loadMoreEnd();
                        }
                    }
                }, recyclerView);
    }

    /**
     * Fetches page pageNum for the current user and role. Example: on a fresh screen pageNum is 1,
     * the list is cleared and the first 10 rows are shown; if hasNextPage is true, reaching the
     * end requests page 2 and appends it.
     */
    public void loadTalks() {
        // With no logged-in user no request is made and the list stays as it is.
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
            params.put("userid", UserPrefs.getUser().getUserid());
            // Depends on initView having already read worldRoleInfo from the intent.
            params.put("rid", worldRoleInfo.getRid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        AiTalkApi userApiService = retrofit.create(AiTalkApi.class);
        Call<BaseResponse<PageInfo<AITalkInfo>>> call = userApiService.getTalkList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<AITalkInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<AITalkInfo>>> call, Response<BaseResponse<PageInfo<AITalkInfo>>> response) {
                BaseResponse<PageInfo<AITalkInfo>> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Clearing only once the response arrives keeps the old rows on screen
                        // until page 1 has loaded.
                        if (pageNum == 1) {
                            talkList.clear();
                            talkAdapter.notifyDataSetChanged();
                        }
                        List<AITalkInfo> list = baseResponse.getData().getList();
                        if (list.size() > 0) {
                            talkList.addAll(list);
                            talkAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the increment: if page 3 comes back empty,
                            // pageNum returns to 2, so a later load-more asks for 3 again.
                            pageNum -= 1;
                        }
                        if (baseResponse.getData().isHasNextPage()) {
                            hasMore = true;
                            talkAdapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            talkAdapter.loadMoreEnd();
                        }
                    } else {
                        // A reply that is not ok is handled like a network failure: the page
                        // number is restored and load-more is put into its retry state.
                        pageNum -= 1;
                        hasMore = true;
                        talkAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<AITalkInfo>>> call, Throwable t) {
                // Restores the page so a retry repeats it; after a failed page 1, pageNum is 0 and
                // the next load-more sets it back to 1.
                pageNum -= 1;
                hasMore = true;
                talkAdapter.loadMoreFail();
                // Stores isErrorSend as false and errorInfo as this class's tag plus the exception
                // message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag+":"+t.getMessage());
            }
        });
    }

    /**
     * 删除聊天确认
     */
    private void confirmDeleteTalk(int position) {
        AITalkInfo talkInfo = talkList.get(position);
        OneItemDialog itemDialog = new OneItemDialog();
        itemDialog.show(this, "删除指令");
        // The delete runs only when the dialog's item is tapped; closing the dialog leaves the
        // list unchanged.
        itemDialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                deleteTalk(position);
            }
        });
    }

    /**
     * Sends the userid and the command's tid. The server's message is toasted whether or not the
     * delete worked, and the row is removed only when isOk is true.
     */
    public void deleteTalk(int position) {
        // The progress dialog is shown only if it is not already up; both callbacks dismiss it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        AITalkInfo talkInfo = talkList.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserPrefs.getUser().getUserid());
        map.put("tid", talkInfo.getTid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        AiTalkApi userApiService = retrofit.create(AiTalkApi.class);
        Call<BaseResponse<String>> call = userApiService.delTalk(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        // position is the index captured when the row was tapped, and it is used
                        // for both the removal and the change notice.
                        talkList.remove(position);
                        // When the last row goes, a full refresh is used instead of
                        // notifyItemRemoved.
                        if (talkList.size() == 0) {
                            talkAdapter.notifyDataSetChanged();
                        } else {
                            talkAdapter.notifyItemRemoved(position);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_right)
    public void toAdd() {
        Intent intent = new Intent(RoleAiActivity.this, RoleAiDetailActivity.class);
        intent.putExtra("worldRoleInfo", worldRoleInfo);
        startActivity(intent);
    }
}
