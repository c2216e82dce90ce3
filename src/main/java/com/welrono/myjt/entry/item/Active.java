/*
 * Serializable card offer with id, card type and name, price as text, image, three content
 * strings, a day count and state.
 */
package com.welrono.myjt.entry.item;

import java.io.Serializable;

//电话秒充卡
public class Active implements Serializable {

    public int id;
    public int card_type;
    public String card_name;
    public String title;
    public String sale_price;
    public String img;
    public String content1;
    public String content2;
    public String content3;
    public int days;
    public int state;

}
