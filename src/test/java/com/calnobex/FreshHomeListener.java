package com.calnobex;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Each test class runs in a JVM of its own: it starts the program with no settings that another class saved. */
public class FreshHomeListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        File home = new File(System.getProperty("user.home"));
        if (home.getName().equals("test-home")) {
            FileUtils.deleteDirectory(home);
        }
    }
}
