/*
 * Response whose data holds two lists: the user's own cards as UserCard and card templates as
 * MemberCard.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.MemberCard;
import com.welrono.myjt.entry.item.UserCard;

import java.util.List;

//记录卡相关信息
public class CardResp extends BaseResponse {

    public Data data;

    public static class Data {
        public List<UserCard> my_card_list;
        public List<MemberCard> member_card_list;


    }
}
