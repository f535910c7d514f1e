package com.calnobex.commons.application.gui;

/** Adds projects (chosen by the user from their files) to a list of projects. */
public interface ProjectAppender {

    void appendProjects();
}
