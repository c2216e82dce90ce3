/*
 * Named overdraft with its money as text, read through AccountResp's data.
 */
package com.welrono.myjt.entry.item;

//透支
public class Overdraft {

    public String name;
    public String money;
}
