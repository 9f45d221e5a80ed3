/*
 * Receives AMap location fixes. For each accepted fix it stores the coordinates, city code, city
 * and district on the activity, centres the map at zoom level 16, and builds a name, addr,
 * longitude and latitude map for the fix in the location list. The map display is then driven from
 * the first list entry. The first accepted fix also starts a SCHOOL POI search, and the
 * schoolSearched flag stops later fixes from repeating it.
 */
package com.selvinia.gdnx.ui.chat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.selvinia.gdnx.util.AppLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the device's location fix into the first list entry, but not while the user is in search
 * mode, nor on a shared location that is only shown.
 */
class LocationChangedListener implements AMapLocationListener {
    final SelectLocationActivity activity;

    LocationChangedListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Null fixes and fixes with a latitude of zero or below are ignored.
        if (location != null && location.getLatitude() > 0.0D && location.getLatitude() > 0.0D && !activity.isSearchMode
                && !activity.isViewMode) {
            activity.currentLatitude = location.getLatitude();
            activity.currentLongitude = location.getLongitude();
            activity.cityCode = location.getCityCode();
            activity.city = location.getCity();
            activity.district = location.getDistrict();
            com.amap.api.maps.model.LatLng latlng = new com.amap.api.maps.model.LatLng(activity.currentLatitude, activity.currentLongitude);
            activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16F));
            Map map = new HashMap();
            map.put("name", "[\u4F4D\u7F6E]");
            String s = location.getAddress();
            // All whitespace is stripped from the address, so "A Road 5" becomes "ARoad5". A null
            // address becomes an empty string.
            if (s == null) {
                s = "";
            } else {
                s = s.replaceAll("\\s+", "");
            }
            AppLog.logWarn((new StringBuilder(String.valueOf("====locationaddr====="))).append(s).toString());
            map.put("addr", s);
            // Coordinates are stored as strings and parsed back below, so every value in the map
            // is a String.
            map.put("longitude", String.valueOf(activity.currentLongitude));
            map.put("latitude", String.valueOf(activity.currentLatitude));
            // The current position always occupies the first list entry
            if (activity.locationData != null && activity.locationData.size() > 0) {
                // Entries after the first stay in place.
                activity.locationData.set(0, map);
            } else {
                // On an empty list the fix is appended, and both the list view and the adapter
                // select row 0.
                activity.locationData.add(map);
                activity.locationListView.setSelection(0);
                activity.locationAdapter.setSelectedId(0);
            }
            activity.locationAdapter.notifyDataSetChanged();
            // Reads the coordinates back from entry 0 rather than from the fields; here both hold
            // the same values.
            activity.showLocation(Double.parseDouble((String) ((Map) activity.locationData.get(0)).get("latitude")), Double.parseDouble((String) ((Map) activity.locationData.get(0)).get("longitude")));
            if (!activity.schoolSearched) {
                activity.searchPoi("SCHOOL");
                activity.schoolSearched = true;
            }
        }
    }
}
