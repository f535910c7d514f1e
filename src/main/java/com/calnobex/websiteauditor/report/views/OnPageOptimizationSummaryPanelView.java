/*
 * Builds the check-box list behind the on-page optimization summary's settings: one header for
 * each factor category of the on-page section, followed by a check box for each supported factor
 * in that category. The base panel calls createModel to get the list, and both constructors only
 * pass through to it.
 */
package com.calnobex.websiteauditor.report.views;

import com.calnobex.auditcommon.report.view.GroupFactorListPanelView;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.util.List;
import java.util.Map;

/** The settings panel of the on-page optimization summary widget: the on-page factors it shows, by group. */
public class OnPageOptimizationSummaryPanelView extends GroupFactorListPanelView<PageAuditFactorType> {

    public OnPageOptimizationSummaryPanelView() {
        super();
    }

    public OnPageOptimizationSummaryPanelView(String title, String description) {
        super(title, description);
    }

    /**
     * Headers and boxes follow the iteration order of groupMap. A category whose factors are all
     * unsupported still gets its header, with no boxes under it.
     */
    @Override
    protected DefaultGroupCheckBoxListModel<PageAuditFactorType> createModel() {
        DefaultGroupCheckBoxListModel<PageAuditFactorType> model = new DefaultGroupCheckBoxListModel<>();
        for (Map.Entry<PageAuditFactorCategory, List<PageAuditFactorType>> entry
                : PageAuditFactorType.groupMap(PageAuditFactorSection.ON_PAGE_OPTIMIZATION).entrySet()) {
            model.addHeader(entry.getKey().getKey());
            for (PageAuditFactorType factor : entry.getValue()) {
                if (factor.isSupported()) {
                    model.addCheckBox(factor, factor.getKey());
                }
            }
        }
        return model;
    }
}
