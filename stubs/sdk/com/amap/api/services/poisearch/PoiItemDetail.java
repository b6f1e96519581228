// Stand-in for AMap's PoiItemDetail (the AMap SDK is not served): only the type is used.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
