/*
 * Butter Knife binder for InviteFriendDialog. The constructor looks up the required TextView with
 * id explain1 in the source view, and unbind checks that target is still set before doing anything
 * else.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class InviteFriendDialog_ViewBinding implements Unbinder {
  private InviteFriendDialog target;

  public InviteFriendDialog_ViewBinding(InviteFriendDialog target, View source) {
    TextView explain1 = Utils.findRequiredViewAsType(source, R.id.explain1, "field 'explain1'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
