package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;

/** Makes reports: each is built in a folder of its own in the temporary folder. */
public class ReportGenerator {

    /** @return a new, empty folder with a random name in the temporary folder */
    public static File createRandomFolder() throws IOException {
        return IOUtils.createRandomFolder(new File(System.getProperty("java.io.tmpdir")));
    }
}
