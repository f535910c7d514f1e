package com.calnobex.sitescan.data.providers;

import com.calnobex.commons.io.searchengine.robots.data.RobotRule;

/**
 * Holds the robots.txt rule being added or edited.
 */
public interface RobotsRuleProvider {

    RobotRule getRobotRule();

    void setRobotRule(RobotRule robotRule);
}
