package com.welrono.myjt.api;

public interface PayResultListener {

    /**
     * Called on the main thread with the Alipay resultStatus ("9000" is success).
     *
     * @return true if the result is fully handled; false lets AliPay show its result page too
     */
    boolean onResult(String resultStatus);
}
