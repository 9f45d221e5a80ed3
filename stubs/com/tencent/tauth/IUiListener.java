// Stand-in for the QQ connect SDK (sign-in/share service, not served): the answer to a share or login.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
