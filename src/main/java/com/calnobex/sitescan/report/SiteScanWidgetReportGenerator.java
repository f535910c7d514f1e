package com.calnobex.sitescan.report;

import com.calnobex.commons.application.modules.widget.core.CommonWidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.IColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.core.JacksonSettingsConverter;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.util.WidgetUtils;
import com.calnobex.commons.util.ApplicationUtil;
import com.calnobex.sitescan.report.factory.SiteScanWidgetSettingsClassFactory;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.io.IOException;

public class SiteScanWidgetReportGenerator extends CommonWidgetReportGenerator {
    private static final String[] resourcePaths;

    static {
        final String[] paths = new String[3];
        int count = 0;
        final String encoded = "";
        final int encodedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        // each chunk is XOR-decoded with a rotating seven-value key
        while (position + 1 < encodedLength) {
            position++;
            final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int key;
                switch (index % 7) {
                    case 0:
                        key = 73;
                        break;
                    case 1:
                        key = 35;
                        break;
                    case 2:
                        key = 50;
                        break;
                    case 3:
                        key = 124;
                        break;
                    case 4:
                        key = 19;
                        break;
                    case 5:
                        key = 90;
                        break;
                    default:
                        key = 86;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (72 ^ key));
                index++;
            } while (index < chars.length);
            paths[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
            } else {
                break;
            }
        }
        resourcePaths = paths;
    }

    public SiteScanWidgetReportGenerator(final IWidgetFactory widgetFactory, final IColorSchemeFactory colorSchemeFactory, final boolean enabled) {
        super(new JacksonSettingsConverter(new SiteScanWidgetSettingsClassFactory(), colorSchemeFactory, WidgetReportSettingsImpl.class), widgetFactory, enabled);
    }

    @Override
    protected void appendResources(final File reportFile, final File targetDirectory, final String folderName, final boolean overwrite) throws IOException {
        final int[] cachedInts = DefaultWidgetReports.getCachedInts();
        WidgetUtils.copySearchEnginesIcons(targetDirectory, folderName, overwrite);
        try {
            WidgetUtils.copyResources(ApplicationUtil.getResourceUrl(new String[]{SiteScanWidgetReportGenerator.resourcePaths[0], SiteScanWidgetReportGenerator.resourcePaths[1], SiteScanWidgetReportGenerator.resourcePaths[2]}), targetDirectory, overwrite);
            if (cachedInts == null) {
                WebsiteAuditorStringKey.setCachedString("");
            }
        }
        catch (IOException exception) {
            throw passThroughException(exception);
        }
    }

    private static IOException passThroughException(final IOException exception) {
        return exception;
    }
}
