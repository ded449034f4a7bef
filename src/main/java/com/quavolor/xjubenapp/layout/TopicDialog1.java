/*
 * Dialog subclass whose only constructor is protected, takes no arguments and passes a null
 * Context to Dialog.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;

public class TopicDialog1 extends Dialog {
  protected TopicDialog1() {
    super(null);
  }
}
