package com.calnobex.commons.mvc.controllers;

/**
 * The provider finder as the controllers' package names it; the same as {@link com.calnobex.commons.mvc.api.ProviderFinder}.
 */
public interface ProviderFinder extends com.calnobex.commons.mvc.api.ProviderFinder {
}
