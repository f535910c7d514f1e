/*
 * A project's list of tag strings. Adding skips blank tags and tags already present, comparing
 * case-insensitively after trimming.
 */
package com.calnobex.commons.application.data.tag;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.StringRecordList;

/**
 * The tags known in a project, each once.
 */
public class TagsList extends StringRecordList<TagsList> {

    public TagsList(Database database, Identifier id) {
        super(database, id);
    }

    public TagsList(Record owner) {
        super(owner);
    }

    public boolean addIfTagNotExists(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            return false;
        }
        // Each add scans the whole list, so its cost grows with the list's length. Example: " SEO
        // " is rejected when "seo" is already known.
        for (String known : getList()) {
            if (known.equalsIgnoreCase(tag.trim())) {
                return false;
            }
        }
        // The trimmed form is stored, and the result is whatever add reports.
        return add(tag.trim());
    }

    public boolean addInNotExists(String tag) {
        return addIfTagNotExists(tag);
    }
}
