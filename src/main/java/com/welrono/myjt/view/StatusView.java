package com.welrono.myjt.view;

/**
 * View contract for showing a count and a text status.
 */
public interface StatusView extends BaseView {
    void showCount(int i);

    void showText(String text);
}
