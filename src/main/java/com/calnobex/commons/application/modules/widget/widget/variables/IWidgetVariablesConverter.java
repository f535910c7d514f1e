package com.calnobex.commons.application.modules.widget.widget.variables;

/** Puts the values of the report's variables (%PAGE_URL%...) into a widget's text. */
public interface IWidgetVariablesConverter {

    String convert(String text);
}
