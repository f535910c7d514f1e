/*
 * Works out how long ago a date was, in whole years, months and days, counted from the date to the
 * moment the object is made; a date in the future gives zero for all three.
 */
package com.calnobex.commons.data;

import java.util.Calendar;
import java.util.Date;

/** The time passed from a date until now, in whole years, months and days. */
public class Age {

    private final int years;
    private final int months;
    private final int days;

    public Age(Date date) {
        Calendar from = Calendar.getInstance();
        from.setTime(date);
        Calendar now = Calendar.getInstance();
        // Counts calendar months between the two dates. For example, from 10 March 2020 to 5 June
        // 2021 this is 12 + 5 - 2 = 15.
        int totalMonths = (now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // Takes back the last month when it is not yet complete: in the example 5 is less than 10,
        // so 15 becomes 14.
        if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH)) {
            totalMonths--;
        }
        // A date after now would give a negative count, so the count stops at zero.
        totalMonths = Math.max(totalMonths, 0);
        // Moves the start date forward by the whole months counted, so the days left are what
        // remains of the last month: in the example, 10 May 2021.
        from.add(Calendar.MONTH, totalMonths);
        this.years = totalMonths / 12;
        this.months = totalMonths % 12;
        // Whole days from the moved date to now, by integer division of milliseconds; 10 May to 5
        // June 2021 is 26 days, so the age is 1 year, 2 months, 26 days.
        this.days = (int) Math.max(0, (now.getTimeInMillis() - from.getTimeInMillis()) / (24L * 60 * 60 * 1000));
    }

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }

    public int getDays() {
        return days;
    }
}
