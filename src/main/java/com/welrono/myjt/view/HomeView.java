/*
 * View contract for the home screen: user, reward, stores, the active item and version info, plus
 * an empty state.
 */
package com.welrono.myjt.view;

import com.welrono.myjt.entry.item.Active;
import com.welrono.myjt.entry.item.Reward;
import com.welrono.myjt.entry.item.Store;
import com.welrono.myjt.entry.item.User;
import com.welrono.myjt.entry.resp.VersionResp;

import java.util.List;

public interface HomeView extends BaseView {
    void showUser(User userData);

    void showReward(Reward reward);

    void showStores(List<Store> stores);

    void showActive(Active active);

    void showVersion(VersionResp resp);

    public void showEmpty();
}
