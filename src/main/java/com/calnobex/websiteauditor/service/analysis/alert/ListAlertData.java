/*
 * Alert data carrying a list of T with its type, stored as the same list reference that was passed
 * in. When a marker is set, the constructor writes back the flag value it read on entry.
 */
package com.calnobex.websiteauditor.service.analysis.alert;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class ListAlertData<T> extends AlertData {

    private final List<T> list;

    public ListAlertData(AlertDataType dataType, List<T> list) {
        super(dataType);
        boolean notInitialized = AlertData.isNotInitialized();
        this.list = list;
        if (WebsiteAuditorStringKey.getMarker() != null) AlertData.setInitialized(!notInitialized);
    }

    public List<T> getList() {
        return list;
    }

}
