/*
 * Builds the default widget report templates and numbers them into a template list. Subclasses
 * supply the templates and the widget settings factory. createDefaultReportTemplates gives each
 * returned template the next free id, and createBlankReport and createWidgetSettings help build
 * templates whose widgets have distinct ids. The factory and the localization settings are made on
 * first use and reused for every template this instance builds.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.modules.widget.ILocalizationSettings;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/** The widget report templates an application gives on its first start. */
public abstract class AbstractDefaultWidgetReports {
    /** The colour scheme the default templates are made in. */
    public static final String DEFAULT_COLOR_SCHEMA = "default";

    private final ReportApplicationParameters applicationParameters;
    private WidgetSettingsClassFactory widgetSettingsClassFactory;
    private ILocalizationSettings localizationSettings;

    protected AbstractDefaultWidgetReports(ReportApplicationParameters applicationParameters) {
        this.applicationParameters = applicationParameters;
    }

    public abstract List<IWidgetReportSettings> createDefaultWidgetReportSettings();

    protected abstract List<IWidgetReportSettings> createWidgetReportSettings();

    protected abstract WidgetSettingsClassFactory createWidgetSettingsClassFactory();

    public ReportApplicationParameters getApplicationParameters() {
        return applicationParameters;
    }

    /** Adds the default templates to the list, each with an id no template of the list has. */
    public void createDefaultReportTemplates(ReportTemplatesList templates) {
        // Ids continue after the highest one already in the list, and templates without an id are
        // ignored. With ids 3 and 7 present, two defaults get 8 and 9; on an empty list they get 1
        // and 2.
        long nextId = 1;
        for (IReportTemplate template : templates.getList()) {
            if (template.getId() != null && template.getId() >= nextId) {
                nextId = template.getId() + 1;
            }
        }
        for (IWidgetReportSettings reportSettings : createDefaultWidgetReportSettings()) {
            // Any id the template already had is overwritten.
            reportSettings.setId(nextId++);
            templates.add(reportSettings);
        }
    }

    /** A template with only the header and footer, for the user to fill. */
    protected IWidgetReportSettings createBlankReport() {
        WidgetReportSettingsImpl reportSettings = new WidgetReportSettingsImpl("", getColorSchema(), getLocalizationSettings());
        // One set is shared by both calls, so the header and footer get different ids even if
        // their types share a default id.
        Set<Integer> ids = new HashSet<>();
        reportSettings.addWidget(createWidgetSettings(ids, WidgetType.HEADER));
        reportSettings.addWidget(createWidgetSettings(ids, WidgetType.FOOTER));
        return reportSettings;
    }

    /** New settings of a widget of the type, with an id that none of the report's widgets (the ids given) has. */
    @SuppressWarnings("unchecked")
    protected <WS extends IWidgetSettings> WS createWidgetSettings(Set<Integer> usedIds, WidgetType widgetType) {
        // The search starts at the type's default id and counts up past taken ones. With a default
        // of 1 and ids 1 and 2 taken, the widget gets 3. The chosen id is added to the caller's
        // set.
        int id = widgetType.getDefaultId();
        while (usedIds.contains(id)) {
            id++;
        }
        usedIds.add(id);
        return (WS) getWidgetSettingsClassFactory().createDefaultWidgetSettings(widgetType, id, getLocalizationSettings());
    }

    protected WidgetSettingsClassFactory getWidgetSettingsClassFactory() {
        // Created on the first call, then the same factory is returned each time.
        if (widgetSettingsClassFactory == null) {
            widgetSettingsClassFactory = createWidgetSettingsClassFactory();
        }
        return widgetSettingsClassFactory;
    }

    protected String getColorSchema() {
        return DEFAULT_COLOR_SCHEMA;
    }

    protected ILocalizationSettings getLocalizationSettings() {
        if (localizationSettings == null) {
            // Built once from the JVM's default language and time zone with a yyyy-MM-dd date
            // pattern. Later changes to those defaults do not reach this instance.
            localizationSettings = new LocalizationSettings(Locale.getDefault().getLanguage(), "yyyy-MM-dd",
                    TimeZone.getDefault().getID(), '.', 2);
        }
        return localizationSettings;
    }
}
