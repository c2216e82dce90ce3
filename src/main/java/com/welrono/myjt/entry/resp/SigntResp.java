/*
 * Paged check-in history response: data.checkin_history gives total, page and last_page counters
 * plus the Sign rows in items.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.Sign;

import java.util.List;

//签到页面返回过来的实体类
public class SigntResp extends BaseResponse {

    public Data data;

    public static class Data {
        public History checkin_history;

    }


    public static class History {
        public int total;
        public int page;
        public int last_page;
        public List<Sign> items;
    }
}
