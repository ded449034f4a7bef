/*
 * Connects NpcCreateActivity to its inflated layout. The constructor looks up twenty-four views by
 * id in source and stores each in a field of the activity. On nine of them it attaches click
 * listeners that call the activity's matching methods. Those nine views are also kept in this
 * object's own fields so unbind can detach their listeners later. Every lookup is required, so a
 * layout that lacks one of these ids, or uses another view type at one, fails at construction.
 * unbind may run only once; a second call throws.
 */
package com.quavolor.xjubenapp.role;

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
import com.quavolor.xjubenapp.layout.CircleImageView;

public class NpcCreateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is how a repeated unbind is detected.
   */
  private NpcCreateActivity target;

  /**
   * This field and the eight View fields below keep the clickable views, so unbind can still
   * remove their listeners after the activity's own fields are nulled.
   */
  private View llBackView;

  private View llRight1View;

  private View llRight2View;

  private View imgUserPhoto1View;

  private View tvIntroduceView;

  private View tvTaskView;

  private View tvTagView;

  private View tvRelationsView;

  private View tvRuleView;

  /**
   * Each required lookup throws when the id is absent or the view has another type, and the quoted
   * field description goes into the message so the failure names the field.
   */
  public NpcCreateActivity_ViewBinding(NpcCreateActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // Reused for each clickable view: it is found once, cast into the activity field, saved in
    // this object, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its next queued task, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right1, "field 'llRight1' and method 'showFunc'");
    target.llRight1 = Utils.castView(view, R.id.ll_right1, "field 'llRight1'", LinearLayout.class);
    llRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFunc();
      }
    });
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right2, "field 'llRight2' and method 'confirm'");
    target.llRight2 = Utils.castView(view, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    llRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_user_photo1, "field 'imgUserPhoto1' and method 'imageSelect'");
    // The view at img_user_photo1 must be a CircleImageView, or the cast fails here.
    target.imgUserPhoto1 = Utils.castView(view, R.id.img_user_photo1, "field 'imgUserPhoto1'", CircleImageView.class);
    imgUserPhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageSelect();
      }
    });
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.ivNewsSay = Utils.findRequiredViewAsType(source, R.id.iv_news_say, "field 'ivNewsSay'", ImageView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    target.etWorksName = Utils.findRequiredViewAsType(source, R.id.et_works_name, "field 'etWorksName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce' and method 'clickIntroduce'");
    target.tvIntroduce = Utils.castView(view, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    tvIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickIntroduce();
      }
    });
    target.rlIntro = Utils.findRequiredViewAsType(source, R.id.rl_intro, "field 'rlIntro'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_task, "field 'tvTask' and method 'clickTask'");
    target.tvTask = Utils.castView(view, R.id.tv_task, "field 'tvTask'", TextView.class);
    tvTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTask();
      }
    });
    target.rlTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'rlTask'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'clickTag'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTag();
      }
    });
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_relations, "field 'tvRelations' and method 'clickRelation'");
    target.tvRelations = Utils.castView(view, R.id.tv_relations, "field 'tvRelations'", TextView.class);
    tvRelationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRelation();
      }
    });
    target.rlRelations = Utils.findRequiredViewAsType(source, R.id.rl_relations, "field 'rlRelations'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'clickRule'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRule();
      }
    });
    target.rlRule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared so the steps below can still reach the
    // activity.
    NpcCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all twenty-four views, so the activity no longer holds
    // the layout.
    target.ivLeft = null;
    target.llBack = null;
    target.tvTitle = null;
    target.ivFunc = null;
    target.llRight1 = null;
    target.ivSave = null;
    target.llRight2 = null;
    target.rlNavTitle = null;
    target.imgUserPhoto1 = null;
    target.tvPhoto = null;
    target.ivNewsSay = null;
    target.llPhoto = null;
    target.rlVip = null;
    target.etWorksName = null;
    target.tvIntroduce = null;
    target.rlIntro = null;
    target.tvTask = null;
    target.rlTask = null;
    target.tvTag = null;
    target.rlTag = null;
    target.tvRelations = null;
    target.rlRelations = null;
    target.tvRule = null;
    target.rlRule = null;

    // Each listener captures the activity, so a view that outlives it would keep it reachable
    // unless the listener is removed.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRight1View.setOnClickListener(null);
    llRight1View = null;
    llRight2View.setOnClickListener(null);
    llRight2View = null;
    imgUserPhoto1View.setOnClickListener(null);
    imgUserPhoto1View = null;
    tvIntroduceView.setOnClickListener(null);
    tvIntroduceView = null;
    tvTaskView.setOnClickListener(null);
    tvTaskView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    tvRelationsView.setOnClickListener(null);
    tvRelationsView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
