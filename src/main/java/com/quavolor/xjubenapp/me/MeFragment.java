/*
 * Builds its own Retrofit for each view and refreshes on every onResume. The user block comes
 * straight from UserPrefs, the unread counts are pulled from the host MainActivity, and the fan,
 * follow, friend and coin counts arrive later from the network. Every entry checks
 * UserPrefs.getUser at click time, so logging in or out takes effect without rebuilding the
 * fragment. msgNumbers outlives the views so toMessage can still pass it on, while the bound view
 * fields can be null after onDestroyView, which is why setMsgNumbers and the getMyInfo callback
 * test a view before using it.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.hao.GroupActivity;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.MyInfoVo;
import com.quavolor.xjubenapp.model.User;
import com.quavolor.xjubenapp.mozu.MoZuWorksActivity;
import com.quavolor.xjubenapp.newworld.MyWorldListActivity;
import com.quavolor.xjubenapp.role.MyRoleActivity;
import com.quavolor.xjubenapp.story.MyStoryActivity;
import com.quavolor.xjubenapp.task.TaskCenterActivity;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.video.JVideoListActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The "我的" tab: shows the logged-in user with the counts from getMyInfo (fans, follows, friends,
 * coins) and the unread-message count MainActivity hands over, and opens the user's screens. With
 * nobody logged in, the entries that need a user open the login screen instead.
 */
public class MeFragment extends Fragment {

    CircleImageView imgUserPhoto;
    TextView tvMeUserLogin;
    TextView tvMeNickname;
    LinearLayout llMeUser;
    TextView tvFans;
    TextView tvFollow;
    LinearLayout llMeUserFans;
    RelativeLayout rlMeUser;
    ImageView ivMeWorld;
    LinearLayout rlMeWorld;
    ImageView ivRole;
    LinearLayout rlRole;
    ImageView ivMeStory;
    LinearLayout rlMeStory;
    ImageView ivMeMozu;
    LinearLayout rlMeMozu;
    ImageView ivMeWallet;
    TextView tvMagic;
    RelativeLayout rlMeWallet;
    ImageView ivMeMessage;
    TextView tvMeMsgNumber;
    LinearLayout llMeMsgNumber;
    RelativeLayout rlMeMessage;
    ImageView ivMeInvite;
    ImageView ivVideo;
    RelativeLayout rlVideo;
    ImageView ivHao;
    RelativeLayout rlHao;
    ImageView ivMeHelp;
    RelativeLayout rlMeHelp;
    ImageView ivMeFeed;
    RelativeLayout rlMeFeedback;
    ImageView ivMeSetting;
    RelativeLayout rlMeSetting;
    ScrollView scrollView;
    LinearLayout llQq;
    ImageView ivTask;
    RelativeLayout rlTask;
    ImageView ivVip;
    RelativeLayout rlVip;
    TextView tvFriend;

    /**
     * Set in onCreateView and released in onDestroyView, one for each created view.
     */
    private Unbinder unbinder;
    /**
     * Built anew in each onCreateView; its client adds TokenInterceptor for the host activity and
     * retries on connection failure.
     */
    private Retrofit retrofit;
    /**
     * The last counts handed to setMsgNumbers, keyed as MainActivity reports them; it starts
     * empty, so toMessage works before any counts arrive.
     */
    private Map<String, Integer> msgNumbers = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login, profile or settings shows the current
        // user without any other hook.
        showUser();
        // Only a MainActivity host supplies counts; under any other host the badge keeps what
        // showUser set.
        if (getActivity() instanceof MainActivity) {
            setMsgNumbers(((MainActivity) getActivity()).getMessageCounts());
        }
        // Sends a request on every resume; the reply is applied later, and only if the views still
        // exist then.
        loadMyInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are cleared, which is what setMsgNumbers and the
        // getMyInfo callback check for.
        unbinder.unbind();
    }

    /**
     * Unread counts from MainActivity's getUnReadMessage; the message entry shows "totalMsgNum".
     * Kept for the message screen even while the views are unbound.
     */
    public void setMsgNumbers(Map<String, Integer> numbers) {
        // A null map keeps the previous counts instead of clearing them.
        if (numbers == null) {
            return;
        }
        // Stored by reference, not copied; toMessage makes the copy when it sends the counts on.
        msgNumbers = numbers;
        // MainActivity can push counts while this view is destroyed; the counts are still kept
        // above, and only the badge update is skipped.
        if (tvMeMsgNumber == null) {
            return;
        }
        Integer total = numbers.get("totalMsgNum");
        // The badge shows only for a logged-in user with a positive total; a missing key or a
        // total of 0 hides it.
        if (UserPrefs.getUser() != null && total != null && total > 0) {
            llMeMsgNumber.setVisibility(View.VISIBLE);
            // Caps the text, so 999 shows as "999" and 1000 as "999+".
            tvMeMsgNumber.setText(total > 999 ? "999+" : String.valueOf(total));
        } else {
            llMeMsgNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the login prompt and the user block, using the user stored in UserPrefs
     * with no network call. When logged out it also blanks the coin text and hides the badge, so
     * values left by loadMyInfo or setMsgNumbers do not remain.
     */
    private void showUser() {
        User user = UserPrefs.getUser();
        if (user == null) {
            tvMeUserLogin.setVisibility(View.VISIBLE);
            llMeUser.setVisibility(View.GONE);
            llMeUserFans.setVisibility(View.GONE);
            imgUserPhoto.setImageResource(R.mipmap.default_header1);
            tvMagic.setText("");
            llMeMsgNumber.setVisibility(View.GONE);
            return;
        }
        tvMeUserLogin.setVisibility(View.GONE);
        llMeUser.setVisibility(View.VISIBLE);
        llMeUserFans.setVisibility(View.VISIBLE);
        tvMeNickname.setText(TextUtils.isEmpty(user.getNickname()) ? "未设置昵称" : user.getNickname());
        if (!TextUtils.isEmpty(user.getAvatarurl())) {
            // Avatar paths are relative and appended to BASE_URL; both the placeholder and the
            // error image are the default header, and dontAnimate shows the result without a
            // transition.
            Glide.with(getContext())
                    .load(BaseConstants.BASE_URL + user.getAvatarurl())
                    .placeholder(R.mipmap.default_header1)
                    .error(R.mipmap.default_header1)
                    .dontAnimate()
                    .into(imgUserPhoto);
        } else {
            imgUserPhoto.setImageResource(R.mipmap.default_header1);
        }
    }

    /**
     * Fills the four count views from one reply; any count the reply lacks shows as 0.
     */
    private void showCounts(MyInfoVo info) {
        tvFans.setText("粉丝 " + count(info.getFans()));
        tvFollow.setText("关注 " + count(info.getFollow()));
        tvFriend.setText("好友 " + count(info.getFriend()));
        tvMagic.setText(String.valueOf(count(info.getMagic())));
    }

    /**
     * Unboxes a count the backend may leave out, treating null as 0.
     */
    private static int count(Integer n) {
        return n == null ? 0 : n;
    }

    private void loadMyInfo() {
        // Nothing to load when logged out; showUser has already cleared the related views.
        if (UserPrefs.getUser() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // On a JSONException the error is only printed, and the request still goes out with
        // whatever the object holds.
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a raw JSON body rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Enqueued, so the callback runs later; on Android, Retrofit delivers it on the main
        // thread, where touching views is allowed.
        retrofit.create(HomeApi.class).getMyInfo(requestBody).enqueue(new Callback<BaseResponse<MyInfoVo>>() {
            @Override
            public void onResponse(Call<BaseResponse<MyInfoVo>> call, Response<BaseResponse<MyInfoVo>> response) {
                BaseResponse<MyInfoVo> res = response.body();
                // Applies counts only for a code-200 reply that has data, and only while the views
                // are bound. tvFans is checked as the sign of that, since unbind clears the views
                // together. An HTTP error gives a null body and is dropped.
                if (res != null && res.isOk() && res.getData() != null && tvFans != null) {
                    showCounts(res.getData());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<MyInfoVo>> call, Throwable t) {
                // Failures only print the trace, and the count views keep their last values.
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens the screen for a logged-in user, the login screen otherwise.
     */
    private void open(Class<?> screen) {
        // The login check runs at click time, so after logging in the same entry opens screen
        // directly.
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        startActivity(new Intent(getActivity(), screen));
    }

    private void openFans(int fansType) {
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // toFans passes fansType 1 and toFollow passes 2; useridTo is the logged-in user's own id.
        Intent intent = new Intent(getActivity(), FansActivity.class);
        intent.putExtra("fansType", fansType);
        intent.putExtra("useridTo", UserPrefs.getUser().getUserid());
        startActivity(intent);
    }

    public void toFans() {
        openFans(1);
    }

    public void toFollow() {
        openFans(2);
    }

    public void userInfo() {
        open(UserInfoActivity.class);
    }

    public void toWorld() {
        open(MyWorldListActivity.class);
    }

    public void toRole() {
        open(MyRoleActivity.class);
    }

    public void toStory() {
        open(MyStoryActivity.class);
    }

    public void toMoZu() {
        open(MoZuWorksActivity.class);
    }

    public void toWallet() {
        open(MagicActivity.class);
    }

    public void toMessage() {
        if (UserPrefs.getUser() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        // Sends a copy as a HashMap, which putExtra takes as Serializable whatever Map type was
        // handed in, and later changes to msgNumbers do not reach the opened screen.
        intent.putExtra("map", new HashMap<>(msgNumbers));
        startActivity(intent);
    }

    public void clickVideo() {
        open(JVideoListActivity.class);
    }

    public void clickHao() {
        open(GroupActivity.class);
    }

    public void toHelp() {
        // Help and settings open without a login check, unlike the entries that go through open.
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    public void toFeedBack() {
        open(FeedbackListActivity.class);
    }

    public void toSetting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * Opens the QQ app for the user group; the app holds no group page of its own.
     */
    public void clickQQ() {
        // Looks the QQ app up by package name; null means it is not installed or has no launchable
        // activity.
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        if (intent == null) {
            ToastUtils.showShortToast("未安装手机QQ");
            return;
        }
        startActivity(intent);
    }

    public void toTask() {
        open(TaskCenterActivity.class);
    }

    public void clickVip() {
        open(VipActivity.class);
    }

    public void clickFriend() {
        open(FriendListActivity.class);
    }
}
