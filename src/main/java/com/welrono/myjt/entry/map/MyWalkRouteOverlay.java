/*
 * Customizes the AMap 2D walk route overlay. setView stores a colour and line width. The
 * overridden getters feed these to the base class's drawing code. The start and end markers both
 * use the alpha_icon drawable.
 */
package com.welrono.myjt.entry.map;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.welrono.myjt.R;

public class MyWalkRouteOverlay extends WalkRouteOverlay{
    /**
     * Both style fields stay 0 until setView runs; 0 is fully transparent as an ARGB colour, and a
     * 0 width draws no visible line, so call setView before the route is drawn.
     */
    private int   color;
    private float lineWidth;

    public MyWalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, amap, path, start, end);
    }

    public void setView(int color, float lineWidth) {
        this.color = color;
        this.lineWidth = lineWidth;
    }

    @Override
    protected float getBuslineWidth() {
        return lineWidth;
    }

    @Override
    protected int getWalkColor() {
        return color;
    }

    /*
     * 自定义起点图标
     */
    @Override
    protected BitmapDescriptor getStartBitmapDescriptor(){
        return BitmapDescriptorFactory.fromResource(R.drawable.alpha_icon);
    }

    /*
     * 自定义终点图标
     */
    @Override
    protected BitmapDescriptor getEndBitmapDescriptor(){
        return BitmapDescriptorFactory.fromResource(R.drawable.alpha_icon);
    }

    /*
     * 自定义途经点图标
     */
    @Override
    protected BitmapDescriptor getWalkBitmapDescriptor(){
        // No waypoint icon is supplied; null is returned.
        return null;
    }
    @Override
    public void removeFromMap() {
        super.removeFromMap();
    }

}
