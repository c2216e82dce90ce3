/*
 * Runs a check-in. checkIn asks CheckInApi for a new record, then shows a QR code and polls the
 * record's status. checkInRecordId and checkInStopped are shared between the request callback and
 * the polling loop, which reschedules itself on the HttpHelper task executor. stopPolling must be
 * called to end the loop while the view is still attached.
 */
package com.welrono.myjt.presenter;

import com.welrono.myjt.R;
import com.welrono.myjt.api.CheckInApi;
import com.welrono.myjt.view.StatusView;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.RequestParams;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.entry.resp.CheckInResp;
import com.welrono.myjt.entry.resp.CheckStatusResp;

public class CheckInPresenter extends BasePresenter<StatusView, CheckInApi> {

    private CheckInApi checkInApi = new CheckInApi();

    /**
     * Set from each successful checkIn response and sent with every later poll request.
     */
    private int checkInRecordId;
    /**
     * Reset to false by each successful checkIn, so polling can start again after stopPolling.
     */
    private boolean checkInStopped;

    public CheckInPresenter(StatusView view) {
        setModel(checkInApi);
        attachView(view);
    }

    public void checkIn() {
        getModel().checkIn(new SimpleCallback<CheckInResp>() {
            @Override
            public void onFailure() {
                hideLoading();
                showMessageRes(R.string.error_network);
            }

            @Override
            public void onResult(CheckInResp resp) {
                if (isViewDetached()) return;

                if (resp.code == 0) {
                    checkInRecordId = resp.data.checkin_record_id;
                    checkInStopped = false;

                    // Polling starts only after the record id is stored, since each poll request
                    // sends it.
                    showQrCode();
                    pollCheckStatus();
                } else {
                    hideLoading();
                    showError(resp.msg);
                }
            }
        });
    }

    public void stopPolling() {
        checkInStopped = true;
    }

    private void pollCheckStatus() {
        getModel().fetchCheckStatus(checkInRecordId, new SimpleCallback<CheckStatusResp>() {
            @Override
            public void onFailure() {
                // The loop is not rescheduled here, so one failed poll ends polling.
                showError("打卡失败，请退出后重试");
            }

            @Override
            public void onResult(final CheckStatusResp resp) {
                // Apart from a failed request (onFailure) and an interrupt during the wait, this
                // return is the only way the poll loop ends.
                if (isViewDetached() || checkInStopped) return;

                // A non-zero code shows status 0 instead of an error, and polling continues.
                if (resp.code == 0)
                    getView().showStatus(resp.data.check_status);
                else
                    getView().showStatus(0);

                // poll again after a short delay until stopped or detached
                HttpHelper.getTaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Example: if a request takes 300 ms, the status is refreshed about
                            // every 1.8 s, because the wait starts only after each response.
                            Thread.sleep(1500);
                            pollCheckStatus();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void showQrCode() {
        // The string form of the new RequestParams is appended after the question mark as the
        // query of the QR code address.
        RequestParams params = new RequestParams();

        getView().showQrCode("http://www.backend.example/api/user/qrcode?" + params);

    }
}
