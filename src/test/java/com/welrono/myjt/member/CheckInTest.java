/*
 * Tests check-in by QR code. The app shows a code whose payload the test backend then scans, as a
 * store scanner would, and the status the scan returns decides the next page. In these tests 2
 * leads to activation, 1 to an ordinary check-in, and 3, for a user without a card, to the no-card
 * page. Screen plays the QR page's part toward CheckInPresenter and records each status it
 * receives, so tests can count answered polls. The history popup is read page by page, and the
 * last test shows which polled statuses reach a screen.
 */
package com.welrono.myjt.member;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welrono.myjt.R;
import com.welrono.myjt.activity.CardActivity;
import com.welrono.myjt.activity.MainActivity;
import com.welrono.myjt.activity.NoCardActivity;
import com.welrono.myjt.activity.QrCodeActivity;
import com.welrono.myjt.activity.ScanDetailActivity;
import com.welrono.myjt.presenter.CheckInPresenter;
import com.welrono.myjt.view.StatusView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class CheckInTest extends MemberTest {

    /** The QR page as the presenter sees it. */
    static class Screen implements StatusView {
        /**
         * Every status delivered, in order; the list's size also counts answered polls.
         */
        final List<Integer> counts = new ArrayList<>();
        final CheckInPresenter presenter = new CheckInPresenter(this);

        Screen start() {
            presenter.checkIn();
            // start returns only after the first status has arrived.
            waitFor(() -> counts.size() > 0);
            return this;
        }

        public void showStatus(int status) { counts.add(status); }
        public void showQrCode(String url) { }
        public void showError(String err) { }
        public void hideLoading() { }
        public void showMessage(String msg) { }
        public void showMessageRes(int resId) { }
    }

    /** The store scanner reads the code the QR page shows; the page it was shown on closes. */
    private static <T extends android.app.Activity> T scanned(ActivityController<QrCodeActivity> qr, String mobile, int status, Class<T> next) {
        // The scan's status is asserted before the page's reaction is awaited.
        assertEquals(status, backend.scan(backend.qrPayload(mobile)));
        waitFor(qr.get()::isFinishing);
        qr.pause().stop().destroy(); // as the system does with a finished page
        return next(qr.get(), next);
    }

    @Test
    public void scanOpensTheResultPage() {
        String mobile = "13800005001";
        member(mobile);
        get("/api/order/card?pay_mode=1&card_type=1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_scan);
        ActivityController<QrCodeActivity> qr = started(main, QrCodeActivity.class);
        ImageView code = qr.get().findViewById(R.id.qr_code_iv);
        // Waiting for the drawn code orders the scan after the page has shown it.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("激活成功", text(scanned(qr, mobile, 2, ScanDetailActivity.class), R.id.result_tv));
        // the card is active now: the next visit is an ordinary check-in
        qr = Robolectric.buildActivity(QrCodeActivity.class).setup();
        // A new page asks for a new payload, which is awaited before the scan.
        waitFor(() -> backend.qrPayload(mobile) != null);
        assertEquals("打卡成功，欢迎光临", text(scanned(qr, mobile, 1, ScanDetailActivity.class), R.id.result_tv));
    }

    @Test
    public void noCardPageLeadsToTheCards() {
        String mobile = "13800005002";
        login(mobile);
        ActivityController<QrCodeActivity> qr = Robolectric.buildActivity(QrCodeActivity.class).setup();
        waitFor(() -> backend.qrPayload(mobile) != null);
        NoCardActivity noCard = scanned(qr, mobile, 3, NoCardActivity.class);
        assertEquals("请到我的卡包中购买", text(noCard, R.id.no_card_tv));
        click(noCard, R.id.no_card_btn);
        next(noCard, CardActivity.class);
    }

    @Test
    public void historyLoadsPageByPage() {
        String mobile = "13800005003";
        login(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_history);
        View empty = latestPopup().getContentView();
        waitFor(() -> empty.findViewById(R.id.sign_history_no_tv).getVisibility() == View.VISIBLE);
        latestPopup().dismiss();
        for (int i = 0; i < 11; i++) { // eleven visits without a card: more than one page of records
            // Each pass makes a presenter check in, detaches it so no polling outlives the pass,
            // then scans; with no card, each scan is recorded as a failed check-in.
            new Screen().start().presenter.detachView();
            backend.scan(backend.qrPayload(mobile));
        }
        click(main, R.id.iv_history);
        View history = latestPopup().getContentView();
        RecyclerView list = history.findViewById(R.id.sign_rv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("11", text(history, R.id.sign_history_times_tv));
        // Worked: 11 records at ten per page give a first page of 10, a second page of 1, and an
        // empty third page.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("打卡失败", text(row(list, 0), R.id.sign_result));
        // Scrolling far past the end asks for the next page.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 100000);
        // The empty third page shows this toast and adds no rows.
        waitForToast("没有更多记录了");
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void pollingRules() {
        String mobile = "13800005004";
        login(mobile);
        // stopped: the record it polls turns final, yet no status reaches the screen
        Screen stopped = new Screen().start();
        stopped.presenter.stopPolling();
        assertEquals(3, backend.scan(backend.qrPayload(mobile)));
        // detached: the same
        Screen detached = new Screen().start();
        detached.presenter.detachView();
        assertEquals(3, backend.scan(backend.qrPayload(mobile)));
        // a live screen, polled meanwhile, also serves as the clock
        Screen live = new Screen().start();
        // Three answered polls on the live screen give the stopped and detached screens time in
        // which any leftover polling would have delivered a status.
        waitFor(() -> live.counts.size() >= 3);
        assertEquals(List.of(0), stopped.counts);
        assertEquals(List.of(0), detached.counts);
        // answers with a non-0 code (account disabled) show 0 and polling goes on
        backend.setActive(mobile, 0);
        assertEquals(3, backend.scan(backend.qrPayload(mobile)));
        int seen = live.counts.size();
        waitFor(() -> live.counts.size() >= seen + 2); // at most one of them was answered before the scan
        // While the account is disabled the last status is 0, although the record was scanned to
        // 3.
        assertEquals(Integer.valueOf(0), live.counts.get(live.counts.size() - 1));
        backend.setActive(mobile, 1);
        // Once the account is enabled again, polling goes on and delivers the final 3.
        waitFor(() -> live.counts.contains(3));
        live.presenter.stopPolling();
    }
}
