// Stand-in for AMap's CameraUpdate (the AMap SDK is not served): a change to the camera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
	abstract CameraPosition apply(CameraPosition from);
}
