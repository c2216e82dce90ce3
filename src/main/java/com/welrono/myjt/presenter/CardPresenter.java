/*
 * Loads the user's cards and member cards from BalancePay for a UserListView. One fetchCards call
 * returns both lists. The first successful response is cached in cardResp and serves both
 * loadMyCards and loadMemberCards without another request. clearCard drops the cache to force a
 * refetch. Requests send the token of the logged-in UserSession user.
 */
package com.welrono.myjt.presenter;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.BalancePay;
import com.welrono.myjt.view.UserListView;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.CardResp;

public class CardPresenter extends BasePresenter<UserListView, BalancePay> {

    /**
     * This is the same instance the constructor passes to setModel, so getModel() returns this
     * object.
     */
    private BalancePay balancePay = new BalancePay();

    /**
     * Stored only when its code is 0, so a failed response is never cached.
     */
    private CardResp cardResp;

    public CardPresenter(UserListView view) {
        setModel(balancePay);
        attachView(view);
    }

    public void clearCard() {
        cardResp = null;
    }

    public void loadMyCards() {
        // Example: after loadMyCards succeeds, loadMemberCards reads member_card_list from the
        // same cached response and makes no request.
        if (cardResp != null && cardResp.code == 0) {
            getView().showUsers(cardResp.data.my_card_list);
        } else {
            showMessage("加载中");
            getModel().fetchCards(
                    UserSession.user.token,
                    new SimpleCallback<CardResp>() {
                        @Override
                        public void onFailure() {
                            hideLoading();
                            showMessageRes(R.string.error_network);
                        }

                        @Override
                        public void onResult(CardResp resp) {
                            // Called before the detach check; hideLoading itself does nothing once
                            // the view is gone.
                            hideLoading();

                            if (isViewDetached()) return;

                            if (resp.code == 0) {
                                cardResp = resp;
                                getView().showUsers(resp.data.my_card_list);
                            } else
                                showError(resp.msg);

                        }
                    }
            );
        }
    }

    public void loadMemberCards() {
        if (cardResp != null && cardResp.code == 0) {
            getView().showMembers(cardResp.data.member_card_list);
        } else {
            showMessage("加载中");
            getModel().fetchCards(
                    UserSession.user.token,
                    new SimpleCallback<CardResp>() {
                        @Override
                        public void onFailure() {
                            hideLoading();
                            showMessageRes(R.string.error_network);
                        }

                        @Override
                        public void onResult(CardResp resp) {
                            hideLoading();

                            if (isViewDetached()) return;

                            if (resp.code == 0) {
                                cardResp = resp;
                                getView().showMembers(resp.data.member_card_list);
                            } else
                                showError(resp.msg);

                        }
                    }
            );
        }
    }
}
