/*
 * Response whose data.message holds one Reward record.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.Reward;

public class RewardResp extends BaseResponse {

    public Data data;

    public static class Data {
        public Reward message;

    }
}
