/*
 * Connects WorldChapterAddActivity's annotated fields to the views found under a given root view.
 * It wires three click targets: the back container to back(), ll_right1 to toDelChapter() and
 * ll_right2 to toSaveChapter(). The constructor looks each view up once, and unbind clears the
 * fields and all three listeners. unbind may run only once.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldChapterAddActivity_ViewBinding implements Unbinder {
  private WorldChapterAddActivity target;

  /**
   * Each clickable view is kept in its own field so that unbind can detach exactly the listeners
   * installed here.
   */
  private View llBackView;

  private View llRight1View;

  private View llRight2View;

  public WorldChapterAddActivity_ViewBinding(final WorldChapterAddActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    // The description names both the field and the method so that a missing ll_right1 id gives a
    // clear error. This view is the delete action.
    view = Utils.findRequiredView(source, R.id.ll_right1, "field 'llRight1' and method 'toDelChapter'");
    target.llRight1 = Utils.castView(view, R.id.ll_right1, "field 'llRight1'", LinearLayout.class);
    llRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDelChapter();
      }
    });
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    // The ll_right2 container is the save action. Its debouncing listener stops a quick double tap
    // from starting two save requests.
    view = Utils.findRequiredView(source, R.id.ll_right2, "field 'llRight2' and method 'toSaveChapter'");
    target.llRight2 = Utils.castView(view, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    llRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSaveChapter();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.etNewsTitle = Utils.findRequiredViewAsType(source, R.id.et_news_title, "field 'etNewsTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    WorldChapterAddActivity target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivFunc = null;
    target.llRight1 = null;
    target.ivSave = null;
    target.llRight2 = null;
    target.rlNavTitle = null;
    target.etNewsTitle = null;
    target.etContent = null;

    // All three listeners are detached, so taps after unbinding no longer reach the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRight1View.setOnClickListener(null);
    llRight1View = null;
    llRight2View.setOnClickListener(null);
    llRight2View = null;
  }
}
