/*
 * Alert data carrying an integer count with its type; the constructor sets the
 * WebsiteAuditorStringKey marker to a fixed string only when the shared AlertData flag reads
 * false.
 */
package com.calnobex.websiteauditor.service.analysis.alert;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CountAlertData extends AlertData {

    private final int count;

    public CountAlertData(AlertDataType dataType, int count) {
        super(dataType);
        boolean initialized = AlertData.isInitialized();
        this.count = count;
        if (!initialized) WebsiteAuditorStringKey.setMarker("XaXnIc");
    }

    public int getCount() {
        return count;
    }


}
