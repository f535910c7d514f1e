/*
 * Writes a widget report template as indented JSON with one ObjectMapper that reads fields
 * directly, and finds the CSS of the template's colour scheme through a colour scheme factory that
 * may be absent. The mapper is set up once in the constructor and shared by every toJson call.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/** Writes a widget report's settings as JSON, and gives the style sheet of its colour scheme. */
public class JacksonSettingsConverter {
    private final WidgetSettingsClassFactory settingsClassFactory;
    private final IColorSchemeFactory colorSchemeFactory;
    private final Class<? extends IWidgetReportSettings> reportSettingsClass;
    private final ObjectMapper mapper = new ObjectMapper();

    public JacksonSettingsConverter(WidgetSettingsClassFactory settingsClassFactory, IColorSchemeFactory colorSchemeFactory,
                                    Class<? extends IWidgetReportSettings> reportSettingsClass) {
        this.settingsClassFactory = settingsClassFactory;
        this.colorSchemeFactory = colorSchemeFactory;
        this.reportSettingsClass = reportSettingsClass;
        // Turning every accessor off and then turning fields on at any visibility makes Jackson
        // skip getters and write each non-static field, private ones included; for
        // WidgetReportSettingsImpl that is id, name, colorSchema, localizationSettings and
        // widgets. The order matters: applying ALL after FIELD would hide the fields again.
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    }

    public WidgetSettingsClassFactory getSettingsClassFactory() {
        return settingsClassFactory;
    }

    public Class<? extends IWidgetReportSettings> getReportSettingsClass() {
        return reportSettingsClass;
    }

    public String toJson(IWidgetReportSettings settings) throws JsonProcessingException {
        // A pretty-printing writer is derived from the shared mapper on each call; a serialisation
        // failure reaches the caller as JsonProcessingException.
        return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(settings);
    }

    /** The style sheet of the report's colour scheme; empty where the application has none. */
    public String getColorSchemeCss(IWidgetReportSettings settings) {
        // Without a factory the CSS is an empty string; otherwise the scheme name, which may be
        // null, goes to the factory unchanged.
        return colorSchemeFactory == null ? "" : colorSchemeFactory.getCss(settings.getColorSchema());
    }
}
