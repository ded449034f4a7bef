/*
 * Shows one message of a topic in an editable box inside ContentDetailActivity, and lets its owner
 * edit the text, delete it, or change how it is spoken through a three-choice dialog. refreshView
 * reads the message and talk from the host activity, fills the views and decides which action rows
 * appear; it runs from onActivityCreated, after onCreateView has bound the views. Each click
 * handler posts a JSON body through ActionCosApi on the host's retrofit instance, shows the host's
 * loading dialog while waiting, and finishes the host activity when the server reports success. A
 * message with no mid is removed from the local cache without any request.
 */
package com.quavolor.xjubenapp.actioncos;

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
import com.quavolor.xjubenapp.api.ActionCosApi;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.layout.ThreeItemDialog;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.CityCosMsg;
import com.quavolor.xjubenapp.model.CityCosTalk;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class RoleContentFragment extends Fragment {

    /**
     * Inflated layout kept from onCreateView; the bound fields below are views inside it.
     */
    private View rootView;

    /**
     * Host activity, assigned only in refreshView; the click handlers use its loading dialog,
     * retrofit instance and finish(), so they rely on refreshView having run first.
     */
    private ContentDetailActivity activity;
    /**
     * Message shown and acted on, read from the host in refreshView; when it is null, delete and
     * edit return early.
     */
    private CityCosMsg cosMsg;
    /**
     * Talk read from the host; a non-empty getNpcRid() on it makes delete and edit visible and the
     * box editable in refreshView.
     */
    private CityCosTalk cosTalk;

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
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it to
     * null the view fields and drop the click listeners.
     */
    Unbinder binding;

    // Removes a locally cached (not yet uploaded) message from the per-topic cache.
    private void removeCachedCos(CityCosMsg cosMsg) {
        // Cached messages are stored in WenziPrefs as one JSON array string per topic, keyed by
        // this prefix plus the tid, so tid 42 gives the key COS_LOSS_42.
        String cacheKey = "COS_LOSS_" + cosMsg.getTid();
        List<CityCosMsg> cosMsgList = JSON.parseArray(WenziPrefs.getWenziString(cacheKey), CityCosMsg.class);
        // Iterator.remove lets entries be dropped during the walk; every entry whose clientid
        // equals this message's clientid is removed, so duplicates all go.
        Iterator<CityCosMsg> it = cosMsgList.iterator();
        while (it.hasNext()) {
            CityCosMsg cosMsgNow = it.next();
            if (cosMsgNow.getClientid().equals(cosMsg.getClientid())) {
                it.remove();
            }
        }
        // The filtered list is written back under the same key, replacing the stored array as a
        // whole.
        String cosMsg_s = JSON.toJSONString(cosMsgList);
        WenziPrefs.putWenziString(cacheKey, cosMsg_s);
    }

    /**
     * Asks the server to switch this message's speaking type to sayType and closes the screen on
     * success; clickSwitch supplies 3, 0 or 1 depending on the dialog item picked.
     */
    private void sendSayType(final int sayType) {
        // The loading dialog is reconfigured and shown only when it is not already visible, so a
        // request started while another is pending reuses the same dialog.
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        // The body is a JSON object with mid and sayTp, for example {"mid":"m1","sayTp":3} when
        // the first dialog item was picked.
        Map<String, Object> params = new HashMap<>();
        params.put("mid", cosMsg.getMid());
        params.put("sayTp", sayType);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody country = RequestBody.create(JSON, new Gson().toJson(params));

        ActionCosApi apiService = activity.retrofit.create(ActionCosApi.class);
        Call<BaseResponse<String>> sEdit = apiService.switchSayType(country);
        // The call runs asynchronously; Retrofit on Android delivers onResponse and onFailure on
        // the main thread, which is why the callbacks can touch the dialog and the activity
        // directly.
        sEdit.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The loading dialog is dismissed on every outcome, whether or not the server
                // accepted the change.
                if (activity.appHelper != null)
                    activity.appHelper.dismiss();
                // Retrofit leaves the body null for a non-2xx HTTP response; in that case no toast
                // is shown and the screen stays open.
                BaseResponse<String> body = response.body();
                if (body != null) {
                    // The server's message is toasted whether or not isOk holds, so a rejection is
                    // reported in the server's own words; only an ok reply closes the screen.
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (activity.appHelper != null)
                    activity.appHelper.dismiss();
            }
        });
    }

    public RoleContentFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments because all data is read from the host activity in refreshView, so the
     * host must be a ContentDetailActivity.
     */
    public static RoleContentFragment newInstance() {
        RoleContentFragment fragment = new RoleContentFragment();
        return fragment;
    }

    /**
     * Can be called again to re-read the host's current message and talk and reapply text and
     * visibility.
     */
    public void refreshView() {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // ContentDetailActivity.
        activity = (ContentDetailActivity) getActivity();

        cosMsg = ((ContentDetailActivity) getActivity()).getCosMsg();
        cosTalk = activity.getCosTalk();

        // With a message, the time row is shown, the content is copied into the edit box, and the
        // edit, delete and switch rows appear only for the message's owner.
        if (cosMsg != null) {
            rlTime.setVisibility(View.VISIBLE);
            tvIntro.setText(cosMsg.getContent());

            // The pattern gives a zero-padded month and day with 24-hour time and no year, so
            // month 3, day 5 at 14:07 is shown as 03-05 14:07.
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            if (cosMsg.getCreateTime() != null) {
                String date = formatter.format(cosMsg.getCreateTime());
                tvTime.setText("" + date);
            }
            // Ownership compares the message's userid with the logged-in user's userid; a
            // logged-out user sees none of the three rows.
            if ((UserPrefs.getUser() != null) && (cosMsg.getUserid().equals(UserPrefs.getUser().getUserid()))) {
                llEdit.setVisibility(View.VISIBLE);
                llDel.setVisibility(View.VISIBLE);
                llSwitch.setVisibility(View.VISIBLE);
            } else {
                llEdit.setVisibility(View.GONE);
                llDel.setVisibility(View.GONE);
                llSwitch.setVisibility(View.GONE);
            }
        }else {
            // Without a message only the time row is hidden; the action rows keep the visibility
            // the layout gave them unless the check below changes it.
            rlTime.setVisibility(View.GONE);
        }

        // A non-empty getNpcRid() overrides the ownership result above: delete and edit become
        // visible and the box becomes editable, while the switch row keeps its earlier visibility.
        if (!TextUtils.isEmpty(cosTalk.getNpcRid())) {
            llDel.setVisibility(View.VISIBLE);
            llEdit.setVisibility(View.VISIBLE);
            tvIntro.setEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // refreshView touches bound views, so this point must be reached only after onCreateView
        // has bound them.
        refreshView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the returned view to
        // container; bind then fills the annotated fields and wires the click handlers on the new
        // view tree.
        rootView = inflater.inflate(R.layout.fragment_cos_content, container, false);
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the view fields and listeners so the fragment no longer
        // holds the destroyed views; a second unbind would throw.
        binding.unbind();
    }

    /**
     * Offers three labelled choices; picking the first sends 3, the second 0 and the third 1
     * through sendSayType.
     */
    @OnClick(R.id.ll_switch)
    public void clickSwitch() {
        ThreeItemDialog dialog = new ThreeItemDialog();
        dialog.show(
                getActivity(),
                "旁白",
                "本人说",
                "角色说"
        );
        dialog.setItemOneCallback(new ThreeItemDialog.ItemOneCallback() {
            @Override
            public void onClick() {
                sendSayType(3);
            }
        });
        dialog.setItemTwoCallback(new ThreeItemDialog.ItemTwoCallback() {
            @Override
            public void onClick() {
                sendSayType(0);
            }
        });
        dialog.setItemThreeCallback(new ThreeItemDialog.ItemThreeCallback() {
            @Override
            public void onClick() {
                sendSayType(1);
            }
        });
    }

    /**
     * Deletes the shown message: a message cached locally without a server mid is removed from
     * preferences and the screen closes at once, while any other is deleted through delMsg and the
     * screen closes on success.
     */
    @OnClick(R.id.ll_del)
    public void toDel() {
        if (cosMsg == null) {
            return;
        }
        // An empty or null mid marks a message the server never assigned an id to, so there is
        // nothing to delete remotely.
        if (TextUtils.isEmpty(cosMsg.getMid())) {
            removeCachedCos(cosMsg);
            ToastUtils.showShortToast("删除成功");
            getActivity().finish();
            return;
        }
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        // Only the mid is sent, for example {"mid":"m1"}.
        Map<String, Object> params = new HashMap<>();
        params.put("mid", cosMsg.getMid());

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody country = RequestBody.create(JSON, new Gson().toJson(params));

        ActionCosApi apiService = activity.retrofit.create(ActionCosApi.class);
        Call<BaseResponse<String>> sEdit = apiService.delMsg(country);
        sEdit.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (activity.appHelper != null)
                    activity.appHelper.dismiss();
                // Handled like sendSayType: any server message is toasted, the screen closes only
                // on isOk, and a null body leaves the screen open without a toast.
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
                if (activity.appHelper != null)
                    activity.appHelper.dismiss();
            }
        });
    }

    /**
     * Saves the edited text of the shown message through changeMsg and closes the screen on
     * success.
     */
    @OnClick(R.id.ll_edit)
    public void toSend() {
        // The text is trimmed before the check, so whitespace-only input counts as empty and only
        // shows the prompt; this check runs before the null-message check.
        if (TextUtils.isEmpty(tvIntro.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        if (cosMsg == null) {
            return;
        }
        if (!activity.appHelper.isShowing()) {
            activity.appHelper.setMessage("正在加载");
            activity.appHelper.show();
        }
        // The body carries mid and the trimmed content, for example
        // {"mid":"m1","content":"hello"}.
        Map<String, Object> params = new HashMap<>();
        params.put("mid", cosMsg.getMid());
        params.put("content", tvIntro.getText().toString().trim());
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody country = RequestBody.create(JSON, new Gson().toJson(params));
        ActionCosApi apiService = activity.retrofit.create(ActionCosApi.class);
        Call<BaseResponse<String>> sEdit = apiService.changeMsg(country);
        sEdit.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (activity.appHelper != null)
                    activity.appHelper.dismiss();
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
                if (activity.appHelper != null)
                    activity.appHelper.dismiss();
            }
        });
    }
}
