package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.SitemapChooseFileNamePanelView;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapChooseFileNamePanelController extends PanelController {
	private SitemapChooseFileNamePanelView panelView;
	private ReportFileNameSettings reportFileNameSettings;
	private TransportSettings transportSettings;

	@Override
	protected LocalizedPanel createView() {
		panelView = new SitemapChooseFileNamePanelView();
		return panelView;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() throws Exception {
		ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
		WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();
		SitemapSettings sitemapSettings = project.getSitemapSettings();
		transportSettings = sitemapSettings.getTransportSettings();

		reportFileNameSettings = transportSettings.getReportFileNameSettings();

		String fileNamePrefix = reportFileNameSettings.getReportFileNamePrefix();
		if (StringUtil.isEmpty(fileNamePrefix)) {
			fileNamePrefix = strings[0];
		}
		panelView.getFilenameTextField().setText(fileNamePrefix);

		panelView.getGzipCheckBox().setSelected(transportSettings.isZipReport());
	}

	@Override
	protected void validate() throws ValidationException {
		if(StringUtil.isEmpty(panelView.getFilenameTextField().getText())) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(strings[2]), panelView.getFilenameTextField());
		}
	}

	@Override
	protected void collectData() {
		boolean zipFile = panelView.getGzipCheckBox().isSelected();
		String fileName = panelView.getFilenameTextField().getText();

		if(zipFile){
			int extensionPos = fileName.indexOf(strings[1]);
			if(extensionPos >= 0){
				fileName = fileName.substring(0, extensionPos);
			}
		}else{
			int extensionPos = fileName.indexOf(strings[3]);
			if(extensionPos >= 0){
				fileName = fileName.substring(0, extensionPos);
			}
		}

		transportSettings.setZipReport(zipFile);
		reportFileNameSettings.setReportFileNamePrefix(fileName);
	}

	private static final String []strings;

	// decodes the encrypted string table, which is stored in two parts
	static {
		String[] decoded = new String[4];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\u0007';
		int base = 47;
		boolean secondPart = false;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + partLength, packed.length())).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 113;
						break;
					case 1:
						mask = 79;
						break;
					case 2:
						mask = 22;
						break;
					case 3:
						mask = 11;
						break;
					case 4:
						mask = 124;
						break;
					case 5:
						mask = 26;
						break;
					default:
						mask = 80;
						break;
				}
				chars[index] = (char) (chars[index] ^ (base ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			offset += partLength;
			if (offset < packedLength) {
				partLength = packed.charAt(offset);
			} else if (!secondPart) {
				packed = "";
				packedLength = packed.length();
				partLength = '.';
				offset = -1;
				base = 125;
				secondPart = true;
			} else {
				break;
			}
		}
		strings = decoded;
	}
}
