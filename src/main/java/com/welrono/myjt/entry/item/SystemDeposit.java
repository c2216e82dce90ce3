package com.welrono.myjt.entry.item;

import java.io.Serializable;

//存管有关
//系统配置
public class SystemDeposit implements Serializable {

    /**
     * The amount stays a string; freeze_days reads as 0 when absent.
     */
    public String money;
    public int freeze_days;

}
