package com.welrono.myjt.entry.item;

import java.io.Serializable;

//用户存管
public class UserDeposit implements Serializable{

        /**
         * is_refund is an int flag, 0 when absent; money stays a string.
         */
        public String money;
        public int is_refund;


}
