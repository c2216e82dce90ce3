/*
 * Process-wide flags. The non-final ones are shared mutable static state that any code may change
 * at any time. The two finals are compile-time switches, so changing them needs a rebuild.
 */
package com.welrono.myjt.entry.item;

public class StaticVar {

    public static  boolean isBindWX = false;
    //是否需要拦截器
    public static final boolean ALLOW_INTERCEPTOR = false;
    //是否自动登录
    public static final boolean ALLOW_AUTO_LOGIN = true;
    public static  boolean isRefund = false;
    public static  boolean isByDepostWX = false;
}
