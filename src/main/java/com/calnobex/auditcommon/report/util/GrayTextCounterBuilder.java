/*
 * Gray text made of a formatted count plus an optional localized suffix, such as a unit word; the
 * pending text carries the same suffix. Subclasses supply the count, and getNew builds an instance
 * from an extractor.
 */
package com.calnobex.auditcommon.report.util;

import com.calnobex.auditcommon.report.widget.builder.WidgetDetailBuilder;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;

public abstract class GrayTextCounterBuilder<Result extends AuditResult, Builder extends WidgetDetailBuilder> extends SimpleGrayTextBuilder<Result, Builder> {
    public static <Result extends AuditResult, Builder extends WidgetDetailBuilder> SimpleGrayTextBuilder<Result, Builder> getNew(Builder builder, String key, Extractor<Number, Result> extractor) {
        return new ExtractorGrayTextCounterBuilder<Result, Builder>(builder, key, extractor);
    }

    protected final String suffixKey;

    protected GrayTextCounterBuilder(Builder builder, String key) {
        super(builder);
        this.suffixKey = key;
    }

    protected abstract Number getCount(Result result);

    @Override
    protected String formText(Result result) {
        // If the formatter renders 5 as "5" and the suffix key localizes to "files", this returns
        // "5 files", which the base class then wraps as "(5 files)".
        return formatNumber(getCount(result)) + (getSuffix());
    }

    protected String formatNumber(Number count) {
        return getFormatter().format(count);
    }

    @Override
    protected String getPendingText(Result result) {
        return super.getPendingText(result) + getSuffix();
    }

    protected String getSuffix() {
        // A null key gives no suffix at all, not even the separating space.
        return suffixKey != null ? " " + getLocalizer().getAppString(suffixKey) : "";
    }

}
