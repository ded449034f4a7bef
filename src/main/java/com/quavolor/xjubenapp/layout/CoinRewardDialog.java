/*
 * A Dialog subclass whose only constructor is protected and passes a null context to Dialog.
 */
package com.quavolor.xjubenapp.layout;

import android.app.Dialog;

public class CoinRewardDialog extends Dialog {

    protected CoinRewardDialog() {
        super(null);
    }
}
