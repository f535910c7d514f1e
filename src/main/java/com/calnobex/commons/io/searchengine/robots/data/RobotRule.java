/*
 * Holds one mutable robots.txt rule. Equality and hashing compare all three fields and tolerate
 * nulls. A rule used as a set element or map key must not be changed through its setters
 * afterwards, or it can no longer be found.
 */
package com.calnobex.commons.io.searchengine.robots.data;

import java.util.Objects;

/**
 * One rule of a robots.txt file: for a user agent, an action (Allow or Disallow) on a path pattern.
 */
public class RobotRule {

    private String userAgent;
    private String action;
    private String path;

    public RobotRule(String userAgent, String action, String path) {
        this.userAgent = userAgent;
        this.action = action;
        this.path = path;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return whether the rule allows its path (its action is Allow)
     */
    public boolean isAllow() {
        // The action is trimmed and compared case-insensitively, so " Allow " and "ALLOW" both
        // count. A null action or any other text, such as Disallow, gives false.
        return action != null && action.trim().equalsIgnoreCase("allow");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RobotRule)) {
            return false;
        }
        RobotRule rule = (RobotRule) o;
        // Compares the raw fields, so actions that differ only in case or spaces, like "Allow" and
        // "allow", make unequal rules even though isAllow agrees on them.
        return Objects.equals(userAgent, rule.userAgent) && Objects.equals(action, rule.action) && Objects.equals(path, rule.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userAgent, action, path);
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return userAgent + " " + action + " " + path;
    }
}
