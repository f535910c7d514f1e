package com.calnobex.sitescan.data.providers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.io.searchengine.robots.data.RobotRule;

import java.util.List;

/**
 * Gives the robots.txt rules and user agents of the project and replaces them from a robots.txt text.
 */
public interface RobotsTxtInfoProvider extends ProjectInfoProvider {

    List<RobotRule> getRobotRules();

    List<String> getUserAgents();

    void updateRules(String robotsTxtContent);
}
