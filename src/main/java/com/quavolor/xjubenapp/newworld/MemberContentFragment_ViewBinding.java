/*
 * Connects MemberContentFragment's annotated fields to views in the inflated layout and wires its
 * three action rows to handlers. The constructor looks up each id in source and throws if a view
 * is missing or has the wrong type. ll_edit calls toSend, ll_del calls toDel and ll_show calls
 * clickShow. The three clickable views are kept so that unbind can remove their listeners after
 * nulling the fragment's fields.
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

public class MemberContentFragment_ViewBinding implements Unbinder {
  private MemberContentFragment target;

  private View llEditView;

  private View llDelView;

  private View llShowView;

  public MemberContentFragment_ViewBinding(final MemberContentFragment target, View source) {
    this.target = target;

    View view;
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // The description names both the field and the method, so a missing view reports every binding
    // that needs it.
    view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'toSend'");
    target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    // DebouncingOnClickListener swallows rapid repeat taps, which limits duplicate network
    // requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSend();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'llDel' and method 'toDel'");
    target.llDel = Utils.castView(view, R.id.ll_del, "field 'llDel'", LinearLayout.class);
    llDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDel();
      }
    });
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", EditText.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show, "field 'llShow' and method 'clickShow'");
    target.llShow = Utils.castView(view, R.id.ll_show, "field 'llShow'", LinearLayout.class);
    llShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShow();
      }
    });
  }

  @Override
  public void unbind() {
    MemberContentFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.llEdit = null;
    target.tvTime = null;
    target.rlTime = null;
    target.tvDel = null;
    target.llDel = null;
    target.tvIntro = null;
    target.tvShow = null;
    target.llShow = null;

    // Removing the listeners ensures the views no longer reference the fragment through these
    // anonymous listeners.
    llEditView.setOnClickListener(null);
    llEditView = null;
    llDelView.setOnClickListener(null);
    llDelView = null;
    llShowView.setOnClickListener(null);
    llShowView = null;
  }
}
