// Stand-in for AMap's SuggestionCity (the AMap SDK is not served): only the type is used.
package com.amap.api.services.core;

public class SuggestionCity {
}
