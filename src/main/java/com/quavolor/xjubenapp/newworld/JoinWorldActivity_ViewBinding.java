/*
 * Wires JoinWorldActivity's fields to the views found in the given source, and routes taps on
 * rl_title to back and on join to toSave. The constructor fills every bound field. unbind reverses
 * this by nulling those fields and removing both click listeners, and a second unbind throws
 * IllegalStateException.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class JoinWorldActivity_ViewBinding implements Unbinder {
  private JoinWorldActivity target;

  /**
   * The two clickable views are kept here only so unbind can detach their listeners.
   */
  private View rlTitleView;

  private View joinButtonView;

  public JoinWorldActivity_ViewBinding(final JoinWorldActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here with a message
    // naming the field instead of leaving it null.
    target.llJoin = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'back'");
    target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    rlTitleView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'toSave'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", Button.class);
    joinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JoinWorldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once instead of touching a
    // released activity.
    this.target = null;

    target.llJoin = null;
    target.rlTitle = null;
    target.join = null;
    target.tvName = null;
    target.tvNickname = null;
    target.ivImg = null;
    target.rlHeader = null;
    target.recyclerView = null;

    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    joinButtonView.setOnClickListener(null);
    joinButtonView = null;
  }
}
