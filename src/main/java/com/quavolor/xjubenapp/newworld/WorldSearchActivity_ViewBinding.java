/*
 * Wires WorldSearchActivity's layout views to its fields and click handlers, and undoes that
 * wiring in unbind. The constructor looks each id up in the source view, casts it, and stores it
 * in the activity's fields, which must be visible from this package class. For clickable views it
 * also attaches a debouncing listener that forwards to a matching method on the activity. A
 * separate reference to each clickable view is kept here, because unbind nulls the activity's
 * fields first and still needs those views to detach their listeners; unbind may run once, and a
 * second call throws.
 */
package com.quavolor.xjubenapp.newworld;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class WorldSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and then uses that null as its
   * already-cleared marker.
   */
  private WorldSearchActivity target;

  /**
   * Held apart from target.llBack so unbind can still reach the view after the activity's field is
   * nulled; the view fields below follow the same rule for the search view and each button.
   */
  private View viewLlBack;

  private View viewSearch;

  private View viewBtnItem0;

  private View viewBtnItem1;

  private View viewBtnItem2;

  private View viewBtnItem12;

  private View viewBtnItem10;

  private View viewBtnItem11;

  private View viewBtnItem5;

  private View viewBtnItem14;

  private View viewBtnItem16;

  /**
   * Every lookup uses a required variant, so an id missing from source, or a view of the wrong
   * class, throws here with the quoted description naming the field and method, and construction
   * stops at that view.
   */
  public WorldSearchActivity_ViewBinding(final WorldSearchActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View and then cast for the
    // field, so one object gets both the field and the listener.
    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // DebouncingOnClickListener drops a tap that arrives before it re-enables itself on the main
    // thread after the previous tap, so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // content has no click handler, so it is bound with a single typed lookup and no view
    // reference is kept for unbind.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'doSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSearch();
      }
    });
    // Each button below is bound the same way and forwards to the target method whose suffix
    // matches its id; they are bound in the order 0, 1, 2, 12, 10, 11, 5, 14, 16.
    view = Utils.findRequiredView(source, R.id.btn_item0, "field 'btnItem0' and method 'btn_item0'");
    target.btnItem0 = Utils.castView(view, R.id.btn_item0, "field 'btnItem0'", Button.class);
    viewBtnItem0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item0();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item1, "field 'btnItem1' and method 'btn_item1'");
    target.btnItem1 = Utils.castView(view, R.id.btn_item1, "field 'btnItem1'", Button.class);
    viewBtnItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item2, "field 'btnItem2' and method 'btn_item2'");
    target.btnItem2 = Utils.castView(view, R.id.btn_item2, "field 'btnItem2'", Button.class);
    viewBtnItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item12, "field 'btnItem12' and method 'btn_item12'");
    target.btnItem12 = Utils.castView(view, R.id.btn_item12, "field 'btnItem12'", Button.class);
    viewBtnItem12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item12();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item10, "field 'btnItem10' and method 'btn_item10'");
    target.btnItem10 = Utils.castView(view, R.id.btn_item10, "field 'btnItem10'", Button.class);
    viewBtnItem10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item10();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item11, "field 'btnItem11' and method 'btn_item11'");
    target.btnItem11 = Utils.castView(view, R.id.btn_item11, "field 'btnItem11'", Button.class);
    viewBtnItem11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item11();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item5, "field 'btnItem5' and method 'btn_item5'");
    target.btnItem5 = Utils.castView(view, R.id.btn_item5, "field 'btnItem5'", Button.class);
    viewBtnItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item5();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item14, "field 'btnItem14' and method 'btn_item14'");
    target.btnItem14 = Utils.castView(view, R.id.btn_item14, "field 'btnItem14'", Button.class);
    viewBtnItem14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item14();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_item16, "field 'btnItem16' and method 'btn_item16'");
    target.btnItem16 = Utils.castView(view, R.id.btn_item16, "field 'btnItem16'", Button.class);
    viewBtnItem16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_item16();
      }
    });
    // These three views have no listeners, so unbind only has to null them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llWorldTp = Utils.findRequiredViewAsType(source, R.id.ll_world_tp, "field 'llWorldTp'", LinearLayout.class);
    target.llTp = Utils.findRequiredViewAsType(source, R.id.ll_tp, "field 'llTp'", LinearLayout.class);
  }

  /**
   * The target's fields are nulled before the listeners are detached. Each listener captures
   * target, so clearing them also removes the views' path back to the activity.
   */
  @Override
  public void unbind() {
    WorldSearchActivity target = this.target;
    // A second unbind finds target already null and throws before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.content = null;
    target.search = null;
    target.btnItem0 = null;
    target.btnItem1 = null;
    target.btnItem2 = null;
    target.btnItem12 = null;
    target.btnItem10 = null;
    target.btnItem11 = null;
    target.btnItem5 = null;
    target.btnItem14 = null;
    target.btnItem16 = null;
    target.recyclerView = null;
    target.llWorldTp = null;
    target.llTp = null;

    // Uses the stored view references, since target's fields were just nulled and this.target is
    // null.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBtnItem0.setOnClickListener(null);
    viewBtnItem0 = null;
    viewBtnItem1.setOnClickListener(null);
    viewBtnItem1 = null;
    viewBtnItem2.setOnClickListener(null);
    viewBtnItem2 = null;
    viewBtnItem12.setOnClickListener(null);
    viewBtnItem12 = null;
    viewBtnItem10.setOnClickListener(null);
    viewBtnItem10 = null;
    viewBtnItem11.setOnClickListener(null);
    viewBtnItem11 = null;
    viewBtnItem5.setOnClickListener(null);
    viewBtnItem5 = null;
    viewBtnItem14.setOnClickListener(null);
    viewBtnItem14 = null;
    viewBtnItem16.setOnClickListener(null);
    viewBtnItem16 = null;
  }
}
