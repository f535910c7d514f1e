package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.EnumMap;
import java.util.Map;

/** How the editor's block format chooser shows a format: its name. */
public final class HeadingDescriptor {

    private static final Map<Heading, HeadingDescriptor> DESCRIPTORS = new EnumMap<>(Heading.class);

    static {
        for (Heading heading : Heading.values()) {
            DESCRIPTORS.put(heading, new HeadingDescriptor(new WebsiteAuditorStringKey("Heading." + heading.name())));
        }
    }

    private final WebsiteAuditorStringKey nameKey;

    private HeadingDescriptor(WebsiteAuditorStringKey nameKey) {
        this.nameKey = nameKey;
    }

    public static HeadingDescriptor get(Heading heading) {
        return DESCRIPTORS.get(heading);
    }

    /** @return the format's name; the tag's name (p, h1...) where the key has no text */
    public String getName() {
        String name = nameKey.getString();
        return name == null || name.isEmpty() ? nameKey.getKey().substring("Heading.".length()).toLowerCase() : name;
    }
}
