// Stand-in for the AMap (Gaode) location SDK's AMapLocationListener: a LocationListener that also takes AMapLocation.
// onLocationChanged(Location), onStatusChanged, onProviderEnabled and onProviderDisabled come from LocationListener.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
