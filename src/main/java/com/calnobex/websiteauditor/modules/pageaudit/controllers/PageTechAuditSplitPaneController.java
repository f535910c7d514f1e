/*
 * Controls a split pane with the technical-factors panel on the left/top and a factor card on the
 * right/bottom, and refreshes the card whenever the panel reports a changed audit result.
 * Audit-result and factor-selection requests are passed on to the left/top panel. It hands out one
 * PageSpeed details workspace per device, created on first request and cached. refreshData
 * triggers the card refresh and adds a divider binder to a holder. released unbinds everything in
 * that holder and drops the cached workspaces, so the next getDetailsWorkspace call builds new
 * ones.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.application.util.ManualDividerLocationBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.mvc.views.SplitPaneView;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.PageSpeedDetailsWorkspaceProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedDetailsTable;
import com.calnobex.websiteauditor.modules.pageaudit.factor.controllers.PageAuditFactorCardController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsPanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.technicalfactors.controllers.PageAuditTechnicalFactorsPanelController;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class PageTechAuditSplitPaneController extends SplitPaneController<PageAuditTechnicalFactorsPanelController, PageAuditFactorCardController> implements AuditResultProvider<PageAuditResultView>, PageAuditFactorSelector, PageSpeedDetailsWorkspaceProvider {

    /**
     * Kept in a field so the same listener instance is registered in initController and also
     * called directly by refreshData.
     */
    private final PageAuditFactorsPanelController.PageAuditResultChangedListener resultChangedListener = () -> getRightBottomController().refreshData();

    /**
     * Collects the binders created by refreshData so that released can unbind them all in one
     * call.
     */
    private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    /**
     * Each is null until first requested for its device, and null again after released.
     */
    private IWorkspace desktopWorkspace;
    private IWorkspace mobileWorkspace;

    /**
     * Put before the device value in the exception thrown for a device that getDetailsWorkspace
     * does not handle.
     */
    private static final String errorMessagePrefix;

    // Decodes the obfuscated message prefix.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 7) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 12;
                    break;
                case 4:
                    key = 3;
                    break;
                case 5:
                    key = 79;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (21 ^ key));
            index++;
        }
        errorMessagePrefix = new String(chars).intern();
    }

    public PageTechAuditSplitPaneController() {
        super(0.3, 1, PageAuditTechnicalFactorsPanelController.class, PageAuditFactorCardController.class);
    }

    @Override
    protected void initController() {
        // Runs first so the superclass finishes its setup before the left/top controller is used.
        super.initController();

        getLeftTopController().addPageAuditResultChangedListener(resultChangedListener);
    }

    protected void refreshData() {
        // Refreshes the card the same way a reported result change would.
        this.resultChangedListener.changed();

        // Each call adds another ManualDividerLocationBinder to binderHolder, and released unbinds
        // them all together. Its callback defers revalidate and repaint with invokeLater, so that
        // work runs on the Swing event thread.
        new ManualDividerLocationBinder(binderHolder, getSplitPaneView(), () -> {
            SwingUtilities.invokeLater(() -> {
                SplitPaneView splitPaneView = getSplitPaneView();
                splitPaneView.revalidate();
                splitPaneView.repaint();
            });
        });
    }

    @Override
    @NotNull
    public IWorkspace getDetailsWorkspace(PageSpeedDevice device) {
        switch (device) {
            case DESKTOP:
                // Example: on the first DESKTOP call the field is null, so a default workspace is
                // created and stored; a second DESKTOP call finds it and returns the same
                // instance.
                IWorkspace ws = this.desktopWorkspace;
                if (ws == null) {
                    ws = PageSpeedDetailsTable.createDefaultWorkspace();
                    this.desktopWorkspace = ws;
                }
                return ws;
            case MOBILE:
                ws = this.mobileWorkspace;
                if (ws == null) {
                    ws = PageSpeedDetailsTable.createDefaultWorkspace();
                    this.mobileWorkspace = ws;
                }
                return ws;
            default:
                // Reached for any PageSpeedDevice constant other than DESKTOP and MOBILE.
                throw new IllegalArgumentException(errorMessagePrefix + device);
        }
    }

    protected void released() {
        // Unbinds every binder that refreshData added to the holder.
        Binder.unbind(binderHolder);

        this.desktopWorkspace = null;
        this.mobileWorkspace = null;
    }

    @Override
    public PageAuditResultView getAuditResult() {
        // Read from the left/top panel's current selection on every call; nothing is cached here.
        return getLeftTopController().getSelectedAudiResultView();
    }

    @Override
    public void selectPageAuditFactor(PageAuditFactorType auditFactorType) {
        getLeftTopController().selectFactorRow(auditFactorType);
    }
}
