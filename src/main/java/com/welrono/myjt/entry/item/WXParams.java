/*
 * Payment parameters as text fields, mapped from JSON and printable field by field through
 * toString.
 */
package com.welrono.myjt.entry.item;

import com.google.gson.annotations.SerializedName;

//微信支付参数
public class WXParams {

    public String appid;
    public String timestamp;
    public String noncestr;
    /**
     * The JSON key is package, a Java keyword, so SerializedName maps it to pkg for Gson.
     */
    @SerializedName("package")
    public String pkg;
    public String sign;
    public String partnerid;
    public String prepayid;

    @Override
    public String toString() {
        return "WXParams{" +
                "appid='" + appid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", pkg='" + pkg + '\'' +
                ", sign='" + sign + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                '}';
    }
}
