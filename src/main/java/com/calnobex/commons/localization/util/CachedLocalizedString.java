package com.calnobex.commons.localization.util;

/** A localized text that is looked up once and then kept. */
public interface CachedLocalizedString {

    String getString();
}
