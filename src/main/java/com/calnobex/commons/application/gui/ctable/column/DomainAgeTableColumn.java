package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** A domain's age, from its registration date: shown in years and days, sorted by the date. */
public class DomainAgeTableColumn<T> extends FactorTypeTableColumn<T, Date> {

    public DomainAgeTableColumn(CompositPopularityMapField<T, Date> field) {
        super(field, ColumnType.NUMBER);
    }

    /** The age, as of now, of a domain registered on the date. */
    public static String formatAge(Date registered, long now) {
        if (registered == null) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        long days = Math.max(0, TimeUnit.MILLISECONDS.toDays(now - registered.getTime()));
        return days / 365 + " y " + days % 365 + " d";
    }

    @Override
    protected String toString(Date registered) {
        return formatAge(registered, System.currentTimeMillis());
    }

    @Override
    public int compare(Date date1, Date date2) {
        // an older registration is a greater age
        return super.compare(date2, date1);
    }
}
