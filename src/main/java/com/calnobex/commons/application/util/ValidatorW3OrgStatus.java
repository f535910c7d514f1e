package com.calnobex.commons.application.util;

/** The text of a W3C validation result: its status, with its error and warning counts where it has any. */
public final class ValidatorW3OrgStatus {

    private ValidatorW3OrgStatus() {
    }

    public static String getResultStatus(String title, int errorCount, int warningCount) {
        if (errorCount == 0 && warningCount == 0) {
            return title;
        }
        return title + " (" + errorCount + " errors, " + warningCount + " warnings)";
    }
}
