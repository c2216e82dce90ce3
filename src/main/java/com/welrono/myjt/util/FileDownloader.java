/*
 * Downloads a file on the HTTP helper's task executor, shows its progress in one notification and
 * then opens the system installer on it. downloadApk sets up the channel and an indeterminate
 * notification on the calling thread; the background task then runs download, which streams the
 * body to disk and updates the bar, and on success builds the install intent, turns the
 * notification into a tap-to-install entry and posts the installer launch to the main thread. On
 * failure the partial file is deleted and the notification shows an error.
 */
package com.welrono.myjt.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.welrono.myjt.dao.callback.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包：后台线程下载到应用自己的文件目录，通知栏显示进度，下载完成后打开安装界面。
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";
    private static final String CHANNEL_ID = "apk_download";
    /**
     * One fixed id for every notify call, so each update replaces the previous notification rather
     * than adding a new one.
     */
    private static final int NOTIFICATION_ID = 0x6a7;
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private FileDownloader() {
    }

    /**
     * Downloads url into &lt;external files&gt;/Download/fileName (the internal files dir when
     * there is no external storage), then starts the package installer on it. From API 24 the
     * installer gets a content Uri of the FileProvider "&lt;package&gt;.fileprovider".
     */
    public static void downloadApk(Context context, final String url, final String fileName, final String notifTitle) {
        // The application context is kept because the background task can outlive the caller, such
        // as an activity closed during the download.
        final Context appContext = context.getApplicationContext();
        final NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; creating an existing channel again with
        // the same values has no effect, so repeated downloads are fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        // The builder is shared with the background task, which changes it step by step and
        // re-posts it; the bar starts indeterminate until the size is known.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(notifTitle)
                .setContentText(fileName)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, true);
        showNotification(manager, builder);

        HttpHelper.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The file name is used as given, so a second download with the same name
                // overwrites the first.
                final File file = new File(getDownloadDir(appContext), fileName);
                boolean done = download(url, file, manager, builder);
                // Whatever the outcome, the notification stops being ongoing and loses its bar
                // before the final state is shown.
                builder.setOngoing(false).setProgress(0, 0, false);
                if (!done) {
                    // A failed download may have left a partial file, which is removed so it is
                    // never offered for install.
                    file.delete();
                    builder.setSmallIcon(android.R.drawable.stat_notify_error)
                            .setContentText("下载失败")
                            .setAutoCancel(true);
                    showNotification(manager, builder);
                    return;
                }
                final Intent installIntent = createInstallIntent(appContext, file);
                // Tapping the notification opens the installer again if it was closed.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                // FLAG_UPDATE_CURRENT makes the pending intent carry this download's file even if
                // one from an earlier download still exists.
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText("下载完成，点击安装")
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(appContext, 0, installIntent, flags | PendingIntent.FLAG_UPDATE_CURRENT));
                showNotification(manager, builder);
                // The installer is started on the main thread through the helper's handler.
                HttpHelper.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            appContext.startActivity(installIntent);
                        } catch (Exception e) {
                            LogUtils.logWithTag(TAG, "install failed: " + e);
                        }
                    }
                });
            }
        });
    }

    private static File getDownloadDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes the body to file; the notification's bar moves once per whole percent. Returns false
     * on any error or a status other than 200.
     */
    private static boolean download(String url, File file, NotificationManager manager, NotificationCompat.Builder builder) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.logWithTag(TAG, "download " + url + " status " + connection.getResponseCode());
                return false;
            }
            // getContentLength is -1 when the server sends no length; then no percentage is shown
            // and the bar stays indeterminate.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                if (total > 0) {
                    // Computed in long to avoid overflow: 1,010,000 of 2,000,000 bytes gives
                    // 101,000,000 / 2,000,000 = 50 percent.
                    int percent = (int) (read * 100 / total);
                    // The notification is re-posted only when the whole percent changes, at most
                    // 101 times, not once per 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        builder.setProgress(100, percent, false).setContentText(percent + "%");
                        showNotification(manager, builder);
                    }
                }
            }
            out.flush();
            return true;
        } catch (Exception e) {
            LogUtils.logWithTag(TAG, "download " + url + " failed: " + e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for this package or getUriForFile
            // throws; from API 24 plain file Uris can't be handed to other apps.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // The read grant lets the installer open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME);
        return intent;
    }

    private static void showNotification(NotificationManager manager, NotificationCompat.Builder builder) {
        // Null when the service is unavailable; updates are then skipped while the download goes
        // on.
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
