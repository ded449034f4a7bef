/*
 * Butter Knife binder for CoinRewardDialog. The constructor looks up the required TextView with id
 * tv_money in the source view, and unbind checks that target is still set before doing anything
 * else.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class CoinRewardDialog_ViewBinding implements Unbinder {
  private CoinRewardDialog target;

  public CoinRewardDialog_ViewBinding(CoinRewardDialog target, View source) {
    TextView tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
