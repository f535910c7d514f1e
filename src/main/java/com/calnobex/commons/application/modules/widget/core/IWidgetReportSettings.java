package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.modules.widget.ILocalizationSettings;

import java.util.List;

/** A widget report template: its widgets in their order, its colour scheme and its localization. */
public interface IWidgetReportSettings extends IReportTemplate {

    void setId(Long id);

    void setName(String name);

    List<IWidgetSettings> getWidgets();

    void addWidget(IWidgetSettings widgetSettings);

    String getColorSchema();

    ILocalizationSettings getLocalization();
}
