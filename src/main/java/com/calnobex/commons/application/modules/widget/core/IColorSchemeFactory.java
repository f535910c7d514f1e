package com.calnobex.commons.application.modules.widget.core;

/** Gives the style sheet of a colour scheme, known by its name. */
public interface IColorSchemeFactory {

    String getCss(String colorSchema);
}
