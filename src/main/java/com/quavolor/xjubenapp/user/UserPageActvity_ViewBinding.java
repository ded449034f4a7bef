/*
 * Connects an inflated UserPageActvity layout to the activity's view fields and click methods. The
 * constructor looks up each view by id in source and stores it in the matching field of target.
 * For the seven clickable views it also keeps the view in a field of its own and attaches a
 * debouncing listener that forwards to a target method. unbind undoes this once: it nulls every
 * target field and detaches the seven listeners, and a second call throws.
 */
package com.quavolor.xjubenapp.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class UserPageActvity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private UserPageActvity target;

  /**
   * Kept apart from the target's field so that unbind can still reach the view and remove its
   * listener after the target fields are nulled.
   */
  private View imgUserPhoto1View;

  private View llFollowView;

  private View llFansView;

  private View llFollow1View;

  private View llBackView;

  private View imgLetterView;

  private View imgFuncView;

  /**
   * source is the root that is searched. Each lookup throws, naming the field and method from its
   * description, if the id is absent or has the wrong type, so the layout must contain every id
   * used here.
   */
  public UserPageActvity_ViewBinding(final UserPageActvity target, View source) {
    this.target = target;

    View view;
    // Views that also get a listener are fetched with findRequiredView and then cast to the
    // field's type with castView; views with no click method use findRequiredViewAsType in one
    // step.
    view = Utils.findRequiredView(source, R.id.img_user_photo1, "field 'imgUserPhoto1' and method 'toPic'");
    target.imgUserPhoto1 = Utils.castView(view, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    imgUserPhoto1View = view;
    // DebouncingOnClickListener filters repeated rapid clicks before doClick forwards to toPic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPic();
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The ll_follow container is wired to edit, while the other counter containers call fansMe and
    // fansOther.
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'edit'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    // Display-only views get no listener and therefore no saved copy for unbind.
    target.tvMagic = Utils.findRequiredViewAsType(source, R.id.tv_magic, "field 'tvMagic'", TextView.class);
    target.llMagic = Utils.findRequiredViewAsType(source, R.id.ll_magic, "field 'llMagic'", LinearLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'fansMe'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fansMe();
      }
    });
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow1, "field 'llFollow1' and method 'fansOther'");
    target.llFollow1 = Utils.castView(view, R.id.ll_follow1, "field 'llFollow1'", LinearLayout.class);
    llFollow1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fansOther();
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname1, "field 'tvNickname1'", TextView.class);
    // The cast expects the androidx.appcompat Toolbar, so the layout must use that widget class at
    // this id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    // The letter and function icons are the last clickable views; their listeners call clickLetter
    // and clickFunc.
    view = Utils.findRequiredView(source, R.id.img_letter, "field 'imgLetter' and method 'clickLetter'");
    target.imgLetter = Utils.castView(view, R.id.img_letter, "field 'imgLetter'", ImageView.class);
    imgLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLetter();
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_func, "field 'imgFunc' and method 'clickFunc'");
    target.imgFunc = Utils.castView(view, R.id.img_func, "field 'imgFunc'", ImageView.class);
    imgFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFunc();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the rest of unbind still
    // works on it while any later call sees null.
    UserPageActvity target = this.target;
    // Calling unbind a second time is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views after unbind.
    target.imgUserPhoto1 = null;
    target.tvNickname = null;
    target.tvNumber = null;
    target.llFollow = null;
    target.tvMagic = null;
    target.llMagic = null;
    target.tvFans = null;
    target.llFans = null;
    target.tvFollow = null;
    target.llFollow1 = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvNickname1 = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvLevel = null;
    target.ivBackground = null;
    target.imgLetter = null;
    target.tvSex = null;
    target.llSex = null;
    target.imgFunc = null;

    // Each listener reaches the target through doClick, so removing the listeners lets the
    // activity be released even if the views outlive it.
    imgUserPhoto1View.setOnClickListener(null);
    imgUserPhoto1View = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llFollow1View.setOnClickListener(null);
    llFollow1View = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    imgLetterView.setOnClickListener(null);
    imgLetterView = null;
    imgFuncView.setOnClickListener(null);
    imgFuncView = null;
  }
}
