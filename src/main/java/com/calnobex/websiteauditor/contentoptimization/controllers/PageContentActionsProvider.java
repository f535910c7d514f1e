package com.calnobex.websiteauditor.contentoptimization.controllers;

import javax.swing.Action;

/** The editing actions a page content editor (its browser or its code) offers; null where it has no such action. */
public interface PageContentActionsProvider {
    Action bold();

    Action italic();

    Action underline();

    Action undo();

    Action redo();
}
