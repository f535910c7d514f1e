/*
 * Records a what-if change in which the redirect from the source page, which led to targetUrl, now
 * leads to anchorUrl with the given status code. Unlike the removals, it extends GraphOperation
 * directly and stores the old target, the new target and the status itself. equals and hashCode
 * take all three into account.
 */
package com.calnobex.websiteauditor.data.graph.operation;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Objects;

/**
 * What-if change: a redirect pointed at another page.
 */
public class ReplaceRedirectGraphOperation extends GraphOperation {

    private final UnicodeURL targetUrl;
    private final UnicodeURL anchorUrl;
    /**
     * Held as a primitive, so unlike the Integer details of a removed redirect it cannot be null.
     */
    private final int statusCode;

    public ReplaceRedirectGraphOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, UnicodeURL anchorUrl, int statusCode) {
        super(sourceUrl);
        this.targetUrl = targetUrl;
        this.anchorUrl = anchorUrl;
        this.statusCode = statusCode;
    }

    /**
     * @return the page the redirect led to
     */
    public UnicodeURL getTargetUrl() {
        return targetUrl;
    }

    /**
     * @return the page the redirect leads to now
     */
    public UnicodeURL getAnchorUrl() {
        return anchorUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public GraphOperationType getType() {
        return GraphOperationType.REPLACE_REDIRECT;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when the inherited comparison holds and both URLs and the status code match.
        // Objects.equals lets either URL be null on both sides.
        return super.equals(o) && Objects.equals(targetUrl, ((ReplaceRedirectGraphOperation) o).targetUrl)
                && Objects.equals(anchorUrl, ((ReplaceRedirectGraphOperation) o).anchorUrl)
                && statusCode == ((ReplaceRedirectGraphOperation) o).statusCode;
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with the same three fields that equals compares, so equal
        // operations hash alike.
        return Objects.hash(super.hashCode(), targetUrl, anchorUrl, statusCode);
    }
}
