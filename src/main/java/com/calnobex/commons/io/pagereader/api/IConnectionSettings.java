package com.calnobex.commons.io.pagereader.api;

/** Network settings that page readers are made with. */
public interface IConnectionSettings {
}
