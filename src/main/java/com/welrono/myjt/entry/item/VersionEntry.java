package com.welrono.myjt.entry.item;

//最新版本
public class VersionEntry {

    /**
     * code and force are ints and read as 0 when absent from the JSON.
     */
    public int code;
    public String url;
    public String name;
    public int force;
}
