/*
 * Lists pending world join applications page by page and lets the user accept or ignore each one,
 * or open the applicant's details. onActivityCreated builds the views and a Retrofit client,
 * resets to page 1 and fetches. Each later page comes from the adapter's load-more callback, which
 * bumps pageNum and fetches again. The callback and the network replies share pageNum and hasMore:
 * hasMore is lowered while a request is in flight, and pageNum steps back when a page fails or
 * comes back empty. Confirm and ignore update a single row in place.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.adapter.MessageWorldAdapter;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MessageWorldVo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.newworld.WorldMemDetailActivity;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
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

public class MsgApplyWorldFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter, which holds the same object. Changes here appear after a
     * notify call.
     */
    private List<MessageWorldVo> messages = new ArrayList<>();
    private MessageWorldAdapter adapter;
    private LoadingDialog loadingDialog;
    private Retrofit retrofit;

    /**
     * Page to request next. It starts at 1 and is reset to 1 in onActivityCreated.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gate for load-more. It becomes true when a reply reports another page, or after a failure
     * re-arms it. The load-more callback lowers it before fetching, so a second trigger during a
     * fetch ends load-more instead of sending a duplicate request.
     */
    private boolean hasMore = false;
    Unbinder unbinder;

    /**
     * Posts type 3, the user id and the current pageNum and pageSize to getWorldMessages. A reply
     * for page 1 replaces the list; later pages append to it.
     */
    private void loadMessages() {
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("type", 3);
            postBody.put("userid", UserPrefs.getUser().getUserid());
            postBody.put("pageNum", pageNum);
            postBody.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                postBody.toString());
        HomeApi homeApi = retrofit.create(HomeApi.class);
        Call<BaseResponse<PageInfo<MessageWorldVo>>> call = homeApi.getWorldMessages(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<MessageWorldVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<MessageWorldVo>>> call, Response<BaseResponse<PageInfo<MessageWorldVo>>> response) {
                BaseResponse<PageInfo<MessageWorldVo>> resp = response.body();
                if (resp != null) {
                    if (resp.isOk()) {
                        // Page 1 means a fresh load, so the old rows are cleared before the new
                        // ones are added.
                        if (pageNum == 1) {
                            messages.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // An ok reply has to carry data with a list, because both are read here
                        // without a null check.
                        List<MessageWorldVo> tmp = resp.getData().getList();
                        if (tmp.size() > 0) {
                            messages.addAll(tmp);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page is not counted. With pageNum 3 and no items, pageNum
                            // goes back to 2, so the next load-more asks for page 3 again.
                            pageNum--;
                        }
                        // Only hasNextPage decides whether load-more stays open. For example, page
                        // 2 with 10 items and hasNextPage true sets hasMore, so the next scroll to
                        // the bottom requests page 3.
                        if (resp.getData().isHasNextPage()) {
                            hasMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // A non-ok reply also steps pageNum back, the same as an empty page, and
                        // lets load-more ask for that page again.
                        pageNum--;
                        hasMore = true;
                        adapter.loadMoreFail();
                    }
                }
                // After onDestroyView the unbinder has set refreshLayout to null, so a reply that
                // arrives late skips this.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<MessageWorldVo>>> call, Throwable t) {
                // Re-arms load-more so the next scroll to the bottom asks for the same page again.
                if (pageNum > 1) pageNum--;
                // The guard above keeps pageNum at 1 when the first load fails, so the retry still
                // asks for page 1.
                hasMore = true;
                adapter.loadMoreFail();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind in onCreateView, because it uses recyclerView and
     * refreshLayout. It builds an OkHttp client with the token interceptor and a Retrofit instance
     * on BASE_URL, and every request method in this class uses that instance.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getContext()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageWorldAdapter(R.layout.view_message_world_item, messages);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the id of the tapped child: confirm accepts, ignore declines and
                // header opens details. position is the adapter position of the tapped row.
                switch (view.getId()) {
                    case R.id.btn_confirm:
                        respondToApply(position, true);
                        break;
                    case R.id.btn_ignore:
                        respondToApply(position, false);
                        break;
                    case R.id.header:
                        openApplicantDetail(position);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Lowering hasMore before fetching blocks a second request for the same page until
                // the reply raises it again.
                if (hasMore) {
                    hasMore = false;
                    pageNum++;
                    loadMessages();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Pull-to-refresh is turned off. The layout is only used so that replies can stop its
        // indicator.
        refreshLayout.setEnabled(false);
    }

    /**
     * Shows the loading dialog and posts jid and isAgree for the row at position to setAgree. On
     * an ok reply it updates that row's state in place instead of reloading the list. position
     * must still be a valid index into messages, because messages.get throws otherwise.
     */
    public void respondToApply(final int position, final boolean isAgree) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }

        // Captured before the call, so the callback updates this same object even if the list
        // changes while the request is pending.
        final MessageWorldVo msg = messages.get(position);

        JSONObject postBody = new JSONObject();
        try {
            postBody.put("jid", msg.getJid());
            postBody.put("isAgree", isAgree);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                postBody.toString());
        RoleApi roleApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = roleApi.setAgree(requestBody);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<String> resp = response.body();
                if (resp != null) {
                    // The server's message is shown for any non-null body, whether the reply is ok
                    // or not.
                    ToastUtils.showShortToast(resp.getMsg());

                    if (resp.isOk()) {
                        // State 1 when accepted, 4 when ignored
                        if (isAgree) {
                            msg.setState(1);
                        } else {
                            msg.setState(4);
                        }
                        // Only this row is redrawn, with its new state.
                        adapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads role info for the item. isAi == 2 opens the user page by the message's userid. Any
     * other value opens the role detail with the loaded info. Nothing opens once the fragment has
     * left its activity.
     */
    public void openApplicantDetail(int position) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }

        final MessageWorldVo msg = messages.get(position);

        JSONObject postBody = new JSONObject();
        try {
            // Only the role id is sent. The user id used for the user page comes from the message
            // itself, not from the reply.
            postBody.put("rid", msg.getRoleid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                postBody.toString());
        RoleApi roleApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<WorldRoleInfo>> call = roleApi.getRoleDetailInfo(requestBody);
        call.enqueue(new Callback<BaseResponse<WorldRoleInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<WorldRoleInfo>> call, Response<BaseResponse<WorldRoleInfo>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<WorldRoleInfo> resp = response.body();
                if (resp != null && resp.isOk() && isAdded()) {
                    WorldRoleInfo worldRoleInfo = resp.getData();
                    if (worldRoleInfo.getIsAi() == 2) {
                        Intent intent = new Intent(getContext(), UserPageActvity.class);
                        intent.putExtra("useridTo", msg.getUserid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), WorldMemDetailActivity.class);
                        intent.putExtra("worldRoleInfo", worldRoleInfo);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<WorldRoleInfo>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_world, container, false);
        // The unbinder is kept so that onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here, after onCreateView has bound the views. pageNum is reset so a
        // reused instance starts again from page 1, and the reply for page 1 clears the old rows.
        initViews();
        pageNum = 1;
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the view is created again, recyclerView and refreshLayout are null. This
        // is why the replies check refreshLayout before using it.
        unbinder.unbind();
    }

    /**
     * Static field holding the one shared instance. Its list and paging state outlive a single
     * screen.
     */
    private static MsgApplyWorldFragment instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MsgApplyWorldFragment getInstance() {
        if (instance == null) {
            instance = new MsgApplyWorldFragment();
        }
        return instance;
    }
}
