/*
 * Hosts the post section: a header, a tab bar linked to a ViewPager of post lists, and an add
 * button that opens the post editor. onCreateView first finds the tab bar, pager and header by id,
 * then builds the page adapter from initFragments, and finally binds the ButterKnife fields and
 * the add click. fragmentMap keeps each page fragment by key, so rebuilding the adapter reuses the
 * same fragment instead of creating a new one.
 */
package com.quavolor.xjubenapp.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.adapter.FragmentPagerTabAdapter;
import com.quavolor.xjubenapp.enums.FeedType;
import com.quavolor.xjubenapp.login.LoginActivity;
import com.quavolor.xjubenapp.tools.UserPrefs;
import com.quavolor.xjubenapp.tools.ToastUtils;
import com.quavolor.xjubenapp.world.WorldNewsAddActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostFragment extends Fragment {

    private FragmentPagerTabAdapter adapter;
    Unbinder unbinder;//butterknife
    private ViewPager viewPager;
    private LinearLayout headerView;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    @BindView(R.id.tab_layout_news)
    TabLayout tabLayoutNews;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;

    @BindView(R.id.view_pager_news)
    ViewPager viewPagerNews;

    /**
     * Cache of page fragments keyed by name, kept across repeated setupAdapter calls for the life
     * of this fragment instance.
     */
    private Map<String,Fragment> fragmentMap=new HashMap<>();

    private static PostFragment instance;

    /**
     * Uses the child fragment manager, so the pages are owned by this fragment rather than by the
     * activity.
     */
    private void setupAdapter() {
        initFragments();
        adapter = new FragmentPagerTabAdapter(getChildFragmentManager(), fragmentList, titleList,getActivity());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * The loop runs for i = 0 and 1, but only the i == 0 branch adds anything. The pager therefore
     * gets one page, a UserPostFragment titled 动态, taken from fragmentMap when present and created
     * otherwise.
     */
    private void initFragments() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        for(int i=0;i<2;i++){
            Fragment fragment=null;
            if(i==0){
                if(fragmentMap.containsKey("user")){
                    fragment=fragmentMap.get("user");
                    fragmentList.add(fragment);
                }
                else {
                    fragment= UserPostFragment.newInstance();
                    fragmentList.add(fragment);
                }
                if(fragment!=null) fragmentMap.put("user",fragment);
                titleList.add("动态");
            }

        }


    }

    private void initViews(View rootView) {
        TabLayout mTabLayout = rootView.findViewById(R.id.tab_layout_news);
        viewPager = rootView.findViewById(R.id.view_pager_news);
        //设置关联ViewPager
        mTabLayout.setupWithViewPager(viewPager);
        headerView = rootView.findViewById(R.id.header_layout);
        headerView.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header background is set to white again on every resume, not only when the view is
        // created.
        headerView.setBackgroundColor(getResources().getColor(R.color.white));

    }
    /**
     * Casts the current page's fragment to its expected type and asks it to refresh its list.
     */
    public void refreshCurrent() {
        if (viewPager.getCurrentItem() == 0){
            ((UserPostFragment)fragmentList.get(0)).refresh();
        }else if (viewPager.getCurrentItem() == 1) {
            ((StoryPostFragment)fragmentList.get(1)).refresh();
        }
    }

    @OnClick(R.id.ll_title_right)
    public void add(){
        // A user who is not logged in is sent to the login screen, and one without a nickname gets
        // a toast; in both cases no editor opens.
        if (UserPrefs.getUser() == null) {
            Intent intent1 = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent1);
            return;
        }
        if(TextUtils.isEmpty(UserPrefs.getUser().getNickname())){
            ToastUtils.showShortToast("请先完善个人资料");
            return;
        }
        // The postFlag extra depends on the page: page 0 passes FeedType.World_Personal's code and
        // page 1 passes 3.
        if (viewPager.getCurrentItem() == 0) {
            Intent intent = new Intent(getActivity(), WorldNewsAddActivity.class);
            intent.putExtra("postFlag", FeedType.World_Personal.getCode());
            startActivity(intent);
        }else if (viewPager.getCurrentItem() == 1) {
            Intent intent = new Intent(getActivity(), WorldNewsAddActivity.class);
            intent.putExtra("postFlag", 3);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_post, container, false);
        initViews(rootView);
        setupAdapter();
        // Binding after the manual findViewById calls fills tabLayoutNews, headerLayout and
        // viewPagerNews from the same views, and attaches the ll_title_right click to add.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (instance != null) {
            instance = null;
        }
        super.onDestroy();
        // Released in onDestroy, so the bound fields stay set between onDestroyView and onDestroy.
        unbinder.unbind();
    }
}
