/*
 * Checks Sunset's times against published sunrise and sunset for two places and dates, within
 * three minutes. The arguments run context, latitude, longitude, day, zero-based month, year and
 * UTC offset in hours. The getters give seconds after local midnight, so 6 * 60 + 44 minutes is
 * 6:44 am.
 */
package com.cyrofen.chogadiya;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SunsetTest {

    /** Assert sunrise and sunset within 3 minutes of the published local times, given in minutes. */
    private static void assertTimes(Sunset sunset, int sunrise, int sunsetTime) {
        assertEquals(sunrise, sunset.getSunriseTime() / 60, 3);
        assertEquals(sunsetTime, sunset.getSunsetTime() / 60, 3);
    }

    @Test
    public void mumbaiOnTheMarchEquinoxMatchesPublishedTimes() {
        assertTimes(new Sunset(null, 19.0760, 72.8777, 20, 2, 2025, 5.5), 6 * 60 + 44, 18 * 60 + 49);
    }

    @Test
    public void aWesternLongitudeGivesThatDaysLocalTimes() {
        // New York, 21 June 2025, daylight time (UTC-4)
        assertTimes(new Sunset(null, 40.7128, -74.0060, 21, 5, 2025, -4), 5 * 60 + 25, 20 * 60 + 31);
    }
}
