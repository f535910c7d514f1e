/*
 * Supplies the formatting and localization hooks that the PageSpeed parameter description base
 * class calls. Byte sizes and times go through the localized PageSpeed formatter, and counts use a
 * US big-integer number format. Strings are resolved through website auditor string keys.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.LocalizedPageSpeedFormatUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pagespeed.AbstractGooglePageSpeedParameterDescriptionFactory;

public class PageSpeedParameterDescriptionFactory extends AbstractGooglePageSpeedParameterDescriptionFactory {
    @Override
    protected String formatBytes(Long bytes) {
        return LocalizedPageSpeedFormatUtil.formatByteSize(bytes);
    }

    @Override
    protected String formatMilliseconds(Long millis) {
        return LocalizedPageSpeedFormatUtil.formatTime(millis);
    }

    @Override
    protected String formatCount(Long numberObj) {
        // A null count gives the localized not-available text instead of being handed to the
        // number format.
        if (numberObj == null) {
            return LocalizedStringUtil.NA_STRING.getString();
        } else {
            return FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(numberObj);
        }
    }

    @Override
    protected StringKey lookupStringKey(String key) {
        return new WebsiteAuditorStringKey(key);
    }

    @Override
    protected String translate(String val) {
        // The incoming value is treated as a string key, and its localized text is returned.
        return new WebsiteAuditorStringKey(val).getString();
    }
}
