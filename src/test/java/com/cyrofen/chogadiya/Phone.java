/*
 * Prepares the phone side for the tests and StartExample. The static block starts SoapWebService
 * and GeocodingService once on loopback ports and points the soap.address and geocode.url
 * properties at them. prepare must run before a launch: it grants every permission the manifest
 * requests and gives the network provider an enabled state and a last known location.
 */
package com.cyrofen.chogadiya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import services.GeocodingService;
import services.SoapWebService;

/**
 * Plays the phone's part for the tests and the start example: the two service replacements, to
 * which the settings point, the permissions granted as at install, and a last known fix.
 */
final class Phone {
    static final SoapWebService SOAP;
    static final GeocodingService GEOCODER;

    static {
        try {
            SOAP = new SoapWebService();
            GEOCODER = new GeocodingService();
        } catch (IOException e) {
            // The constructors throw the checked IOException, which a static initializer can't
            // declare, so it is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
        System.setProperty("soap.address", SOAP.address());
        System.setProperty("geocode.url", GEOCODER.address());
    }

    static void prepare(double lat, double lng) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(lat, lng));
    }

    static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // A new Location otherwise has time 0; this stamps it with the current time.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Starts the launcher, lets its 2 s pass, and gives the intent that it then sends. */
    static Intent launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return afterTwoSeconds();
    }

    static Intent afterTwoSeconds() {
        // Runs everything due on the main looper within the next 2 s, the launcher's wait before
        // it sends its intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each call takes the oldest started intent off Robolectric's queue, and gives null if
        // nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits up to 10 s for work on the app's background threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 100 polls 100 ms apart make the 10 s. On timeout it returns without failing, so callers
        // assert the condition themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }
}
