/*
 * Builds report widgets for a site project. Each createWidget call makes a new widget service and
 * a localizer. The service is built from the report settings, the inherited project service and
 * the table filter mapper. The localizer is built from the report's localization, a static key and
 * the application controller. Both go to the widget class that matches the type. Six types are
 * built here; any other type is handed to the common domain factory. The application controller
 * reaches the widgets only through the localizer.
 */
package com.calnobex.sitescan.report.factory;

import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonDomainWidgetFactory;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.sitescan.report.service.project.SiteScanWidgetProjectWidgetService;
import com.calnobex.sitescan.report.util.WAWidgetTableFiltersMapper;
import com.calnobex.sitescan.report.widget.PagesWidget;
import com.calnobex.sitescan.report.widget.ResourcesWidget;
import com.calnobex.sitescan.report.widget.SiteAuditDetailsWidget;
import com.calnobex.sitescan.report.widget.SiteAuditSummaryWidget;
import com.calnobex.sitescan.report.widget.SiteScanSummaryWidget;
import com.calnobex.sitescan.report.widget.WATagsDistributionWidget;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanWidgetFactory extends CommonDomainWidgetFactory<WebsiteAuditorProjectService> {
    /**
     * Used only in getWidgetLocalizer, to build each localizer.
     */
    private final ApplicationController applicationController;
    /**
     * Passed to every widget service createWidget makes.
     */
    private final WAWidgetTableFiltersMapper tableFiltersMapper;
    /**
     * Static and set once in the static block below, so every localizer from every instance of
     * this factory gets the same key.
     */
    private static final String LOCALIZATION_KEY;

    static {
        // Decodes the localization key with a rotating XOR mask
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 31;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 48;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 35;
                    break;
                default:
                    mask = 80;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (51 ^ mask));
            index++;
        }
        LOCALIZATION_KEY = new String(chars).intern();
    }

    public SiteScanWidgetFactory(WebsiteAuditorProjectService projectService, Profile customer, Profile project,  WAWidgetTableFiltersMapper tableFiltersMapper, ApplicationController applicationController) {
        // The project service goes to the base class and is read back as the inherited
        // projectService field in createWidget. Only the mapper and the controller are kept here.
        super(projectService, customer, project);
        this.tableFiltersMapper = tableFiltersMapper;
        this.applicationController = applicationController;
    }

    public IWidget createWidget(IWidgetReportSettings widgetReportSettings, WidgetType widgetType) {
        String[] settingsCache = SiteScanWidgetSettingsClassFactory.getSettingsCache();
        ReportWidgetLocalizer widgetLocalizer = this.getWidgetLocalizer(widgetReportSettings);
        // A new service per call, so widgets made by one factory share no service, and each sees
        // only its own call's report settings.
        SiteScanWidgetProjectWidgetService widgetService = new SiteScanWidgetProjectWidgetService(widgetReportSettings, (WebsiteAuditorProjectService)this.projectService, tableFiltersMapper);
        // Each case returns at once, so there is no fall-through. For example, PAGES gives a
        // PagesWidget built over this call's localizer and service.
        switch(widgetType) {
            case SUMMARY:
                return new SiteScanSummaryWidget(widgetLocalizer, widgetService);
            case TAGS_DISTRIBUTION:
                return new WATagsDistributionWidget(widgetLocalizer, widgetService);
            case SITE_AUDIT_SUMMARY:
                return new SiteAuditSummaryWidget(widgetLocalizer, widgetService);
            case SITE_AUDIT_DETAILS:
                return new SiteAuditDetailsWidget(widgetLocalizer, widgetService);
            case PAGES:
                return new PagesWidget(widgetLocalizer, widgetService);
            case RESOURCES:
                return new ResourcesWidget(widgetLocalizer, widgetService);
            default:
                // Any type not matched above is built by the base factory from the settings and
                // the type alone.
                IWidget widget = super.createWidget(widgetReportSettings, widgetType);
                if (settingsCache == null) {
                    WebsiteAuditorStringKey.setMarker("Msampb");
                }

                return widget;
        }
    }

    /**
     * Protected, so a subclass can change how widgets are localized. Each call builds a new
     * localizer from the report's own localization, the shared static key and the application
     * controller.
     */
    protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings reportSettings) {
        return new DefaultReportWidgetLocalizer(reportSettings.getLocalization(), LOCALIZATION_KEY, this.applicationController);
    }
}
