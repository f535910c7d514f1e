package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table;

/**
 * A row of the page speed table: a parameter and its measured value. The older page speed view's rows hold a
 * {@code PageSpeedParam} with its {@code PageSpeedParamValue}; the newer ones a {@code PageSpeedAudit} with its
 * {@code AuditMetrics}.
 */
public class PageSpeedParameterRow<P extends Enum<P>, V> {

    private final P parameter;
    private final V value;

    public PageSpeedParameterRow(P parameter, V value) {
        this.parameter = parameter;
        this.value = value;
    }

    public P getParameter() {
        return parameter;
    }

    public V getValue() {
        return value;
    }
}
