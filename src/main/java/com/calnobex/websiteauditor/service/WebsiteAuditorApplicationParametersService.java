/*
 * Adds search engine API keys and a stop word list to the general application parameters service.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.io.searchengine.captcha.ISearchEnginesAPIKeys;

import java.util.List;

public interface WebsiteAuditorApplicationParametersService extends ApplicationParametersService {
    ISearchEnginesAPIKeys getSearchEnginesAPIKeys();

    List<String> getStopWords();
}
