package com.welrono.myjt.view;

/**
 * View contract for the check-in page: the check status and the QR code address.
 */
public interface StatusView extends BaseView {
    void showStatus(int status);

    void showQrCode(String url);
}
