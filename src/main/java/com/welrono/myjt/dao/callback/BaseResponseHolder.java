/*
 * Implements the ResponseHandler marker for BaseResponse and adds only a log tag constant.
 */
package com.welrono.myjt.dao.callback;

import com.welrono.myjt.entry.resp.BaseResponse;

public class BaseResponseHolder implements ResponseHandler<BaseResponse> {
    public static final String tag = BaseResponseHolder.class.getSimpleName();
}
