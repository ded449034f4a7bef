package com.quavolor.xjubenapp.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.api.JuBenApi;
import com.quavolor.xjubenapp.api.LetterApi;
import com.quavolor.xjubenapp.adapter.JuBenLetterAdapter;
import com.quavolor.xjubenapp.juben.RoleNewsDetailActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.JuBenLetterInfo;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.WorldNewsRoleVo;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ClickUtils;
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

/**
 * Message list screen. A header holds badge rows for comment, like, fans, world and letter counts,
 * and a paged list of letters sits below it. The counts come from the "map" intent extra.
 */
public class MessageActivity extends BaseActivity {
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
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private Map<String, Integer> counts = new HashMap<>();
    private boolean openedComment = false;
    private boolean openedLike = false;
    private boolean openedFans = false;
    private boolean openedReward = false;
    private boolean openedWorld = false;
    private boolean shouldRefreshCount = false;
    private int commentNumber = 0;
    private int likeNumber = 0;
    /**
     * Unlike the other counters this starts at -1. With no "map" extra it stays -1, so the fans
     * badge stays hidden (only values above 0 show) and -1 is passed to FansActivity as
     * "fansNumber".
     */
    private int fansNumber = -1;
    private int rewardNumber = 0;
    private int worldNumber = 0;
    private int letterNumber = 0;
    private int jubenLetterNumber = 0;
    private List<JuBenLetterInfo> letters = new ArrayList<>();
    private JuBenLetterAdapter letterAdapter;
    /**
     * 1-based page index sent to the server. Page 1 replaces the list; later pages append.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Also works as a gate for load-more. It is cleared while a page request is in flight and set
     * again by the response or the failure.
     */
    private boolean hasNextPage = false;
    private View headerView;

    /**
     * Fetches one role-news item by rid and opens RoleNewsDetailActivity with it. A non-OK reply
     * shows the server message as a toast instead.
     */
    private void openRoleNews(String rid) {

        // Show the loading dialog only if it is not already up. Both callbacks dismiss it.
        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        retrofit.create(WorldApi.class).getRoleNewsDetail(body).enqueue(new Callback<BaseResponse<WorldNewsRoleVo>>() {
            @Override
            public void onFailure(Call<BaseResponse<WorldNewsRoleVo>> call, Throwable t) {

                if (appHelper != null) {

                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<WorldNewsRoleVo>> call, Response<BaseResponse<WorldNewsRoleVo>> response) {
                if (appHelper != null) {

                    appHelper.dismiss();
                }
                BaseResponse<WorldNewsRoleVo> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {
                        WorldNewsRoleVo data = baseResponse.getData();
                        Intent intent = new Intent(MessageActivity.this, RoleNewsDetailActivity.class);
                        intent.putExtra("isShow", false);
                        intent.putExtra("worldNewsRoleInfo", data);
                        startActivity(intent);
                    } else {

                        ToastUtils.showShortToast(baseResponse.getMsg());
                    }
                }
            }
        });

    }

    /**
     * Each header row hides its own badge before opening the target screen, so the count is gone
     * on return without reloading.
     */
    private void onLikeRowClick(LinearLayout llLike,View v) {
        llLike.setVisibility(View.GONE);
        openLikes();
    }

    private void onFansRowClick(LinearLayout llFans,View v) {
        llFans.setVisibility(View.GONE);
        openFans();
    }

    private void onWorldRowClick(LinearLayout llWorld,View v) {
        llWorld.setVisibility(View.GONE);
        toWorld();
    }

    /**
     * Requests page pageNum of letters. Does nothing when no user is stored.
     */
    private void loadLetters() {
        if (UserPrefs.getUser() == null) return;

        JSONObject params = new JSONObject();
        try {
            params.put("userid", UserPrefs.getUser().getUserid());
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());

        retrofit.create(JuBenApi.class).getJuBenLetter(body).enqueue(new Callback<BaseResponse<PageInfo<JuBenLetterInfo>>>() {
            @Override
            public void onFailure(Call<BaseResponse<PageInfo<JuBenLetterInfo>>> call, Throwable t) {

                // Re-arm paging so the next load-more request is not blocked after a failed call,
                // and step pageNum back so that request asks for the failed page again.
                hasNextPage = true;
                pageNum--;
                letterAdapter.loadMoreFail();

                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<PageInfo<JuBenLetterInfo>>> call, Response<BaseResponse<PageInfo<JuBenLetterInfo>>> response) {
                BaseResponse<PageInfo<JuBenLetterInfo>> baseResponse = response.body();

                if (baseResponse != null) {
                    if (baseResponse.isOk()) {

                        // The first page replaces whatever was shown before.
                        if (pageNum == 1) {
                            letters.clear();
                            letterAdapter.notifyDataSetChanged();
                        }
                        PageInfo<JuBenLetterInfo> pageInfo = baseResponse.getData();
                        List<JuBenLetterInfo> newLetters = pageInfo.getList();

                        if (newLetters.size() > 0) {
                            letters.addAll(newLetters);
                            letterAdapter.notifyDataSetChanged();
                        } else {

                            // An empty page steps pageNum back so a later request asks for the
                            // same page again instead of skipping one.
                            pageNum--;
                        }
                        // The server's hasNextPage decides whether the footer keeps loading or
                        // shows the end state.
                        if (baseResponse.getData().isHasNextPage()) {
                            hasNextPage = true;
                            letterAdapter.loadMoreComplete();
                        } else {
                            hasNextPage = false;
                            letterAdapter.loadMoreEnd();
                        }
                    } else {

                        // A non-OK reply also steps pageNum back, so the same page is retried.
                        pageNum--;
                    }
                }

                // Runs for every response, including a null body, so the spinner is always
                // stopped.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void openComments() {
        startActivity(new Intent(this, MessageCommentActivity.class));
        openedComment = true;

    }

    /**
     * Sends the fans count and the current user id. This needs a stored user, because getUser() is
     * dereferenced directly.
     */
    public void openFans() {
        Intent intent = new Intent(this, FansActivity.class);
        intent.putExtra("fansNumber", fansNumber);
        intent.putExtra("useridTo", UserPrefs.getUser().getUserid());
        startActivity(intent);
        openedFans = true;


    }

    /**
     * Called from onResume to re-read the letter count from the server. It returns at once unless
     * shouldRefreshCount is set, and it uses headerView, which addHeader creates in onCreate.
     */
    public void refreshLetterCount() {
        if (!shouldRefreshCount) {
            return;
        }

        if (!appHelper.isShowing()) {
            appHelper.setMessage("正在加载");
            appHelper.show();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("userid", UserPrefs.getUser().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        retrofit.create(LetterApi.class).getNumber(body).enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {
                if (appHelper != null) {

                    appHelper.dismiss();
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                if (appHelper != null) {

                    appHelper.dismiss();
                }
                BaseResponse<Integer> baseResponse = response.body();
                if (baseResponse != null) {
                    if (baseResponse.isOk()) {

                        Integer number = baseResponse.getData();
                        LinearLayout lLetter = headerView.findViewById(R.id.ll_letter);
                        TextView tvNumberLetter = headerView.findViewById(R.id.tv_number_letter);
                        // Zero hides the letter badge, the same rule addHeader applies.
                        if (number > 0) {
                            lLetter.setVisibility(View.VISIBLE);
                            tvNumberLetter.setText(String.valueOf(number));
                        } else {
                            lLetter.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
    }


    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    /**
     * Sets the title, reads the counts and builds the letter adapter. addHeader and loadLetters
     * both use letterAdapter, so this must run first. When the map is missing or empty the counts
     * keep their defaults.
     */
    public void initTitleAndList() {
        tvHomeTitle.setText("消息列表");

        // The "map" extra is expected to be a serializable Map<String, Integer> with the keys read
        // below.
        counts = (Map<String, Integer>) getIntent().getSerializableExtra("map");
        if (counts != null && counts.size() > 0) {

        commentNumber = counts.get("commentNumber");
        likeNumber = counts.get("likeNumber");
        worldNumber = counts.get("worldNumber");
        fansNumber = counts.get("fansNumber");
        letterNumber = counts.get("letterNumber");
        rewardNumber = counts.get("rewardNumber");
        // The key here is "jubenLetterNum", not the field's name.
        jubenLetterNumber = counts.get("jubenLetterNum");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        letterAdapter = new JuBenLetterAdapter(R.layout.item_juben_letter, letters);
        recyclerView.setAdapter(letterAdapter);
        letterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick()) return;
                JuBenLetterInfo letter = letters.get(position);
                switch (view.getId()) {
                    case R.id.img_user_photo1:
                        Intent intent1 = new Intent(MessageActivity.this, JuBenLetterDetailActivity.class);
                        intent1.putExtra("letter", letter);
                        startActivity(intent1);
                        break;
                    case R.id.rl_card:
                        openRoleNews(letter.getNid());
                        break;
                    default:
                        break;
                }

                // The item is marked read locally before the server call. The result of that call
                // is not awaited.
                letter.setUnreadNum(0);
                letter.setIsRead(1);
                // +1 跳过列表头部视图
                letterAdapter.notifyItemChanged(position + 1);

                // 标记已读
                markLetterRead(letter);
            }
        });

        letterAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasNextPage) {

                    // Clear the gate before requesting, so a second trigger cannot ask for the
                    // next page while this one is in flight.
                    hasNextPage = false;
                    pageNum++;
                    loadLetters();
                } else {

                    letterAdapter.loadMoreEnd();
                }
            }
        }, recyclerView);

        // Swipe-to-refresh is turned off, so the list grows only through load-more.
        refreshLayout.setEnabled(false);


    }

    public void openLikes() {
        startActivity(new Intent(this, MessageLikeActivity.class));
        openedLike = true;

    }

    /**
     * Builds the badge header from the counts read in initTitleAndList. It must run after that
     * method.
     */
    public void addHeader() {

        // Inflating with a null root drops the layout params of the XML root, so full-width params
        // are set here.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_juben_letter, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout rlComment = headerView.findViewById(R.id.rl_comment);
        final LinearLayout llComment = headerView.findViewById(R.id.ll_comment);
        TextView tvNumberComment = headerView.findViewById(R.id.tv_number_comment);
        if (commentNumber > 0) {
            llComment.setVisibility(View.VISIBLE);
            tvNumberComment.setText(String.valueOf(commentNumber));
        } else {
            llComment.setVisibility(View.GONE);
        }

        RelativeLayout rlLike = headerView.findViewById(R.id.rl_like);
        final LinearLayout llLike = headerView.findViewById(R.id.ll_like);
        TextView tvNumberLike = headerView.findViewById(R.id.tv_number_like);
        if (likeNumber > 0) {
            llLike.setVisibility(View.VISIBLE);
            tvNumberLike.setText(String.valueOf(likeNumber));
        } else {
            llLike.setVisibility(View.GONE);
        }

        RelativeLayout rlFans = headerView.findViewById(R.id.rl_fans);
        final LinearLayout llFans = headerView.findViewById(R.id.ll_fans);
        TextView tvNumberFans = headerView.findViewById(R.id.tv_number_fans);
        if (fansNumber > 0) {
            llFans.setVisibility(View.VISIBLE);
            tvNumberFans.setText(String.valueOf(fansNumber));
        } else {
            llFans.setVisibility(View.GONE);
        }

        RelativeLayout rlWorld = headerView.findViewById(R.id.rl_world);
        final LinearLayout llWorld = headerView.findViewById(R.id.ll_world);
        TextView tvNumberWorld = headerView.findViewById(R.id.tv_number_world);
        if (worldNumber > 0) {
            llWorld.setVisibility(View.VISIBLE);
            tvNumberWorld.setText(String.valueOf(worldNumber));
        } else {
            llWorld.setVisibility(View.GONE);
        }

        LinearLayout llLetter = headerView.findViewById(R.id.ll_letter);
        TextView tvNumberLetter = headerView.findViewById(R.id.tv_number_letter);
        if (letterNumber > 0) {
            llLetter.setVisibility(View.VISIBLE);
            tvNumberLetter.setText(String.valueOf(letterNumber));
        } else {
            llLetter.setVisibility(View.GONE);
        }

        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llComment.setVisibility(View.GONE);
                openComments();
            }
        });
        rlLike.setOnClickListener(v -> onLikeRowClick(llLike, v));
        rlFans.setOnClickListener(v -> onFansRowClick(llFans, v));
        rlWorld.setOnClickListener(v -> onWorldRowClick(llWorld, v));

        // The header takes adapter position 0. That is why item clicks notify position + 1.
        letterAdapter.addHeaderView(headerView);
    }

    /**
     * Fire-and-forget call to mark one letter read by lid. Both the response and the failure are
     * ignored.
     */
    public void markLetterRead(JuBenLetterInfo letter) {
        JSONObject params = new JSONObject();
        try {
            params.put("lid", letter.getLid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString());
        retrofit.create(JuBenApi.class).setJuBenLetterRead(body).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> baseResponse = response.body();
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {

            }
        });
    }

    /**
     * Order matters: the adapter and counts come first, then the header that reads them, then the
     * first page load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        initTitleAndList();
        addHeader();
        loadLetters();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, not only on return from another screen.
        refreshLetterCount();
    }

    public void toWorld() {
        startActivity(new Intent(this, MessageWorldActivity.class));
        openedWorld = true;

    }
}
