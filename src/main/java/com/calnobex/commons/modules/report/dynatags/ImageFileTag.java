/*
 * Writes an imagefile tag with the file, alternative text, size and style.
 */
package com.calnobex.commons.modules.report.dynatags;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;

/**
 * Puts an image file (such as a page thumbnail) into the report at the given size.
 */
public class ImageFileTag {

    private final String file;
    private final String alternative;
    private final int width;
    private final int height;
    private final String style;

    public ImageFileTag(String file, String alternative, int width, int height, String style) {
        this.file = file;
        this.alternative = alternative;
        this.width = width;
        this.height = height;
        this.style = style;
    }

    public String getRepresentation() throws TagException {
        // Width and height are ints, so they are always written as decimal text, zero included; a
        // null file, alt or style drops that attribute.
        return TagMarkup.tag("imagefile", "file", file, "alt", alternative, "width", width, "height", height, "style", style);
    }
}
