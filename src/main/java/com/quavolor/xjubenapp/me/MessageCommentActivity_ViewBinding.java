package com.quavolor.xjubenapp.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.c_2;

import com.quavolor.xjubenapp.R;

/**
 * Binds MessageCommentActivity's views by id and routes taps on ll_back to back().
 */
public class MessageCommentActivity_ViewBinding implements Unbinder {
  private MessageCommentActivity target;

  /**
   * Holds the ll_back view so its click listener can be detached when bindings are cleared.
   */
  private View sourceView;

  public MessageCommentActivity_ViewBinding(MessageCommentActivity target, View source) {
    this.target = target;

    target.ivLeft = c_2.c(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    sourceView = c_2.b(source, R.id.ll_back, "field 'llBack' and method 'back'");
    target.llBack = c_2.a(sourceView, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    sourceView.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.back();
      }
    });
    target.tvHomeTitle = c_2.c(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.tvHomeTitleRight = c_2.c(source, R.id.tv_home_title_right, "field 'tvHomeTitleRight'", TextView.class);
    target.llTitleTextRight = c_2.c(source, R.id.ll_title_text_right, "field 'llTitleTextRight'", LinearLayout.class);
    target.ivHomeRight = c_2.c(source, R.id.iv_home_right, "field 'ivHomeRight'", ImageView.class);
    target.llTitleRight = c_2.c(source, R.id.ll_title_right, "field 'llTitleRight'", LinearLayout.class);
    target.rlNavTitle = c_2.c(source, R.id.rl_nav_title, "field 'rlNavTitle'", RelativeLayout.class);
    target.recyclerView = c_2.c(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = c_2.c(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void a() {
    MessageCommentActivity target = this.target;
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
    target.recyclerView = null;
    target.refreshLayout = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
