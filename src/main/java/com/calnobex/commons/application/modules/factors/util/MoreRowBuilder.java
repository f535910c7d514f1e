package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A table cut to its limit that ends with an "and N more" row: the key of that row's text. */
public interface MoreRowBuilder {

    StringKey getMoreKey();
}
