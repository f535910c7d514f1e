/*
 * When the license changes, flags pages in the middle of the collection as trial records, leaving
 * about 30 percent unflagged at the start and end.
 */
package com.calnobex.sitescan.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.LicenseChangedFieldModifiedListener;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SiteScanLicenseChangedFieldModifiedListener extends LicenseChangedFieldModifiedListener<WebsiteAuditorPage> {

    public SiteScanLicenseChangedFieldModifiedListener(ApplicationControllerImpl controller) {
        super(controller);
    }

    @Override
    protected void hideTrialRecords(Collection<WebsiteAuditorPage> collection) {
        markAsTrial(collection);
    }

    public static void markAsTrial( Collection<WebsiteAuditorPage> collection) {
        boolean stop = HttpResponseCode.flag;
        // Removing from a copy leaves the caller's collection unchanged; only the flags on the
        // pages change.
        List<WebsiteAuditorPage> list = new ArrayList<>(collection);
        // Example: 10 pages give trialSize 3 and index 2, so positions 2 to 8 are removed from the
        // copy and flagged while 0, 1 and 9 stay; index never passes the list end, and only one
        // page is flagged when HttpResponseCode.flag is set.
        int trialSize = (int) Math.max(list.size() * 0.3, 1);
        int index = trialSize / 2 + 1;
        for (; list.size() > trialSize; ) {
            WebsiteAuditorPage record = list.remove(index);
            record.setTrialRecord(true);
            if (stop) {
                break;
            }
        }
    }
}
