package com.welrono.myjt.view;

/**
 * View contract for showing a check status (showCount) and a text (showText).
 */
public interface StatusView extends BaseView {
    void showCount(int status);

    void showText(String text);
}
