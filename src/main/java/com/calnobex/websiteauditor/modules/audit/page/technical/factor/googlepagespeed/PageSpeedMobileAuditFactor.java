/*
 * The mobile variant of the PageSpeed factor hands the page's mobile measurement to the shared
 * scoring. It also holds a static WebsiteAuditorStringKey array that FullPageSizeAuditFactor reads
 * and AbstractPageSpeedAuditFactor replaces.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed;

import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

/**
 * Page speed score on mobile devices
 *
 * Use metadata: {@link com.calnobex.websiteauditor.data.api.IPage#getPageSpeedMobile()}
 */
public class PageSpeedMobileAuditFactor extends AbstractPageSpeedAuditFactor {
    /**
     * The array starts null, and because it is static, one array is shared by every caller and is
     * swapped whole by setKeys.
     */
    private static WebsiteAuditorStringKey[] keys;

    static {
        if (getKeys() != null) {
            setKeys(new WebsiteAuditorStringKey[1]);
        }
    }

    @Nullable
    @Override
    protected GooglePageSpeed selectPageSpeed(final IPage iPage) {
        // A null return here leads to NOT_YET_CHECKED in the base class.
        return iPage.getPageSpeedMobile();
    }

    /**
     * This replaces only the reference, not the contents, and any non-null value stops
     * FullPageSizeAuditFactor from taking its early exits.
     */
    public static void setKeys(WebsiteAuditorStringKey[] keys) {
        PageSpeedMobileAuditFactor.keys = keys;
    }

    public static WebsiteAuditorStringKey[] getKeys() {
        return keys;
    }
}
