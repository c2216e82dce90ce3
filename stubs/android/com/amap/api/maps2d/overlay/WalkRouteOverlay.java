// Small stand-in for the map SDK's walking-route overlay helper (not in the served 2D map jar).
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay {
    protected Context context;
    protected AMap aMap;
    private WalkPath walkPath;
    private LatLonPoint start;
    private LatLonPoint end;
    private List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        this.walkPath = walkPath;
        this.start = start;
        this.end = end;
    }

    protected float getBuslineWidth() {
        return 18f;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return null;
    }

    /** Draws start and end markers, a marker at each step when a step icon is given, and the walking line. */
    public void addToMap() {
        removeFromMap();
        PolylineOptions line = new PolylineOptions().width(getBuslineWidth()).color(getWalkColor()).add(toLatLng(start));
        for (WalkStep step : walkPath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            if (getWalkBitmapDescriptor() != null && !points.isEmpty()) {
                addMarker(points.get(0), getWalkBitmapDescriptor());
            }
            for (LatLonPoint point : points) {
                line.add(toLatLng(point));
            }
        }
        polyline = aMap.addPolyline(line.add(toLatLng(end)));
        addMarker(start, getStartBitmapDescriptor());
        addMarker(end, getEndBitmapDescriptor());
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    private void addMarker(LatLonPoint point, BitmapDescriptor icon) {
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(point)).icon(icon)));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
