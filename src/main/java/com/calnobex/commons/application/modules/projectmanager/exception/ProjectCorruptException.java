package com.calnobex.commons.application.modules.projectmanager.exception;

import java.io.IOException;

/**
 * The file a project was to be read from is not a project file of the program, or is damaged.
 */
public class ProjectCorruptException extends IOException {

    public ProjectCorruptException(String message, Throwable cause) {
        super(message, cause);
    }
}
