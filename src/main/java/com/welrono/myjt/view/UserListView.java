/*
 * View contract for showing a list of user cards and a list of member cards.
 */
package com.welrono.myjt.view;

import com.welrono.myjt.entry.item.MemberCard;
import com.welrono.myjt.entry.item.UserCard;

import java.util.List;

public interface UserListView extends BaseView {
    void showUsers(List<UserCard> result);

    void showMembers(List<MemberCard> result);
}
