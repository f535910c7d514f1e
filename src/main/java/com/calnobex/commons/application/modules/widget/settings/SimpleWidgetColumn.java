package com.calnobex.commons.application.modules.widget.settings;

/** A widget table column known by its number and its title key alone. */
public class SimpleWidgetColumn implements WidgetColumn {

    private final int id;
    private final String titleKey;

    public SimpleWidgetColumn(int id, String titleKey) {
        this.id = id;
        this.titleKey = titleKey;
    }

    public int getId() {
        return id;
    }

    public String getTitleKey() {
        return titleKey;
    }
}
