/*
 * Lists the signed-in user's feedback entries in a RecyclerView and offers a title-bar button that
 * opens FeedBackActivity to write a new one. onCreate binds views and builds the adapter over the
 * feedbacks list, then loadFeedbacks posts the user id as JSON. A successful, non-empty reply
 * replaces the list contents in place and notifies the adapter. The adapter holds the same list
 * instance, so the list must be changed in place, never reassigned. With no stored user, no
 * request is made and the list stays empty.
 */
package com.quavolor.xjubenapp.me;

import android.content.Intent;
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
import com.quavolor.xjubenapp.api.HomeApi;
import com.quavolor.xjubenapp.adapter.FeedbackAdapter;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.FeedbackInfo;
import com.quavolor.xjubenapp.tools.UserPrefs;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackListActivity extends BaseActivity {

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
    /**
     * Owned by this activity and handed to FeedbackAdapter at construction, so both read the same
     * instance.
     */
    private List<FeedbackInfo> feedbacks = new ArrayList<>();
    private FeedbackAdapter adapter;

    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackAdapter(this, feedbacks);
        recyclerView.setAdapter(adapter);
        tvHomeTitle.setText("意见反馈");
        // The right icon slot is made visible and used as the add button, wired to add().
        llTitleRight.setVisibility(View.VISIBLE);
        ivHomeRight.setImageResource(R.mipmap.icon_add);
    }

    @OnClick(R.id.ll_title_right)
    public void add() {
        // Opens the feedback form. Nothing in this class reloads the list when the user comes
        // back, because loadFeedbacks runs only from onCreate.
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    public void loadFeedbacks() {
        // Returns before any request when no user is stored, and the second getUser() call below
        // relies on this check.
        if (UserPrefs.getUser() == null) return;
        JSONObject requestJson = new JSONObject();
        try {
            // A JSONException from put is only printed, and the request still goes out with
            // whatever keys were added.
            requestJson.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        HomeApi api = retrofit.create(HomeApi.class);
        Call<BaseResponse<List<FeedbackInfo>>> call = api.getFeedbackList(params);
        call.enqueue(new Callback<BaseResponse<List<FeedbackInfo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<FeedbackInfo>>> call, Response<BaseResponse<List<FeedbackInfo>>> response) {
                BaseResponse<List<FeedbackInfo>> body = response.body();
                if (body != null) {
                    if (body.isOk()) {
                        List<FeedbackInfo> data = body.getData();
                        // An empty result leaves the list untouched. With a single load per
                        // onCreate, this means the empty list from initViews stays on screen.
                        if (data.size() > 0) {
                            feedbacks.clear();
                            feedbacks.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<FeedbackInfo>>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        initViews();
        loadFeedbacks();
    }
}
