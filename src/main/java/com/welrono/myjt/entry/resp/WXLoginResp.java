/*
 * Login response whose data pairs a login int with a User; toString prints data in default Object
 * form, since Data defines none.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.User;

public class WXLoginResp extends BaseResponse {

    public Data data;

    @Override
    public String toString() {
        return "WXLoginResp{" +
                "data=" + data +
                '}';
    }

    public static class Data {

        public int login;
        public User user;

    }
}
