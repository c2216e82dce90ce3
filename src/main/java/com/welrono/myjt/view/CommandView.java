/*
 * View contract for the outcome of a command: success, failure or a retry prompt.
 */
package com.welrono.myjt.view;

public interface CommandView extends BaseView {
    void showSuccess();

    void showFailure();

    void showRetry();
}
