/*
 * Message record carried by RewardResp; is_read is a String, not a boolean.
 */
package com.welrono.myjt.entry.item;

//奖励
public class Reward {

    public int id;
    public String title;
    public String desc;
    public String is_read;


}
