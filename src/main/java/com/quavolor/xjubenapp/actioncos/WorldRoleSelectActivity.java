/*
 * Lists the user's world roles and hands the tapped one back through the event bus. onCreate binds
 * the views, builds the adapter around the worldRoles list and then requests the roles from the
 * server. The response fills that same list in place. A tap posts the chosen WorldRoleInfo with
 * tag 8 when roleWho is 1 and tag 9 otherwise, then closes the screen.
 */
package com.quavolor.xjubenapp.actioncos;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldRoleSelectAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldRoleSelectActivity extends BaseActivity {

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
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private WorldRoleSelectAdapter adapter;
    /**
     * Given to the adapter at creation and only ever changed in place, through clear and addAll,
     * so the field always names the list the adapter was built with.
     */
    private List<WorldRoleInfo> worldRoles = new ArrayList<>();

    /**
     * Holds -1 only until initViews reads the roleWho extra, which defaults to 1 when the extra is
     * absent.
     */
    private int roleWho = -1;

    /**
     * Shows the progress dialog only if it is not already up. It then sends the user id as a JSON
     * body to getAllRole and handles the reply asynchronously.
     */
    private void loadWorldRoles() {
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject jsonObject = new JSONObject();
        // If put fails, the exception is only printed and an empty JSON object is still sent.
        try {
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        Call<BaseResponse<List<WorldRoleInfo>>> call = retrofit.create(WorldApi.class).getAllRole(body);
        call.enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                if (null != appHelper) {
                    appHelper.dismiss();
                }
                BaseResponse<List<WorldRoleInfo>> baseResponse = response.body();
                // A null body or a response that is not ok leaves the list unchanged and shows
                // nothing. The dialog has already been dismissed either way.
                if (baseResponse != null && baseResponse.isOk()) {
                    List<WorldRoleInfo> newWorldRoles = baseResponse.getData();
                    // The contents are replaced rather than the field reassigned, so the list
                    // handed to the adapter holds the new data before notifyDataSetChanged runs.
                    worldRoles.clear();
                    worldRoles.addAll(newWorldRoles);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                if (null != appHelper) {
                    appHelper.dismiss();
                }
            }
        });
    }

    private void initViews() {
        tvHomeTitle.setText("个人角色");
        roleWho = getIntent().getIntExtra("roleWho", 1);
        adapter = new WorldRoleSelectAdapter(R.layout.item_world_role_select, worldRoles);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickUtils judges too quick are ignored, so a single selection is not
                // posted twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Example: launched with roleWho 2, tapping row 0 posts TaggedValue(9,
                // worldRoles.get(0)). Launched without the extra, roleWho is 1 and the same tap
                // posts tag 8.
                if (roleWho == 1) {
                    EventBusUtils.postWrapped(new TaggedValue<>(8, worldRoles.get(position)));
                    finish();
                } else {
                    EventBusUtils.postWrapped(new TaggedValue<>(9, worldRoles.get(position)));
                    finish();
                }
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
        // Order matters: the layout must be set before ButterKnife.bind finds the views. initViews
        // must also create the adapter before loadWorldRoles, whose callback calls adapter
        // methods.
        setContentView(R.layout.activity_world_role_select);
        ButterKnife.bind(this);
        initViews();
        loadWorldRoles();
    }
}
