package com.cyrofen.chogadiya;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;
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
    private static final Map<Integer, String> COLOURS = Map.of(0xFF3EA055, "green", 0xFF66FFFF, "cyan",
            0xFFFFFF00, "yellow", 0xFFFF4500, "orange-red");

    @Test
    public void start() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("tz", "Asia/Kolkata")));
        Phone.prepare(Double.parseDouble(System.getProperty("lat", "19.0760")),
                Double.parseDouble(System.getProperty("lng", "72.8777")));
        Intent sent = Phone.launch();
        Phone.await(() -> !Phone.SOAP.registrations.isEmpty());
        System.out.println("MainActivity sent " + sent.getExtras());

        Second_Activity screen = Robolectric.buildActivity(Second_Activity.class, sent).setup().get();
        System.out.println("Toast:    " + ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.textdate, R.id.textviewday, R.id.location, R.id.textSunrise, R.id.textSunset}) {
            System.out.printf("%-9s %s%n", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + ":",
                    ((TextView) screen.findViewById(id)).getText());
        }
        printRows("Day", screen.getListView());
        screen.findViewById(R.id.night_button).performClick();
        printRows("Night", screen.getListView());
    }

    private static void printRows(String title, ListView list) {
        System.out.println(title + " periods:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row.findViewById(R.id.label);
            System.out.printf("  %-6s %-10s %9s - %9s%n", label.getText(),
                    COLOURS.get(((ColorDrawable) label.getBackground()).getColor()),
                    ((TextView) row.findViewById(R.id.Time1)).getText(), ((TextView) row.findViewById(R.id.Time2)).getText());
        }
    }
}
