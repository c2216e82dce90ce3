/*
 * Adapter over RouteSearch.OnRouteSearchListener. It gives the bus, drive and ride callbacks empty
 * bodies, so subclasses only implement the walk callback, which stays abstract.
 */
package com.welrono.myjt.entry.map;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

public abstract class OnWalkRouteSearchListener implements RouteSearch.OnRouteSearchListener {
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    /**
     * Redeclared abstract so every concrete subclass must handle the walk result and its
     * errorCode.
     */
    @Override
    public abstract void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode);

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

}
