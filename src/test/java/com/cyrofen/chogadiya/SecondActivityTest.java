/*
 * Tests Second_Activity, the main screen, which open() starts before each test with Mumbai's
 * position and India's time zone, as MainActivity would send them. The checks read the shown texts
 * and, through AdapterListTest.rows, the list rows. Row names are compared with the string array
 * named after the weekday on screen. Clicks go through performClick, and Robolectric's queues give
 * the started activities, dialogs and toasts.
 */
package com.cyrofen.chogadiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    private Second_Activity screen;

    /** Opens the main screen as MainActivity does, for Mumbai on India's time. */
    @Before
    public void open() {
        // Fixing the default zone keeps the shown dates and the expected Mumbai times the same on
        // any machine running the tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Intent intent = new Intent().putExtra("lat", 19.0760).putExtra("long", 72.8777).putExtra("city", "Mumbai,  Maharashtra");
        screen = Robolectric.buildActivity(Second_Activity.class, intent).setup().get();
        // Runs the work the activity posted to the main looper during setup before any test reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String[] weekdayItem(int row) throws Exception {
        // The weekday text on screen, such as Thursday, must be the name of an R.array field. Its
        // items are comma-separated, with the day name first and the night name third.
        int array = R.array.class.getField(text(R.id.textviewday)).getInt(null);
        return screen.getResources().getStringArray(array)[row].split(",");
    }

    @Test
    public void openingShowsTodaysDateWeekdayCitySunriseAndSunset() {
        Calendar today = Calendar.getInstance();
        // The date shows as day-month-year with a one-based month, no padding and a trailing
        // space, e.g. 20-3-2025 for 20 March 2025.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.YEAR) + " ",
                text(R.id.textdate));
        assertEquals(new SimpleDateFormat("EEEE").format(today.getTime()), text(R.id.textviewday));
        assertEquals("Mumbai,  Maharashtra", text(R.id.location));
        assertTrue(text(R.id.textSunrise), text(R.id.textSunrise).matches("[567]:\\d\\d:\\d\\d am"));
        assertTrue(text(R.id.textSunset), text(R.id.textSunset).matches("[67]:\\d\\d:\\d\\d pm"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The App is created"));
    }

    @Test
    public void theDayListShowsTwelveRowsFromSunriseNamedFromTheWeekday() throws Exception {
        List<String[]> rows = AdapterListTest.rows(screen.getListAdapter());
        assertEquals(12, rows.size());
        // Row times drop the seconds: replacing the first ":dd am" turns a sunrise of 6:42:51 am
        // into 6:42 am, the first row's start.
        assertEquals(text(R.id.textSunrise).replaceFirst(":\\d\\d am", " am"), rows.get(0)[2]);
        assertEquals(weekdayItem(0)[0], rows.get(0)[0]);
        assertEquals(weekdayItem(11)[0], rows.get(11)[0]);
    }

    @Test
    public void nightShowsTheNightRowsFromSunsetAndSwitchesTheBackgroundsAndDayGoesBack() throws Exception {
        screen.findViewById(R.id.night_button).performClick();
        List<String[]> rows = AdapterListTest.rows(screen.getListAdapter());
        assertEquals(text(R.id.textSunset).replaceFirst(":\\d\\d pm", " pm"), rows.get(0)[2]);
        assertEquals(weekdayItem(0)[2], rows.get(0)[0]);
        // Robolectric records the resource a drawable was loaded from, which tells the night
        // background apart from the day one.
        assertEquals(R.drawable.cho, shadowOf(screen.findViewById(R.id.main).getBackground()).getCreatedFromResId());
        // Only the button for the other half of the day is left clickable.
        assertTrue(screen.findViewById(R.id.day_button).isClickable());
        assertFalse(screen.findViewById(R.id.night_button).isClickable());

        screen.findViewById(R.id.day_button).performClick();
        assertEquals(weekdayItem(0)[0], AdapterListTest.rows(screen.getListAdapter()).get(0)[0]);
        assertEquals(R.drawable.sun1, shadowOf(screen.findViewById(R.id.main).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theDateOrTheCalendarOpensThePickerAndAPickedDateShowsItsDay() {
        screen.findViewById(R.id.click).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Dismissing, then clicking the date, shows that both views reopen the same dialog
        // instance.
        picker.dismiss();
        screen.findViewById(R.id.textdate).performClick();
        assertTrue(picker.isShowing());
        // Zero-based month, so this is 20 March 2025, a Thursday, whose first day name is Shubh as
        // in AdapterListTest. The sun times below are for Mumbai on Asia/Kolkata time.
        picker.updateDate(2025, 2, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("20-3-2025 ", text(R.id.textdate));
        assertEquals("Thursday", text(R.id.textviewday));
        assertEquals("6:42:51 am", text(R.id.textSunrise));
        assertEquals("6:49:15 pm", text(R.id.textSunset));
        String[] first = AdapterListTest.rows(screen.getListAdapter()).get(0);
        assertEquals("Shubh", first[0]);
        assertEquals("6:42 am", first[2]);
    }

    @Test
    public void theAboutInfoAndPrivacyIconsOpenTheirPagesAndEachBackButtonClosesIt() {
        int[] icons = {R.id.abt, R.id.inf, R.id.privacy};
        Class<?>[] pages = {About_Page.class, Info_Page.class, PrivacyPolicy.class};
        for (int i = 0; i < icons.length; i++) {
            screen.findViewById(icons[i]).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(pages[i].getName(), opened.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity page = Robolectric.buildActivity((Class<Activity>) pages[i], opened).setup().get();
            if (page instanceof PrivacyPolicy) {
                // The policy page must load the same serverUrl that it exposes.
                assertEquals(((PrivacyPolicy) page).serverUrl,
                        shadowOf((WebView) page.findViewById(R.id.privacy_policy)).getLastLoadedUrl());
            }
            ArrayList<View> back = new ArrayList<>();
            // findViewsWithText matches any view whose text contains "Back", ignoring case, so the
            // list is cut down to buttons before the first one is clicked.
            page.getWindow().getDecorView().findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT);
            back.removeIf(view -> !(view instanceof Button));
            back.get(0).performClick();
            assertTrue(pages[i].getName(), page.isFinishing());
        }
    }

    @Test
    public void theOptionsMenuPrivacyPolicyItemOpensThePolicy() {
        RoboMenu menu = new RoboMenu(screen);
        // RoboMenu lets the activity inflate its menu without a window, and clickMenuItem passes
        // the item through the activity's item-selected handling.
        assertTrue(screen.onCreateOptionsMenu(menu));
        assertEquals("Privacy Policy", menu.findItem(R.id.menu_privacy_policy).getTitle());
        shadowOf(screen).clickMenuItem(R.id.menu_privacy_policy);
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
