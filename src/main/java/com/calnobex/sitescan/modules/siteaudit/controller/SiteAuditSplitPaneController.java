/*
 * Splits the audit screen into the factor chooser on the left/top and the explanation card on the
 * right/bottom, and answers AuditResultProvider with the chooser's selected result. The card
 * refreshes through a listener the chooser calls when its result changes. On refresh, the divider
 * position is read from the project and saved back to it through a binder, which released()
 * unbinds.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.SplitPaneDividerLocationBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.mvc.views.SplitPaneView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class SiteAuditSplitPaneController extends SplitPaneController<SiteAuditFactorsChooserPanelController, SiteAuditExplanationStatusCardController> implements AuditResultProvider {
    private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
    /**
     * Kept in a field so the same instance can be removed and added again.
     */
    private SiteAuditFactorsChooserPanelController.SiteAuditResultChangedListener resultChangedListener= () -> getRightBottomController().refreshData();


    public SiteAuditSplitPaneController() {
        super(0.3, 1, SiteAuditFactorsChooserPanelController.class, SiteAuditExplanationStatusCardController.class);
    }

    @Override
    protected void initController() {
        super.initController();
        // Removing first leaves a single registration even if initController() runs more than
        // once.
        getLeftTopController().removeSiteAuditResultChangedListener(resultChangedListener);
        getLeftTopController().addSiteAuditResultChangedListener(resultChangedListener);
    }

    @Override
    protected void viewCreated(SplitPaneView splitPaneView) {
        splitPaneView.setResizeWeight(0.3);
    }

    @Override
    public SiteAuditResultView getAuditResult() {
        return getLeftTopController().getSelectedAudiResultView();
    }

    @Override
    protected void refreshData() {
        final WebsiteAuditorProject project = getWebsiteProject();
        // A new divider binder goes into binderHolder on each refresh; storeProportional writes
        // the divider's proportion into the project so it can be restored later.
        new SplitPaneDividerLocationBinder(binderHolder, getSplitPaneView()) {

            @Override
           protected void storeProportional(double value) {
               project.setAuditDelimiterProportional(value);
            }


        };

        // Restores the divider from the proportion saved in the project.
        setProportionalLocation(project.getAuditDelimiterProportional());
        proportionalLocation = project.getAuditDelimiterProportional();
    }

    /**
     * Passes the given result to the chooser to select it.
     */
    void selectResult(SiteAuditResultView siteAuditResultView) {
        getLeftTopController().selectAuditResult(siteAuditResultView);
    }

    private WebsiteAuditorProject getWebsiteProject() {
        return (WebsiteAuditorProject) ((ProjectInfoProvider) getNotNullProvider(ProjectInfoProvider.class)).getProject();
    }

    @Override
    protected void released() {
        // Drops the divider binder so the old project stops receiving divider positions.
        Binder.unbind(binderHolder);
    }

}
