package com.calnobex.commons.io.proxifier;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;

/** Connection settings that may route reads through proxies. */
public interface IProxifiedConnectionSettings extends IConnectionSettings {
}
