/*
 * Supplies the checkbox model for a grouped factor list limited to the technical factors section:
 * one header per group from PageAuditFactorType.groupMap(PageAuditFactorSection.TECHNICAL_FACTORS)
 * and a checkbox for each supported factor. TechnicalFactorsDetailsSettingsPanelView extends it
 * and passes its own title and description.
 */
package com.calnobex.websiteauditor.report.views;

import com.calnobex.auditcommon.report.view.GroupFactorListPanelView;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public class TechnicalFactorsSummarySettingsPanelView extends GroupFactorListPanelView<PageAuditFactorType> {
    public TechnicalFactorsSummarySettingsPanelView(String title, String description) {
        super(title, description);
    }

    public TechnicalFactorsSummarySettingsPanelView() {
        super();
    }

    @Override
    protected DefaultGroupCheckBoxListModel<PageAuditFactorType> createModel() {
        DefaultGroupCheckBoxListModel<PageAuditFactorType> model = new DefaultGroupCheckBoxListModel<>();

        int loopFlag = TfIdfSettingsPanelView.getLoopFlag();
        var groupMap = PageAuditFactorType.groupMap(PageAuditFactorSection.TECHNICAL_FACTORS);
        for (var entry : groupMap.entrySet()) {
            model.addHeader(entry.getKey().getKey());
            for (PageAuditFactorType factor : entry.getValue()) {
                if (factor.isSupported()) {
                    model.addCheckBox(factor, factor.getKey());
                }
                // The break comes after the isSupported() check, so with a non-zero flag a group
                // whose first factor is unsupported keeps its header but gets no checkbox.
                if (loopFlag != 0) {
                    break;
                }
            }
            // Stops after the first group, so the model then has at most one header and one
            // checkbox.
            if (loopFlag != 0) {
                break;
            }
        }

        return model;
    }
}
