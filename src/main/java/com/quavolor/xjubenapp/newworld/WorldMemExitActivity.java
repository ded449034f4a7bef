/*
 * Lets the user pick one of their roles in a world and leave the world with it. onCreate binds the
 * layout, and initViews reads the WorldInfo from the intent and attaches an adapter over roleList.
 * load then posts the user id and world id and fills roleList from the reply. Tapping a row
 * records its index in selectedPosition, and the confirm action calls toSave, which posts the
 * world id and the chosen role's rid and closes the screen when the server reports success. Both
 * requests show the shared progress dialog and hide it on any reply or failure.
 */
package com.quavolor.xjubenapp.newworld;

import android.os.Bundle;
import android.view.View;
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
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldJoinAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.WorldInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorldMemExitActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.right)
    TextView right;

    @BindView(R.id.ll_right)
    LinearLayout llRight;

    @BindView(R.id.rl_nav_title)
    RelativeLayout rlNavTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private WorldInfo worldInfo;
    private WorldJoinAdapter adapter;
    private List<WorldRoleInfo> roleList = new ArrayList<>();
    /**
     * -1 means no role is chosen, and toSave refuses to send while it holds this value; otherwise
     * it is an index into roleList.
     */
    private int selectedPosition = -1;

    // Fetches the user's roles in this world
    private void load() {
        // Skips re-showing the dialog if it is already up.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put fails, the error is printed and the request is still sent with the keys
            // added so far.
            jsonObject.put("userid", UserPrefs.getUser().getUserid());
            jsonObject.put("wid", worldInfo.getWid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        retrofit.create(WorldApi.class).getRoleList(requestBody).enqueue(new Callback<BaseResponse<List<WorldRoleInfo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<List<WorldRoleInfo>>> call, Throwable t) {
                // A failed call only hides the dialog; roleList keeps its previous contents and no
                // message is shown.
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<List<WorldRoleInfo>>> call, Response<BaseResponse<List<WorldRoleInfo>>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<List<WorldRoleInfo>> res = response.body();
                // A missing body or a status that is not ok leaves the list as it was.
                if (null != res && res.isOk()) {
                    List<WorldRoleInfo> data = res.getData();
                    // The list passed to the adapter is emptied and refilled in place, then the
                    // adapter is told to redraw it.
                    roleList.clear();
                    roleList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void initViews() {
        title.setText("退出异世界");
        right.setText("确定");
        // Must be set before load runs, because load reads its wid; the adapter must also exist
        // before load's reply arrives.
        worldInfo = (WorldInfo) getIntent().getSerializableExtra("worldInfo");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorldJoinAdapter(R.layout.item_world_join, roleList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The activity field is updated because toSave reads it; the adapter gets the same
                // index so it can mark the chosen row.
                selectedPosition = position;
                WorldMemExitActivity.this.adapter.setSelectedPosition(selectedPosition);
                WorldMemExitActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the views up in this
        // layout, and bind must come before initViews, which uses those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_world_mem_exit);
        ButterKnife.bind(this);
        initViews();
        load();
    }

    @OnClick
    public void toSave() {
        // A role has to be chosen before leaving the world
        if(selectedPosition == -1) {
            ToastUtils.showShortToast("请先选择角色");
            return;
        }
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }
        // Unlike load, this body is built from a map with Gson, and the JSON key order follows the
        // HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("wid", worldInfo.getWid());
        map.put("rid", roleList.get(selectedPosition).getRid());

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        retrofit.create(WorldApi.class).exitWorld(requestBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (appHelper != null) {
                    appHelper.dismiss();
                }
                BaseResponse<String> res = response.body();
                if (null != res) {
                    // The server message is shown for both success and refusal, but only an ok
                    // status closes the screen.
                    ToastUtils.showShortToast(res.getMsg());
                    if(res.isOk()) {
                        finish();
                    }
                }
            }
        });
    }
}
