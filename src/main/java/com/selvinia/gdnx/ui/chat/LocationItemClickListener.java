/*
 * Handles a tap on a search result. The result's coordinates become the current ones, search mode
 * ends and location updates are released. The search results then replace the location list with
 * the tapped row selected, and that row is shown on the map and scrolled into view. Any exception,
 * such as a missing or unparsable coordinate, is printed, and the remaining steps are skipped.
 */
package com.selvinia.gdnx.ui.chat;

import android.view.View;
import android.widget.AdapterView;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final SelectLocationActivity activity;

    LocationItemClickListener(SelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            activity.currentLatitude = Double.parseDouble(activity.searchData.get(position).get("latitude"));
            activity.currentLongitude = Double.parseDouble(activity.searchData.get(position).get("longitude"));
            activity.exitSearchMode();
            // The list now holds the chosen place, so later fixes must not overwrite its row 0.
            activity.releaseLocationClient();
            // After this, both fields refer to the same list object, so a change through one shows
            // through the other.
            activity.locationData = activity.searchData;
            activity.locationAdapter.setLocations(activity.locationData);
            activity.selectedIndex = position;
            activity.locationAdapter.setSelectedId(activity.selectedIndex);
            activity.locationAdapter.notifyDataSetChanged();
            activity.locationListView.setSelection(activity.selectedIndex);
            activity.showLocation(activity.currentLatitude, activity.currentLongitude);
            // Switches the visible list from the search results back to the location list.
            activity.searchListView.setVisibility(View.GONE);
            activity.locationListView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
