/*
 * Shows a paged, pull-to-refresh list of role posts for the signed-in user and lets the user open
 * or like a post. onCreateView binds the views. onActivityCreated builds the Retrofit client, the
 * adapter and the listeners. onResume then makes the first loadPosts call through lazyLoad, so the
 * client and adapter exist before any request. Refresh and load-more both go through loadPosts and
 * share pageNum and hasMore: load-more advances pageNum only while hasMore is true, and the
 * response callbacks set hasMore and step pageNum back when a page adds nothing. postList is the
 * adapter's backing list, so it is changed in place and the adapter is then notified.
 */
package com.quavolor.xjubenapp.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.api.PostApi;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter4;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.role.RolePostReplyActivity;
import com.quavolor.xjubenapp.tools.ClickUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PostRoleFragment extends Fragment {
	private View rootView;
	Unbinder unbinder;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	/**
	 * Created in initView. Both loadPosts and likePost call create on it, so neither may run
	 * before onActivityCreated.
	 */
	private Retrofit retrofit;
	private WorldNewsAdapter4 adapter;
	/**
	 * 1-based page index sent to the server. Load-more increments it before the request, and the
	 * callbacks step it back when a page is not kept.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * Load-more gate. It is cleared as soon as a next-page request starts, so repeated scroll
	 * events send only one request, and only the response callbacks set it again.
	 */
	private boolean hasMore = false;
	protected boolean isInited;
	protected boolean isLoaded;
	/**
	 * Passed to the adapter by reference, so the clear and addAll calls below change what the list
	 * shows once notify is called.
	 */
	private List<PostVo> postList = new ArrayList<>();

	public static PostRoleFragment newInstance() {
		return new PostRoleFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
		lazyLoad();
	}

	public void initView() {
		pageNum = 1;
		recyclerView = rootView.findViewById(R.id.recycler_view);

		// retryOnConnectionFailure lets OkHttp retry after a connection problem. The interceptor
		// sees every call made through this client, likePost's included.
		OkHttpClient build = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();
		retrofit = new Retrofit.Builder()
				.baseUrl(BaseConstants.BASE_URL)
				.addConverterFactory(GsonConverterFactory.create())
				.client(build)
				.build();

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new WorldNewsAdapter4(R.layout.view_post_item2, postList);
		recyclerView.setAdapter(adapter);

		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Drops rapid repeat taps, so a double tap doesn't open two screens or send two
				// likes.
				if (ClickUtils.isFastClick()) return;
				// BaseQuickAdapter reports data positions, so position indexes postList directly.
				// There is no header here, so it also equals the adapter position that likePost
				// redraws.
				PostVo newsInfo = postList.get(position);
				// A post with a video opens the comment screen whichever child was tapped, the
				// like button included.
				if (!TextUtils.isEmpty(newsInfo.getVideoPath())) {
					Intent intent = new Intent(getActivity(), PostCommentActivity.class);
					intent.putExtra("newsInfo", newsInfo);
					startActivity(intent);
					return;
				}
				switch (view.getId()) {
					case R.id.layout_card://跳转
						Intent intent = new Intent(getActivity(), RolePostReplyActivity.class);
						intent.putExtra("newsInfo", newsInfo);
						startActivity(intent);
						break;
					case R.id.ll_news_like://点赞
						if (UserPrefs.getUser() == null) {
							Intent intent2 = new Intent(getActivity(), LoginActivity.class);
							startActivity(intent2);
						} else {
							// The null check above is what lets likePost read the user without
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
				// Refresh reloads page 1 only while layoutManager.findFirstVisibleItemPosition() is at most 0. Otherwise the
				// spinner is dismissed without a request.
				if (layoutManager.findFirstVisibleItemPosition() <= 0) {
					// findFirstVisibleItemPosition returns -1 for an empty list, so an empty list
					// can still be refreshed. Resetting pageNum to 1 makes onResponse clear
					// postList before adding.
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
		// When signed out, the list is emptied instead of making a request. The spinner is stopped
		// here because no callback will stop it.
		if (UserPrefs.getUser() == null) {
			if (refreshLayout != null) refreshLayout.setRefreshing(false);
			postList.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		// Request body is JSON such as {"pageNum":2,"pageSize":10}.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
		PostApi postApi = retrofit.create(PostApi.class);
		postApi.getRolePostPage(body)
				.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
					@Override
					public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
						// Re-enables load-more so a later scroll can retry. A failed next page
						// steps pageNum back so the same page is requested again.
						hasMore = true;
						if (pageNum > 1) {
							pageNum--;
							adapter.loadMoreFail();
						}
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
									// example, if new posts shift the server's pages and page 2
									// repeats nid 10 from page 1, that copy is removed and only
									// the rest are appended.
									Iterator<PostVo> it = getDataList.iterator();
									while (it.hasNext()) {
										PostVo next = it.next();
										for (PostVo p : postList) {
											if (p.getNid().equals(next.getNid())) {
												it.remove();
												break;
											}
										}
									}
									postList.addAll(getDataList);
									adapter.notifyDataSetChanged();
								} else {
									// An empty page steps pageNum back, so the next load-more asks
									// for the same page again. For example, a request for page 3
									// that returns nothing sets pageNum back to 2, and the next
									// load-more requests 3 again.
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
								// A non-ok result undoes the increment. hasMore keeps the false
								// value set by the load-more listener, so the next scroll ends
								// load-more until a refresh sets hasMore again.
								pageNum--;
							}
						}
						if (refreshLayout != null) refreshLayout.setRefreshing(false);
					}
				});

	}

	/**
	 * Loads until a request has been sent. isLoaded is set once the request is sent, not when it
	 * succeeds.
	 */
	public void lazyLoad() {
		// 只在没有加载过时加载
		if (!isLoaded) {
			// 加载
			loadPosts();

			// With no user, loadPosts clears the list and returns, so isLoaded stays false and the
			// next onResume tries again.
			isLoaded = UserPrefs.getUser() != null;
		}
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

		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new com.google.gson.Gson().toJson(likeInfo));
		worldApi.saveLike(body)
				.enqueue(new Callback<BaseResponse<String>>() {
					@Override
					public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
						ToastUtils.showShortToast("似乎出了点问题");
						// A failure is only recorded in WenziPrefs under isErrorSend and
						// errorInfo; postVo is left unchanged.
						WenziPrefs.putWenziBoolean("isErrorSend", false);//标记错误
						WenziPrefs.putWenziString("errorInfo", "PostRoleFragment:" + t.getMessage());
					}

					@Override
					public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
						BaseResponse<String> body = response.body();
						if (body != null) {
							ToastUtils.showShortToast(body.getMsg());
							if (body.isOk()) {
								// Updates the like state locally and redraws only that row instead
								// of reloading the page.
								postVo.setLikeFlag(true);
								postVo.setLikeNumber(postVo.getLikeNumber() + 1);
								adapter.notifyItemChanged(position);
							}
						}
					}
				});
	}

	public void initEmptyView() {
		// Needs the adapter created in initView, so it must run after initView.
		View emptyView = getLayoutInflater().inflate(R.layout.world_post_emtpy, null);
		adapter.setEmptyView(emptyView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before initEmptyView because it creates the adapter. onResume runs
		// after this method, so lazyLoad finds retrofit and the adapter ready.
		initView();
		pageNum = 1;
		isInited = true;
		initEmptyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list2, container, false);
		// unbinder.unbind() nulls recyclerView and refreshLayout. The network callbacks check
		// refreshLayout for null because they can arrive after that.
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
