/*
 * Hosts a tabbed pager of message and role-post pages, plus a header with an unread badge and a
 * button that opens role posting. onCreateView inflates the layout, binds the views, builds a
 * Retrofit client with a token interceptor, fills the pager and sets the badge from the host's
 * friend count, so the host must be a MainActivity. The list of pages depends on the
 * teenagersModel preference. An EventBus subscription registered in onActivityCreated hides the
 * badge when an event with code 61 arrives. onDestroy clears the shared instance, unbinds the
 * views and unregisters from the bus.
 */
package com.quavolor.xjubenapp.actioncos;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.MainActivity;
import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.FragmentPagerTabAdapter;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.post.PostRoleFragment;
import com.quavolor.xjubenapp.role.RolePostAddActivity1;
import com.quavolor.xjubenapp.tools.DateUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;
import com.quavolor.xjubenapp.tools.TokenInterceptor;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.WenziPrefs;
import com.google.android.material.tabs.TabLayout;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActionCosFragment extends Fragment {

  /**
   * A single shared instance is created lazily by getInstance and cleared again in onDestroy.
   */
  private static ActionCosFragment instance;
  @BindView(R.id.tab_layout_news)
  TabLayout tabLayoutNews;
  @BindView(R.id.header_layout)
  LinearLayout headerLayout;
  @BindView(R.id.iv_home_right)
  ImageView ivHomeRight;
  @BindView(R.id.tv_number_letter)
  TextView tvNumberLetter;
  @BindView(R.id.ll_letter)
  LinearLayout llLetter;
  @BindView(R.id.ll_title_right)
  RelativeLayout llTitleRight;
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
   */
  Unbinder unbinder;
  @BindView(R.id.view_pager_news)
  ViewPager viewPagerNews;
  /**
   * Parallel to titles: fragments.get(i) is shown under titles.get(i). Both lists are rebuilt by
   * initFragments.
   */
  private List<Fragment> fragments;
  private List<String> titles;
  /**
   * Keyed by "chat" and "role", so rebuilding the page list reuses page fragments this object
   * already holds.
   */
  private Map<String, Fragment> fragmentCache = new HashMap<>();
  private boolean loaded = false;
  private Map<String, Integer> badgeCounts = new HashMap<String, Integer>();
  private FragmentPagerTabAdapter pagerAdapter;
  private LinearLayout headerLayoutView;
  private Retrofit retrofit;

  private void updateLetterBadge() {
    // Casts the host to MainActivity. The count text is always set, but the container is hidden
    // when the count is not positive: for example, 3 shows "3", while 0 hides the badge.
    int num = ((MainActivity) getActivity()).getFriendNum();
    if (num > 0) {
      llLetter.setVisibility(View.VISIBLE);
    } else {
      llLetter.setVisibility(View.GONE);
    }
    tvNumberLetter.setText(num + "");
  }

  /**
   * Returns the same object until onDestroy clears the static field, after which the next call
   * creates a new fragment.
   */
  public static ActionCosFragment getInstance() {
    if (instance == null) {
      instance = new ActionCosFragment();
    }
    return instance;
  }

  private void initViewPager() {
    // The page lists must be filled before the adapter is created from them.
    initFragments();
    pagerAdapter = new FragmentPagerTabAdapter(getChildFragmentManager(), fragments, titles, getActivity());
    viewPagerNews.setAdapter(pagerAdapter);
    // The starting tab depends on DateUtils.isWithinTwoDays for the user's id. A logged-in user
    // for whom it returns false starts on index 1, and everyone else on index 2.
    if (UserPrefs.getUser() != null && !DateUtils.isWithinTwoDays(UserPrefs.getUser().getUserid())) {
      viewPagerNews.setCurrentItem(1);
    } else {
      viewPagerNews.setCurrentItem(2);
    }
  }

  private void initFragments() {
    fragments = new ArrayList<>();
    titles = new ArrayList<>();

    // The page count is 2 normally and 1 when teenagersModel equals "YES", which leaves only the
    // chat page. The switch maps index 0 to chat and index 1 to role.
    String teenagers = WenziPrefs.getWenziString("teenagersModel");
    int value = 2;
    if (!TextUtils.isEmpty(teenagers) && teenagers.equals("YES")) {
      value = 1;
    }

    for (int i = 0; i < value; i++) {
      Fragment fragment = null;
      switch (i) {
        case 0:
          String chat = "chat";
          // A cached chat page is reused. Otherwise ChatFragment's shared instance is fetched and
          // then cached for later rebuilds.
          if (fragmentCache.containsKey(chat)) {
            fragment = fragmentCache.get(chat);
            fragments.add(fragment);
          } else {
            fragment = ChatFragment.getInstance();
            fragments.add(fragment);
          }
          if (fragment != null) {
            fragmentCache.put(chat, fragment);
          }
          titles.add("消息");
          break;
        case 1:
          String role = "role";
          // The role page works the same way, except that a missing entry is filled with a new
          // PostRoleFragment instead of a shared one.
          if (fragmentCache.containsKey(role)) {
            fragment = fragmentCache.get(role);
            fragments.add(fragment);
          } else {
            fragment = PostRoleFragment.newInstance();
            fragments.add(fragment);
          }
          if (fragment != null) {
            fragmentCache.put(role, fragment);
          }
          titles.add("皮上");
          break;
      }
    }
  }

  private void initViews(View view) {
    // Links the tabs to the pager. The tab labels come from the titles that the adapter is given
    // in initViewPager.
    tabLayoutNews.setupWithViewPager(viewPagerNews);
    headerLayoutView = view.findViewById(R.id.header_layout);
    headerLayoutView.setBackgroundColor(getResources().getColor(R.color.white));

    // Every request through this client passes through TokenInterceptor and is retried on
    // connection failure.
    OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor(getActivity())).retryOnConnectionFailure(true).build();

    retrofit =
        new Retrofit.Builder()
            .baseUrl(BaseConstants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Reapplies the white header background each time the fragment resumes.
    headerLayoutView.setBackgroundColor(getResources().getColor(R.color.white));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registration here pairs with unregistration in onDestroy, so events are received only during
    // that span.
    EventBusUtils.register(this);
  }

  @OnClick(R.id.ll_title_right)
  public void clickRole() {

    // A user who is not logged in is sent to LoginActivity instead of the posting screen.
    if (UserPrefs.getUser() == null) {
      startActivity(new Intent(getActivity(), LoginActivity.class));
      return;
    }

    startActivity(new Intent(getActivity(), RolePostAddActivity1.class));

  }

  /** Called to have the fragment instantiate its user interface view. This is optional, and non-graphical fragments can return null. */
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_world, container, false);
    // Views are bound first because initViews, initViewPager and updateLetterBadge all use bound
    // fields.
    unbinder = ButterKnife.bind(this, view);
    initViews(view);
    initViewPager();
    updateLetterBadge();

    return view;
  }

  @Override
  public void onDestroy() {
    // Clears the static reference so that getInstance creates a fresh fragment next time.
    if (instance != null) {
      instance = null;
    }
    super.onDestroy();
    // Unbinding nulls the view fields and unregistering stops event delivery. Both happen after
    // super.onDestroy.
    unbinder.unbind();
    EventBusUtils.unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventCome(TaggedValue event) {
    // Only code 61 is handled. It hides the badge container without changing the count text.
    if (event.getCode() == 61) {
      llLetter.setVisibility(View.GONE);
    }
  }
}
