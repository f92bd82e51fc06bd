/*
 * Drives MainActivity through Robolectric with the permissions, location and loopback services
 * that Phone sets up. It checks what the activity hands on: the Second_Activity intent sent 2 s
 * after start, a toast and finish without a network, the UUID kept in the "chogadiya" preferences
 * and reported over SOAP, a "-" city when geocoding fails, and the end of location updates on
 * pause.
 */
package com.cyrofen.chogadiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchSendsTheFixAndTheCityThatTheGeocoderNames() throws Exception {
        Phone.prepare(19.0760, 72.8777);
        Intent sent = Phone.launch();
        assertEquals(Second_Activity.class.getName(), sent.getComponent().getClassName());
        assertEquals(19.0760, sent.getDoubleExtra("lat", 0), 0);
        assertEquals(72.8777, sent.getDoubleExtra("long", 0), 0);
        // The expected city has two spaces; it is what MainActivity makes of the geocoder's
        // "Mumbai, Maharashtra, India" for this position, with the country dropped.
        assertEquals("Mumbai,  Maharashtra", sent.getStringExtra("city"));
    }

    @Test
    public void withoutAConnectionItToastsAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstStartRegistersTheUuidItStoresAndTheNextReportsUsageWithIt() throws Exception {
        Phone.prepare(23.0225, 72.5714);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("chogadiya", 0);
        Phone.launch();
        // Registration runs off the main thread, so this polls until the UUID now in the
        // preferences appears among the registrations; until it is stored, the lookup uses "" as
        // the key.
        Phone.await(() -> Phone.SOAP.registrations.containsKey(prefs.getString("UUID", "")));
        String uuid = prefs.getString("UUID", null);
        assertEquals("Chogadiya", Phone.SOAP.registrations.get(uuid).get("sAppName"));

        Phone.launch();
        Phone.await(() -> Phone.SOAP.uses.stream().anyMatch(use -> uuid.equals(use.get("sRegID"))));
        // Phone.await returns quietly after 10 s, so the check is repeated here to make a timeout
        // fail the test.
        assertTrue(Phone.SOAP.uses.stream().anyMatch(use -> uuid.equals(use.get("sRegID"))));
        assertEquals(uuid, prefs.getString("UUID", null));
    }

    @Test
    public void aGeocodingFailureLeavesTheCityAsADash() throws Exception {
        Phone.prepare(19.0760, 72.8777);
        String geocoder = System.getProperty("geocode.url");
        // Points the geocoder at port 1 of the same host, where nothing is expected to listen. The
        // finally block restores the URL so later tests still reach the service.
        System.setProperty("geocode.url", geocoder.replaceFirst(":\\d+/", ":1/"));
        try {
            assertEquals("-", Phone.launch().getStringExtra("city"));
        } finally {
            System.setProperty("geocode.url", geocoder);
        }
    }

    @Test
    public void aLocationUpdateBeforeTheTimerIsSentAndPauseStopsTheUpdates() throws Exception {
        Phone.prepare(19.0760, 72.8777);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A fresh update for Surat after start must replace the last known Mumbai position in the
        // intent sent at the 2 s mark.
        shadowOf(locationManager).simulateLocation(Phone.location(21.1702, 72.8311));
        Intent sent = Phone.afterTwoSeconds();
        assertEquals(21.1702, sent.getDoubleExtra("lat", 0), 0);
        assertEquals(72.8311, sent.getDoubleExtra("long", 0), 0);

        controller.pause().stop();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        controller.restart();
        assertTrue(controller.get().isFinishing());
    }
}
