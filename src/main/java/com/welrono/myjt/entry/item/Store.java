/*
 * Serializable store record listed in StoreResp, with ids, text details, timestamps as strings and
 * float coordinates.
 */
package com.welrono.myjt.entry.item;

import java.io.Serializable;

//我的网点
public class Store implements Serializable{

    public int id;
    public int user_id;
    public String name;
    public String desc;
    public String contact;
    public String location;
    public String city_id;
    public String service_time;
    /**
     * A float holds about seven significant digits; near 116 the gap between neighbouring floats
     * is about 0.0000076, so a value like 116.397428 can round to 116.39743.
     */
    public float longitude;
    public float latitude;
    public int state;
    public String created_at;
    public String updated_at;
    public String tel;

    @Override
    public String toString() {
        // The float coordinates print inside quotes like the string fields, so the output does not
        // show their numeric type.
        return "Store{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", contact='" + contact + '\'' +
                ", location='" + location + '\'' +
                ", city_id='" + city_id + '\'' +
                ", service_time='" + service_time + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", state=" + state +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
