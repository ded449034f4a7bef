/*
 * Dialog subclass with only a protected, no-argument constructor.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;

public class MagicRewardDialog extends Dialog {

    protected MagicRewardDialog() {
        super(null);
    }
}
