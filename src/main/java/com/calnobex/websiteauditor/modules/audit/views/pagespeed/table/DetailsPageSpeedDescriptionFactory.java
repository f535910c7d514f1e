/*
 * Plugs the program's formatting and string keys into the shared PageSpeedDescriptionFactory.
 * Times and byte sizes go through LocalizedPageSpeedFormatUtil, counts through a US big-number
 * format, and text keys become WebsiteAuditorStringKey.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.LocalizedPageSpeedFormatUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;

/** Describes each page speed audit's outcome in the page speed table and its export, in the program's language. */
public class DetailsPageSpeedDescriptionFactory extends PageSpeedDescriptionFactory {

    @Override
    protected String formatMs(int ms) {
        // Widening the int to a non-null Long means formatTime always formats the value and never
        // returns N/A here.
        return LocalizedPageSpeedFormatUtil.formatTime((long) ms);
    }

    @Override
    protected String formatBytes(int bytes) {
        return LocalizedPageSpeedFormatUtil.formatByteSize((long) bytes);
    }

    @Override
    protected String formatCount(int elements) {
        return FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(elements);
    }

    @Override
    protected StringKey createStringKey(String key) {
        return new WebsiteAuditorStringKey(key);
    }

    /**
     * Localizing builds the key through createStringKey, so an override of createStringKey changes
     * both methods.
     */
    @Override
    protected String localize(String key) {
        return createStringKey(key).getString();
    }
}
