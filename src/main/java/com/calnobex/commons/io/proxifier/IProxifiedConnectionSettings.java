package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;

/** Connection settings that may route reads through proxies. */
public interface IProxifiedConnectionSettings extends IConnectionSettings {

    /** The HTTP settings reads are made with (the default read timeout where none are set). */
    default HttpSettings getHttpSettings() {
        return new HttpSettings(HttpSettings.DEFAULT_MAX_HTTP_READ_TIMEOUT);
    }
}
