/*
 * Connects LetterActivity's annotated fields to the views in its layout and wires three views to
 * its click methods. The constructor fills every field from the source view and keeps the three
 * clickable views so that unbind can later clear their listeners. unbind may be called only once;
 * afterwards the activity's view fields are null.
 */
package com.quavolor.xjubenapp.me;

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
import com.quavolor.xjubenapp.layout.KeyboardLayout;

public class LetterActivity_ViewBinding implements Unbinder {
  private LetterActivity target;

  /**
   * The back, send and picture views are kept only so that unbind can remove their click
   * listeners.
   */
  private View viewBack;

  private View viewSend;

  private View viewPic;

  /**
   * Each required lookup fails with the quoted field description if the id is missing or has the
   * wrong type; the clickable views are first found as plain Views, then cast to their field type.
   */
  public LetterActivity_ViewBinding(final LetterActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewBack = view;
    // DebouncingOnClickListener passes the tap to target.back; send and picture are wired the same
    // way, to clickSend and clickPic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = Utils.findRequiredViewAsType(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = Utils.findRequiredViewAsType(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = Utils.findRequiredViewAsType(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llGroupDetail = Utils.findRequiredViewAsType(source, R.id.ll_group_detail, "field 'llGroupDetail'", LinearLayout.class);
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
    target.etSayReply = Utils.findRequiredViewAsType(source, R.id.et_say_reply, "field 'etSayReply'", EditText.class);
    target.llReplyEdit = Utils.findRequiredViewAsType(source, R.id.ll_reply_edit, "field 'llReplyEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_news_reply, "field 'btnNewsReply' and method 'clickSend'");
    target.btnNewsReply = Utils.castView(view, R.id.btn_news_reply, "field 'btnNewsReply'", Button.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSend();
      }
    });
    target.rlSayReply = Utils.findRequiredViewAsType(source, R.id.rl_say_reply, "field 'rlSayReply'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_pic, "field 'llPic' and method 'clickPic'");
    target.llPic = Utils.castView(view, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    viewPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPic();
      }
    });
  }

  /**
   * Nulls the target first, so a second call sees null and throws, then clears every bound field
   * and detaches the three listeners.
   */
  @Override
  public void unbind() {
    LetterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.llBack = null;
    target.tvHomeTitle = null;
    target.tvHomeTitleRight = null;
    target.llTitleTextRight = null;
    target.ivHomeRight = null;
    target.llTitleRight = null;
    target.rlNavTitle = null;
    target.title = null;
    target.recyclerView = null;
    target.llGroupDetail = null;
    target.keyboardLayout = null;
    target.etSayReply = null;
    target.llReplyEdit = null;
    target.btnNewsReply = null;
    target.rlSayReply = null;
    target.llTop = null;
    target.llPic = null;

    // Detaching the listeners drops their references to the activity, so the views no longer call
    // into it after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewPic.setOnClickListener(null);
    viewPic = null;
  }
}
