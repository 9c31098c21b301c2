// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory: marker images from resources.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
