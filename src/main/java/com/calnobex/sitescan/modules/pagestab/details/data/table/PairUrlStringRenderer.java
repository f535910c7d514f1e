/*
 * Renders a Pair of UnicodeURL and String as an openable link cell. It hands OpenUrlRenderer a
 * display form without the protocol, a full string form, and three null-tolerant accessors that
 * read the URL from the pair's first element.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table;

import com.calnobex.commons.gui.ctable.editorrenderer.OpenUrlRenderer;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.util.PairUrlStringUtil;

public class PairUrlStringRenderer extends OpenUrlRenderer<Pair<UnicodeURL, String>> {
    public PairUrlStringRenderer() {
        this(0);
    }

    /**
     * margin is passed straight to OpenUrlRenderer; the no-argument constructor uses 0.
     */
    public PairUrlStringRenderer(int margin) {
        super(PairUrlStringUtil.TO_STRING_WITHOUT_PROTOCOL,
                PairUrlStringUtil.TO_STRING,
                PairUrlStringRenderer::getUrl,
                PairUrlStringRenderer::hasUrl,
                PairUrlStringRenderer::isSecureUrl,
                margin);
    }

    private static UnicodeURL getUrl(Pair<UnicodeURL, String> pair) {
        return pair != null ? pair.getA() : null;
    }

    private static boolean hasUrl(Pair<UnicodeURL, String> pair) {
        return pair != null && pair.getA() != null;
    }

    /**
     * A pair counts as secure only when it holds a URL whose protocol UnicodeURLUtil reports as
     * secure; a null pair or a null URL gives false.
     */
    private static boolean isSecureUrl(Pair<UnicodeURL, String> pair) {
        return pair != null && pair.getA() != null && UnicodeURLUtil.isSecureProtocol(pair.getA());
    }
}
