/*
 * Shows the signed-in user's talks in a paged list with pull-to-refresh and load-more, and keeps
 * that list current as messages arrive. onCreateView binds the views, onActivityCreated builds the
 * Retrofit client and adapter through initView, and onResume and the refresh and load-more
 * listeners then call loadTalks. loadTalks and its callbacks share pageNum, hasNextPage and the
 * talks list that backs the adapter. Row clicks open a user page or the detail screen, or show
 * dialogs that lead to auditTalk or quitTalk. Event-bus values with code 31 pass through
 * parseCosMsg and a worker thread, then back on the UI thread to handleCosMsg, which moves the
 * matching talk to the top or loads a missing one with fetchTalk.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.ActionCosTalkAdapter;
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActionCosMoreMsgFragment extends Fragment {
    /**
     * Used as the prefix of the error text that the failure callbacks store in WenziPrefs.
     */
    private String TAG = ActionCosMoreMsgFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Set in onCreateView and released in onDestroyView, after which both bound views are null.
     */
    Unbinder unbinder;

    private LoadingDialog loadingDialog;
    private Retrofit retrofit;
    /**
     * This one list instance backs the adapter, so every method changes it in place and then
     * notifies the adapter; click positions index straight into it.
     */
    private List<CityCosTalk> talks = new ArrayList<>();
    private ActionCosTalkAdapter talkAdapter;
    /**
     * Taken from the server's page flag; the load-more listener clears it before requesting, and a
     * failed request sets it back to true so load-more can be tried again.
     */
    private boolean hasNextPage = false;
    protected boolean pendingReload = false;
    /**
     * One-based page to request next; refresh and onActivityCreated reset it to 1, and load-more
     * advances it.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whatever page pageNum points at, so after paging to 3 a resume fetches page 3
        // and merges it into the list instead of restarting at page 1.
        loadTalks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls refreshLayout, which is why the network callbacks test it for null
        // before touching it.
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }

    /**
     * Needs the views bound in onCreateView, and must run before loadTalks, which uses the
     * retrofit field built here.
     */
    public void initView() {
        loadingDialog = new LoadingDialog(getActivity());
        // Every request made through this client goes through TokenInterceptor and retries on
        // connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(BaseConstants.BASE_URL)  // 设置网络请求的Url地址
                .addConverterFactory(GsonConverterFactory.create())  // 设置数据解析器
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the same talks list, so later changes to talks show up once the
        // adapter is notified.
        talkAdapter = new ActionCosTalkAdapter(R.layout.item_action_cos_talk, talks);
        recyclerView.setAdapter(talkAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                //当前第一个在屏幕显示的item在列表中的位置
                int currentLastItemPos = lm.findFirstVisibleItemPosition();
                // Reloads only when the list is at its top: position 0, or -1 when no row is
                // visible. With row 5 first on screen, the pull just stops the spinner without
                // loading.
                if (currentLastItemPos <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadTalks();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        talkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //防止快速点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The click position is used directly as the index into talks.
                CityCosTalk talk = talks.get(position);
                switch (view.getId()) {
                    case R.id.img_user_photo1:
                        //跳转到用户主页
                        Intent intent = new Intent(getActivity(), UserPageActvity.class);
                        intent.putExtra("useridTo", talk.getUseridTo());
                        startActivity(intent);
                        break;
                    case R.id.rl_card:
                        // Only status 2 or 5 opens the detail screen; the unread count is zeroed
                        // on the list's own object before it is put into the intent, so the row
                        // and the passed talk both show 0.
                        if (talk.getIsOk() == 2 || talk.getIsOk() == 5) {
                            //跳转到详情页面
                            talk.setLastUnreadCount(0);
                            Intent intent1 = new Intent(getActivity(), ActionCosDetailActivity.class);
                            intent1.putExtra("cityCosTalk", talk);
                            startActivity(intent1);
                        }
                        break;
                    case R.id.ll_audit:
                        // Status 1 gets the two-choice audit dialog; every other status gets the
                        // single quit option.
                        if (talk.getIsOk() == 1) {
                            showAuditDialog(position);
                        } else {
                            showQuitDialog(position);
                        }
                        break;
                }
            }
        });

        talkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Clearing the flag first means a second trigger before the response arrives calls
                // loadMoreEnd instead of requesting the page again. Example: on page 2 with
                // hasNextPage true, pageNum becomes 3 and page 3 is requested.
                if (hasNextPage) {
                    hasNextPage = false;
                    pageNum++;
                    loadTalks();
                } else {
                    talkAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    /**
     * The first choice sends isOk 2 and the second sends 3, both for the position captured when
     * the dialog opened.
     */
    private void showAuditDialog(int position) {
        TwoItemDialog dialog = new TwoItemDialog();
        dialog.show(getActivity(), "通过", "不通过");
        dialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                auditTalk(2, position);
            }
        });
        dialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                auditTalk(3, position);
            }
        });
    }

    private void showQuitDialog(int position) {
        OneItemDialog dialog = new OneItemDialog();
        dialog.show(getActivity(), "退戏");
        dialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {
                quitTalk(position);
            }
        });
    }

    public void loadTalks() {
        // With no signed-in user the list is emptied and the spinner stopped, and no request is
        // sent.
        if (UserPrefs.getUser() == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            talks.clear();
            talkAdapter.notifyDataSetChanged();
            return;
        }
        //根据userid,加载全部的约戏
        JSONObject object = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were put.
        try {
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            object.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                object.toString());
        // The API is created from retrofit on each call, so initView must already have run.
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<PageInfo<CityCosTalk>>> call = actionCosApi.getAllMyCosList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<CityCosTalk>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<CityCosTalk>>> call, Response<BaseResponse<PageInfo<CityCosTalk>>> response) {
                BaseResponse<PageInfo<CityCosTalk>> baseResponse = response.body();
                if (baseResponse != null) {
                    //请求成功
                    if (baseResponse.isOk()) {
                        // Page 1 replaces the list: it is emptied here and the new rows are
                        // appended below.
                        if (pageNum == 1) {
                            talks.clear();
                            talkAdapter.notifyDataSetChanged();
                        }
                        List<CityCosTalk> addList = baseResponse.getData().getList();
                        if (addList.size() > 0) {
                            // Drops from the response every talk whose tid is already in talks.
                            // Example: talks holds A and B and the page returns B and C, so only C
                            // is appended.
                            Iterator<CityCosTalk> it = addList.iterator();
                            while (it.hasNext()) {
                                CityCosTalk talk1 = it.next();
                                for (CityCosTalk talk2 : talks) {
                                    if (talk1.getTid().equals(talk2.getTid())) {
                                        it.remove();
                                        break;
                                    }
                                }
                            }
                            talks.addAll(addList);
                            talkAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back, so pageNum 3 returning nothing
                            // becomes 2 and the next load-more asks for page 3 again.
                            pageNum--;
                        }
                        // The server's flag decides whether the adapter keeps offering load-more
                        // or shows its end state.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasNextPage = true;
                            talkAdapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            talkAdapter.loadMoreEnd();
                        }
                    } else {
                        // A response that is not OK undoes the page advance made by load-more.
                        pageNum--;
                    }
                }
                // Reached on every response, including a null body, so the spinner always stops.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<CityCosTalk>>> call2, Throwable t) {
                // Only a failed page after the first rolls pageNum back and marks load-more as
                // failed; a failed first page keeps pageNum at 1.
                hasNextPage = true;
                if (pageNum > 1) {
                    pageNum--;
                    talkAdapter.loadMoreFail();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Sends the talk's tid with the chosen isOk and updates the row in place when the server
     * accepts.
     */
    public void auditTalk(int isOk, int position) {
        // The talk is captured now, so the success branch updates this object even though the
        // request is asynchronous.
        CityCosTalk talk = talks.get(position);
        // The loading dialog is configured and shown only if it is not already open.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在处理");
            loadingDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tid", talk.getTid());
        map.put("isOk", isOk);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<String>> call = actionCosApi.setAgree(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        // Status 2 keeps the row and just redraws it; any other accepted value
                        // removes the row.
                        if (isOk == 2) {
                            talk.setIsOk(2);
                            // Adapter positions run ahead of indexes in talks by the header count.
                            talkAdapter.notifyItemChanged(position + talkAdapter.getHeaderLayoutCount());
                        } else {
                            talks.remove(position);
                            // When the last row goes, a full refresh is used so the adapter can
                            // switch to the empty view.
                            if (talks.size() == 0) {
                                talkAdapter.notifyDataSetChanged();
                            } else {
                                talkAdapter.notifyItemRemoved(position + talkAdapter.getHeaderLayoutCount());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // On failure the error flag is stored as false and the error text as TAG plus the
                // exception message.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }
        });
    }

    public void showEmptyView() {
        // The view is inflated with no parent, and the adapter shows it while talks is empty.
        View view = getLayoutInflater().inflate(R.layout.empty_cos1, null);
        talkAdapter.setEmptyView(view);
    }

    /**
     * Parses a pushed JSON message into BaseResponse of CityCosMsg and handles it only when the
     * response is OK.
     */
    public void parseCosMsg(String jsonStr) {
        Type tokenType = new TypeToken<BaseResponse<CityCosMsg>>() {
        }.getType();
        //new Date()要做此处理
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        // Date fields arrive as numbers and are read as milliseconds since the
                        // epoch, so 0 becomes the epoch itself.
                        return new Date(json.getAsJsonPrimitive().getAsLong());
                    }
                })
                .create();
        BaseResponse<CityCosMsg> response = gson.fromJson(jsonStr, tokenType);
        if (response.isOk()) {
            //把消息处理放到线程中
            new Thread(() -> postHandleCosMsg(response)).start();
        }
    }

    /**
     * Loads a talk that is not yet in the list and inserts it at the top whenever the response
     * body is non-null.
     */
    private void fetchTalk(String tid) {
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<CityCosTalk>> call = actionCosApi.getTalkDetail(body);
        call.enqueue(new Callback<BaseResponse<CityCosTalk>>() {
            @Override
            public void onResponse(Call<BaseResponse<CityCosTalk>> call, Response<BaseResponse<CityCosTalk>> response) {
                BaseResponse<CityCosTalk> talkBaseResponse = response.body();
                if (talkBaseResponse != null) {
                    talks.add(0, talkBaseResponse.getData());
                    talkAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CityCosTalk>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
            }
        });
    }

    /**
     * Runs on the worker thread and hands the message back to the UI thread, because handleCosMsg
     * changes talks and the adapter.
     */
    private void postHandleCosMsg(BaseResponse baseResponse) {
        getActivity().runOnUiThread(() -> handleCosMsg(baseResponse));
    }

    /**
     * Moves the talk whose tid matches the message to the top, with new last content, the current
     * local time, and one more unread when another user sent it.
     */
    private void handleCosMsg(BaseResponse baseResponse) {
        //处理有社区消息
        CityCosMsg cosMsg = (CityCosMsg) baseResponse.getData();
        if (cosMsg != null) {
            CityCosTalk myTalk = null;
            int j = -1;
            // The loop keeps scanning after a match, so if a tid appeared twice the last index
            // would win.
            for (int i = 0; i < talks.size(); i++) {
                if (talks.get(i).getTid().equals(cosMsg.getTid())) {
                    myTalk = talks.get(i);
                    j = i;
                }
            }
            // Example: a talk at index 4 with 2 unread gets a message from another user, so it is
            // removed from index 4, set to 3 unread and inserted at index 0.
            if (myTalk != null) {
                talks.remove(j);
                myTalk.setLastContent(cosMsg.getContent());
                myTalk.setUpdateTime(new Date());
                //别人发来的消息计入未读数
                if (!cosMsg.getUserid().equals(UserPrefs.getUser().getUserid())) {
                    myTalk.setLastUnreadCount(myTalk.getLastUnreadCount() + 1);
                }
                //按最新的
                talks.add(0, myTalk);
                talkAdapter.notifyDataSetChanged();
            } else {
                // A message for a talk not in the list triggers a request for that talk instead.
                fetchTalk(cosMsg.getTid());
            }
        } else {
            // When the message carries no data, the server's message text is shown.
            ToastUtils.showShortToast(baseResponse.getMsg());
        }
    }

    /**
     * Sends the talk's tid to deltalk and, on an accepted response, removes that row and refreshes
     * the whole list.
     */
    public void quitTalk(int position) {
        CityCosTalk talk = talks.get(position);
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在处理");
            loadingDialog.show();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tid", talk.getTid());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map));
        ActionCosApi actionCosApi = retrofit.create(ActionCosApi.class);
        Call<BaseResponse<String>> call = actionCosApi.deltalk(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                BaseResponse<String> baseResponse = response.body();
                if (baseResponse != null) {
                    ToastUtils.showShortToast(baseResponse.getMsg());
                    if (baseResponse.isOk()) {
                        // The position captured when the dialog opened is the row removed here.
                        talks.remove(position);
                        talkAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the client and adapter first, then resets the page, sets the empty view, and
        // registers for events last so incoming events find the adapter ready; onResume follows
        // and does the first load.
        initView();
        pageNum = 1;
        showEmptyView();
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_cos_my, container, false);
        // Binding here fills recyclerView and refreshLayout, which initView needs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Delivered on the main thread; only code 31 is handled, and its data must be the JSON string
     * that parseCosMsg reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue taggedValue) {
        if (taggedValue.getCode() == 31) {
            parseCosMsg((String) taggedValue.getData());
        }
    }
}
