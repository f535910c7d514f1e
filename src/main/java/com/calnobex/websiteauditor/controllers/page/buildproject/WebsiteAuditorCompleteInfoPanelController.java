/*
 * Fills the wizard's final summary panel from the shared DeterminateOperationInfo: elapsed scan
 * time, the two task counts and, depending on the update mode, the competitor labels. It then
 * passes the license type and live-plan expiry days to the view.
 */
package com.calnobex.websiteauditor.controllers.page.buildproject;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.views.page.buildproject.WebsiteAuditorCompletePanelView;

import javax.swing.JLabel;

public class WebsiteAuditorCompleteInfoPanelController extends PanelController {
	
	private WebsiteAuditorCompletePanelView completePanelView;

	@Override
	protected void initController() {
	}

	@Override
	protected LocalizedPanel createView() {
		completePanelView = new WebsiteAuditorCompletePanelView(this);
		return completePanelView;
	}

	@Override
	protected void refreshData() throws Exception {
		// This provider is used without a null check, unlike the RebuildInfoPanelProvider below.
		DeterminateOperationInfoProvider provider = (DeterminateOperationInfoProvider) 
		   getProvider(DeterminateOperationInfoProvider.class);
		DeterminateOperationInfo info = provider.getDeterminateOperationInfo();
		completePanelView.getTimeElapsedLabel().setText(info.getScanTimeString());
		
		RebuildInfoPanelProvider rebuildInfoPanelProvider = (RebuildInfoPanelProvider) getProvider(RebuildInfoPanelProvider.class);
		// With no rebuild provider, the competitor labels are hidden. A provider whose mode is
		// fixed at ALL_PAGE_WITH_COMPETITORS, like the add-project dialog, always shows them.
		boolean showCompetitors =  rebuildInfoPanelProvider != null && rebuildInfoPanelProvider.getUpdateMode() == RebuildInfoPanelProvider.UpdateMode.ALL_PAGE_WITH_COMPETITORS;
		boolean result = showCompetitors;
		
		JLabel completeCompetitorsInfoLabel = completePanelView.getCompleteCompetitorsInfoLabel();
		completeCompetitorsInfoLabel.setVisible(result);
		JLabel completeCompetitorsLabel = completePanelView.getCompleteCompetitorsLabel();
		completeCompetitorsLabel.setVisible(result);		
		
		// The text is set even when the label is hidden. The competitor count comes from
		// getCompleteTasks, and the keyword count below comes from getCheckedTasks.
		completeCompetitorsLabel.setText(String.valueOf(info.getCompleteTasks()));
		completePanelView.getCompleteKeywordsLabel().setText(String.valueOf(info.getCheckedTasks()));
		
		ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
		LicenseType licenseType = applicationController.getLicenseType();
		completePanelView.showLivePlanExpireLabel(applicationController, licenseType, getLivePlanExpiredDays());
	}

	/**
	 * Casts the application parameters to ApplicationParametersImpl. Any other parameters class
	 * would raise ClassCastException here.
	 */
	private long getLivePlanExpiredDays() {
		return ((ApplicationParametersImpl) getApplicationController().getParameters()).getLivePlanExpiredDays();
	}
}
