/*
 * Drives a home screen. It loads the user, rewards, stores, the current activity and the app
 * version, each with its own request, and passes the results to a HomeView. Most calls go through
 * the HomeApi model, while loadUser uses a fresh UserService. The methods are independent and can
 * be called in any order, and each success path checks that the view is still attached.
 */
package com.welrono.myjt.presenter;

import com.welrono.myjt.R;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.api.HomeApi;
import com.welrono.myjt.api.UserService;
import com.welrono.myjt.view.HomeView;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.ActiveResp;
import com.welrono.myjt.entry.resp.RewardResp;
import com.welrono.myjt.entry.resp.StoreResp;
import com.welrono.myjt.entry.resp.UserResp;
import com.welrono.myjt.entry.resp.VersionResp;

public class HomePresenter extends BasePresenter<HomeView, HomeApi> {

    private HomeApi homeApi = new HomeApi();

    public HomePresenter(HomeView view) {
        setModel(homeApi);
        attachView(view);
    }

    public void loadUser() {
        // Clears the HomeApi cache before the user is reloaded.
        getModel().clearCache();
        final UserService userService = new UserService();
        userService.fetchUserInfo(new SimpleCallback<UserResp>() {
            @Override
            public void onFailure() {
                if (isViewDetached()) return;
            }

            @Override
            public void onResult(UserResp resp) {
                if (isViewDetached()) return;

                // On success the user is saved through the same UserService before being shown.
                if (resp.code == 0) {
                    userService.saveUser(resp.data.user);
                    getView().showUser(resp.data.user);
                } else if (UserSession.isLoggedIn()) {
                    showError(resp.msg);
                    UserSession.clear();
                }
            }
        });
    }

    public void loadReward() {
        // homeApi is the same object the constructor set as the model, so this is the same as
        // calling getModel().
        homeApi.fetchReward(new SimpleCallback<RewardResp>() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onResult(RewardResp resp) {
                if (isViewDetached()) return;

                // The reward is shown only when both data and its message are present; anything
                // else is ignored silently.
                if (resp.code == 0 && resp.data != null && resp.data.message != null)
                    getView().showReward(resp.data.message);
            }

        });
    }

    public void setStatus(int rewardId) {
        // Passes no callback, so the result of the update is not handled here.
        getModel().updateStatus(rewardId, null);
    }

    public void loadStores() {
        // Uses ResultCallback rather than SimpleCallback; a failure shows the network error
        // message.
        homeApi.fetchStores(new ResultCallback<StoreResp>() {
            @Override
            public void onFailure() {
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(StoreResp resp) {
                if (isViewDetached()) return;

                if (resp.code == 0)
                    getView().showStores(resp.data.store_list);
                else
                    showError(resp.msg);
            }
        });
    }

    public void loadActivity() {
        getModel().fetchActivity(new SimpleCallback<ActiveResp>() {
            @Override
            public void onFailure() {
                // A failed request shows the empty state, the same as a successful response with
                // no activity.
                if (isViewDetached()) return;
                getView().showEmpty();
            }

            @Override
            public void onResult(ActiveResp resp) {
                if (isViewDetached()) return;

                // A non-zero code falls through both branches and leaves the view unchanged.
                if (resp.code == 0 && resp.data.activity != null)
                    getView().showActive(resp.data.activity);
                else if (resp.code == 0 && resp.data.activity == null)
                    getView().showEmpty();
            }

        });
    }

    public void loadVersion() {
        getModel().fetchVersion(new SimpleCallback<VersionResp>() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onResult(VersionResp resp) {
                if (isViewDetached()) return;

                if (resp.code == 0)
                    getView().showVersion(resp);
            }
        });
    }
}
