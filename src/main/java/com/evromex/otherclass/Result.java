/*
 * Holds one place result: an AMap position with its name and address, plus separate latitude and
 * longitude values.
 */
package com.evromex.otherclass;

import com.amap.api.maps.model.LatLng;

public class Result {
    public LatLng latlng;
    public String name;
    public String address;

    public String getLatLngString() {
        return latlng.toString();
    }

    public Double lat;
    public Double lng;

}
