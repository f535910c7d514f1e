package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.application.gui.ctable.renderer.KibiByteSizeTableCellRenderer;
import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.localization.util.LocalizedStringUtil;

/** Writes the sizes and times of the page speed views, or N/A where there is none. */
public final class LocalizedPageSpeedFormatUtil {

    private LocalizedPageSpeedFormatUtil() {
    }

    public static String formatByteSize(Long bytes) {
        return KibiByteSizeTableCellRenderer.formatToStr(bytes);
    }

    public static String formatTime(Long millis) {
        return millis == null ? LocalizedStringUtil.NA_STRING.getString() : TimeIntervalFormatUtil.format(millis, 2);
    }
}
