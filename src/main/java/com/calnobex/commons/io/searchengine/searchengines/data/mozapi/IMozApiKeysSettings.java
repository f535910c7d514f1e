package com.calnobex.commons.io.searchengine.searchengines.data.mozapi;

/** The keys the link-metrics web API is asked with, handed on to the operations that ask it. */
public interface IMozApiKeysSettings {
}
