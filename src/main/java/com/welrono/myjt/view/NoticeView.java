package com.welrono.myjt.view;

/**
 * View contract for the profile screen: showTitle gets the birthday, showIndex the gender.
 */
public interface NoticeView extends BaseView {
    void showTitle(String title);

    void showIndex(int gender);
}
