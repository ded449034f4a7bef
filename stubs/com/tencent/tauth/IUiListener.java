// Stand-in for the QQ SDK's IUiListener (QQ sign-in; the SDK can't be had here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
