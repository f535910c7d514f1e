package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.modules.report.controllers.ReportTemplatesPanelController;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The wizard that adds a site report template, opened from the site reports' template list: the report type, then
 * the report's parts. Finished, it adds a template of the header, the ticked parts and the footer (with no part
 * ticked, the blank template) to the list.
 */
public class SiteAddReportTemplateWizardDialogController extends ApplicationWizardDialogController {

    private List<IWidgetSettings> selectedParts = new ArrayList<>();

    public SiteAddReportTemplateWizardDialogController() {
        super(SiteScanAddReportTemplateSelectReportTypeWizardPanelController.class, new WebsiteAuditorStringKey(""));
    }

    /** @return the parts a site report can hold, one of each kind, header and footer aside, as the default templates hold them */
    public List<IWidgetSettings> getReportParts() {
        List<IWidgetSettings> parts = new ArrayList<>();
        Set<WidgetType> types = new HashSet<>();
        for (IWidgetReportSettings template : getTemplatesPanel().getDefaultTemplates()) {
            for (IWidgetSettings widget : template.getWidgets()) {
                if (widget.getType() != WidgetType.HEADER && widget.getType() != WidgetType.FOOTER && types.add(widget.getType())) {
                    parts.add(widget);
                }
            }
        }
        return parts;
    }

    public void setSelectedParts(List<IWidgetSettings> selectedParts) {
        this.selectedParts = selectedParts;
    }

    @Override
    protected void collectData() throws Exception {
        ReportTemplatesPanelController templatesPanel = getTemplatesPanel();
        if (selectedParts.isEmpty()) {
            templatesPanel.addBlankTemplate();
            return;
        }
        IWidgetReportSettings blank = templatesPanel.getDefaultTemplates().get(0);
        WidgetReportSettingsImpl template = new WidgetReportSettingsImpl(blank.getName(), blank.getColorSchema(), blank.getLocalization());
        List<IWidgetSettings> widgets = new ArrayList<>(selectedParts);
        widgets.add(0, blank.getWidgets().get(0));
        widgets.addAll(blank.getWidgets().subList(1, blank.getWidgets().size()));
        Set<Integer> ids = new HashSet<>();
        for (IWidgetSettings widget : widgets) {
            int id = widget.getId();
            while (!ids.add(id)) {
                id++;
            }
            widget.setId(id);
            template.addWidget(widget);
        }
        templatesPanel.addTemplate(template);
    }

    private ReportTemplatesPanelController getTemplatesPanel() {
        return getNotNullProvider(ReportTemplatesPanelController.class);
    }
}
