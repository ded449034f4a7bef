/*
 * Lets the user write a text post as one of their roles and submit it, tied to a world when one is
 * passed in. onCreate binds the views, then initViews reads the optional "worldInfo" extra and
 * attaches a horizontal role list backed by the shared roles list, then loadRoleList fills that
 * list from the server. A click on the submit button runs addComment's checks, and submitPost then
 * sends the trimmed text with the role at the adapter's selected position. initViews must run
 * before loadRoleList, because the request choice reads worldInfo and the response handler calls
 * mAdapter.
 */
package com.quavolor.xjubenapp.world;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.quavolor.xjubenapp.api.RoleApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldRoleDetailAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.RolePostInfo;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.WenziPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RolePostAddActivity extends BaseActivity {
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
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.recycler_view1)
    RecyclerView recyclerView1;
    @BindView(R.id.btn_news_comment2)
    Button btnNewsComment2;
    @BindView(R.id.rl_say_right2)
    RelativeLayout rlSayRight2;
    @BindView(R.id.ll_role)
    LinearLayout llRole;
    /**
     * Used as the prefix of the error text that is saved when a submit request fails.
     */
    private String tag = RolePostAddActivity.class.getSimpleName();
    /**
     * Null when the intent has no "worldInfo" extra; then every role of the user is offered and
     * the post carries no world fields.
     */
    private WorldInfo worldInfo;
    /**
     * The adapter renders this same list object, so it is only ever cleared and refilled in place,
     * never replaced.
     */
    private List<WorldRoleInfo> roles = new ArrayList<>();
    private WorldRoleDetailAdapter mAdapter;

    private void hideKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With no focused view a new View is created, so getWindowToken is not called on null.
        if (view == null) view = new View(this);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the user id and the world id, or an empty string when there is no world, and picks
     * getRoleList for a world and getAllRole otherwise. Only an ok response changes anything: an
     * empty result hides the role row, and a non-empty one replaces roles and refreshes the
     * adapter. A failed call, a missing body or a non-ok body leaves both the list and the row
     * unchanged.
     */
    public void loadRoleList() {
        JSONObject json = new JSONObject();
        try {
            json.put("userid", UserPrefs.getUser().getUserid());
            json.put("wid", worldInfo!=null?worldInfo.getWid():"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<List<WorldRoleInfo>>> call = null;
        if (worldInfo != null) {
            call = worldApi.getRoleList(body);
        } else {
            call = worldApi.getAllRole(body);
        }
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                BaseResponse<List<WorldRoleInfo>> body = response.body();
                if (body != null && body.isOk()) {
                    List<WorldRoleInfo> worlds = body.getData();
                    // An empty result hides the row but does not clear roles; on the first load
                    // roles is still empty, so addComment will refuse to submit.
                    if (worlds.size() == 0) {
                        llRole.setVisibility(View.GONE);
                    } else {
                        llRole.setVisibility(View.VISIBLE);
                        roles.clear();
                        roles.addAll(worlds);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
            }
        });

    }

    public void initViews() {
        // Read here, before loadRoleList, because both the request choice and submitPost depend on
        // it.
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        tvHomeTitle.setText("皮上动态");
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(ms);
        // The adapter gets the roles list itself, so the in-place refill in loadRoleList shows
        // after notifyDataSetChanged.
        mAdapter = new WorldRoleDetailAdapter(this, roles);
        recyclerView1.setAdapter(mAdapter);
    }

    /**
     * The checks run in order, and the first failure shows a toast and stops: the profile nickname
     * must be set, the trimmed text must be non-empty and at most 500 characters, and at least one
     * role must be loaded. For example, 600 spaces trim to an empty string and fail the second
     * check, not the length check.
     */
    @OnClick(R.id.btn_news_comment2)
    public void addComment() {
        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return;
        }
        if (etContent.getText().toString().trim().length() > 500) {
            ToastUtils.showShortToast("内容不能大于500字");
            return;
        }
        // Guards roles.get in submitPost, which would have no element to pick from an empty list.
        if (roles.size() == 0) {
            ToastUtils.showShortToast("请先创建角色");
            return;
        }
        submitPost();
    }

    /**
     * Shows the progress message unless it is already showing, then builds a RolePostInfo from the
     * trimmed text, the user id and the selected role's rid. World id, name and picture are added
     * only when a world was passed in. Gson serializes the object into the JSON body sent to
     * addPost.
     */
    public void submitPost() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在处理");
            appHelper.show();
        }
        // The index comes from the adapter's selection; addComment has already made sure roles is
        // not empty.
        WorldRoleInfo role = roles.get(mAdapter.getSelectedPosition());
        RolePostInfo info = new RolePostInfo();
        info.setContent(etContent.getText().toString().trim());
        info.setUserid(UserPrefs.getUser().getUserid());
        info.setRid(role.getRid());
        if (worldInfo != null) {
            info.setWid(worldInfo.getWid());
            info.setWorldName(worldInfo.getWorldName());
            info.setWorldPhoto(worldInfo.getWorldPic());
        }
        Gson jsonConverter = new Gson();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonConverter.toJson(info));
        RoleApi roleApi = retrofit.create(RoleApi.class);
        Call<BaseResponse<String>> call = roleApi.addPost(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // The progress display is dismissed on both the response path and the failure
                // path.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> body = response.body();
                // Any parsed body hides the keyboard and shows the server's message, but only an
                // ok one closes the screen, so the text stays for a retry. A null body, which
                // Retrofit returns for non-2xx responses, shows no message at all.
                if (body != null) {
                    hideKeyboard();
                    ToastUtils.showShortToast(body.getMsg());
                    if (body.isOk()) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                // On a network or conversion failure, a generic toast is shown, and the error is
                // stored under "errorInfo" as tag plus the exception message, with "isErrorSend"
                // set to false.
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend", false);
                WenziPrefs.putWenziString("errorInfo", tag + ":" + t.getMessage());
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must finish before initViews and
        // loadRoleList touch the view fields.
        setContentView(R.layout.activity_role_post_add);
        ButterKnife.bind(this);
        initViews();
        loadRoleList();
    }
}
