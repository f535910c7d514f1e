package com.calnobex.commons.application.modules.widget.settings;

/** What the summary widgets of the applications have in common: the kinds of figure they sum a report up by. */
public interface CommonSummaryWidgetSettings {

    /** A figure a summary widget may sum the report up by; an application's summary settings list theirs. */
    interface FactorType {
        String name();
    }
}
