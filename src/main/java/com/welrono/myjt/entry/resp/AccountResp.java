/*
 * Account response whose data groups the balance, system deposit settings, the user's deposit and
 * the overdraft, each a nested object that stays null when not set.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.Account;
import com.welrono.myjt.entry.item.Overdraft;
import com.welrono.myjt.entry.item.SystemDeposit;
import com.welrono.myjt.entry.item.UserDeposit;

//账户明细
public class AccountResp extends BaseResponse {

    public Data data;

    public static class Data {

        public Account user_account;
        public SystemDeposit deposit;
        public UserDeposit user_deposit;
        public Overdraft overdraft;

    }
}
