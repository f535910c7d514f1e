package com.calnobex.commons.gui.ctable.editorrenderer;

import com.calnobex.commons.util.UnicodeURL;

/** A URL cell shown as a link that opens in the system browser. */
public class SimpleOpenUrlRenderer extends OpenUrlRenderer<UnicodeURL> {

    public SimpleOpenUrlRenderer() {
        super(UnicodeURL::toUnicodeString, UnicodeURL::toUnicodeString, url -> url, url -> url != null,
                url -> url != null && "https".equalsIgnoreCase(url.getProtocol()), 0);
    }
}
