/*
 * Base of the response classes: a numeric code and msg text, inherited along with Serializable.
 */
package com.welrono.myjt.entry.resp;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int code;
    public String msg;
}
