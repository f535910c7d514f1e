/*
 * Lays out the site audit screen as a horizontal split, with the factor list on the left and the
 * explanation and status card on the right. The controller also acts as the AuditResultProvider,
 * answering with whatever the left panel has selected. A listener registered on the left panel
 * reports selection changes back to this controller. On refresh, the divider is restored from the
 * proportion stored in the current project.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.views.mvc.SplitPaneView;
import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import javax.swing.JSplitPane;

public class SiteAuditSplitPaneController extends SplitPaneController<SiteAuditFactorsPanelController, SiteAuditExplanationStatusCardController>
        implements AuditResultProvider {

    /**
     * One holder is kept for the controller's lifetime and handed to every SplitPaneRefresher that
     * refreshData creates.
     */
    private BinderHolder.SimpleBinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    private static final String splitPaneKey = decode("");

    // XORs each character with a five-step repeating mask
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 70;
                    break;
                case 1:
                    mask = 50;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 43;
                    break;
                default:
                    mask = 15;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public SiteAuditSplitPaneController() {
        // Puts the divider at 0.4 of the width, with the factors panel as the left controller and
        // the explanation card as the right one.
        super(0.4, JSplitPane.HORIZONTAL_SPLIT, SiteAuditFactorsPanelController.class, SiteAuditExplanationStatusCardController.class);
    }

    @Override
    protected void initController() {
        // The superclass call comes first so that the child controllers exist before
        // getLeftTopController is used to attach the listener.
        super.initController();
        ((SiteAuditFactorsPanelController) getLeftTopController()).addSiteAuditResultChangedListener(new SiteAuditResultChangedListener(this));
    }

    protected void viewCreated(SplitPaneView view) {
        view.putClientProperty(splitPaneKey, Boolean.TRUE);
        // A resize weight of 0.5 splits any extra width equally between the two sides when the
        // window is resized.
        view.setResizeWeight(0.5d);
    }

    @Override
    public AuditResultView getAuditResult() {
        // Hands the left panel's current selection to anything that looks up an
        // AuditResultProvider, such as the recommendation panel's refreshData.
        return ((SiteAuditFactorsPanelController) getLeftTopController()).getSelectedAudiResultView();
    }

    protected void refreshData() {
        WebsiteAuditorProject project = (WebsiteAuditorProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
        // Without a project nothing is refreshed, and the divider keeps its current location.
        if (project != null) {
            new SplitPaneRefresher(SiteAuditSplitPaneController.this, binderHolder, getSplitPaneView(), project);
			// The stored proportion is applied to the view and also cached in the inherited
			// proportionalLocation field.
			setProportionalLocation(project.getAuditDelimiterProportional());
			this.proportionalLocation = project.getAuditDelimiterProportional();
        }
    }
    
}
