/*
 * View contract for the account screen: the account summary, plus lists of details and history
 * orders, each with its own empty-state call.
 */
package com.welrono.myjt.view;

import com.welrono.myjt.entry.item.AccountDetail;
import com.welrono.myjt.entry.item.HistoryOrder;
import com.welrono.myjt.entry.resp.AccountResp;

import java.util.List;

public interface AccountView extends BaseView {
    void showAccount(AccountResp resp);

    void showNoOrders();

    void showDetails(List<AccountDetail> result);

    void showOrders(List<HistoryOrder> result);

    void showNoDetails();
}
