/*
 * Two check-in requests: one checks in, the other asks for the status of a check-in record. Both
 * pass the reply to the caller's callback.
 */
package com.welrono.myjt.api;

import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.entry.resp.CheckInResp;
import com.welrono.myjt.entry.resp.CheckStatusResp;

public class CheckInApi implements ApiService {

    public void checkIn(ResultCallback<CheckInResp> callback) {
        HttpHelper.createTask(CheckInResp.class)
                .setUrl("http://www.app-server.example/api/user/checkin")
                .setCallback(callback).start();
    }

    public void fetchCheckStatus(int recordId, ResultCallback<CheckStatusResp> callback) {
        HttpHelper.createTask(CheckStatusResp.class)
                .setUrl("http://www.app-server.example/api/user/checkin_status")
                .addParam("checkin_record_id", String.valueOf(recordId))
                .setCallback(callback).start();
    }
}
