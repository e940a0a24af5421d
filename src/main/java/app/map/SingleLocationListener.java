/*
 * Takes one location fix and then stops listening. The first update unregisters the listener,
 * clears the locating flag and stores the user's position, and it moves the map camera there only
 * when following was requested and no last known location was given.
 */
package app.map;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLocationListener implements LocationListener {
    public final boolean followUser;
    public final Location lastKnown;
    public final LocationManager manager;
    public final ExploreViewModel viewModel;

    public SingleLocationListener(LocationManager manager, ExploreViewModel viewModel, boolean followUser, Location lastKnown) {
        this.manager = manager;
        this.viewModel = viewModel;
        this.followUser = followUser;
        this.lastKnown = lastKnown;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "l");
        // Removing updates first means later fixes are no longer delivered to this listener, so
        // the camera moves at most once.
        this.manager.removeUpdates(this);
        ExploreViewModel viewModel = this.viewModel;
        viewModel.setLocating(false);
        viewModel.userLocation.setValue(new LatLon(location.getLatitude(), location.getLongitude()));
        if (this.followUser && this.lastKnown == null) {
            viewModel.mapCamera.setValue(new MapFocus(location.getLatitude(), location.getLongitude(), 11.0d));
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        // A disabled provider also ends the locating state, without touching the stored user
        // position.
        this.viewModel.setLocating(false);
    }

    @Override
    public final void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
