package com.calnobex.websiteauditor.report;

import com.calnobex.commons.application.modules.widget.core.CommonWidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.IColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.core.JacksonSettingsConverter;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.util.ApplicationUtil;
import com.calnobex.websiteauditor.report.factory.WebsiteAuditorWidgetSettingsClassFactory;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.io.IOException;

public class WebsiteAuditorWidgetReportGenerator extends CommonWidgetReportGenerator {

	private static final String[] resourcePaths;
	private static int[] cachedIndexes;

	public static void setCachedIndexes(int[] cachedIndexes) {
		WebsiteAuditorWidgetReportGenerator.cachedIndexes = cachedIndexes;
	}

	public static int[] getCachedIndexes() {
		return cachedIndexes;
	}

	// Decodes the resource paths
	static {
		String[] paths = new String[3];
		setCachedIndexes(new int[1]);
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		char partLength = '\u000e';
		int position = -1;
		int[] mask = {79, 62, 70, 20, 48, 49, 101};
		while (position + 1 < length) {
			position++;
			char[] chars = encoded.substring(position, position + partLength).toCharArray();
			int k = 0;
			do {
				chars[k] = (char) (chars[k] ^ (74 ^ mask[k % 7]));
				k++;
			} while (k < chars.length);
			paths[count++] = new String(chars).intern();
			if ((position += partLength) >= length) {
				break;
			}
			partLength = encoded.charAt(position);
		}
		resourcePaths = paths;
	}
	
	public WebsiteAuditorWidgetReportGenerator(IWidgetFactory widgetFactory, IColorSchemeFactory colorSchemeFactory, boolean fixedSizeColumns) {
		super(new JacksonSettingsConverter(new WebsiteAuditorWidgetSettingsClassFactory(), colorSchemeFactory, WidgetReportSettingsImpl.class), widgetFactory, fixedSizeColumns);
	}

	@Override
	protected void appendResources(File template, File reportSettingsFolder, String version, boolean fixedSizeColumns) throws IOException {
		int[] indexes = getCachedIndexes();
		WidgetUtils.copySearchEnginesIcons(reportSettingsFolder, version, fixedSizeColumns);
		WidgetUtils.copyResources(ApplicationUtil.getResourceUrl(resourcePaths[1], resourcePaths[0], resourcePaths[2]), reportSettingsFolder, fixedSizeColumns);
		if (WebsiteAuditorStringKey.getState() != 0) {
			setCachedIndexes(new int[1]);
		}
	}
}
