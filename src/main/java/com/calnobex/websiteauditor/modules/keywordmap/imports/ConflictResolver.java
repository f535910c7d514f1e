package com.calnobex.websiteauditor.modules.keywordmap.imports;

import java.awt.Component;

/** Asks what an import does where the keyword map already holds data. */
public interface ConflictResolver {

    ConflictResolution askForResolution(Component feedbackArea) throws InterruptedException;
}
