/*
 * Response whose data.params holds one Invante record.
 */
package com.welrono.myjt.entry.resp;

import com.welrono.myjt.entry.item.Invante;

public class InvanteResp extends BaseResponse {
  public Data data;

    public static class Data {
        public Invante params;
    }

}
