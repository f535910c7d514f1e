package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/** One part of a widget report: writes its HTML from the project's data, as its settings ask. */
public interface IWidget {

    void appendHtml(StringBuilder html, IWidgetSettings settings, ResourceProvider resourceProvider) throws Exception;
}
