/*
 * Shows the signed-in user's letter conversations in a paged, pull-to-refresh list and keeps that
 * list current from pushed messages. onCreateView binds the views, and onActivityCreated builds
 * the Retrofit client, adapter, listeners and header. onResume then calls loadLetters, so
 * initViews must have run before any load. loadLetters, the refresh listener and the load-more
 * listener share pageNum and hasNextPage: each page is appended without duplicates, and failed
 * requests step pageNum back. Event-bus messages with code 32 go through parseLetterMsg, which
 * either moves an existing conversation to the top with new content or fetches it through
 * loadLetter and inserts it first.
 */
package com.quavolor.xjubenapp.letter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.adapter.LetterListAdapter;
import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterInfo;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.role.RoleSearchActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.user.UserSearchActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LetterFragment extends Fragment {

    /**
     * TAG prefixes the error text that is saved to WenziPrefs when a list request fails.
     */
    private String TAG = LetterFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private LetterListAdapter adapter;
    private LoadingDialog dialog;
    private Retrofit retrofit;

    /**
     * This is the same list instance handed to LetterListAdapter, so it is only changed in place
     * and each change is followed by notifyDataSetChanged.
     */
    private List<LetterInfo> letters = new ArrayList<>();

    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Gates the load-more listener. It is cleared before a page request so a second scroll cannot
     * start another one, then set from the server's answer, or to true after a failure so the page
     * can be retried.
     */
    private boolean hasNextPage = false;
    protected boolean loading = false;
    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_action_cos_my, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first, because addHeader adds its view to the adapter that initViews
        // creates.
        initViews();
        pageNum = 1;
        addHeader();
        // Registration happens after the views and adapter exist, because an incoming event goes
        // straight to the adapter.
        EventBusUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCome(TaggedValue tagged){
        // Only events with code 32 are handled, and their data must be the JSON text of a letter
        // message.
        if(tagged.getCode() == 32){
            parseLetterMsg((String) tagged.getData());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, recyclerView and refreshLayout are null, which is why the request
        // callbacks check refreshLayout before using it.
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads whatever page pageNum holds. For example, after pages 1 to 3 have
        // loaded, pageNum is 3, so page 3 is requested again and its duplicates are dropped by
        // lid.
        loadLetters();
    }

    public void initViews() {
        dialog = new LoadingDialog(getActivity());
        // retrofit is built once here with TokenInterceptor and connection retries, and both
        // loadLetters and loadLetter reuse it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity()))
                .retryOnConnectionFailure(true)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LetterListAdapter(R.layout.item_letter,letters);
        recyclerView.setAdapter(adapter);

        // Only refresh when the list is scrolled to the top
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The header is adapter position 0, so a value of 0 or less means the top is
                // showing; -1 means nothing is visible.
                int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if(firstItem <= 0){
                    // Refresh the data
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadLetters();
                }else{
                    // When the list is not at the top, the spinner is cancelled at once and the
                    // gesture does nothing.
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick drops rapid repeat taps so the detail screen is not opened twice.
                if(ClickUtils.isFastClick()){
                    return;
                }
                LetterInfo letterInfo = letters.get(position);
                Intent intent = new Intent(getActivity(), LetterDetailActivity.class);
                // putExtra requires LetterInfo to be Serializable or Parcelable.
                intent.putExtra("letterInfo", letterInfo);
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with hasNextPage true and pageNum 2, the flag is cleared and page 3
                // is requested.
                if(hasNextPage){
                    hasNextPage = false;
                    pageNum ++;
                    loadLetters();
                }else{
                    adapter.loadMoreEnd();
                }
            }
        },recyclerView);
    }

    public void loadLetters(){
        // When signed out, no request is sent: the list is emptied and the spinner is stopped.
        if(UserPrefs.getUser() == null){
            // refreshLayout is null once unbinder.unbind() has cleared the bindings, and this can
            // run after that.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            letters.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        JSONObject jb=new JSONObject();
        try {
            jb.put("pageNum",pageNum);
            jb.put("pageSize",pageSize);
            // A JSONException here is only printed, so the request is still sent with whatever
            // fields were put.
            jb.put("userid",UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jb.toString());

        LetterApi api = retrofit.create(LetterApi.class);
        Call<BaseResponse<PageInfo<LetterInfo>>> call = api.getLetterList(requestBody);
        call.enqueue(new Callback<BaseResponse<PageInfo<LetterInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<LetterInfo>>> call, Response<BaseResponse<PageInfo<LetterInfo>>> response) {
                BaseResponse<PageInfo<LetterInfo>> baseResponse = response.body();
                if(baseResponse != null) {
                    if (baseResponse.isOk()) {
                        // Page 1 replaces the list, so a refresh drops conversations the server no
                        // longer returns.
                        if (pageNum == 1) {
                            letters.clear();
                            adapter.notifyDataSetChanged();
                        }
                        List<LetterInfo> loadLetters = baseResponse.getData().getList();
                        if (loadLetters.size() > 0) {
                            // Each incoming letter is removed if its lid is already listed, and
                            // the Iterator allows removal while looping. For example, if the list
                            // holds A and B and the page brings B and C, only C is appended.
                            Iterator<LetterInfo> loadIterator = loadLetters.iterator();
                            while (loadIterator.hasNext()) {
                                LetterInfo letter = loadIterator.next();
                                for (LetterInfo locLetter : letters) {
                                    if (letter.getLid().equals(locLetter.getLid())) {
                                        loadIterator.remove(); // already in the list
                                        break;
                                    }
                                }
                            }
                            letters.addAll(loadLetters);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page steps pageNum back, so the next load-more asks for the
                            // same number again. For example, an empty page 4 leaves pageNum at 3.
                            pageNum--;
                        }
                        // The server's hasNextPage decides whether the footer keeps offering more.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasNextPage = true;
                            adapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // When the server rejects the request, pageNum steps back and hasNextPage
                        // is set so load-more can retry the same page.
                        pageNum--;
                        hasNextPage = true;
                        adapter.loadMoreFail();
                    }
                } else {
                    // Retrofit gives a null body for non-2xx replies. In that case pageNum steps
                    // back but is kept at 1 or more.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    hasNextPage = true;
                    adapter.loadMoreFail();
                }
                // The spinner is stopped whichever branch ran above.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<LetterInfo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A network failure gets the same rollback as a missing body, plus a toast and the
                // error text stored with isErrorSend set to false.
                hasNextPage = true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("\u4f3c\u4e4e\u51fa\u4e86\u70b9\u95ee\u9898");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
            }
        });
    }

    /**
     * Fetches one conversation by lid, sent as the JSON object {"lid": lid}, and puts it at the
     * top of the list.
     */
    private void loadLetter(String lid){
        Map<String,String> map = new HashMap<>();
        map.put("lid",lid);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map));
        retrofit.create(LetterApi.class).getLetterDetail(requestBody).enqueue(new Callback<BaseResponse<LetterInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<LetterInfo>> call, Response<BaseResponse<LetterInfo>> response) {
                BaseResponse<LetterInfo> baseResponse = response.body();
                if(baseResponse != null && baseResponse.getData() != null){
                    // The list is only changed when data is present; otherwise the reply is
                    // ignored without a message.
                    letters.add(0,baseResponse.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LetterInfo>> call, Throwable t) {
                ToastUtils.showShortToast("\u4f3c\u4e4e\u51fa\u4e86\u70b9\u95ee\u9898");
            }
        });
    }

    public void addHeader(){
        // The header is inflated with no parent, so its layout params are set here to span the
        // full width.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_letter_msg,null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout searchView = headerView.findViewById(R.id.ll_search);
        searchView.setOnClickListener(v -> onSearchClick(v));
        LinearLayout npcView = headerView.findViewById(R.id.ll_npc);
        npcView.setOnClickListener(v -> onNpcClick(v));
        // The header becomes adapter position 0, which the refresh check relies on.
        adapter.addHeaderView(headerView);
    }

    private void onSearchClick(View v){
        openUserSearch();
    }

    private void onNpcClick(View v){
        openRoleSearch();
    }

    private void openRoleSearch() {
        Intent intent = new Intent(getActivity(), RoleSearchActivity.class);
        intent.putExtra("flag",1);
        startActivity(intent);
    }

    private void openUserSearch() {
        Intent intent = new Intent(getActivity(), UserSearchActivity.class);
        startActivity(intent);
    }

    public void parseLetterMsg(String msg){
        // The TypeToken keeps the generic type so Gson can build a BaseResponse<LetterMsgInfo>.
        Type type = new TypeToken<BaseResponse<LetterMsgInfo>>(){}.getType();
        BaseResponse<LetterMsgInfo> baseResponse = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return new Date(json.getAsJsonPrimitive().getAsLong());
                    }
                }).create().fromJson(msg,type);
        // Responses that are not ok are dropped without notice.
        if(baseResponse.isOk()){
            // The background thread only posts handleLetterMsg back to the UI thread, so letters
            // and the adapter are still changed on the main thread.
            new Thread(() -> postLetterMsg(baseResponse)).start();
        }
    }

    private void postLetterMsg(BaseResponse<LetterMsgInfo> baseResponse){
        getActivity().runOnUiThread(() -> handleLetterMsg(baseResponse));
    }

    private void handleLetterMsg(BaseResponse<LetterMsgInfo> baseResponse){
        LetterMsgInfo letterMsgInfo = baseResponse.getData();
        if(letterMsgInfo == null){
            ToastUtils.showShortToast(baseResponse.getMsg());
            return;
        }
        LetterInfo location = null;
        int index = -1;
        // The whole list is scanned without break, so if several entries share the lid, the last
        // one is used.
        for (int i = 0; i < letters.size(); i++) {
            if(letters.get(i).getLid().equals(letterMsgInfo.getLid())){
                location = letters.get(i);
                index = i;
            }
        }
        // The conversation is moved by removing it and reinserting it at 0; for example, the entry
        // at index 3 moves to the top and entries 0 to 2 shift down by one.
        if(location != null){
            letters.remove(index);
            location.setContent(letterMsgInfo.getContent());
            // updateTime is set to the device's current time, not a time taken from the message.
            location.setUpdateTime(new Date());
            // Only messages from another user raise the unread count; the user's own messages
            // leave it unchanged.
            if(!letterMsgInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                location.setUnreadNum(location.getUnreadNum() + 1);
            }
            letters.add(0,location);
            adapter.notifyDataSetChanged();
        }else{
            // Conversation not in the list yet: fetch it and put it on top
            loadLetter(letterMsgInfo.getLid());
        }
    }

}
