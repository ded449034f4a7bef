/*
 * Empty tauth IUiListener: all four callbacks do nothing, for calls that need a listener whose
 * results are ignored.
 */
package com.quavolor.xjubenapp.tools;

public class EmptyTencentListener implements com.tencent.tauth.IUiListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int i) {
    }

    @Override
    public void onError(com.tencent.tauth.UiError error) {
    }

    @Override
    public void onComplete(Object response) {
    }
}
