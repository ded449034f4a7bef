/*
 * Shows one role's profile in a dialog: name, intro text, creation time, a background image and a
 * photo, with a close row that dismisses it. The views are looked up in initViews, which onCreate
 * runs after setting dialog_public_role. bindData then fills them from the WorldRoleInfo given to
 * the constructor. bindData must therefore come after the dialog has been created, normally after
 * show(), or its view fields are still null.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.quavolor.xjubenapp.BaseConstants;
import com.quavolor.xjubenapp.R;
import com.quavolor.xjubenapp.model.WorldRoleInfo;

import java.text.SimpleDateFormat;

public class RoleInfoDialog extends Dialog {
  EditText contentEdit;
  TextView createTimeText;
  RelativeLayout closeLayout;
  ImageView backgroundImage;
  ImageView photoImage;
  TextView nameText;

  private Context context;
  private WorldRoleInfo roleInfo;

  public RoleInfoDialog(Context context, WorldRoleInfo roleInfo) {
    super(context, R.style.dialog);
    this.context = context;
    this.roleInfo = roleInfo;
  }

  /**
   * Calling it again looks up the views again and replaces the close handler; onCreate is where it
   * normally runs.
   */
  public void initViews() {
    createTimeText = findViewById(R.id.tv_time);
    contentEdit = findViewById(R.id.et_content);
    closeLayout = findViewById(R.id.rl_close);
    backgroundImage = findViewById(R.id.iv_bg);
    photoImage = findViewById(R.id.photo);
    nameText = findViewById(R.id.name);

    closeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RoleInfoDialog.this.dismiss();
      }
    });
  }

  public void bindData() {
    // The pattern gives month-day and 24-hour time with no year, in the default locale and time
    // zone.
    SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
    final String createTime = df.format(roleInfo.getCreateTime());

    contentEdit.setText(roleInfo.getRoleIntro());
    this.nameText.setText(roleInfo.getNickname());
    // The formatted time follows a fixed prefix.
    this.createTimeText.setText("\u521b\u5efa\u4e8e "+createTime);
    // Both image paths are appended to BASE_URL; bg_f7 shows while loading and on failure.
    Glide.with(this.context).load(BaseConstants.BASE_URL + roleInfo.getRolePhoto()).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(backgroundImage);
    Glide.with(this.context).load(BaseConstants.BASE_URL + roleInfo.getPhoto()).crossFade().placeholder(R.drawable.bg_f7).error(R.drawable.bg_f7).into(photoImage);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_public_role);
    this.initViews();
  }
}
