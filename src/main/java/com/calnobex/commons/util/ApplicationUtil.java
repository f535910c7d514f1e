package com.calnobex.commons.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Where the program's resources (report templates, editor scripts, images) are: on the class path, else in the
 * "resources" folder of the program's folder (the system property "app.resources" may name another).
 */
public final class ApplicationUtil {

    private ApplicationUtil() {
    }

    /** @return the program's resources folder, or the named folder in it */
    public static File getResourcesFolder(String name) {
        File root = new File(System.getProperty("app.resources", "resources"));
        return name == null || name.isEmpty() ? root : new File(root, name);
    }

    /** @return the resource at the path made of the parts, or null where there is none */
    public static URL getResourceUrl(String... parts) {
        String path = String.join("/", parts);
        URL url = ApplicationUtil.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
        if (url != null) {
            return url;
        }
        File file = new File(getResourcesFolder(null), path);
        try {
            return file.exists() ? file.toURI().toURL() : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** @return the resource file at the path made of the parts (in the resources folder) */
    public static File getResourceFile(String[] parts) {
        return new File(getResourcesFolder(null), String.join(File.separator, parts));
    }
}
