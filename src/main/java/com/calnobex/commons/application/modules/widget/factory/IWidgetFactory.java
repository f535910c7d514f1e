package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.widget.IWidget;

/** Makes the widget of each type, bound to the data a report is made of. */
public interface IWidgetFactory {

    IWidget createWidget(IWidgetReportSettings settings, WidgetType type);
}
