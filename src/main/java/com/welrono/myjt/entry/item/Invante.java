/*
 * Four text fields: title, url, icon and content, carried in InvanteResp.
 */
package com.welrono.myjt.entry.item;

public class Invante {

    public String title;
    public String url;
    public String icon;
    public String content;


}
