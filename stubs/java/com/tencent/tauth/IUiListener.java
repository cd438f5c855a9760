// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (not served by any registry here):
// the answer of QQ's sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
