/*
 * Holds a widget report template: an id and a name, a colour scheme name, the localization
 * settings, and an ordered list of widget settings that addWidget appends to. The id stays null
 * until setId assigns it, and the no-argument constructor leaves name, scheme and localization
 * null too.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.modules.widget.ILocalizationSettings;

import java.util.ArrayList;
import java.util.List;

/** A widget report template as the application keeps it. */
public class WidgetReportSettingsImpl implements IWidgetReportSettings, java.io.Serializable {
    private Long id;
    private String name;
    private String colorSchema;
    private ILocalizationSettings localizationSettings;
    /**
     * Set up here so that both constructors start with an empty list that addWidget can append to;
     * insertion order is the order getWidgets gives.
     */
    private List<IWidgetSettings> widgets = new ArrayList<>();

    public WidgetReportSettingsImpl() {
    }

    public WidgetReportSettingsImpl(String name, String colorSchema, ILocalizationSettings localizationSettings) {
        this.name = name;
        this.colorSchema = colorSchema;
        this.localizationSettings = localizationSettings;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<IWidgetSettings> getWidgets() {
        // Returns the list itself, so a caller that changes it changes the template.
        return widgets;
    }

    @Override
    public void addWidget(IWidgetSettings widgetSettings) {
        widgets.add(widgetSettings);
    }

    @Override
    public String getColorSchema() {
        return colorSchema;
    }

    @Override
    public ILocalizationSettings getLocalization() {
        return localizationSettings;
    }

    @Override
    public String toString() {
        // Gives the name alone, and null when no name is set.
        return name;
    }
}
