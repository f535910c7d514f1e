package com.calnobex.commons.application.modules.io.searchengine.data.mozapi;

import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;

/**
 * The link-metrics web API keys of the program's settings. The API can't be had here and the settings have no
 * tab for its keys (see {@code PropsTreeViewController.addMozApiKeyTab}), so none are held.
 */
public class MozApiKeysSettings implements IMozApiKeysSettings {
}
