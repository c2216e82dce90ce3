/*
 * Shows a full-screen dimmed popup where the user picks one of three map apps to route to a Store,
 * then starts that app with an ACTION_VIEW intent. The constructor inflates the layout, binds the
 * views through ButterKnife, and wires the touch and click listeners. Each map button dismisses
 * the popup, then calls its navigateWith method with the store's location, latitude and longitude.
 * Each navigateWith method builds a URI for one app's scheme and starts it from the content view's
 * context. It returns false when the start fails, and the caller turns that into a toast.
 * navigateWithBaiduMap first converts the point with gcj02ToBd09.
 */
package com.welrono.myjt.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrono.myjt.R;
import com.welrono.myjt.entry.item.Store;

public class MapAppSelectPopupWindow extends PopupWindow {

    private View rootView;

    @BindView(R.id.gaode_map_tv)
    TextView gaodeMapTv ;
    @BindView(R.id.tencent_map_tv)
    TextView tencentMapTv ;
    @BindView(R.id.baidu_map_tv)
    TextView baiduMapTv ;
    @BindView(R.id.canel_tv)
    TextView canelTv ;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl ;
    /**
     * Read only inside the map button handlers. The two-argument constructor sets it after
     * this(ctx) has attached them, which works because the handlers read it at click time.
     */
    Store store ;

    public MapAppSelectPopupWindow(Context ctx, Store store) {
        this (ctx);
        this.store = store ;
    }

    public MapAppSelectPopupWindow(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with a null parent, so the root's own layout params are not applied. The
        // popup's size comes from the setHeight and setWidth calls below.
        rootView = inflater.inflate(R.layout.map_app_select, null);
        // Must run before the listener setup below, since it fills gaodeMapTv, canelTv and the
        // other @BindView fields; without it they stay null.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(R.style.take_photo_anim);
        // Replaces the drawable set two lines up, so the backdrop ends up as ARGB 0x90000000, a
        // partly transparent black.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses when a finger lifts above sexLl's top edge: lifting at y=200 with the
                // top at 600 closes the popup, while y=700 leaves it open. y is in rootView's
                // coordinates, and getTop() is relative to sexLl's parent.
                int sexLlTop = rootView.findViewById(R.id.sex_ll).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < sexLlTop) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including DOWN and MOVE, so
                // views behind the popup never receive them.
                return true;
            }
        });

        canelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapAppSelectPopupWindow.this.dismiss();
            }
        });

        gaodeMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before launching, so the popup is gone whether or not the app starts.
                dismiss();
                // store is dereferenced here, so this path relies on the two-argument constructor
                // having set it.
                if (!navigateWithAmap(store.location,store.latitude,store.longitude)) {
                    Toast.makeText(getContentView().getContext(),"您还没有安装高德地图",Toast.LENGTH_SHORT).show();
                }
            }
        });

        tencentMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!navigateWithQqMap(store.location,store.latitude,store.longitude)) {
                    Toast.makeText(getContentView().getContext(),"您还没有安装腾讯地图",Toast.LENGTH_SHORT).show();
                }
            }
        });

        baiduMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!navigateWithBaiduMap(store.location,store.latitude,store.longitude)) {
                    Toast.makeText(getContentView().getContext(),"您还没有安装百度地图",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 高德地图
     * 打开路线规划
     */
    public boolean navigateWithAmap(String address,double lati,double longi) {
        // Starts true and is cleared only if both launch attempts throw.
        boolean opened = true ;
        try {
            double gcj02Latitude = lati;
            double gcj02Longitude = longi;

            // First attempt: the amapuri scheme with the destination coordinates and the
            // URL-encoded address as the name. Uri.encode escapes spaces and non-ASCII characters.
            String uri = "amapuri://route/plan/?dlat=" + gcj02Latitude
                    + "&dlon=" + gcj02Longitude
                    + "&dname=" + Uri.encode(address)
                    + "&dev=1"
                    + "&t=2";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Limiting the intent to this package makes startActivity throw
            // ActivityNotFoundException when that app is absent, which sends control to the
            // fallback.
            intent.setPackage("com.autonavi.minimap");
            getContentView().getContext().startActivity(intent);
        } catch (Exception e) {
            // Fallback: the androidamap scheme with the same coordinates but no destination name,
            // again limited to the same package.
            try {
                String uri = "androidamap://route/plan/?dlat=" + lati
                        + "&dlon=" + longi
                        + "&dev=1"
                        + "&t=2";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.autonavi.minimap");
                getContentView().getContext().startActivity(intent);
            } catch (Exception e2) {
                opened = false ;
            }
        }
        return opened ;
    }


    /**
     * 腾讯地图
     */
    public boolean navigateWithQqMap(String address,double lati,double longi) {
        // Set true only after startActivity returns without throwing.
        boolean opened = false ;
        try {
            // The destination goes in as "lat,lon": 31.2 and 121.5 give tocoord=31.2,121.5. from
            // and fromcoord are left empty.
            String uri = "qqmap://map/routeplan?type=drive"
                    + "&from=" + ""
                    + "&fromcoord=" + ""
                    + "&to=" + Uri.encode(address)
                    + "&tocoord=" + lati+","+longi
                    + "&policy=" + 0
                    + "&referer=" + "appName";
            // No package is set, so any installed app that handles the qqmap scheme may open it.
            // If none does, startActivity throws and false is returned.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            getContentView().getContext().startActivity(intent);
            opened = true ;
        } catch (Exception e) {
            opened = false ;
        }
        return opened ;
    }


    /**
     * 百度地图
     */
    public boolean navigateWithBaiduMap(String address,double lati,double longi) {
        boolean opened = true ;
        // Converted before the try, so the conversion runs even if the launch later fails. bd
        // holds {lat, lon}.
        double[] bd = gcj02ToBd09(lati,longi);
        try {
            // The converted pair is written as the origin and the encoded address as the
            // destination, with driving mode.
            String uri = "baidumap://map/direction?"
                    + "origin=" + bd[0]+","+ bd[1]
                    + "&destination=" + Uri.encode(address)
                    + "&mode=driving";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            getContentView().getContext().startActivity(intent);
        } catch (Exception e) {
            opened = false ;
        }
        return opened ;
    }
    /**
     * 从 高德地图到百度地图的坐标转换
     */
    public static double[] gcj02ToBd09(double lat, double lon) {
        // x is longitude and y is latitude. The point is adjusted in polar form (radius z, angle
        // theta), then shifted by fixed offsets.
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        // Returned as {lat, lon}, matching the argument order. Tracing lat=0, lon=0: z=0 and
        // theta=0.000003, so the result is {0.006, 0.0065}.
        double[] gps = { tempLat, tempLon };
        return gps;
    }
}
