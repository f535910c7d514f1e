package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user gave a page (its tags and notes), kept over a rebuild that creates the page anew.
 */
class PageBackup {
    private final UnicodeURL url;
    private final List<String> tags;
    private final String notes;

    PageBackup(WebsiteAuditorPage page) {
        this.url = page.getUrl();
        this.tags = page.getTags() == null ? null : new ArrayList<>(page.getTags());
        this.notes = page.getNotes();
    }

    UnicodeURL getUrl() {
        return url;
    }

    void applyTo(WebsiteAuditorPage page) {
        if (tags != null && !tags.isEmpty()) {
            page.setTags(new ArrayList<>(tags));
        }
        if (notes != null) {
            page.setNotes(notes);
        }
    }
}
