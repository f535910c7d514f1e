package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;

import org.jetbrains.annotations.NotNull;

/** A component whose texts are made again, by its localizator, when the language changes. */
public interface Localized {

    @NotNull
    Localizator getLocalizator();
}
