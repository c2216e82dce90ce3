/*
 * One account entry with time, description and money as text, and income as an int.
 */
package com.welrono.myjt.entry.item;

//用户账户详情
public class AccountDetail {

    public String created_at;
    public String desc;
    public String money;
    public int income;

}
