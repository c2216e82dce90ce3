/*
 * Common view callbacks for errors, hiding loading, and messages given as text or a resource id.
 */
package com.welrono.myjt.view;

public interface BaseView {

    void showError(String err);

    void hideLoading();

    void showMessage(String msg);

    void showMessageRes(int resId);
}
