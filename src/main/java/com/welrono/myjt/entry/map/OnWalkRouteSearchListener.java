package com.welrono.myjt.entry.map;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Adapter: the bus, drive and ride callbacks do nothing, so subclasses implement only the walk
 * callback.
 */
public abstract class OnWalkRouteSearchListener implements RouteSearch.OnRouteSearchListener {
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    /**
     * Redeclared abstract so that every subclass must handle walk results.
     */
    @Override
    public abstract void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i);

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

}
