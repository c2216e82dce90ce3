package com.welrono.myjt.view;

/**
 * View contract for showing a title and a total index.
 */
public interface NoticeView extends BaseView {
    void showTitle(String title);

    void showIndex(int total);
}
