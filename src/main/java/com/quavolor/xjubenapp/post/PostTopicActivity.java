/*
 * Shows the posts for one topic, passed in as the topicInfo intent extra, with a header holding
 * the topic intro, pull-to-refresh, load-more and liking. onCreate binds the views, then initView
 * reads the topic and builds the adapter and listeners, initHeader adds the intro header, and
 * loadPosts fetches page 1. This order is required because the header and the request both need
 * topicInfo and the adapter. Paging state lives in pageNum and hasMore, shared by the refresh
 * listener, the load-more listener and the response callbacks. postList is the adapter's backing
 * list and is changed in place. Requests use the retrofit field, which this class inherits from
 * BaseActivity rather than declaring.
 */
package com.quavolor.xjubenapp.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter4;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.TopicInfo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.model.WorldRoleInfo;
import com.quavolor.xjubenapp.role.RolePostReplyActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostTopicActivity extends BaseActivity {
	private String TAG = PostTopicActivity.class.getSimpleName();
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_home_title)
	TextView tvHomeTitle;
	@BindView(R.id.ll_title_right)
	LinearLayout llTitleRight;
	@BindView(R.id.iv_home_right)
	ImageView ivHomeRight;
	@BindView(R.id.ll_title_text_right)
	LinearLayout llTitleTextRight;
	@BindView(R.id.tv_home_title_right)
	TextView tvHomeTitleRight;
	@BindView(R.id.rl_nav_title)
	RelativeLayout rlNavTitle;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	private WorldNewsAdapter4 adapter;
	private TopicInfo topicInfo;
	/**
	 * 1-based page index sent with each request. Load-more increments it before sending, and the
	 * callbacks step it back when a page is not kept.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private boolean hasMore = false;
	/**
	 * Backing list of the adapter. Header rows are not in it, so its indexes are data positions.
	 */
	private List<PostVo> postList = new ArrayList<>();
	private boolean loadMoreFlag = false;
	private List<WorldRoleInfo> roleList = new ArrayList<>();
	private View headerView;

	@OnClick(R.id.ll_back)
	public void back() {
		finish();
	}

	public void initView() {
		pageNum = 1;
		// The topicInfo extra must be present. Its content sets the title here and is sent as the
		// filter in every request.
		topicInfo = (TopicInfo) getIntent().getSerializableExtra("topicInfo");

		tvHomeTitle.setText(topicInfo.getContent());

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new WorldNewsAdapter4(R.layout.view_post_item2, postList);
		recyclerView.setAdapter(adapter);

		// Refresh reloads page 1 only when layoutManager.findFirstVisibleItemPosition() equals 0. Otherwise the spinner is
		// just dismissed.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				if (layoutManager.findFirstVisibleItemPosition() == 0) {
					pageNum = 1;
					refreshLayout.setRefreshing(true);
					loadPosts();
				} else {
					refreshLayout.setRefreshing(false);
				}
			}
		});

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Drops rapid repeat taps, so a double tap doesn't open two screens or send two
				// likes.
				if (ClickUtils.isFastClick()) return;
				// BaseQuickAdapter reports positions with header rows already subtracted, so
				// position indexes postList directly.
				PostVo newsInfo = postList.get(position);
				// A post with a video opens the comment screen whichever child was tapped, the
				// like button included.
				if (!TextUtils.isEmpty(newsInfo.getVideoPath())) {
					Intent intent = new Intent(PostTopicActivity.this, PostCommentActivity.class);
					intent.putExtra("newsInfo", newsInfo);
					startActivity(intent);
					return;
				}
				switch (view.getId()) {
					case R.id.layout_card://跳转
						Intent intent = new Intent(PostTopicActivity.this, RolePostReplyActivity.class);
						intent.putExtra("newsInfo", newsInfo);
						startActivity(intent);
						break;
					case R.id.ll_news_like://点赞
						if (UserPrefs.getUser() == null) {
							Intent intent2 = new Intent(PostTopicActivity.this, LoginActivity.class);
							startActivity(intent2);
						} else {
							// The login check above is what lets likePost read the user without
							// checking again.
							likePost(postList.get(position), position, view);
						}
						break;
				}
			}
		});

		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				if (hasMore) {
					// Cleared before the request, so further scroll callbacks end load-more
					// instead of sending a second request for the same page.
					hasMore = false;
					pageNum++;
					loadPosts();
				} else {
					//没有更多数据了
					adapter.loadMoreEnd();
				}
			}
		}, recyclerView);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				// Position 0 is the header row, so a refresh runs only when the list is scrolled
				// to its top.
				if (layoutManager.findFirstVisibleItemPosition() == 0) {
					pageNum = 1;
					refreshLayout.setRefreshing(true);
					loadPosts();
				} else {
					refreshLayout.setRefreshing(false);
				}
			}
		});
	}

	public void loadPosts() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("pageSize", pageSize);
			// topicContent limits the page to this topic, e.g.
			// {"pageNum":1,"pageSize":10,"topicContent":<the topic content>}.
			jsonObject.put("topicContent", topicInfo.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		PostApi postApi = retrofit.create(PostApi.class);
		postApi.getTopicPost(body)
				.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
					@Override
					public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
						// Re-enables load-more so a later scroll can retry. pageNum is stepped
						// back so the same page is requested again.
						hasMore = true;
						if (pageNum > 1) pageNum--;
						adapter.loadMoreFail();
						if (refreshLayout != null) refreshLayout.setRefreshing(false);
					}

					@Override
					public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
						// Retrofit gives a null body for non-2xx responses. In that case only the
						// spinner is stopped, and pageNum and hasMore keep their values.
						BaseResponse<PageInfo<PostVo>> body = response.body();
						if (body != null) {
							if (body.isOk()) {
								// The list is cleared only on a successful page 1, so a failed
								// refresh keeps the old posts on screen.
								if (pageNum == 1) {
									postList.clear();
									adapter.notifyDataSetChanged();
								}
								PageInfo<PostVo> data = body.getData();
								List<PostVo> getDataList = data.getList();
								if (getDataList.size() > 0) {
									// Drops incoming posts whose nid is already listed. For
									// example, if page 2 repeats nid 10 from page 1 because new
									// posts shifted the pages, that copy is removed and only the
									// rest are appended.
									Iterator<PostVo> it = getDataList.iterator();
									while (it.hasNext()) {
										PostVo next = it.next();
										for (PostVo w : postList) {
											if (w.getNid().equals(next.getNid())) {
												it.remove();
												break;
											}
										}
									}
									postList.addAll(getDataList);
									adapter.notifyDataSetChanged();
								} else {
									// An empty page steps pageNum back, so the next load-more
									// requests the same page again. For example, pageNum goes from
									// 3 back to 2, and the next load-more requests 3 again.
									pageNum--;
								}

								//向控件传值完成后需要做判断，判断处于第一页还是最后一页
								if (data.isHasNextPage()) {
									//不是最后一页，将hasMore设置为true（否则在RequestLoadMoreListener中不会加载数据）
									hasMore = true;
									//设置数据加载完成
									adapter.loadMoreComplete();
								} else {
									hasMore = false;
									adapter.loadMoreEnd();
								}
							} else {
								// A non-ok result undoes the increment and reopens load-more, so
								// the next scroll asks for the same page again.
								pageNum--;
								hasMore = true;
								adapter.loadMoreComplete();
							}
						}
						if (refreshLayout != null) refreshLayout.setRefreshing(false);
					}
				});

	}


	public void likePost(PostVo postVo, int position, View view) {
		// Callers have already checked that a user is signed in. A user without a nickname gets a
		// toast and no request is sent.
		if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
			ToastUtils.showShortToast("请先完善个人资料");
			return;
		}
		WorldNewsLikeInfo likeInfo = new WorldNewsLikeInfo();
		likeInfo.setActionid(postVo.getNid());
		likeInfo.setActionType(0);
		likeInfo.setIsLike(1);
		likeInfo.setNickname(UserPrefs.getUser().getNickname());
		likeInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
		likeInfo.setUserid(UserPrefs.getUser().getUserid());
		likeInfo.setUseridTo(postVo.getUserid());
		// Maps the post's flag onto the request: 0 sends 1, and any other value sends 2.
		if (postVo.getFlag() == 0) {
			likeInfo.setFlag(1);
		} else {
			likeInfo.setFlag(2);
		}

		WorldApi worldApi = retrofit.create(WorldApi.class);

		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(likeInfo));
		worldApi.saveLike(body)
				.enqueue(new Callback<BaseResponse<String>>() {
					@Override
					public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
						ToastUtils.showShortToast("似乎出了点问题");
						// A failure is only recorded in WenziPrefs, with TAG as the prefix of
						// errorInfo; postVo is left unchanged.
						WenziPrefs.putWenziBoolean("isErrorSend", false);//标记错误
						WenziPrefs.putWenziString("errorInfo", TAG + ":" + t.getMessage());
					}

					@Override
					public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
						BaseResponse<String> body = response.body();
						if (body != null) {
							ToastUtils.showShortToast(body.getMsg());
							if (body.isOk()) {
								postVo.setLikeFlag(true);
								postVo.setLikeNumber(postVo.getLikeNumber() + 1);
								// notifyItemChanged takes an adapter position, so the header count
								// is added back to the data position. For example, data position 0
								// with one header redraws row 1.
								adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
							}
						}
					}
				});
	}

	public void initHeader() {
		headerView = LayoutInflater.from(this).inflate(R.layout.view_topic_post_header, null);
		// The header is inflated without a parent, so explicit layout params make it span the full
		// width.
		headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The header is always added and only hidden when the topic has no intro, so it still
		// occupies adapter position 0.
		if (TextUtils.isEmpty(topicInfo.getIntro())) {
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}

		TextView tvIntro = headerView.findViewById(R.id.tv_intro);
		tvIntro.setText("" + topicInfo.getIntro());

		// addHeaderView needs the adapter that initView created.
		adapter.addHeaderView(headerView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list2);
		ButterKnife.bind(this);
		// initView must run first: it reads topicInfo and creates the adapter that initHeader and
		// loadPosts both use.
		initView();
		initHeader();
		loadPosts();
	}
}
