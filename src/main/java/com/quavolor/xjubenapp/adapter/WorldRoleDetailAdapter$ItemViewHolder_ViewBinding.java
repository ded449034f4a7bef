/*
 * Binds the four view fields of WorldRoleDetailAdapter.ItemViewHolder to views found by id under a
 * source view, and clears them again on unbind. The constructor fills the fields. unbind then
 * works once only: it drops the stored target, so a second call throws.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class WorldRoleDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private WorldRoleDetailAdapter.ItemViewHolder target;

  @UiThread
  public WorldRoleDetailAdapter$ItemViewHolder_ViewBinding(WorldRoleDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it to the given class. The quoted
    // string names the field in the error if the view is missing or of another type, so a
    // mismatched layout fails here at bind time.
    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.tvNewsNickNameLead = Utils.findRequiredViewAsType(source, R.id.tv_news_nick_name_lead, "field 'tvNewsNickNameLead'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    WorldRoleDetailAdapter.ItemViewHolder target = this.target;
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // repeated unbind reaches this check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserPhoto = null;
    target.tvNewsNickNameLead = null;
    target.header = null;
    target.line = null;
  }
}
