/*
 * Connects NameActivity to its layout with ButterKnife. Each id is looked up inside source and
 * cast into the activity field of the same name. The eight clickable views get debounced listeners
 * that call back, load, find or one of the five language and sex setters. unbind clears those
 * fields, detaches the listeners and can succeed only once.
 */
package com.quavolor.xjubenapp.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class NameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here makes any further unbind throw.
   */
  private NameActivity target;

  /**
   * The raw clickable views are kept so unbind can detach their listeners after the activity's
   * fields have been cleared.
   */
  private View llBackView;

  private View llTitleTextRightView;

  private View llChapterFindView;

  private View btnNameChineseView;

  private View btnNameEnglishView;

  private View btnNameJapaneseView;

  private View btnNameMaleView;

  private View btnNameFemaleView;

  /**
   * If any id is missing from source, or names a view of another class, findRequiredView or
   * castView throws IllegalStateException during binding. The layout must therefore contain all
   * sixteen ids with the types given here.
   */
  public NameActivity_ViewBinding(NameActivity target, View source) {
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
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    // The right title area, whose text initViews sets, calls load directly. It reuses the stored
    // nameType, sex and searchName without reading the search box.
    view = Utils.findRequiredView(source, R.id.ll_title_text_right, "field 'llTitleTextRight' and method 'load'");
    target.llTitleTextRight = Utils.castView(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    llTitleTextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.load();
      }
    });
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.etChapterTitle = Utils.findRequiredViewAsType(source, R.id.et_chapter_title, "field 'etChapterTitle'", EditText.class);
    // Only this control reads the search box, through find, which validates and stores the text
    // before loading.
    view = Utils.findRequiredView(source, R.id.ll_chapter_find, "field 'llChapterFind' and method 'find'");
    target.llChapterFind = Utils.castView(view, R.id.ll_chapter_find, "field 'llChapterFind'", LinearLayout.class);
    llChapterFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.find();
      }
    });
    // Each of the five option buttons calls a setter that changes state and highlighting but sends
    // no request.
    view = Utils.findRequiredView(source, R.id.btn_name_chinese, "field 'btnNameChinese' and method 'setChinese'");
    target.btnNameChinese = Utils.castView(view, R.id.btn_name_chinese, "field 'btnNameChinese'", Button.class);
    btnNameChineseView = view;
    // Debounced: after one click on any ButterKnife-bound view, further clicks are ignored until
    // the re-enable posted to the main thread runs, so a double tap cannot call two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setChinese();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name_english, "field 'btnNameEnglish' and method 'setEn'");
    target.btnNameEnglish = Utils.castView(view, R.id.btn_name_english, "field 'btnNameEnglish'", Button.class);
    btnNameEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name_japanese, "field 'btnNameJapanese' and method 'setJapan'");
    target.btnNameJapanese = Utils.castView(view, R.id.btn_name_japanese, "field 'btnNameJapanese'", Button.class);
    btnNameJapaneseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setJapan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name_male, "field 'btnNameMale' and method 'setMale'");
    target.btnNameMale = Utils.castView(view, R.id.btn_name_male, "field 'btnNameMale'", Button.class);
    btnNameMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMale();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name_female, "field 'btnNameFemale' and method 'setFemale'");
    target.btnNameFemale = Utils.castView(view, R.id.btn_name_female, "field 'btnNameFemale'", Button.class);
    btnNameFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFemale();
      }
    });
    // The grid is bound last and gets no listener here; item taps come from the adapter listener
    // set in initViews.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Clearing this.target first means a second call throws before touching any view.
   */
  @Override
  public void unbind() {
    NameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from referencing the view tree through them;
    // activity code that reads them afterwards gets null.
    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.etChapterTitle = null;
    target.llChapterFind = null;
    target.btnNameChinese = null;
    target.btnNameEnglish = null;
    target.btnNameJapanese = null;
    target.btnNameMale = null;
    target.btnNameFemale = null;
    target.recyclerView = null;

    // Listeners are removed through the saved references because the activity fields are already
    // null. Dropping each reference leaves the binding holding no views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llTitleTextRightView.setOnClickListener(null);
    llTitleTextRightView = null;
    llChapterFindView.setOnClickListener(null);
    llChapterFindView = null;
    btnNameChineseView.setOnClickListener(null);
    btnNameChineseView = null;
    btnNameEnglishView.setOnClickListener(null);
    btnNameEnglishView = null;
    btnNameJapaneseView.setOnClickListener(null);
    btnNameJapaneseView = null;
    btnNameMaleView.setOnClickListener(null);
    btnNameMaleView = null;
    btnNameFemaleView.setOnClickListener(null);
    btnNameFemaleView = null;
  }
}
