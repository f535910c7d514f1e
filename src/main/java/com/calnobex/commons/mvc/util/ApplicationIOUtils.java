package com.calnobex.commons.mvc.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;

import org.slf4j.LoggerFactory;

/** The application's working folders. */
public final class ApplicationIOUtils {

    private ApplicationIOUtils() {
    }

    /** The user's temporary folder. */
    public static File getUserTMPDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    /** A new, empty folder of its own in the temporary folder. */
    public static File createRandomFolder() throws IOException {
        return IOUtils.createRandomFolder(getUserTMPDir());
    }

    /** The folder the pages read from a site are cached in. */
    public static File getCacheFolder(ApplicationConstants constants, UnicodeURL domain) {
        return new File(new File(constants.getDataFolder(), "cache"), domain.getHost().toLowerCase(java.util.Locale.ROOT));
    }

    /** Drops the cached pages of a site; a cache that can't be deleted is left, as the next read replaces it. */
    public static void deleteCacheFolder(ApplicationConstants constants, UnicodeURL domain) {
        File folder = getCacheFolder(constants, domain);
        try {
            if (folder.exists()) {
                IOUtils.recursiveDelete(folder);
            }
        } catch (java.io.UncheckedIOException e) {
            LoggerFactory.getLogger(ApplicationIOUtils.class).warn("Cache folder {} not deleted", folder, e);
        }
    }
}
