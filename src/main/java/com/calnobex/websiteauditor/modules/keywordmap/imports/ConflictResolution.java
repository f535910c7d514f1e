package com.calnobex.websiteauditor.modules.keywordmap.imports;

/** What an import does where the keyword map already holds data: keep it, replace it, or stop. */
public enum ConflictResolution {
    LEAVE_DATA,
    REPLACE_DATA,
    CANCEL_IMPORT
}
