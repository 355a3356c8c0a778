// Stand-in for the QQ Connect SDK: IUiListener, the result of a QQ call (no onWarning: the callers
// implement only these three).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
