// Stand-in for AMap's UiSettings (the AMap SDK is not served): the map's controls, of which only the type is used.
package com.amap.api.maps;

public class UiSettings {
}
