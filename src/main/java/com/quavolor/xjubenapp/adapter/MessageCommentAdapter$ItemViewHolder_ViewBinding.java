/*
 * Connects a MessageCommentAdapter.ItemViewHolder to its row views: the constructor looks up each
 * view by id and stores it in the matching holder field, and unbind clears them again.
 * findRequiredViewAsType fails, naming the quoted field, if a view is missing or of another type.
 * The layout and the holder's field types must therefore match.
 */
package com.quavolor.xjubenapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.layout.CircleImageView;

public class MessageCommentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private MessageCommentAdapter.ItemViewHolder target;

  public MessageCommentAdapter$ItemViewHolder_ViewBinding(MessageCommentAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imgUserPhoto = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'imgUserPhoto'", CircleImageView.class);
    target.tvNewsNickNameLead = Utils.findRequiredViewAsType(source, R.id.tv_news_nick_name_lead, "field 'tvNewsNickNameLead'", TextView.class);
    target.tvNewsLeadTag = Utils.findRequiredViewAsType(source, R.id.tv_news_lead_tag, "field 'tvNewsLeadTag'", TextView.class);
    target.tvNewsNickName = Utils.findRequiredViewAsType(source, R.id.tv_news_nick_name, "field 'tvNewsNickName'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.ivNewsPic = Utils.findRequiredViewAsType(source, R.id.iv_news_pic, "field 'ivNewsPic'", ImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.llMessageNews = Utils.findRequiredViewAsType(source, R.id.ll_message_news, "field 'llMessageNews'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageCommentAdapter.ItemViewHolder target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views so they can be released
    // together with the layout.
    target.imgUserPhoto = null;
    target.tvNewsNickNameLead = null;
    target.tvNewsLeadTag = null;
    target.tvNewsNickName = null;
    target.header = null;
    target.llHeader = null;
    target.tvMessageTitle = null;
    target.ivNewsPic = null;
    target.tvNewsTitle = null;
    target.llMessageNews = null;
  }
}
