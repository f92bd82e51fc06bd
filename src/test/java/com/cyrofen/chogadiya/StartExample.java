/*
 * Runs the app end to end to show its output. It sets the time zone and calls Phone.prepare from
 * the system properties, then launches MainActivity and takes its intent. It then opens
 * Second_Activity with that same intent and prints its toast, the five header texts and the day
 * and night rows.
 */
package com.cyrofen.chogadiya;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the phone's part and runs the app as a user would, printing what its main
 * screen shows. Left out of the normal test run; the README gives the command. Place and time zone
 * come from -Dlat, -Dlng and -Dtz.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("tz", "Asia/Kolkata")));
        Phone.prepare(Double.parseDouble(System.getProperty("lat", "19.0760")),
                Double.parseDouble(System.getProperty("lng", "72.8777")));
        Intent sent = Phone.launch();
        // Waiting for the first registration lets the background SOAP call finish, and print its
        // line, before the screen output.
        Phone.await(() -> !Phone.SOAP.registrations.isEmpty());
        System.out.println("MainActivity sent " + sent.getExtras());

        Second_Activity screen = Robolectric.buildActivity(Second_Activity.class, sent).setup().get();
        System.out.println("Toast:    " + ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.textdate, R.id.textviewday, R.id.location, R.id.textSunrise, R.id.textSunset}) {
            // Each value is labelled with its view id's entry name, such as textdate:, padded to
            // nine characters.
            System.out.printf("%-9s %s%n", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + ":",
                    ((TextView) screen.findViewById(id)).getText());
        }
        printRows("Day", screen.getListView());
        screen.findViewById(R.id.night_button).performClick();
        printRows("Night", screen.getListView());
    }

    private static void printRows(String title, ListView list) {
        System.out.println(title + " periods:");
        for (String[] row : AdapterListTest.rows(list.getAdapter())) {
            // The cast hands the four strings to printf as separate arguments; the widths line up
            // the name, the colour and the right-aligned times.
            System.out.printf("  %-6s %-10s %8s - %8s%n", (Object[]) row);
        }
    }
}
