package com.calnobex.commons.mvc.util;

import com.calnobex.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;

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
}
