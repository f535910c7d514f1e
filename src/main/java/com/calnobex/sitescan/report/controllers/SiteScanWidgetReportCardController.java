/*
 * Top-level card for site-scan widget reports. It links the preview and edit panel controllers,
 * fixes which widget types the editor may offer, supplies the site-scan settings class factory and
 * exposes a table filter mapper. That mapper is rebuilt on every data refresh.
 */
package com.calnobex.sitescan.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;
import com.calnobex.commons.application.modules.widget.core.WidgetGroup;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetTableFilterMapperProvider;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetTableFiltersMapper;
import com.calnobex.sitescan.report.factory.SiteScanWidgetSettingsClassFactory;
import com.calnobex.sitescan.report.util.WAWidgetTableFiltersMapper;

import java.util.ArrayList;
import java.util.List;

public class SiteScanWidgetReportCardController
        extends CommonWidgetReportCardController<SiteScanPreviewWidgetReportPanelController, SiteScanEditWidgetReportPanelController>
        implements WidgetTableFilterMapperProvider {

    private WAWidgetTableFiltersMapper filtersMapper;
    /**
     * Filled once at class load and shared by all instances. getAllSupportedWidgetTypes returns
     * this list itself, so a change made by any caller affects every card.
     */
    private static List<WidgetType> supportedWidgetTypes = new ArrayList<>();

    static {
        // Keeps, in enum order, every type whose group is COMMON, SITE_AUDIT, PAGES_N_RESOURCES or
        // DOMAIN_FACTORS, and leaves out types of any other group.
        for (final WidgetType type : WidgetType.values()) {
            WidgetGroup widgetGroup = type.getWidgetGroup();
            if (widgetGroup.equals(WidgetGroup.COMMON) || widgetGroup.equals(WidgetGroup.SITE_AUDIT) || widgetGroup.equals(WidgetGroup.PAGES_N_RESOURCES) || widgetGroup.equals(WidgetGroup.DOMAIN_FACTORS)) {
                supportedWidgetTypes.add(type);
            }
        }
    }

    @Override
    protected void refreshData() {
        // The new mapper is set before the base refresh runs, so getMapper returns the fresh
        // mapper during and after that refresh.
        this.filtersMapper = new WAWidgetTableFiltersMapper();
        super.refreshData();
    }

    public SiteScanWidgetReportCardController() {
        super(SiteScanPreviewWidgetReportPanelController.class, SiteScanEditWidgetReportPanelController.class);
    }

    @Override
    protected List<WidgetType> getAllSupportedWidgetTypes() {
        return supportedWidgetTypes;
    }

    @Override
    public WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
        return new SiteScanWidgetSettingsClassFactory();
    }

    @Override
    public WidgetTableFiltersMapper getMapper() {
        return this.filtersMapper;
    }
}
