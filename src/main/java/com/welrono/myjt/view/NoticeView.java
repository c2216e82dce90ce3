package com.welrono.myjt.view;

/**
 * View contract for the profile screen: the birthday and the gender.
 */
public interface NoticeView extends BaseView {
    void showBirthday(String birthday);

    void showGender(int gender);
}
