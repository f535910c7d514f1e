/*
 * Generates widget reports for this module. The constructor wires a Jackson settings converter to
 * the module's widget settings class factory, and appendResources copies search-engine icons and
 * one bundled resource folder into each report's output folder.
 */
package com.calnobex.websiteauditor.report.util;

import com.calnobex.commons.application.modules.widget.core.IColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.core.JacksonSettingsConverter;
import com.calnobex.commons.application.modules.widget.core.WidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.mapper.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.ApplicationUtil;
import com.calnobex.websiteauditor.report.settings.WebsiteAuditorWidgetSettingsClassFactory;

import java.io.File;
import java.io.IOException;

public class WebsiteAuditorWidgetReportGenerator extends WidgetReportGenerator {

	public WebsiteAuditorWidgetReportGenerator(IWidgetFactory widgetFactory, IColorSchemeFactory colorSchemeFactory, boolean debug) {
		super(new JacksonSettingsConverter(new WebsiteAuditorWidgetSettingsClassFactory(), colorSchemeFactory, WidgetReportSettingsImpl.class), widgetFactory, debug);
	}

	/**
	 * Built once at class load by decode. appendResources passes the two entries to
	 * getResourceFile in reverse order, element 1 then element 0.
	 */
	private static final String[] resourceFolders = new String[] {decode(""), decode("")};

	// Decodes an XOR-obfuscated string
	private static String decode(String encoded) {
		// XORs each character with a key picked by its index mod 5, so index 7 uses the index-2
		// key, 63. The result is interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 60;
					break;
				case 1:
					key = 103;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 74;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	protected void appendResources(File reportFolder, String contextRoot, boolean isPro) throws IOException {		
		WidgetUtils.copySearchEnginesIcons(reportFolder, contextRoot, isPro);	
		// Runs after the icon copy and receives the same isPro flag. An IOException from either
		// call propagates out of appendResources.
		IOUtils.copyFolder(ApplicationUtil.getResourceFile(new String[] {resourceFolders[1], resourceFolders[0]}), reportFolder, isPro);
	}
}
