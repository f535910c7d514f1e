package com.calnobex.sitescan.report.service.to;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.util.Date;

/** The values a widget row view gives where the project holds no value (shown as N/A, sorted apart). */
public interface WidgetViewConstants {

    String STRING_NA = new String("N/A");

    Date DATE_NA = new Date(Long.MIN_VALUE);

    UnicodeURL URL_NA = UnicodeURLUtil.getURLOrNull("http://n.a/");
}
