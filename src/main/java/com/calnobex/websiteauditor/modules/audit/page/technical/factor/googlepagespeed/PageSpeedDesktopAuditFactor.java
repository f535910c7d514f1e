/*
 * The desktop variant of the PageSpeed factor hands the page's desktop measurement to the shared
 * scoring in AbstractPageSpeedAuditFactor.getResult.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed;

import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.websiteauditor.data.api.IPage;

import org.jetbrains.annotations.Nullable;

/**
 * Page speed score on desktop devices
 *
 * Use metadata: {@link com.calnobex.websiteauditor.data.api.IPage#getPageSpeedDesktop}
 */
public class PageSpeedDesktopAuditFactor extends AbstractPageSpeedAuditFactor {

    @Nullable
    @Override
    protected GooglePageSpeed selectPageSpeed(final IPage iPage) {
        // A null return makes the base class report NOT_YET_CHECKED.
        return iPage.getPageSpeedDesktop();
    }
}
