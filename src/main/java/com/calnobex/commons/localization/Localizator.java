package com.calnobex.commons.localization;

/** Makes a component's texts again in the language now chosen. */
@FunctionalInterface
public interface Localizator {
    void reloadLanguage();
}
