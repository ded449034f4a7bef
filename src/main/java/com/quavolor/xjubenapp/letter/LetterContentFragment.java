/*
 * Shows one letter message's text and time, with edit and delete rows, inside
 * LetterContentActivity, taking its data from the host once the views exist. Edit sends the
 * trimmed text and the message's mid to changeMsg. Delete of a message without a mid only prunes
 * the local unsent cache; otherwise it calls deleteMsg. Both requests use the host's progress
 * dialog and retrofit, and close the screen when the server reports success.
 */
package com.quavolor.xjubenapp.letter;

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

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.LetterMsgInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LetterContentFragment extends Fragment {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.img_user_photo)
    CircleImageView imgUserPhoto;
    @BindView(R.id.owner)
    TextView owner;
    @BindView(R.id.author)
    RelativeLayout author;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_intro)
    EditText tvIntro;

    /**
     * Taken from the host in bindView; toDel and toSend read its mid, so they depend on bindView
     * having run.
     */
    private LetterMsgInfo letterMsg;

    private Unbinder unbinder;
    private View rootView;
    /**
     * The host activity: its appHelper dialog and retrofit instance serve both requests, and
     * finishing it closes this page.
     */
    private LetterContentActivity activity;

    /**
     * Takes no arguments; all data comes from the host activity in bindView.
     */
    public static LetterContentFragment newInstance() {
        LetterContentFragment fragment = new LetterContentFragment();
        return fragment;
    }


    /**
     * Runs after onCreateView and after the host's onCreate has returned, so the views are bound
     * and the host has already read its Intent extras.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cos_content, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView and detaches the edit and delete click
        // listeners.
        unbinder.unbind();
    }

    /**
     * If a user is logged in and has the same userid as the message, both the edit and delete rows
     * show. Otherwise delete is hidden, and edit shows only when the letter's say type is "3".
     * With no message, only the time row is hidden.
     */
    public void bindView() {
        activity = (LetterContentActivity) getActivity();
        letterMsg = ((LetterContentActivity) getActivity()).getLetterMsg();
        if (letterMsg != null) {
            rlTime.setVisibility(View.VISIBLE);
            tvIntro.setText(letterMsg.getContent());
            // Month-day and 24-hour time, so 5 March at 14:07 becomes "03-05 14:07"; with no
            // create time the time label is left unchanged.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            if (letterMsg.getCreateTime() != null) {
                String text = format.format(letterMsg.getCreateTime());
                tvTime.setText("" + text);
            }
            if (UserPrefs.getUser() != null && letterMsg.getUserid().equals(UserPrefs.getUser().getUserid())) {
                llEdit.setVisibility(View.VISIBLE);
                llDel.setVisibility(View.VISIBLE);
            } else {
                if (((LetterContentActivity) getActivity()).getLetterInfo().getSayTp().equals("3")) {
                    llEdit.setVisibility(View.VISIBLE);
                } else {
                    llEdit.setVisibility(View.GONE);
                }
                llDel.setVisibility(View.GONE);
            }
        } else {
            rlTime.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.ll_del)
    public void toDel() {
        // A null or empty mid means the message has no server copy. It is removed from the local
        // unsent cache and the screen closes without any request.
        if (TextUtils.isEmpty(letterMsg.getMid())) {
            removeFromLossCache(letterMsg);
            ToastUtils.showShortToast("删除成功");
            getActivity().finish();
            return;
        }
        // 调接口提交数据
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        LetterApi letterApi = activity.retrofit.create(LetterApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("mid", letterMsg.getMid());
        // The body is a JSON object with the single key mid, sent with a JSON content type.
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        letterApi.deleteMsg(requestParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
                // Retrofit gives a null body for non-success HTTP codes, so then only the dialog
                // is dismissed. Otherwise the server message is shown, and the screen closes only
                // when isOk reports success.
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // On a network or conversion failure the dialog is dismissed and nothing else is
                // shown.
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.ll_edit)
    public void toSend() {
        // Rejects text that is blank after trimming; "  hi " is sent as "hi". Response handling
        // below matches toDel.
        if (TextUtils.isEmpty(tvIntro.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        // 调接口提交数据
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        LetterApi letterApi = activity.retrofit.create(LetterApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("mid", letterMsg.getMid());
        params.put("content", tvIntro.getText().toString().trim());
        RequestBody requestParams = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
        letterApi.changeMsg(requestParams).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                if (body != null) {
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (activity.appHelper != null) {
                    activity.appHelper.dismiss();
                }
            }
        });
    }

    // Drops the locally cached, never-sent message with the same client id
    private void removeFromLossCache(LetterMsgInfo msgInfo) {
        // The cache key is per letter, so lid "12" gives "Letter_Loss_12"; the stored value is a
        // JSON array of messages.
        String key = "Letter_Loss_" + msgInfo.getLid();
        String cache = WenziPrefs.getWenziString(key);
        List<LetterMsgInfo> sgList = JSON.parseArray(cache, LetterMsgInfo.class);
        // Removing through the iterator avoids a ConcurrentModificationException, and every entry
        // with a matching client id is dropped, not only the first.
        Iterator<LetterMsgInfo> it = sgList.iterator();
        while (it.hasNext()) {
            LetterMsgInfo msgInfo_1 = it.next();
            if (msgInfo_1.getClientid().equals(msgInfo.getClientid())) {
                it.remove();
            }
        }
        // The list is written back even when no entry matched.
        String jsonString = JSON.toJSONString(sgList);
        WenziPrefs.putWenziString(key, jsonString);
    }
}
