package com.calnobex.commons.io.searchengine.robots.data;

import com.calnobex.sitescan.data.robots.RobotsHolder$UserAgentRules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The rules of a robots.txt file, by user agent, to test paths against.
 */
public class RobotsHolder {

    private final Map<String, RobotsHolder$UserAgentRules> rulesByUserAgent = new LinkedHashMap<>();

    public RobotsHolder(List<RobotRule> rules) {
        if (rules != null) {
            for (RobotRule rule : rules) {
                add(rule);
            }
        }
    }

    public void add(RobotRule rule) {
        RobotsHolder$UserAgentRules rules = rulesByUserAgent.computeIfAbsent(
                rule.getUserAgent() != null ? rule.getUserAgent().trim() : "*", agent -> new RobotsHolder$UserAgentRules());
        String path = rule.getPath() != null ? rule.getPath().trim() : "";
        if (path.isEmpty()) {
            // an empty path forbids or allows nothing; its agent still has a group of its own
            return;
        }
        if (rule.isAllow()) {
            rules.addAllowRule(toRegex(path));
        } else {
            rules.addDisallowRule(toRegex(path));
        }
    }

    /**
     * @return the regular expression of a robots.txt path pattern: it matches from the path's start, "*"
     *         stands for any characters and a final "$" for the path's end
     */
    static String toRegex(String pattern) {
        boolean anchoredAtEnd = pattern.endsWith("$");
        String body = anchoredAtEnd ? pattern.substring(0, pattern.length() - 1) : pattern;
        StringBuilder regex = new StringBuilder("^");
        int start = 0;
        for (int star = body.indexOf('*'); star >= 0; star = body.indexOf('*', start)) {
            regex.append(Pattern.quote(body.substring(start, star))).append(".*");
            start = star + 1;
        }
        if (start < body.length()) {
            regex.append(Pattern.quote(body.substring(start)));
        }
        return anchoredAtEnd ? regex.append('$').toString() : regex.toString();
    }

    /**
     * @return the user agents the path is allowed for, comma separated
     */
    public String getAllowUserAgents(String path) {
        return joinUserAgents(path, true);
    }

    /**
     * @return the user agents the path is disallowed for, comma separated
     */
    public String getDisallowUserAgents(String path) {
        return joinUserAgents(path, false);
    }

    private String joinUserAgents(String path, boolean allowed) {
        List<String> agents = new ArrayList<>();
        for (Map.Entry<String, RobotsHolder$UserAgentRules> entry : rulesByUserAgent.entrySet()) {
            if (entry.getValue().isAllow(path) == allowed) {
                agents.add(entry.getKey());
            }
        }
        return String.join(", ", agents);
    }

    /**
     * @return ALLOW where every user agent may fetch the path, DISALLOW where none may, else PARTIALLY_DISALLOW
     */
    public RobotsStatus getStatus(String path) {
        boolean anyAllowed = rulesByUserAgent.isEmpty();
        boolean anyDisallowed = false;
        for (RobotsHolder$UserAgentRules rules : rulesByUserAgent.values()) {
            if (rules.isAllow(path)) {
                anyAllowed = true;
            } else {
                anyDisallowed = true;
            }
        }
        if (!anyDisallowed) {
            return RobotsStatus.ALLOW;
        }
        return anyAllowed ? RobotsStatus.PARTIALLY_DISALLOW : RobotsStatus.DISALLOW;
    }
}
