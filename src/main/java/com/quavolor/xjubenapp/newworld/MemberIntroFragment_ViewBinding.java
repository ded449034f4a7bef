/*
 * Binds MemberIntroFragment's fields to views in its inflated layout and makes the author row call
 * toUser. Every field is looked up as required, so a missing or mistyped view throws when binding.
 * Only the author row gets a listener. unbind nulls every field, detaches that listener and
 * rejects a second call.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class MemberIntroFragment_ViewBinding implements Unbinder {
  private MemberIntroFragment target;

  private View authorView;

  public MemberIntroFragment_ViewBinding(final MemberIntroFragment target, View source) {
    this.target = target;

    View view;
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.author, "field 'author' and method 'toUser'");
    target.author = Utils.castView(view, R.id.author, "field 'author'", RelativeLayout.class);
    authorView = view;
    // Rapid repeat taps are swallowed, so a double tap does not open the profile screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUser();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    // The delete and edit rows are bound only as fields here; unlike MemberContentFragment, they
    // get no click handlers.
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MemberIntroFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listener means the author view no longer references the fragment.
    authorView.setOnClickListener(null);
    authorView = null;
  }
}
