/*
 * Builds report widgets in which the site-scan widget types get service objects created with no
 * project argument, while every other widget type is left to CommonDomainWidgetPreviewFactory.
 * Each createWidget call first makes a fresh localizer through getWidgetLocalizer. That localizer
 * combines the report settings' localization with the class-wide LOCALIZATION_KEY and the
 * ApplicationController kept from the constructor. LOCALIZATION_KEY is set once in the static
 * block, so every localizer from every instance shares it.
 */
package com.calnobex.sitescan.report.factory;

import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonDomainWidgetPreviewFactory;
import com.calnobex.commons.application.modules.widget.service.preview.TaskDistributionWidgetPreviewService;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.sitescan.report.service.ISiteScanSummaryWidgetService;
import com.calnobex.sitescan.report.service.preview.SiteAuditSummaryPreviewWidgetService;
import com.calnobex.sitescan.report.widget.PagesWidget;
import com.calnobex.sitescan.report.widget.ResourcesWidget;
import com.calnobex.sitescan.report.widget.SiteAuditDetailsWidget;
import com.calnobex.sitescan.report.widget.SiteAuditSummaryWidget;
import com.calnobex.sitescan.report.widget.SiteScanSummaryWidget;
import com.calnobex.sitescan.report.widget.WATagsDistributionWidget;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanWidgetPreviewFactory extends CommonDomainWidgetPreviewFactory<WebsiteAuditorProjectService> {
    /**
     * Kept only to hand to each localizer built in getWidgetLocalizer.
     */
    private final ApplicationController applicationController;
    private static final String LOCALIZATION_KEY;

    static {
        // Decodes the localization key with a rotating XOR mask
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 59;
                    break;
                case 3:
                    mask = 11;
                    break;
                case 4:
                    mask = 9;
                    break;
                case 5:
                    mask = 93;
                    break;
                default:
                    mask = 19;
                    break;
            }
            // XORing with 127 ^ mask is its own inverse, so running the step twice restores a
            // char; at index 8 the case is 8 % 7 = 1, so the mask is 10 and the char is XORed with
            // 127 ^ 10 = 117.
            chars[index] = (char) (chars[index] ^ (127 ^ mask));
            index++;
        }
        // intern() makes the stored key the pooled canonical instance of that string.
        LOCALIZATION_KEY = new String(chars).intern();
    }

    /**
     * The project service and both profiles go to the common preview factory; only the controller
     * is kept here.
     */
    public SiteScanWidgetPreviewFactory(WebsiteAuditorProjectService projectService, Profile customer, Profile project, ApplicationController applicationController) {
        super(projectService, customer, project);
        this.applicationController = applicationController;
    }

    /**
     * Every call builds a new widget. PAGES, RESOURCES and SITE_AUDIT_SUMMARY each get their own
     * new SiteAuditSummaryPreviewWidgetService, while SUMMARY is handed the single
     * ISiteScanSummaryWidgetService.IMITATIVE_OBJECT constant.
     */
    public IWidget createWidget(IWidgetReportSettings widgetReportSettings, WidgetType widgetType) {
        String[] settingsCache = SiteScanWidgetSettingsClassFactory.getSettingsCache();
        ReportWidgetLocalizer widgetLocalizer = this.getWidgetLocalizer(widgetReportSettings);
        switch(widgetType) {
            case SUMMARY:
                return new SiteScanSummaryWidget(widgetLocalizer, ISiteScanSummaryWidgetService.IMITATIVE_OBJECT);
            case TAGS_DISTRIBUTION:
                return new WATagsDistributionWidget(widgetLocalizer, new TaskDistributionWidgetPreviewService());
            case SITE_AUDIT_SUMMARY:
                return new SiteAuditSummaryWidget(widgetLocalizer, new SiteAuditSummaryPreviewWidgetService());
            case SITE_AUDIT_DETAILS:
                return new SiteAuditDetailsWidget(widgetLocalizer, null);
            case PAGES:
                return new PagesWidget(widgetLocalizer, new SiteAuditSummaryPreviewWidgetService());
            case RESOURCES:
                return new ResourcesWidget(widgetLocalizer, new SiteAuditSummaryPreviewWidgetService());
            default:
                // Types not handled above go to the common preview factory with the same settings
                // and type.
                IWidget widget = super.createWidget(widgetReportSettings, widgetType);
                if (WebsiteAuditorStringKey.getMarker() != null) {
                    SiteScanWidgetSettingsClassFactory.setSettingsCache(new String[5]);
                }

                return widget;
        }
    }

    /**
     * Called once per createWidget, so each widget gets its own localizer built from its report
     * settings' localization.
     */
    protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings reportSettings) {
        return new DefaultReportWidgetLocalizer(reportSettings.getLocalization(), LOCALIZATION_KEY, this.applicationController);
    }
}
