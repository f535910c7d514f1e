package com.calnobex.commons.io.searchengine.captcha;

/**
 * The keys of the search engines' APIs that the user entered in the settings.
 */
public interface ISearchEnginesAPIKeys {
}
