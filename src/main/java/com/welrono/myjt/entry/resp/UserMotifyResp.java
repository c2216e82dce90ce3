/*
 * Unlike UserResp, data here is the User itself, not a wrapper.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.User;

public class UserMotifyResp extends BaseResponse {

    public User data;


}
