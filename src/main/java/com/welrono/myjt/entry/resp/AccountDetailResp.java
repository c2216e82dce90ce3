/*
 * Response whose data holds the account_detail_List entries; the field's mixed-case name must
 * match the incoming key exactly.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.AccountDetail;

import java.util.List;

public class AccountDetailResp extends BaseResponse {

    public Data data;

    public static class Data {
        public List<AccountDetail> account_detail_List;

    }
}
