/*
 * Shows a check-in QR code and reacts to the check-in status. The presenter made in onCreate
 * receives this activity as its StatusView. When a QR code arrives, the screen goes to full
 * brightness. Status 1, 2 or 3 opens the next screen and closes this one. In onDestroy the
 * presenter's polling is stopped and the view detached.
 */
package com.welrono.myjt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.welrono.myjt.R;
import com.welrono.myjt.presenter.CheckInPresenter;
import com.welrono.myjt.view.StatusView;
import com.welrono.myjt.util.ImageLoader;
import com.welrono.myjt.util.LogUtils;

public class QrCodeActivity extends BaseTitleActivity implements StatusView {

    CheckInPresenter qrCodePresenter;
    @BindView(R.id.qr_code_iv)
    ImageView qrCodeIv;
    /**
     * Captured from the window attributes on every resume.
     */
    private float originalBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        qrCodePresenter = new CheckInPresenter(this);
        // Check-in starts at once. The presenter reports back through showQrCode and showStatus.
        qrCodePresenter.checkIn();
    }

    @Override
    protected String getTitleText() {
        return "二维码";
    }

    @Override
    protected void onResume() {
        super.onResume();
        originalBrightness = getWindow().getAttributes().screenBrightness;
    }

    /**
     * Maps 0..255 onto the window's 0..1 range: 255 * (1/255f) gives 1.0, and 128 gives about 0.5.
     */
    private void setBrightness(int brightness) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = brightness * (1 / 255.0F);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void showQrCode(String qrCodeUrl) {
        // The cached image for this URL is dropped first, so a repeated URL loads the current code
        // rather than an old copy.
        ImageLoader.clearCache(qrCodeUrl);
        ImageLoader.displayImageFallback(qrCodeUrl, qrCodeIv);
        setBrightness(255);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped before the view is detached, in that order.
        qrCodePresenter.stopPolling();
        qrCodePresenter.detachView();
    }

    @Override
    public void showStatus(int status) {
        LogUtils.logWithTag(pageName, "status:" + status);
        // 3 opens NoCardActivity, 1 opens ScanDetailActivity, and 2 opens it with isFirst set to
        // true. Any other status is only logged, and the QR code stays on screen.
        if (status == 3) {
            startActivity(new Intent(getContext(), NoCardActivity.class));
            finish();
        } else if (status == 1) {
            startActivity(new Intent(getContext(),ScanDetailActivity.class));
            finish();
        } else if (status == 2) {
            startActivity(new Intent(getContext(),ScanDetailActivity.class).putExtra("isFirst",true));
            finish();
        }
    }
}
