/*
 * A spinner over dates that opens on the current date and shows its value through a date editor
 * with the given pattern.
 */
package com.calnobex.commons.gui.locale;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** Chooses a date, shown in the given date pattern. */
public class LocalizedDateChooser extends JSpinner {

    public LocalizedDateChooser(String pattern) {
        // The model has no lower or upper bound, and the arrows step by one day.
        super(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));
        setEditor(new JSpinner.DateEditor(this, pattern));
    }

    public Date getDate() {
        return (Date) getValue();
    }

    public void setDate(Date date) {
        setValue(date != null ? date : new Date());
    }
}
