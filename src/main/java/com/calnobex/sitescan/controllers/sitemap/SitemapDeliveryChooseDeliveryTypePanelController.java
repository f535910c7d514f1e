/*
 * Lets the user choose whether the sitemap is saved to disk or uploaded by FTP, a choice kept in
 * the project's sitemap transport settings. refreshData reads the stored type and selects the
 * matching radio button. collectData writes the type back to the same settings object, so
 * refreshData must run before it. The view's title key is built once in the static initializer.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.ChooseDeliveryTypePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class SitemapDeliveryChooseDeliveryTypePanelController extends PanelController {

	private ChooseDeliveryTypePanelView panelView;
	private TransportSettings transportSettings;
	
	/**
	 * Set only by the static initializer.
	 */
	private static final String viewTitleKey;
	protected LocalizedPanel createView() {
		panelView = new ChooseDeliveryTypePanelView(viewTitleKey);
		return panelView;
	}

	protected void initController() {
		
	}

	
	protected void refreshData() throws Exception {
		this.transportSettings = ((WebsiteAuditorProject)((ProjectInfoProvider)getProvider(ProjectInfoProvider.class)).getProject()).getSitemapSettings().getTransportSettings();
		ReportTransportType reportTransportType = this.transportSettings.getReportTransportType();
		
		// Any type other than save, null included, selects the FTP button.
		if (reportTransportType == ReportTransportType.SAVE_TRANSPORT_TYPE)
			panelView.getChooseSaveRadioButton().setSelected(true);
		else
			panelView.getChooseFtpRadioButton().setSelected(true);		
	}
	
	protected void collectData() {
		ReportTransportType type;
		// Anything not marked save is stored as FTP.
		if (panelView.getChooseSaveRadioButton().isSelected())
			type = ReportTransportType.SAVE_TRANSPORT_TYPE;
		else
			type = ReportTransportType.FTP_TRANSPORT_TYPE;
		
		this.transportSettings.setReportTransportType(type);
	}
	
	/**
	 * Reads the live radio button, not the stored settings, so it reflects the choice before
	 * collectData runs.
	 */
	public boolean isSaveOnHDD() {
		return panelView.getChooseSaveRadioButton().isSelected();
	}

	// Decodes the obfuscated resource key.
	static {
		// Builds the title key by XOR-ing each char with a mask chosen by its position mod 5.
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int j;
			switch (i % 5) {
			case 0:
				j = '`';
				break;

			case 1:
				j = '\006';
				break;

			case 2:
				j = '\021';
				break;

			case 3:
				j = 'V';
				break;

			default:
				j = '6';
				break;
			}
			chars[i] = (char) (chars[i] ^ j);
		}
		viewTitleKey = new String(chars).intern();
	}
}
