/*
 * Connects ChapterDetailActivity to its inflated layout using ButterKnife. The constructor looks
 * up each view by id inside source and stores it in the activity field of the same name. Clickable
 * containers get listeners that forward to activity methods such as back, undo, redo,
 * showFuncDialog, saveLocal, the ll_douhao through ll_kongge handlers and toStoryPic. Those
 * clickable views are also kept in this object's own fields, so unbind can clear the activity's
 * fields and then detach every listener; unbind may run only once.
 */
package com.quavolor.xjubenapp.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class ChapterDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private ChapterDetailActivity target;

  /**
   * The raw back container, kept only so unbind can remove its click listener after the activity
   * field is cleared. The other View fields below do the same for their own clickable views.
   */
  private View llBackView;

  private View llUndoView;

  private View llRedoView;

  private View llTitleFuncRightView;

  private View llTitleTextRightView;

  private View llDouhaoView;

  private View llJuhaoView;

  private View llMaohaoView;

  private View llYinhaoView;

  private View llWenhaoView;

  private View llGantanhaoView;

  private View llQianjinView;

  private View llHoutuiView;

  private View llKonggeView;

  private View rlStoryView;

  /**
   * Runs every lookup in a fixed order. Utils.findRequiredView throws IllegalStateException when
   * the id is absent from source, and castView throws when the found view has another class. A
   * layout missing any of these ids, or using a different widget type, therefore fails here rather
   * than leaving the activity partly bound. The description strings only feed those error
   * messages.
   */
  public ChapterDetailActivity_ViewBinding(ChapterDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped result so the same object can be cast
    // into the activity field, saved for unbind and given a listener.
    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    // The description names both the field and the handler method, so a missing-id error points at
    // both.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances and
    // re-enables it from a message posted to the main thread. Until that runs, further clicks on
    // any debounced view are dropped, so a double tap cannot call two handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.ivUndo = Utils.findRequiredViewAsType(source, R.id.iv_undo, "field 'ivUndo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_undo, "field 'llUndo' and method 'undo'");
    target.llUndo = Utils.castView(view, R.id.ll_undo, "field 'llUndo'", LinearLayout.class);
    llUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.undo();
      }
    });
    target.ivRedo = Utils.findRequiredViewAsType(source, R.id.iv_redo, "field 'ivRedo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_redo, "field 'llRedo' and method 'redo'");
    target.llRedo = Utils.castView(view, R.id.ll_redo, "field 'llRedo'", LinearLayout.class);
    llRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redo();
      }
    });
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'ivFunc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_func_right, "field 'llTitleFuncRight' and method 'showFuncDialog'");
    target.llTitleFuncRight = Utils.castView(view, R.id.ll_title_func_right, "field 'llTitleFuncRight'", LinearLayout.class);
    llTitleFuncRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFuncDialog();
      }
    });
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_title_text_right, "field 'llTitleTextRight' and method 'saveLocal'");
    target.llTitleTextRight = Utils.castView(view, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    llTitleTextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveLocal();
      }
    });
    // Views bound without a listener are only assigned here; any behaviour they have is set up by
    // the activity itself.
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.llnav = Utils.findRequiredViewAsType(source, R.id.llnav, "field 'llnav'", LinearLayout.class);
    target.etChapterContent = Utils.findRequiredViewAsType(source, R.id.et_chapter_content, "field 'etChapterContent'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llQuickAdd = Utils.findRequiredViewAsType(source, R.id.ll_quick_add, "field 'llQuickAdd'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llQuickControl = Utils.findRequiredViewAsType(source, R.id.ll_quick_control, "field 'llQuickControl'", LinearLayout.class);
    target.rlQuickSentence = Utils.findRequiredViewAsType(source, R.id.rl_quick_sentence, "field 'rlQuickSentence'", RelativeLayout.class);
    // From here through ll_kongge, each control follows the same steps as the title bar: cast into
    // its field, remember the raw View, then forward a debounced click to the activity method of
    // the same name.
    view = Utils.findRequiredView(source, R.id.ll_douhao, "field 'llDouhao' and method 'douhao'");
    target.llDouhao = Utils.castView(view, R.id.ll_douhao, "field 'llDouhao'", LinearLayout.class);
    llDouhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.douhao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_juhao, "field 'llJuhao' and method 'juhao'");
    target.llJuhao = Utils.castView(view, R.id.ll_juhao, "field 'llJuhao'", LinearLayout.class);
    llJuhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.juhao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_maohao, "field 'llMaohao' and method 'maohao'");
    target.llMaohao = Utils.castView(view, R.id.ll_maohao, "field 'llMaohao'", LinearLayout.class);
    llMaohaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.maohao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yinhao, "field 'llYinhao' and method 'yinhao'");
    target.llYinhao = Utils.castView(view, R.id.ll_yinhao, "field 'llYinhao'", LinearLayout.class);
    llYinhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.yinhao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wenhao, "field 'llWenhao' and method 'wenhao'");
    target.llWenhao = Utils.castView(view, R.id.ll_wenhao, "field 'llWenhao'", LinearLayout.class);
    llWenhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wenhao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gantanhao, "field 'llGantanhao' and method 'gantanhao'");
    target.llGantanhao = Utils.castView(view, R.id.ll_gantanhao, "field 'llGantanhao'", LinearLayout.class);
    llGantanhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gantanhao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qianjin, "field 'llQianjin' and method 'qianjin'");
    target.llQianjin = Utils.castView(view, R.id.ll_qianjin, "field 'llQianjin'", LinearLayout.class);
    llQianjinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qianjin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_houtui, "field 'llHoutui' and method 'houtui'");
    target.llHoutui = Utils.castView(view, R.id.ll_houtui, "field 'llHoutui'", LinearLayout.class);
    llHoutuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.houtui();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kongge, "field 'llKongge' and method 'kongge'");
    target.llKongge = Utils.castView(view, R.id.ll_kongge, "field 'llKongge'", LinearLayout.class);
    llKonggeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.kongge();
      }
    });
    target.llChapterQuick = Utils.findRequiredViewAsType(source, R.id.ll_chapter_quick, "field 'llChapterQuick'", LinearLayout.class);
    // Bound as LinearLayout, not RelativeLayout. The view with id rl_chapter_quick must be a
    // LinearLayout or a subclass, otherwise castView throws during binding.
    target.rlChapterQuick = Utils.findRequiredViewAsType(source, R.id.rl_chapter_quick, "field 'rlChapterQuick'", LinearLayout.class);
    target.rlChapterTop = Utils.findRequiredViewAsType(source, R.id.rl_chapter_top, "field 'rlChapterTop'", RelativeLayout.class);
    target.storyPic = Utils.findRequiredViewAsType(source, R.id.story_pic, "field 'storyPic'", ImageView.class);
    // rl_story is the last clickable view and calls toStoryPic. storyPic, bound just above, gets
    // no listener.
    view = Utils.findRequiredView(source, R.id.rl_story, "field 'rlStory' and method 'toStoryPic'");
    target.rlStory = Utils.castView(view, R.id.rl_story, "field 'rlStory'", RelativeLayout.class);
    rlStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStoryPic();
      }
    });
  }

  /**
   * Releases the activity's views. Calling it a second time throws IllegalStateException because
   * target was already nulled. Clearing this.target before touching anything else means a call
   * that fails part-way still leaves later calls rejected.
   */
  @Override
  public void unbind() {
    ChapterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, code in the activity that reads these fields gets null, and the
    // views are no longer reachable through the activity.
    target.ivLeft = null;
    target.llBack = null;
    target.tvLeft = null;
    target.ivUndo = null;
    target.llUndo = null;
    target.ivRedo = null;
    target.llRedo = null;
    target.ivFunc = null;
    target.llTitleFuncRight = null;
    target.ivSave = null;
    target.llTitleTextRight = null;
    target.rlNavTitle = null;
    target.llnav = null;
    target.etChapterContent = null;
    target.scrollView = null;
    target.ivHomeRight = null;
    target.llQuickAdd = null;
    target.recyclerView = null;
    target.llQuickControl = null;
    target.rlQuickSentence = null;
    target.llDouhao = null;
    target.llJuhao = null;
    target.llMaohao = null;
    target.llYinhao = null;
    target.llWenhao = null;
    target.llGantanhao = null;
    target.llQianjin = null;
    target.llHoutui = null;
    target.llKongge = null;
    target.llChapterQuick = null;
    target.rlChapterQuick = null;
    target.rlChapterTop = null;
    target.storyPic = null;
    target.rlStory = null;

    // Listeners are removed through the saved View references because the activity fields are
    // already null at this point. Each reference is then dropped, so the binding holds no views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llUndoView.setOnClickListener(null);
    llUndoView = null;
    llRedoView.setOnClickListener(null);
    llRedoView = null;
    llTitleFuncRightView.setOnClickListener(null);
    llTitleFuncRightView = null;
    llTitleTextRightView.setOnClickListener(null);
    llTitleTextRightView = null;
    llDouhaoView.setOnClickListener(null);
    llDouhaoView = null;
    llJuhaoView.setOnClickListener(null);
    llJuhaoView = null;
    llMaohaoView.setOnClickListener(null);
    llMaohaoView = null;
    llYinhaoView.setOnClickListener(null);
    llYinhaoView = null;
    llWenhaoView.setOnClickListener(null);
    llWenhaoView = null;
    llGantanhaoView.setOnClickListener(null);
    llGantanhaoView = null;
    llQianjinView.setOnClickListener(null);
    llQianjinView = null;
    llHoutuiView.setOnClickListener(null);
    llHoutuiView = null;
    llKonggeView.setOnClickListener(null);
    llKonggeView = null;
    rlStoryView.setOnClickListener(null);
    rlStoryView = null;
  }
}
