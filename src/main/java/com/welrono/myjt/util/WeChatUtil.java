package com.welrono.myjt.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrono.myjt.MyApp;

public class WeChatUtil {

    /**
     * The same app id as WXEntryActivity, WXPayEntryActivity and WXShareHelper.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private WeChatUtil() {
    }

    /**
     * GPS 定位是否打开
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The app's own PackageInfo. Never null: when the package cannot be read an empty one
     * (versionCode 0, versionName null) comes back.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new PackageInfo();
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(MyApp.context, WX_APP_ID);
        return api.isWXAppInstalled();
    }
}
