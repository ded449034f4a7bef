/*
 * Shows a world's posts as a paged feed with pull-to-refresh and load-more, and routes taps on a
 * post's parts to the reply screen, the author's page or login, the image viewer, or a like
 * request. onActivityCreated calls initViews to build the Retrofit client and listeners and then
 * loads page 1 once; there is no reload on resume. loadPosts shares pageNum, canLoadMore and posts
 * with the listeners in the same way as the role list in WorldDetailJuBenFragment, but also drops
 * posts whose nid is already shown. The world id depends on the host activity.
 */
package com.quavolor.xjubenapp.newworld;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.adapter.WorldNewsAdapter;
import com.quavolor.xjubenapp.api.WorldApi;
import com.quavolor.xjubenapp.common.PicListActivity;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.model.PageInfo;
import com.quavolor.xjubenapp.model.PostVo;
import com.quavolor.xjubenapp.model.WorldNewsLikeInfo;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.quavolor.xjubenapp.user.UserPageActvity;
import com.quavolor.xjubenapp.world.WorldNewsReplyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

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

public class WorldDetailRealFragment extends Fragment {

    Unbinder binder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Retrofit retrofit;
    private WorldNewsAdapter adapter;
    /**
     * Backing list handed to the adapter; each row's position indexes into it for comments, author
     * pages, likes and pictures.
     */
    private List<PostVo> posts = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set true by a reply that reports a next page or by a failed request, false at the last page;
     * load-more clears it before asking so one scroll does not request twice.
     */
    private boolean canLoadMore = false;

    public void initViews() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorldNewsAdapter(R.layout.view_book_item1, posts);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only starts when findFirstVisibleItemPosition() returns 0, or -1 for an empty list; otherwise the
                // spinner is stopped.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0) {
                    pageNum = 1;
                    refreshLayout.setRefreshing(true);
                    loadPosts();
                } else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });

        // Child clicks are told apart by view id; the comment area and the comment button both
        // open the reply screen.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_comment_content:
                        openComment(position);
                        break;
                    case R.id.ll_header:
                        // Only a logged-in user goes to the author's page, keyed by the post's
                        // userid; anyone else is sent to LoginActivity.
                        if (UserPrefs.getUser() != null) {
                            Intent intent4 = new Intent(getActivity(), UserPageActvity.class);
                            intent4.putExtra("useridTo", posts.get(position).getUserid());
                            startActivity(intent4);
                        }else{
                            Intent intent4 = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent4);
                        }
                        break;
                    case R.id.ll_news_comment:
                        openComment(position);
                        break;
                    case R.id.ll_news_like:
                        // likePost calls methods on UserPrefs.getUser() directly, so this login
                        // test must come first.
                        if (UserPrefs.getUser() == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            PostVo post = posts.get(position);
                            likePost(post, position, view);
                        }
                        break;
                    // iv_news_pic falls through to pic1, so both open the viewer at the first
                    // picture.
                    case R.id.iv_news_pic:
                    case R.id.pic1:
                        openPicList(0, position);
                        break;
                    case R.id.pic2:
                        openPicList(1, position);
                        break;
                    case R.id.pic3:
                        openPicList(2, position);
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (canLoadMore) {
                    canLoadMore = false;
                    pageNum++;
                    loadPosts();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }, recyclerView);
    }

    /**
     * Posts pageNum, pageSize and the world id as JSON and merges the returned page into posts;
     * unlike the role list, no user id is sent.
     */
    public void loadPosts() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("wid", getWorldId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<PageInfo<PostVo>>> call = worldApi.getWorldNewsList(body);
        call.enqueue(new Callback<BaseResponse<PageInfo<PostVo>>>() {
            @Override
            public void onResponse(Call<BaseResponse<PageInfo<PostVo>>> call, Response<BaseResponse<PageInfo<PostVo>>> response) {
                BaseResponse resp = response.body();
                if (resp != null) {
                    if (resp.isOk()) {
                        // Page 1 comes from the first load or a refresh, so the old posts are
                        // dropped and the page replaces them.
                        if (pageNum == 1) {
                            posts.clear();
                            adapter.notifyDataSetChanged();
                        }
                        PageInfo<PostVo> pageInfo = (PageInfo<PostVo>) resp.getData();
                        List<PostVo> list = pageInfo.getList();
                        if (list.size() > 0) {
                            // waitList is the same list object as the page, so duplicates are
                            // removed from it in place; the iterator's remove avoids the
                            // ConcurrentModificationException a plain loop removal would raise.
                            // Example: posts holds nids A and B and the page returns B and C, so B
                            // is removed and only C is appended. The size test above ran before
                            // this, so a page made only of duplicates adds nothing and keeps
                            // pageNum.
                            List<PostVo> waitList=list;
                            // 去掉已在列表中的帖子
                            Iterator<PostVo> iterator = waitList.iterator();
                            while (iterator.hasNext()) {
                                PostVo poInit = iterator.next();
                                for (PostVo po : posts) {
                                    if (po.getNid().equals(poInit.getNid())) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            posts.addAll(waitList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page rolls pageNum back so the next load-more asks for the
                            // same page again, e.g. 3 becomes 2.
                            pageNum--;
                        }

                        // Whether load-more stays open depends only on hasNextPage, not on how
                        // many posts this page added.
                        if (pageInfo.isHasNextPage()) {
                            canLoadMore = true;
                            adapter.loadMoreComplete();
                        } else {
                            canLoadMore = false;
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // Only pageNum is rolled back here; canLoadMore and the adapter's
                        // load-more state are left as they were.
                        pageNum--;
                    }
                }
                // refreshLayout is null once onDestroyView has unbound the view, so the spinner is
                // only stopped while the view exists.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<PageInfo<PostVo>>> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed request re-enables load-more and rolls back the page, so a later scroll
                // asks for the same page; the message is then stored in WenziPrefs under errorInfo
                // with isErrorSend set to false.
                canLoadMore=true;
                if (pageNum > 1) {
                    pageNum--;
                }
                adapter.loadMoreFail();
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo","WorldDetailRealFragment:"+t.getMessage());
            }
        });
    }

    /**
     * Requires a logged-in user, as the caller checks, and a non-empty nickname. Sends a
     * WorldNewsLikeInfo naming the post's nid as actionid, the current user's nickname, photo and
     * id, and the post's author as useridTo, serialized with Gson; the other numeric fields are
     * sent as set here.
     */
    public void likePost(PostVo post, int position, View viewParent) {

        if (TextUtils.isEmpty(UserPrefs.getUser().getNickname())) {
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        WorldNewsLikeInfo wnlInfo = new WorldNewsLikeInfo();
        wnlInfo.setActionid(post.getNid());
        wnlInfo.setActionType(0);
        wnlInfo.setIsLike(1);
        wnlInfo.setNickname(UserPrefs.getUser().getNickname());
        wnlInfo.setPhoto(UserPrefs.getUser().getAvatarurl());
        wnlInfo.setUserid(UserPrefs.getUser().getUserid());
        wnlInfo.setUseridTo(post.getUserid());
        wnlInfo.setFlag(1);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(wnlInfo));
        WorldApi worldApi = retrofit.create(WorldApi.class);
        Call<BaseResponse<String>> call = worldApi.saveLike(body);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse resp = response.body();
                if (resp != null) {
                    // The server message is shown for any non-null body, whether or not the like
                    // succeeded.
                    ToastUtils.showShortToast(resp.getMsg());
                    if (resp.isOk()) {
                        // viewParent is the clicked like view, so the count text is looked up
                        // inside it and set to the post's likeNumber plus one, e.g. 12 becomes 13,
                        // in R.color.color.
                        TextView textView1 = viewParent.findViewById(R.id.tv_news_like1);
                        textView1.setText((post.getLikeNumber() + 1) + "");
                        textView1.setTextColor(viewParent.getResources().getColor(R.color.color));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                ToastUtils.showShortToast("似乎出了点问题");
                WenziPrefs.putWenziBoolean("isErrorSend",false);
                WenziPrefs.putWenziString("errorInfo","WorldDetailRealFragment:"+t.getMessage());
            }
        });
    }

    /**
     * The post goes to the reply screen, and under WorldDetailActivity also its world info and
     * join state; under any other host (MainActivity) the post alone.
     */
    public void openComment(int position) {
        Intent intent3 = new Intent(getActivity(), WorldNewsReplyActivity.class);
        intent3.putExtra("newsInfo", posts.get(position));
        if(getActivity() instanceof WorldDetailActivity){
            intent3.putExtra("worldInfo",((WorldDetailActivity)getActivity()).getWorldInfo());
            intent3.putExtra("isJoin",((WorldDetailActivity)getActivity()).getIsJoin());
        }
        startActivity(intent3);
    }

    /**
     * Collects the non-empty pic1, pic2 and pic3 in that order and opens PicListActivity with
     * them, passing pos as the starting index. Example: a post with all three pictures tapped on
     * pic3 sends pos 2, the third of three entries.
     */
    public void openPicList(int pos, int position) {
        PostVo postVo = posts.get(position);
        ArrayList<String> picList = new ArrayList<>();
        if (!TextUtils.isEmpty(postVo.getPic1())) {
            picList.add(postVo.getPic1());
        }
        if (!TextUtils.isEmpty(postVo.getPic2())) {
            picList.add(postVo.getPic2());
        }
        if (!TextUtils.isEmpty(postVo.getPic3())) {
            picList.add(postVo.getPic3());
        }
        Intent intentPic = new Intent(getActivity(), PicListActivity.class);
        intentPic.putExtra("position", pos);
        intentPic.putExtra("imgList", picList);
        startActivity(intentPic);
    }

    /**
     * Under MainActivity a fixed world id string is returned; under WorldDetailActivity that
     * activity's getWid(); under any other host an empty string.
     */
    private String getWorldId() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            String worldStr="20210509230326703939535";
            WenziPrefs.getWenziString("defaultWorldId");
            return worldStr;
        } else if (fragmentActivity instanceof WorldDetailActivity) {
            return ((WorldDetailActivity) fragmentActivity).getWid();
        } else {
            return "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_world_detail, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Runs after initViews so retrofit exists when loadPosts builds its request.
        pageNum = 1;
        loadPosts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views; the list callbacks test refreshLayout for this case, and a
        // second unbind throws.
        binder.unbind();
    }
}
