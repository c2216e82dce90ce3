/*
 * Gives the wallet its three read requests: account, account detail list and order list. Each one
 * creates an HttpHelper task for a fixed URL, parses the reply into its response class and hands
 * it to the caller's callback. No state is kept, so instances can be created per call.
 */
package com.welrono.myjt.api;

import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.AccountDetailResp;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.entry.resp.HistoryOrderResp;

public class WalletService implements ApiService {


    public void fetchAccount(SimpleCallback<AccountResp> simpleCallback){
        HttpHelper.createTask(AccountResp.class)
                .setUrl("http://www.app-server.example/api/wallet/account")
                .setCallback(simpleCallback).start();
    }

    public void fetchAccountDetails(SimpleCallback<AccountDetailResp> simpleCallback){
        HttpHelper.createTask(AccountDetailResp.class)
                .setUrl("http://www.app-server.example/api/wallet/account_detail_list")
                .setCallback(simpleCallback).start();
    }

    public void fetchOrderHistory(SimpleCallback<HistoryOrderResp> simpleCallback){
        HttpHelper.createTask(HistoryOrderResp.class)
                .setUrl("http://www.app-server.example/api/wallet/order_list")
                .setCallback(simpleCallback).start();
    }

}
