/*
 * Maps each site-scan widget type to its settings class and hands any other type to
 * CommonWidgetSettingsClassFactory. Each of the five site-scan cases returns its own class only
 * while the static settingsCache is non-null; when it is null the switch breaks and the parent's
 * answer is used instead. The static initializer puts a three-element array there if it is null,
 * so after class loading the site-scan classes are returned unless setSettingsCache(null) is
 * called.
 */
package com.calnobex.sitescan.report.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonWidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.sitescan.report.settings.PagesWidgetSettings;
import com.calnobex.sitescan.report.settings.ResourcesWidgetSettings;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;
import com.calnobex.sitescan.report.settings.SiteAuditSummaryWidgetSettings;
import com.calnobex.sitescan.report.settings.SiteScanSummaryWidgetSettings;

public class SiteScanWidgetSettingsClassFactory extends CommonWidgetSettingsClassFactory {
    /**
     * Shared by all instances; only whether it is null is ever checked, and its elements are never
     * read here.
     */
    private static String[] settingsCache ;

    public SiteScanWidgetSettingsClassFactory() {
    }

    public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType widgetType) {
        // Read once per call, so every case in the switch tests the same value.
        String[] cache = getSettingsCache();
        switch(widgetType) {
            case SUMMARY:
                Class result1 = SiteScanSummaryWidgetSettings.class;
                if (cache == null) {
                    break;
                }

                return result1;
            case SITE_AUDIT_SUMMARY:
                Class result2 = SiteAuditSummaryWidgetSettings.class;
                if (cache == null) {
                    break;
                }

                return result2;
            case SITE_AUDIT_DETAILS:
                Class result3 = SiteAuditDetailsWidgetSettings.class;
                if (cache == null) {
                    break;
                }

                return result3;
            case PAGES:
                Class result4 = PagesWidgetSettings.class;
                if (cache == null) {
                    break;
                }

                return result4;
            case RESOURCES:
                Class result5 = ResourcesWidgetSettings.class;
                if (cache == null) {
                    break;
                }

                return result5;
            default:
                // Types outside the five site-scan cases always go to the parent, whatever the
                // cache holds.
                Class result6 = super.getWidgetSettingsClass(widgetType);
                return result6;
        }

        // Reached only through a break, which happens when the cache is null.
        Class result7 = super.getWidgetSettingsClass(widgetType);
        return result7;
    }

    public static void setSettingsCache(String[] settingsCache) {
        SiteScanWidgetSettingsClassFactory.settingsCache = settingsCache;
    }

    public static String[] getSettingsCache() {
        return settingsCache;
    }


    static {
        if(getSettingsCache() == null) {
            setSettingsCache(new String[3]);
        }
    }
}
