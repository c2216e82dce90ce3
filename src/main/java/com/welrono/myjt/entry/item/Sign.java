/*
 * One check-in row listed in SigntResp.History.items, with its status as an int.
 */
package com.welrono.myjt.entry.item;

public class Sign {

    public int id;
    public String check_store_name;
    public String check_time;
    public int check_status;
}
