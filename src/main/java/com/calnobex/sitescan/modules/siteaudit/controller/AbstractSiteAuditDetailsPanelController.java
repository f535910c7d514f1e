package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.controllers.quicksearch.AvailableColumnsFilter;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;
import com.calnobex.sitescan.updateFactors.UpdateFactorMaker;

/**
 * A panel of the site audit's details: shows the chosen factor's result (its name, its table of
 * findings) each time the choice changes, and re-checks chosen findings through the factor's update action.
 */
public abstract class AbstractSiteAuditDetailsPanelController extends PanelController
        implements CustomizableTableInfoProvider, AvailableColumnsFilter, UpdateFactorMaker {

    protected FactorUpdateConsumer factorUpdateConsumer;

    @Override
    protected void refreshData() throws Exception {
        IAuditResultView auditResultView = getNotNullProvider(AuditResultProvider.class).getAuditResult();
        if (auditResultView != null) {
            showFactorName(auditResultView);
            showAuditResult(auditResultView);
        }
    }

    /** Shows the factor's name, where the panel has a place for it. */
    protected void showFactorName(IAuditResultView auditResultView) {
    }

    /** Shows the factor's findings, where the panel lists them itself. */
    protected void showAuditResult(IAuditResultView auditResultView) {
    }

    @Override
    public boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column) {
        return true;
    }

    @Override
    public void setFactorUpdateAction(FactorUpdateConsumer consumer) {
        this.factorUpdateConsumer = consumer;
    }
}
