/*
 * Serializable card template listed in CardResp's member_card_list, with price as text and a days
 * count.
 */
package com.welrono.myjt.entry.item;

import java.io.Serializable;

//会员卡模板
public class MemberCard implements Serializable{

    public int id;
    public int card_type;
    public String card_name;
    public String price;
    public int days;
    public int state;

}
