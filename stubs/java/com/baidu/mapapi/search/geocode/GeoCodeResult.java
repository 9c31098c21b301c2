// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: the answer to an address
// search. The app only implements the listener method that takes it; this stand-in offers no address search.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
