// Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener: receives the fixes of a
// LocationClient (onReceivePoi answers requestPoi, which this stand-in does not offer).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
