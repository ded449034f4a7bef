/*
 * Shows one world message inside WorldMemDetailActivity and lets the user edit, delete or repost
 * it. bindData pulls the message and world from the host, fills in the text and time, and shows or
 * hides the edit, delete and repost rows by comparing user ids. All three click handlers use the
 * host's progress helper and Retrofit instance in the same way. Each shows the helper, sends JSON,
 * dismisses the helper in both callbacks, and closes the host when the server reports success. The
 * handlers read the activity field, so they depend on bindData having run first.
 */
package com.quavolor.xjubenapp.newworld;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldNewsInfo;
import com.quavolor.xjubenapp.model.WorldNewsMsgInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;

import com.google.gson.Gson;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberContentFragment extends Fragment {
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.tv_intro)
    EditText tvIntro;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.ll_show)
    LinearLayout llShow;
    Unbinder unbinder;
    private View rootView;
    /**
     * Set once in bindData; every click handler reaches appHelper and retrofit through this field.
     */
    private WorldMemDetailActivity activity;
    private WorldInfo worldInfo;
    /**
     * The message on screen; toSend writes the edited text into this object and both toSend and
     * toDel serialize it directly as the request body.
     */
    private WorldNewsMsgInfo newsMsgInfo;

    public static MemberContentFragment newInstance() {
        MemberContentFragment fragment = new MemberContentFragment();
        return fragment;
    }


    /**
     * Reads the message and world from the host and sets visibility. It touches bound views, so it
     * must run after onCreateView has bound them. The result of getActivity() must be a
     * WorldMemDetailActivity or the cast throws.
     */
    public void bindData() {
        activity = (WorldMemDetailActivity) getActivity();
        newsMsgInfo = ((WorldMemDetailActivity) getActivity()).getMsgInfo();
        worldInfo = ((WorldMemDetailActivity) getActivity()).getWorldInfo();
        // Read-only by default; only the author branch below enables editing, so everyone else
        // sees fixed text.
        tvIntro.setEnabled(false);
        // 设置内容
        if (newsMsgInfo != null) {
            rlTime.setVisibility(View.VISIBLE);
            tvIntro.setText(newsMsgInfo.getContent());
            // Month-day plus 24-hour time with no year; a message created on 3 May at 14:05 shows
            // as 05-03 14:05.
            final SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            if (newsMsgInfo.getCreateTime() != null) {
                String n = formatter.format(newsMsgInfo.getCreateTime());
                tvTime.setText("" + n);
            }
            // With no logged-in user this test is false, so all three action rows stay hidden.
            if (UserPrefs.getUser() != null && newsMsgInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
                llEdit.setVisibility(View.VISIBLE);
                llDel.setVisibility(View.VISIBLE);
                llShow.setVisibility(View.VISIBLE);
                tvIntro.setEnabled(true);
            } else {
                llEdit.setVisibility(View.GONE);
                llDel.setVisibility(View.GONE);
                llShow.setVisibility(View.GONE);
            }
        } else {
            // With no message there is no time to show and nothing to act on, so every action row
            // is hidden.
            rlTime.setVisibility(View.GONE);
            llEdit.setVisibility(View.GONE);
            llDel.setVisibility(View.GONE);
            llShow.setVisibility(View.GONE);
        }

        // The owner of the world may delete any message
        if (newsMsgInfo != null && worldInfo != null && UserPrefs.getUser() != null && worldInfo.getUserid().equals(UserPrefs.getUser().getUserid())) {
            // This runs after the author check, so it can only add the delete row, never remove
            // it; a world owner who is not the author gets delete but not edit or repost.
            llDel.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // onActivityCreated follows onCreateView, so the bound views already exist when bindData
        // touches them.
        bindData();
    }

    @OnClick(R.id.ll_show)
    public void clickShow() {
        // 显示
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        // Builds a new feed entry from the message: its content, the current user as poster, the
        // message nid as action id, the role's id, nickname and photo, and the world name as topic
        // content, flagged as FeedType.Role_Post.
        WorldNewsInfo newsInfo = new WorldNewsInfo();
        newsInfo.setContent(newsMsgInfo.getContent());
        newsInfo.setUserid(UserPrefs.getUser().getUserid());
        newsInfo.setFlag(FeedType.Role_Post.getCode());
        newsInfo.setActionId(newsMsgInfo.getNid());
        newsInfo.setWid(worldInfo.getWid());
        newsInfo.setRoleid(newsMsgInfo.getRid());
        newsInfo.setNickname(newsMsgInfo.getRoleNickname());
        newsInfo.setPhoto(newsMsgInfo.getRolePhoto());
        newsInfo.setTopicContent(worldInfo.getWorldName());
        // Gson turns the entry into JSON, which is sent as a UTF-8 body to addNews.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(newsInfo));
        activity.retrofit.create(WorldApi.class).addNews(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
                ToastUtils.showShortToast("似乎出了点问题");
                // On network failure the error text is stored in WenziPrefs under errorInfo with
                // this class name as a prefix, and isErrorSend is set to false.
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", "MemberContentFragment:" + t.getMessage());
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
                // Retrofit returns a null body for non-2xx responses; in that case only the helper
                // is dismissed and no toast appears.
                BaseResponse<String> data = response.body();
                if (data != null) {
                    ToastUtils.showShortToast(data.getMsg());
                    if (data.isOk()) {
                        // Only an ok result closes the host; any other result leaves the screen
                        // open and shows the server message.
                        getActivity().finish();
                    }
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_member_intro, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound fields and click
        // listeners.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null until the next onCreateView binds them again.
        unbinder.unbind();
    }

    @OnClick(R.id.ll_del)
    public void toDel() {
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        // Nulling the timestamp keeps it out of the JSON, because Gson skips null fields by
        // default. It is also gone from this object if bindData runs again.
        newsMsgInfo.setCreateTime(null);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(newsMsgInfo));
        activity.retrofit.create(WorldApi.class).delMsg(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            // A network failure only dismisses the helper; no toast is shown and the screen stays
            // open.
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
                BaseResponse<String> data = response.body();
                if (data != null) {
                    ToastUtils.showShortToast(data.getMsg());
                    if (data.isOk()) {
                        activity.finish();
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_edit)
    public void toSend() {
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        // Empty or whitespace-only text is rejected before any request is sent: the helper that
        // was just shown is dismissed and a toast asks for input.
        if (TextUtils.isEmpty(tvIntro.getText().toString().trim())) {
            activity.appHelper.dismiss();
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        // The trimmed text replaces the content, so leading and trailing spaces are never saved.
        newsMsgInfo.setContent(tvIntro.getText().toString().trim());
        newsMsgInfo.setCreateTime(null);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(newsMsgInfo));
        activity.retrofit.create(WorldApi.class).changeMsg(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
                BaseResponse<String> data = response.body();
                if (data != null) {
                    ToastUtils.showShortToast(data.getMsg());
                    if (data.isOk()) {
                        activity.finish();
                    }
                }
            }
        });
    }
}
