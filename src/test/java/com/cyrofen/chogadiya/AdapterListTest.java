/*
 * Checks Adapter_list by building it from a twelve-string array and reading every row back as
 * {name, colour, from, to}. The private rows(...) fills that array with a date, fixed sun times
 * and a "day" or "night" status. rows(ListAdapter) does the reading and also serves
 * SecondActivityTest and StartExample. The tests cover slot times, each weekday's names and the
 * colour of each name.
 */
package com.cyrofen.chogadiya;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdapterListTest {
    /**
     * Maps the ARGB values the labels use to readable names; a colour absent here reads back as
     * null in a row.
     */
    static final Map<Integer, String> COLOURS = Map.of(0xFF3EA055, "green", 0xFF66FFFF, "cyan",
            0xFFFFFF00, "yellow", 0xFFFF4500, "orange-red");

    /** Each row as {name, colour, from, to}. */
    static List<String[]> rows(ListAdapter adapter) {
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            TextView label = row.findViewById(R.id.label);
            rows.add(new String[] {label.getText().toString(), COLOURS.get(((ColorDrawable) label.getBackground()).getColor()),
                    ((TextView) row.findViewById(R.id.Time1)).getText().toString(),
                    ((TextView) row.findViewById(R.id.Time2)).getText().toString()});
        }
        return rows;
    }

    /** Sunrise 6:00, sunset 18:00 and the next sunrise 6:00, in seconds. */
    private static List<String[]> rows(int year, int month, int day, String status) {
        // The month is zero-based, so 2025, 2, 16 is 16 March 2025. The three times are seconds
        // after midnight, and the last five strings stay empty.
        return rows(new Adapter_list(RuntimeEnvironment.getApplication(), new String[] {"" + year, "" + month, "" + day,
                "21600.0", "64800.0", "21600.0", status, "", "", "", "", ""}));
    }

    private static String clock(int hour) {
        // Turns an hour, which passes 23 for night slots, into the expected 12-hour text:
        // clock(12) is 12:00 pm, clock(24) is 12:00 am and clock(30) is 6:00 am.
        return ((hour + 11) % 12 + 1) + ":00 " + (hour % 24 < 12 ? "am" : "pm");
    }

    @Test
    public void dayAndNightAreTwelveEqualChainedSlotsWithAmAndPmAcrossNoonAndMidnight() {
        List<String[]> day = rows(2025, 2, 20, "day"), night = rows(2025, 2, 20, "night");
        assertEquals(12, day.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(clock(6 + i), day.get(i)[2]);
            assertEquals(clock(7 + i), day.get(i)[3]);
            assertEquals(clock(18 + i), night.get(i)[2]);
            assertEquals(clock(19 + i), night.get(i)[3]);
        }
    }

    @Test
    public void theWeekdayChoosesTheArrayThatNamesTheRows() {
        String[] first = {"Udveg", "Amrit", "Rog", "Labh", "Shubh", "Char", "Kaal"};
        for (int d = 0; d < 7; d++) { // 16 March 2025 is a Sunday
            assertEquals(first[d], rows(2025, 2, 16 + d, "day").get(0)[0]);
        }
        // Under a German default locale the weekday must still pick Udveg, so the choice can't
        // hang on localized day names.
        Locale.setDefault(Locale.GERMANY); // a phone in another language
        assertEquals("Udveg", rows(2025, 2, 16, "day").get(0)[0]);
    }

    @Test
    public void theColourCodesColourTheDayAndNightNames() {
        Map<String, String> colour = Map.of("Amrit", "green", "Shubh", "cyan", "Labh", "cyan", "Char", "yellow",
                "Udveg", "orange-red", "Kaal", "orange-red", "Rog", "orange-red");
        for (String status : new String[] {"day", "night"}) {
            for (String[] row : rows(2025, 2, 20, status)) {
                assertEquals(row[0], colour.get(row[0]), row[1]);
            }
        }
    }
}
