/*
 * Loads wallet data for an account screen from a WalletService and passes the results to an
 * AccountView. The account summary is fetched on every call. Account details and history orders
 * are cached in fields after the first successful fetch: null means not fetched yet, and an empty
 * list means fetched with nothing to show. clearData resets the order caches so that the next
 * loadHistoryOrders goes to the network again. The response callbacks check isViewDetached before
 * touching the view, because a response can arrive after the screen has gone.
 */
package com.welrono.myjt.presenter;

import com.welrono.myjt.api.WalletService;
import com.welrono.myjt.view.AccountView;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.item.AccountDetail;
import com.welrono.myjt.entry.item.HistoryOrder;
import com.welrono.myjt.entry.resp.AccountDetailResp;
import com.welrono.myjt.entry.resp.AccountResp;
import com.welrono.myjt.entry.resp.HistoryOrderResp;

import java.util.ArrayList;
import java.util.List;

public class AccountPresenter extends BasePresenter<AccountView, WalletService> {

    @Deprecated
    private List<HistoryOrder> deprecatedOrders;

    /**
     * Null until a successful fetch; after that it is never null, because an empty or missing
     * response list is replaced by an empty list.
     */
    private List<AccountDetail> accountDetails;

    private List<HistoryOrder> historyOrders;

    public AccountPresenter(AccountView view) {
        setModel(new WalletService());
        attachView(view);
    }

    /**
     * Clearing the list before dropping the field also empties it for any other holder of the same
     * list object.
     */
    public void clearData() {
        if (deprecatedOrders != null) {
            deprecatedOrders.clear();
        }
        deprecatedOrders = null;

        if (historyOrders != null) {
            historyOrders.clear();
        }
        historyOrders = null;
    }


    public void loadAccount() {
        getModel().fetchAccount(new SimpleCallback<AccountResp>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onResult(AccountResp resp) {
                if (isViewDetached()) return;

                // A non-zero code is ignored with no message, and onFailure above does nothing, so
                // the view keeps whatever it already showed.
                if (resp.code == 0)
                    getView().showAccount(resp);
            }

        });
    }

    public void loadAccountDetails() {
        if (accountDetails != null) {
            if (accountDetails.size() > 0)
                getView().showDetails(accountDetails);
            else
                getView().showNoDetails();

        } else {
            // Shows a progress message; both callbacks call hideLoading to end it.
            showMessage("请求中");
            getModel().fetchAccountDetails(new SimpleCallback<AccountDetailResp>() {
                @Override
                public void onFailure() {
                    hideLoading();
                    showNetworkError();
                }

                @Override
                public void onResult(AccountDetailResp resp) {
                    if (isViewDetached()) return;

                    hideLoading();

                    if (resp.code == 0) {
                        accountDetails = resp.data.account_detail_List;
                        // Example: a response with code 0 and a null list stores an empty
                        // ArrayList, so a second call takes the cached branch and shows the
                        // no-details view without a request.
                        if (accountDetails == null || accountDetails.size() == 0) {
                            accountDetails = new ArrayList<>(2);
                            getView().showNoDetails();
                        } else
                            getView().showDetails(accountDetails);

                    } else
                        showError(resp.msg);
                }
            });
        }
    }

    public void loadHistoryOrders() {
        // A cached empty list shows the no-orders view without fetching again.
        if (historyOrders != null) {
            if (historyOrders.size() > 0)
                getView().showOrders(historyOrders);
            else
                getView().showNoOrders();

        } else {
            showMessage("请求中");
            getModel().fetchOrderHistory(new SimpleCallback<HistoryOrderResp>() {
                @Override
                public void onFailure() {
                    hideLoading();
                    showNetworkError();
                }

                @Override
                public void onResult(HistoryOrderResp resp) {
                    if (isViewDetached()) return;

                    hideLoading();

                    if (resp.code == 0) {
                        // A null order_list becomes an empty list here, which lets the cached
                        // branch above treat the orders as fetched.
                        historyOrders = resp.data.order_list;
                        if (historyOrders == null || historyOrders.size() == 0) {
                            historyOrders = new ArrayList<>(2);
                            getView().showNoOrders();
                        } else
                            getView().showOrders(historyOrders);

                    } else
                        showError(resp.msg);
                }
            });
        }
    }


}
