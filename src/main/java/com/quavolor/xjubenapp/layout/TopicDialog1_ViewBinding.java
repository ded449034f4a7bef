/*
 * ButterKnife binder for TopicDialog1 that checks for the et_tag EditText in source, assigns
 * nothing and never finishes construction.
 */
package com.quavolor.xjubenapp.layout;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavolor.xjubenapp.R;

public class TopicDialog1_ViewBinding implements Unbinder {
  private TopicDialog1 target;

  public TopicDialog1_ViewBinding(TopicDialog1 target, View source) {
    // This lookup runs first, so a missing or wrongly typed et_tag surfaces as
    // IllegalStateException before the throw below.
    Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'etTag'", EditText.class);
    // Binding is not supported: always ends with a NullPointerException
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    throw null;
  }
}
