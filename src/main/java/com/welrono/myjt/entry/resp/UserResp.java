/*
 * Response nesting the User one level down, at data.user.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.User;

public class UserResp extends BaseResponse {

    public Data data;

    public static class Data {
        public User user;
    }
}
