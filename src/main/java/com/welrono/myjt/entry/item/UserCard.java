package com.welrono.myjt.entry.item;

import java.io.Serializable;

//用户会员列表
public class UserCard implements Serializable{

    /**
     * start_time and end_time stay as the received strings, with no date parsing.
     */
    public int id;
    public String start_time;
    public String end_time;
    public int active;
    public int state;
    public int card_type;

}
