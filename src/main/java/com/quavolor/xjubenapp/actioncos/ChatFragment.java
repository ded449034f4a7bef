/*
 * Shows the signed-in user's chat sessions in a paged, pull-to-refresh list and keeps that list
 * current from pushed messages. onActivityCreated calls initViews to build the HTTP client and
 * wire the list, and then onResume and the refresh and load-more listeners all call loadSessions.
 * loadSessions shares pageNum, hasMore and the sessions list with the adapter. Tapping a row opens
 * an approve/reject dialog or a quit dialog depending on applyStatus, or else opens one of three
 * detail screens chosen by chatType. EventBus events with code 62 carry a JSON push that
 * parseSessionList decodes and handleNewMessage merges, either moving a known session to the top
 * or fetching an unknown one.
 */
package com.quavolor.xjubenapp.actioncos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.quavolor.xjubenapp.adapter.ChatSessionAdapter;
import com.quavolor.xjubenapp.api.ChatSessionApi;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.layout.OneItemDialog;
import com.quavolor.xjubenapp.layout.TwoItemDialog;
import com.quavolor.xjubenapp.letter.LetterDetailActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.ChatSession;
import com.quavolor.xjubenapp.model.ChatSessionDetailVo;
import com.quavolor.xjubenapp.model.ChatSessionExt;
import com.quavolor.xjubenapp.model.CityCosTalk;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatFragment extends Fragment {
    /**
     * One shared fragment, created lazily by getInstance.
     */
    private static ChatFragment instance;
    private ChatSessionAdapter adapter;
    private Retrofit retrofit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Prefix of the error text that loadSessions stores when a page request fails.
     */
    private String TAG = ChatFragment.class.getSimpleName();
    /**
     * The adapter is built on this same list object, so every add, remove or clear here is what
     * the list shows once notifyDataSetChanged runs.
     */
    private List<ChatSession> sessions = new ArrayList<>();
    /**
     * 1-based page that the next loadSessions requests. Refresh resets it to 1, load-more raises
     * it, and a failed or empty page steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Copied from the server's hasNextPage. It is cleared before each load-more request, so a
     * second trigger that fires while that request is running ends loading instead of asking for
     * another page.
     */
    private boolean hasMore = false;
    private LoadingDialog loadingDialog;

    protected boolean initialized = false;

    @Override
    public void onResume() {
        super.onResume();
        // pageNum is not reset here, so after paging this asks for the last page requested again
        // and merges it by sid. At page 1 it replaces the list.
        loadSessions();
    }

    /**
     * Uses recyclerView and refreshLayout, so it must run after ButterKnife binding in
     * onCreateView, and before any loadSessions call, which needs retrofit and adapter.
     */
    public void initViews() {

        loadingDialog = new LoadingDialog(getActivity());

        // Every request made through this client passes through TokenInterceptor and is retried
        // after a connection failure.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();

        // Each network method below builds its ChatSessionApi from this one instance.
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatSessionAdapter(R.layout.item_chat_session, sessions);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 如果RecyclerView顶端完全出现(recyclerView向下滑动到顶端) 即第一个条目的下标是0才允许刷新.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    // Back to the first page so that the response clears the list before it adds
                    // rows.
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadSessions();
                } else {
                    // Refresh was started while the list was scrolled down, so the spinner is
                    // stopped and nothing loads.
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // Drops taps that ClickUtils judges too close to the previous one.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // position indexes sessions directly because the adapter shows this same list.
                final ChatSession session = sessions.get(position);

                // A session without a chatType cannot be opened, so the tap is ignored.
                if (session.getChatType() == null) {
                    return;
                }

                // The status checks run before chatType dispatch. Statuses 3 and 6 only show a
                // toast, 1 and 4 open dialogs, and any other status, including null, falls through
                // to opening the session.
                if (session.getApplyStatus() != null && (session.getApplyStatus() == 3 || session.getApplyStatus() == 6)) {
                    ToastUtils.showShortToast("审核未通过");
                    return;
                }

                if (session.getApplyStatus() != null && session.getApplyStatus() == 1) {
                    showApplyDialog(position);
                    return;
                }

                if (session.getApplyStatus() != null && session.getApplyStatus() == 4) {
                    showQuitDialog(position);
                    return;
                }

                // 1 opens a cos talk, 2 loads role news, 3 opens a letter, and any other value
                // does nothing.
                switch (session.getChatType()) {
                    case 1:
                        openCosTalk(session);
                        break;
                    case 2:
                        openRoleNews(session);
                        break;
                    case 3:
                        openLetter(session);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // hasMore is cleared first and loadSessions sets it again from the response.
                if (hasMore) {
                    hasMore = false;
                    pageNum ++;
                    loadSessions();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    // 退游
    private void quitSession(final int position) {

        // position is the index captured when the dialog opened. The session found at that index
        // is removed on success.
        final ChatSession session = sessions.get(position);

        // Shows the dialog only if it is not already up, so an overlapping request reuses it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在处理");
            loadingDialog.show();
        }

        Map<String, String> linkedTreeMaps = new HashMap<>();
        // The request body is {"sid": ...}.
        linkedTreeMaps.put("sid", session.getSid());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(linkedTreeMaps));

        retrofit.create(ChatSessionApi.class)
                .delSession(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                             @Override
                             public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                                 if (null != loadingDialog) {
                                     loadingDialog.dismiss();
                                 }

                                 BaseResponse<String> baseResponse = response.body();

                                 if (null != baseResponse) {

                                     // The server's message is shown whether or not the request
                                     // succeeded.
                                     ToastUtils.showShortToast(baseResponse.getMsg());

                                     if (baseResponse.isOk()) {

                                         // Removes the captured session object, not the index.
                                         sessions.remove(session);
                                         adapter.notifyDataSetChanged();
                                     }
                                 }
                             }

                             @Override
                             public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                                 if (null != loadingDialog) {
                                     loadingDialog.dismiss();
                                 }

                                 // On network failure the list is left unchanged.
                                 ToastUtils.showShortToast("似乎出了点问题");
                             }
                         }
                );
    }

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static ChatFragment getInstance() {
        if (instance == null){
            instance = new ChatFragment();
        }
        return instance;
    }

    /**
     * Copies the session into a CityCosTalk (sid becomes tid, roleNameTo becomes tName), then
     * fetches the session extension only to add the topic content. The detail screen opens on
     * success, on a failed call, or when there is no data; in those last cases the topic content
     * is simply left unset.
     */
    private void openCosTalk(ChatSession session) {

        final CityCosTalk cityCosTalk = new CityCosTalk();
        cityCosTalk.setTid(session.getSid());
        cityCosTalk.setUserid(session.getUserid());
        cityCosTalk.setNickname(session.getNickname());
        cityCosTalk.setPhoto(session.getPhoto());
        cityCosTalk.setUseridTo(session.getUseridTo());
        cityCosTalk.setNicknameTo(session.getNicknameTo());
        cityCosTalk.setPhotoTo(session.getPhotoTo());
        cityCosTalk.setRoleNickname(session.getRoleName());
        cityCosTalk.setRolePhoto(session.getRolePhoto());
        cityCosTalk.settName(session.getRoleNameTo());
        cityCosTalk.settPic(session.getRolePhotoTo());
        cityCosTalk.setFlag(session.getFlag());
        cityCosTalk.setLastContent(session.getLastContent());
        cityCosTalk.setNpcRid(session.getNpcRid());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", session.getSid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is {"sid": ...}, the same shape that openRoleNews and fetchSession send.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        retrofit.create(ChatSessionApi.class).getSessionExt(requestBody)
                .enqueue(new Callback<BaseResponse<ChatSessionExt>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ChatSessionExt>> call, Response<BaseResponse<ChatSessionExt>> response) {

                        BaseResponse<ChatSessionExt> baseResponse = response.body();

                        if (null != baseResponse && baseResponse.isOk() && null != baseResponse.getData()) {
                            cityCosTalk.setTopicContent(baseResponse.getData().getTopicContent());
                        }

                        Intent detail = new Intent(getActivity(), ActionCosDetailActivity.class);
                        detail.putExtra("cityCosTalk", cityCosTalk);
                        startActivity(detail);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ChatSessionExt>> call, Throwable t) {

                        // The screen still opens after a network failure, just without the topic
                        // content.
                        Intent detail = new Intent(getActivity(), ActionCosDetailActivity.class);
                        detail.putExtra("cityCosTalk", cityCosTalk);
                        startActivity(detail);
                    }
                });


    }

    /**
     * Opens the letter screen with no network call. sid becomes lid and the last message becomes
     * the letter content.
     */
    private void openLetter(ChatSession session) {

        LetterInfo letterInfo = new LetterInfo();
        letterInfo.setLid(session.getSid());
        letterInfo.setUserid(session.getUserid());
        letterInfo.setNickname(session.getNickname());
        letterInfo.setPhoto(session.getPhoto());
        letterInfo.setUseridTo(session.getUseridTo());
        letterInfo.setNicknameTo(session.getNicknameTo());
        letterInfo.setPhotoTo(session.getPhotoTo());
        letterInfo.setRid(session.getRid());
        letterInfo.setRoleName(session.getRoleName());
        letterInfo.setRolePhoto(session.getRolePhoto());
        letterInfo.setRidTo(session.getRidTo());
        letterInfo.setRolenameTo(session.getRoleNameTo());
        letterInfo.setRolephotoTo(session.getRolePhotoTo());
        // sayTp 2 becomes "2", and a null sayTp defaults to "1".
        letterInfo.setSayTp(null != session.getSayTp() ? session.getSayTp().toString() : "1");
        letterInfo.setContent(session.getLastContent());

        Intent intent = new Intent(getActivity(), LetterDetailActivity.class);
        intent.putExtra("letterInfo", letterInfo);
        startActivity(intent);

    }

    /**
     * Loads the session detail first and opens the role news screen only when the server answers
     * ok. A not-ok answer shows the server's message.
     */
    private void openRoleNews(ChatSession session) {

        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在加载");
            loadingDialog.show();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", session.getSid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        retrofit.create(ChatSessionApi.class)
                .getChatSessionDetail(requestBody)
                .enqueue(new Callback<BaseResponse<ChatSessionDetailVo>>() {
                             @Override
                             public void onResponse(Call<BaseResponse<ChatSessionDetailVo>> call, Response<BaseResponse<ChatSessionDetailVo>> response) {

                                 if (null != loadingDialog) {
                                     loadingDialog.dismiss();
                                 }

                                 BaseResponse<ChatSessionDetailVo> baseResponse = response.body();

                                 // A null body, as Retrofit gives for a non-2xx reply, only closes
                                 // the dialog.
                                 if (null != baseResponse) {

                                     if (baseResponse.isOk()) {
                                         ChatSessionDetailVo chatSessionDetailVo = baseResponse.getData();

                                         Intent detail = new Intent(getActivity(), RoleNewsDetailActivity.class);
                                         // The data is passed on as received, even when the ok
                                         // response carries none.
                                         detail.putExtra("chatSessionInfo", chatSessionDetailVo);
                                         startActivity(detail);
                                     } else {
                                         ToastUtils.showShortToast(baseResponse.getMsg());
                                     }
                                 }
                             }

                             @Override
                             public void onFailure(Call<BaseResponse<ChatSessionDetailVo>> call, Throwable t) {

                                 if (null != loadingDialog) {
                                     loadingDialog.dismiss();
                                 }

                                 ToastUtils.showShortToast("似乎出了点问题");
                             }
                         }
                );
    }

    /**
     * Runs on the main thread through dispatchMessage. A push whose data is null only shows its
     * message.
     */
    private void handleNewMessage(BaseResponse notifyInfo) {

        ChatSession session1 = (ChatSession) notifyInfo.getData();

        if (null == session1) {
            ToastUtils.showShortToast(notifyInfo.getMsg());
            return;
        }

        ChatSession currentSession = null;
        int position = -1;

        // Scans the whole list, so if a sid appears more than once the last match wins. For
        // example, with [A, B, C] and a push for C, position is 2 and the list becomes [C, A, B].
        for (int i = 0; i<sessions.size(); i++) {
            if (sessions.get(i).getSid().equals(session1.getSid())) {
                currentSession = sessions.get(i);
                position = i;
            }
        }

        if (null != currentSession) {

            sessions.remove(position);

            currentSession.setLastContent(session1.getLastContent());
            // The update time is the device's current time, not a time taken from the push.
            currentSession.setUpdateTime(new Date());

            // 用户自己发的信息，不增加未读数
            if (!TextUtils.isEmpty(session1.getUserid()) && !session1.getUserid().equals(UserPrefs.getUser().getUserid())) {
                // Unread count rises only when the push names a sender and that sender is not the
                // signed-in user.
                currentSession.setUnreadNum(currentSession.getUnreadNum() + 1);
            }

            sessions.add(0, currentSession);
            adapter.notifyDataSetChanged();

        } else {
            // A sid not in the list is fetched from the server and placed at the top when it
            // arrives.
            fetchSession(session1.getSid());
        }
    }

    /**
     * Inserts the fetched session at the top when an ok body with data arrives.
     */
    private void fetchSession(String sid) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The sid goes in a {"sid": ...} body. A failure only shows a toast.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        retrofit.create(ChatSessionApi.class)
                .getSession(requestBody)
                .enqueue(new Callback<BaseResponse<ChatSession>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ChatSession>> call, Response<BaseResponse<ChatSession>> response) {

                        BaseResponse<ChatSession> baseResponse = response.body();

                        if (null != baseResponse && baseResponse.isOk() && null != baseResponse.getData()) {
                            ChatSession session = baseResponse.getData();
                            // No duplicate check is made here; the caller reaches this only when
                            // the sid was absent at the time of the push.
                            sessions.add(0, session);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ChatSession>> call, Throwable t) {
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }

    private void dispatchMessage(final BaseResponse notifyInfo) {

        // Hops to the main thread because handleNewMessage changes sessions and the adapter.
        getActivity().runOnUiThread(() -> handleNewMessage(notifyInfo));
    }

    /**
     * applyStatus 2 keeps the row and marks it approved. Any other status removes the session that
     * was at position.
     */
    private void updateApplyStatus(final int applyStatus, final int position) {

        // Takes the session object now, so the response removes or updates that object even if
        // rows have moved in the meantime.
        final ChatSession session = sessions.get(position);

        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage("正在处理");
            loadingDialog.show();
        }

        Map<String, Object> linkedTreeMaps = new HashMap<>();
        linkedTreeMaps.put("sid", session.getSid());
        // applyStatus is an int in the map, so Gson writes it as a JSON number: {"sid": ...,
        // "applyStatus": 2}.
        linkedTreeMaps.put("applyStatus", applyStatus);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(linkedTreeMaps));

        retrofit.create(ChatSessionApi.class)
                .setApplyStatus(requestBody)
                .enqueue(new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {

                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }

                        BaseResponse<String> baseResponse = response.body();

                        if (null != baseResponse) {

                            ToastUtils.showShortToast(baseResponse.getMsg());

                            if (baseResponse.isOk()) {

                                // Approval keeps the row and changes its status, so the next tap
                                // opens it; any other status removes the row.
                                if (applyStatus == 2) {
                                    session.setApplyStatus(2);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    sessions.remove(session);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }

                        // On network failure the row and its status are left as they were.
                        ToastUtils.showShortToast("似乎出了点问题");
                    }
                });
    }

    /**
     * The first item approves the application (status 2) and the second rejects it (status 3),
     * both for the row index captured when the dialog opened.
     */
    private void showApplyDialog(final int position) {

        TwoItemDialog twoItemDialog = new TwoItemDialog();
        twoItemDialog.show(getActivity(),"通过", "不通过");

        twoItemDialog.setItemOneCallback(new TwoItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {

                    // 通过
                    updateApplyStatus(2, position);
            }
        });

        twoItemDialog.setItemTwoCallback(new TwoItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {

                    // 不通过
                    updateApplyStatus(3, position);
            }
        });
    }

    /**
     * The single item starts quitSession for the row index captured when the dialog opened.
     */
    private void showQuitDialog(final int position) {

        OneItemDialog oneItemDialog = new OneItemDialog();
        oneItemDialog.show(getActivity(), "退戏");

        oneItemDialog.setItemOneListener(new OneItemDialog.ItemOneListener() {
            @Override
            public void onClick() {

                quitSession(position);
            }
        });
    }

    public void showEmptyView() {

        // Inflated without a parent; the adapter shows it only while the list is empty.
        View rootView = getLayoutInflater().inflate(R.layout.empty_chat, null);
        adapter.setEmptyView(rootView);
    }

    /**
     * Decodes a pushed JSON response whose data is a ChatSession. Dates arrive as epoch
     * milliseconds, so a value of 1500 becomes new Date(1500).
     */
    public void parseSessionList(String message) {

        Type type = new TypeToken<BaseResponse<ChatSession>>(){}.getType();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {

                    @Override
                    public Date deserialize(JsonElement json, Type arg1,

                                  JsonDeserializationContext arg2) throws JsonParseException {
                        return new Date(json.getAsJsonPrimitive()
                                .getAsLong());

                    }

                }).create();

        // The result is a raw BaseResponse; its data is a ChatSession because of the type token.
        final BaseResponse notifyInfo = (BaseResponse) gson.fromJson(message, type);

        // Only ok pushes are dispatched; others are dropped silently.
        if (notifyInfo.isOk()) {

            // The background thread does nothing but post back to the main thread through
            // dispatchMessage.
            new Thread(() -> dispatchMessage(notifyInfo)).start();
        }
    }

    /**
     * Set by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_cos_my, container, false);
        // Fills recyclerView and refreshLayout through ChatFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters here: initViews builds the adapter that showEmptyView needs, and events
        // are registered last, once parseSessionList can reach the adapter and retrofit.
        super.onActivityCreated(savedInstanceState);
        initViews();
        pageNum = 1;
        showEmptyView();
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the load callbacks check refreshLayout for
        // null.
        unbinder.unbind();
        // Stops the code 62 pushes for this view's lifetime.
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread. Only code 62 is handled, and its data must be the raw JSON
     * String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue values) {
        // Events with any other code are ignored.
        switch (values.getCode()) {
            case 62:
                parseSessionList((String) values.getData());
                break;
        }
    }

    /**
     * With no signed-in user it empties the list and stops the spinner. Otherwise it requests page
     * pageNum of pageSize rows for the user and merges the reply into sessions.
     */
    public void loadSessions() {

        if (null == UserPrefs.getUser()) {

            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
            }
            sessions.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The body is {"pageNum", "pageSize", "userid"}; pageSize stays at 10.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());

        retrofit.create(ChatSessionApi.class)
                .getSessionPage(requestBody)
                .enqueue(new Callback<BaseResponse<PageInfo<ChatSession>>>() {

                    @Override
                    public void onResponse(Call<BaseResponse<PageInfo<ChatSession>>> call, Response<BaseResponse<PageInfo<ChatSession>>> response) {

                        BaseResponse<PageInfo<ChatSession>> baseResponse = response.body();

                        if (null != baseResponse)  {

                            if (baseResponse.isOk()) {

                                // Page 1 replaces the list, which is how pull-to-refresh and a
                                // first load start clean.
                                if (pageNum == 1) {
                                    sessions.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                // The code expects an ok response to always carry page data.
                                List<ChatSession> list = baseResponse.getData().getList();

                                if (list.size() > 0) {

                                    // Drops incoming rows whose sid is already listed, for example
                                    // a session a push added to the top. If page 2 brings 10 rows
                                    // and 3 are already shown, 7 are appended. The iterator is
                                    // what allows removal while looping.
                                    Iterator<ChatSession> iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        ChatSession temp = iterator.next();
                                        for (ChatSession temp1 : sessions) {
                                            if (temp.getSid().equals(temp1.getSid())) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }

                                    sessions.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page is stepped back, so at pageNum 3 with no rows
                                    // it becomes 2 and the next load-more asks for 3 again.
                                    pageNum --;
                                }

                                // hasNextPage alone decides whether load-more stays enabled.
                                if (baseResponse.getData().isHasNextPage()) {
                                    hasMore = true;
                                    adapter.loadMoreComplete();
                                } else {
                                    hasMore = false;
                                    adapter.loadMoreEnd();
                                }

                            } else {
                                // A not-ok reply also steps the page back. A null body leaves both
                                // pageNum and hasMore as they were.
                                pageNum --;
                            }
                        }

                        if (null != refreshLayout) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<PageInfo<ChatSession>>> call, Throwable t) {

                        if (null != refreshLayout) {
                            refreshLayout.setRefreshing(false);
                        }

                        // Set to true so the next load-more trigger retries. pageNum is
                        // stepped back so the failed page is requested again.
                        hasMore = true;
                        // Only later pages are stepped back and marked failed in the adapter; a
                        // failed first page stays at 1.
                        if (pageNum > 1) {
                            pageNum --;
                            adapter.loadMoreFail();
                        }

                        ToastUtils.showShortToast("似乎出了点问题");

                        // Stores the failure for later use, for example "ChatFragment:" followed
                        // by the exception message, with isErrorSend set to false.
                        WenziPrefs.putWenziBoolean("isErrorSend", false);
                        WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
                    }
                });
    }
}
