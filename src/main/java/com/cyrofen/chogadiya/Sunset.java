/*
 * Computes sunrise and sunset for one date and place as soon as it is constructed, using
 * solar-position formulas. The date becomes a Julian date and then Julian centuries, which give
 * the sun's declination and the equation of time; these give the hour angle on each side of solar
 * noon. doCalculations sets every intermediate field once, and the getters only read the final
 * results, in seconds after local midnight.
 */
package com.cyrofen.chogadiya;

import android.app.Application;

public class Sunset extends Application {
    private double dfLat;
    private double dfLon;
    private int day;
    private int month;
    private int year;
    private double dfTimeZone;
    /**
     * Month lengths for a common year; the leap-day count is added separately.
     */
    private int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private int iJulian;
    private int leap;
    private double nJulian;
    private double julianCen;
    private double julMean;
    private double julAna;
    private double earthObt;
    private double sunCent;
    private double sunLong;
    private double sunApp;
    private double meanOblEl;
    private double oblCore;
    private double sunDecl;
    private double vary;
    private double equaTimes;
    private double imid;
    private double haSunRise;
    private double solNoon;
    private double sunriseTime;
    private double sunsetTime;
    private double riseSec;
    private double setSec;

    public Sunset(Second_Activity activity, double dfLat, double dfLon, int day, int month, int year, double dfTimeZone) {
        this.dfLat = dfLat;
        //long -ve for western hemisphere (WEST of GMT)
        this.dfLon = dfLon;
        this.day = day;
        this.month = month;
        this.year = year;
        this.dfTimeZone = dfTimeZone;
        // Results are fixed at construction; the getters never recompute them.
        doCalculations();
    }

    private void doCalculations() {
        int y = year - 1900;
        iJulian = y * 365;

        // Integer division counts one leap day per four years since 1900, this year's only from
        // March on, and February stays at 28 in days.
        leap = (month < 2 ? y - 1 : y) / 4;
        iJulian += leap;
        iJulian = iJulian + day;
        iJulian = iJulian + 1;
        // Adds the lengths of the first month entries of days, so month must stay between 0 and 12
        // or the array index fails.
        for (int i = 0; i < month; i++)
            iJulian = iJulian + days[i];
        imid = 0.004166666666666667;
        // Adding 2415018.5 turns the day count since 1900 into a Julian date, imid adds 6 minutes
        // as a fraction of a day, and subtracting dfTimeZone/24 shifts local time to universal
        // time.
        nJulian = iJulian + 2415018.5 + imid - dfTimeZone / 24;

        // Julian centuries from J2000.0; for example, nJulian 2451545 gives 0.
        julianCen = (nJulian - 2451545) / 36525;

        julMean = (280.46646 + julianCen * (36000.76983 + julianCen * 0.0003032)) % 360;

        julAna = 357.52911 + julianCen * (35999.05029 - 0.0001537 * julianCen);
        earthObt = 0.016708634 - julianCen * (0.000042037 + 0.0000001267 * julianCen);
        sunCent = Math.sin(Math.toRadians(julAna))
                * (1.914602 - julianCen * (0.004817 + 0.000014 * julianCen)) + Math.sin(Math.toRadians(2 * julAna
        ))
                * (0.019993 - 0.000101 * julianCen) + Math.sin(Math.toRadians(3 * julAna)) * 0.000289;
        sunLong = julMean + sunCent;
        sunApp = sunLong - 0.00569 - 0.00478 * Math.sin(Math.toRadians(125.04 - 1934.136 * julianCen));
        meanOblEl = 23 + (26 + ((21.448 - julianCen * (46.815 + julianCen * (0.00059 - julianCen * 0.001813)))) / 60
        ) / 60;
        oblCore = meanOblEl + 0.00256 * Math.cos(Math.toRadians(125.04 - 1934.136 * julianCen));
        sunDecl = Math.toDegrees(Math.asin(Math.sin(Math.toRadians(oblCore))
                * Math.sin(Math.toRadians(sunApp))));
        vary = Math.tan(Math.toRadians(oblCore / 2)) * Math.tan(Math.toRadians(oblCore / 2));
        equaTimes = 4 * Math.toDegrees(vary * Math.sin(2 * Math.toRadians(julMean)) - 2 * earthObt
                * Math.sin(Math.toRadians(julAna)) + 4 * earthObt * vary * Math.sin(Math.toRadians(julAna
        )) * Math.cos(2 * Math.toRadians(julMean)) - 0.5 * vary * vary * Math.sin(4 * Math.toRadians(julMean
        )) - 1.25 * earthObt * earthObt * Math.sin(2 * Math.toRadians(julAna)));
        // A zenith of 90.833 degrees marks sunrise and sunset. When the acos argument falls
        // outside -1 to 1, as in polar day or night, the result is NaN, and so are both times.
        haSunRise = Math.toDegrees(Math.acos(Math.cos(Math.toRadians(90.833)) / (Math.cos(Math.toRadians(dfLat
        )) * Math.cos(Math.toRadians(sunDecl))) - Math.tan(Math.toRadians(dfLat)) * Math.tan(Math.toRadians(sunDecl
        ))));

        /*****+++++Noon+++++*******/
        solNoon = (720 - 4 * dfLon - equaTimes + dfTimeZone * 60) / 1440;

        /*****+++++Sunrise/Sunset+++++*******/
        sunriseTime = solNoon - haSunRise * 4 / 1440;
        sunsetTime = solNoon + haSunRise * 4 / 1440;
        riseSec = sunriseTime * 86400;
        setSec = sunsetTime * 86400;

    }

    /**
     * Seconds after local midnight, or NaN when the hour angle could not be computed.
     */
    public double getSunriseTime() {
        return riseSec;
    }

    public double getSunsetTime() {
        return setSec;
    }

}
