package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.ApplicationUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/** Helpers of report widgets: their resources (styles, scripts, images) are copied next to a report. */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    /**
     * Copies the resources at the URL (a file or a folder) into the folder, replacing existing files where asked;
     * a null URL (resources the program does not have) copies nothing.
     */
    public static void copyResources(URL url, File folder, boolean replaceExisting) throws IOException {
        if (url == null) {
            return;
        }
        IOUtils.copyResourcesRecursively(url, folder, (dir, name) -> true, replaceExisting);
    }

    /** Copies the search engines' icons, where the program has them, into the folder of the version. */
    public static void copySearchEnginesIcons(File folder, String version, boolean replaceExisting) throws IOException {
        URL icons = ApplicationUtil.getResourceUrl("searchengines");
        if (icons != null) {
            copyResources(icons, new File(folder, version), replaceExisting);
        }
    }
}
