/*
 * Edits the sitemap's file name prefix and gzip option in the project's sitemap transport
 * settings. refreshData loads the settings and shows the stored prefix, or a default, together
 * with the gzip box. validate rejects an empty name. collectData cuts a suffix from the typed name
 * and stores the prefix and gzip flag. collectData writes into the settings objects refreshData
 * fetched, so refreshData must have run first.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.views.sitemap.SitemapChooseFileNamePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapChooseFileNamePanelController extends PanelController {

	private SitemapChooseFileNamePanelView view;
	private ReportFileNameSettings reportFileNameSettings;
	private TransportSettings transportSettings;
	/**
	 * Text constants used by index: 0 is the default prefix, 1 the suffix cut when gzip is on, 2
	 * the suffix cut when it is off, 3 the key of the empty-name message.
	 */
	private static final String[] STRINGS = new String[] { decode(""), decode(""), decode(""), decode("") };

	// Restores an obfuscated string constant by XOR-ing each char with a position-dependent mask
	private static String decode(String encoded) {
		// XORs each char with one of five masks picked by its position mod 5, so applying it twice
		// gives back the input; interning returns the shared String instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 61;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 17;
					break;
				case 3:
					mask = 83;
					break;
				default:
					mask = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	protected LocalizedPanel createView() {
		view = new SitemapChooseFileNamePanelView();
		return view;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() throws Exception {
		WebsiteAuditorProject project = (WebsiteAuditorProject) this.getProvider(ProjectInfoProvider.class).getProject();
		transportSettings = project.getSitemapSettings().getTransportSettings();

		reportFileNameSettings = transportSettings.getReportFileNameSettings();

		// An empty stored prefix is shown as the default STRINGS[0].
		String identifier = reportFileNameSettings.getReportFileNamePrefix();
		if (StringUtil.isEmpty(identifier))
			identifier = STRINGS[0];
		view.getFilenameTextField().setText(identifier);
		view.getGzipCheckBox().setSelected(transportSettings.isZipReport());
	}

	@Override
	protected void validate() throws ValidationException {
		if (StringUtil.isEmpty(view.getFilenameTextField().getText())) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[3]), view.getFilenameTextField());
		}
	}

	@Override
	protected void collectData() {
		boolean zipReport = view.getGzipCheckBox().isSelected();

		String prefix = view.getFilenameTextField().getText();
		if (zipReport) {
			// Cuts at the first occurrence of the suffix, so anything typed after it is dropped
			// too; a name without the suffix is kept whole.
			int zippedSuffixIndex = prefix.indexOf(STRINGS[1]);
			if (zippedSuffixIndex >= 0) {
				prefix = prefix.substring(0, zippedSuffixIndex);
			}
		} else {
			int suffixIndex = prefix.indexOf(STRINGS[2]);
			if (suffixIndex >= 0)
				prefix = prefix.substring(0, suffixIndex);
		}

		// Both values are written only here; until collectData runs, the project keeps its old
		// settings.
		transportSettings.setZipReport(zipReport);
		reportFileNameSettings.setReportFileNamePrefix(prefix);
	}

}
