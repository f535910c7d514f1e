package com.calnobex.commons.io.searchengine.captcha;

/**
 * Keeps the state of the search engines queried (captchas met, pauses). The search engines are not
 * reached from this build (see com.calnobex.commons.searchengine.api.SearchEngineProxifier).
 */
public class SearchEngineManager {
}
