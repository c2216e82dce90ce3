package com.welrono.myjt.api;

import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.entry.resp.ActiveResp;
import com.welrono.myjt.entry.resp.BaseResponse;
import com.welrono.myjt.entry.resp.RewardResp;
import com.welrono.myjt.entry.resp.StoreResp;
import com.welrono.myjt.entry.resp.VersionResp;

public class HomeApi implements ApiService {

    /**
     * Nothing is cached here: HomePresenter calls this at the start of every home refresh and then
     * fetches each item once, so a cache would never be read before it is dropped.
     */
    public void clearCache() {
    }

    public void fetchReward(ResultCallback<RewardResp> callback) {
        HttpHelper.createTask(RewardResp.class)
                .setUrl("http://www.app-server.example/api/user/reward")
                .setCallback(callback).start();
    }

    /**
     * Marks the reward as read. The callback may be null; a no-op stands in for it then, because
     * HttpHelper calls onFailure without a null check when there is no network.
     */
    public void updateStatus(int id, ResultCallback<BaseResponse> callback) {
        if (callback == null) {
            callback = new ResultCallback<BaseResponse>() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onResult(BaseResponse result) {
                }
            };
        }
        HttpHelper.createTask(BaseResponse.class)
                .setUrl("http://www.app-server.example/api/user/reward_read")
                .addParam("id", String.valueOf(id))
                .setCallback(callback).start();
    }

    public void fetchStores(ResultCallback<StoreResp> callback) {
        HttpHelper.createTask(StoreResp.class)
                .setUrl("http://www.app-server.example/api/store/list")
                .setCallback(callback).start();
    }

    public void fetchActivity(ResultCallback<ActiveResp> callback) {
        HttpHelper.createTask(ActiveResp.class)
                .setUrl("http://www.app-server.example/api/store/activity")
                .setCallback(callback).start();
    }

    public void fetchVersion(ResultCallback<VersionResp> callback) {
        HttpHelper.createTask(VersionResp.class)
                .setUrl("http://www.app-server.example/api/app/version")
                .setCallback(callback).start();
    }
}
