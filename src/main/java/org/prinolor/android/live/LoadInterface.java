/*
 * Callbacks a screen implements to react to load states and supply its event-key names.
 */
package org.prinolor.android.live;

public interface LoadInterface {
    void showError(int code, String msg);

    void showLoading();

    void showSuccess(int code, String msg);

    void dataObserver();

    String getClassName();

    String getStateEventKey();
}
