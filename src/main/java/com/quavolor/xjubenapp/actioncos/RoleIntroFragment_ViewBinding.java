/*
 * Connects a RoleIntroFragment to its inflated layout by finding each bound view by id and storing
 * it in the fragment's field; no click listeners are attached. unbind clears those fields and the
 * stored target, and a second call throws because the target is already null.
 */
package com.quavolor.xjubenapp.actioncos;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class RoleIntroFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null.
   */
  private RoleIntroFragment target;

  public RoleIntroFragment_ViewBinding(RoleIntroFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field description when the id is missing from
    // the layout or the view has another type.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoleIntroFragment target = this.target;
    // Stops a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment stops referencing views of a destroyed layout.
    target.tvIntro = null;
    target.tvTip = null;
    target.imgUserPhoto = null;
    target.owner = null;
    target.author = null;
    target.tvTime = null;
    target.tvDel = null;
    target.llDel = null;
    target.tvEdit = null;
    target.llEdit = null;
    target.rlTime = null;
  }
}
