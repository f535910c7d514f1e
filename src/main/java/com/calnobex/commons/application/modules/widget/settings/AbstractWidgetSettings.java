/*
 * Holds the type and id every widget's settings share; the type stays null under the no-argument
 * constructor until setType sets it.
 */
package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** The settings every widget has. */
public abstract class AbstractWidgetSettings implements IWidgetSettings, java.io.Serializable {
    private WidgetType type;
    /**
     * Zero until setId assigns it.
     */
    private int id;

    protected AbstractWidgetSettings() {
    }

    protected AbstractWidgetSettings(WidgetType type) {
        this.type = type;
    }

    @Override
    public WidgetType getType() {
        return type;
    }

    public void setType(WidgetType type) {
        this.type = type;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }
}
