/*
 * Keeps the fetched robots.txt text and the parsed rules for each host, and answers allow or
 * disallow for a path and a bot name. The thread whose startUpdateRobots call returns true fetches
 * the file, then calls setRobots and then endUpdateRobots. Other threads block in waitUpdateRobots
 * until that countdown. Latches are never removed, so each host gets one fetching thread per
 * manager. The fetching thread has to reach endUpdateRobots on every path, or the waiting threads
 * stay blocked.
 */
package com.calnobex.crawler.robots;

import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The robots.txt files of the hosts a crawl meets, keyed by host (IDN form, without "www."). One
 * crawler thread fetches a host's file while the others wait for it.
 */
public class RobotsManager {
    /**
     * Stored in place of null for a host without a file, because ConcurrentHashMap takes no null
     * values; getContent turns it back into null.
     */
    private static final String NO_ROBOTS = "";

    private final Map<String, String> contents = new ConcurrentHashMap<>();
    private final Map<String, RobotsRules> rules = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> updates = new ConcurrentHashMap<>();

    public boolean haveRobots(String host) {
        return rules.containsKey(host);
    }

    /** @return true when the caller is the one to fetch the host's robots.txt */
    public boolean startUpdateRobots(String host) {
        // putIfAbsent is atomic, so when threads race for one host, exactly one of them sees null
        // and gets true; the latches the other threads made are dropped.
        return updates.putIfAbsent(host, new CountDownLatch(1)) == null;
    }

    public void waitUpdateRobots(String host) throws InterruptedException {
        // When no thread has started this host yet, there is no latch and the call returns at
        // once.
        CountDownLatch latch = updates.get(host);
        if (latch != null) {
            latch.await();
        }
    }

    public void endUpdateRobots(String host) {
        CountDownLatch latch = updates.get(host);
        if (latch != null) {
            latch.countDown();
        }
    }

    /** Keeps the host's robots.txt; null when it has none. */
    public void setRobots(String host, String content) {
        // Content is written before rules, so once haveRobots is true, getContent already has the
        // text; a null content parses to rules with no groups, which allow every path.
        contents.put(host, content == null ? NO_ROBOTS : content);
        rules.put(host, RobotsRules.parse(content));
    }

    /** The host's robots.txt as fetched; null when it has none or it was not fetched. */
    public String getContent(String host) {
        String content = contents.get(host);
        return content == null || content.equals(NO_ROBOTS) ? null : content;
    }

    /** What the host's robots.txt says about the path (with its query) for the bot; ALLOW when there is no file. */
    public RobotsStatus getStatus(String host, String pathAndQuery, String botName) {
        RobotsRules hostRules = rules.get(host);
        // A host with no parsed rules, such as one not fetched yet, is treated as allowing
        // everything.
        return hostRules == null || hostRules.isAllowed(pathAndQuery, botName) ? RobotsStatus.ALLOW : RobotsStatus.DISALLOW;
    }

    /** The groups of a robots.txt file: user agents with their Allow and Disallow rules. */
    static final class RobotsRules {
        private final List<Group> groups = new ArrayList<>();

        static RobotsRules parse(String content) {
            RobotsRules result = new RobotsRules();
            if (content == null) {
                return result;
            }
            Group current = null;
            boolean lastWasAgent = false;
            // CRLF, CR or LF each end a line; text after '#' is dropped, and lines without a colon
            // are skipped.
            for (String rawLine : content.split("\r\n|\r|\n")) {
                String line = rawLine;
                int comment = line.indexOf('#');
                if (comment != -1) {
                    line = line.substring(0, comment);
                }
                int colon = line.indexOf(':');
                if (colon == -1) {
                    continue;
                }
                String field = line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH);
                String value = line.substring(colon + 1).trim();
                if (field.equals("user-agent")) {
                    // Consecutive User-agent lines share one group, and an agent line after any
                    // other line opens a new group. For "User-agent: a", "User-agent: b",
                    // "Disallow: /x", both agents get the /x rule.
                    if (current == null || !lastWasAgent) {
                        current = new Group();
                        result.groups.add(current);
                    }
                    current.agents.add(value.toLowerCase(Locale.ENGLISH));
                    lastWasAgent = true;
                } else if (field.equals("allow") || field.equals("disallow")) {
                    lastWasAgent = false;
                    // Rules before the first User-agent line add nothing, and neither do empty
                    // values such as a bare "Disallow:".
                    if (current != null && !value.isEmpty()) {
                        current.rules.add(new Rule(value, field.equals("allow")));
                    }
                } else {
                    lastWasAgent = false;
                }
            }
            return result;
        }

        boolean isAllowed(String pathAndQuery, String botName) {
            Group group = findGroup(botName);
            if (group == null) {
                return true;
            }
            Rule best = null;
            // The longest matching pattern wins, and a tie goes to Allow whatever the file order.
            // With "Allow: /p" and "Disallow: /p/", the path "/p/q" matches both, and the
            // 3-character Disallow beats the 2-character Allow; "/pq" matches only the Allow.
            for (Rule rule : group.rules) {
                if (rule.matches(pathAndQuery) && (best == null || rule.pattern.length() > best.pattern.length()
                        || rule.pattern.length() == best.pattern.length() && rule.allow)) {
                    best = rule;
                }
            }
            return best == null || best.allow;
        }

        private Group findGroup(String botName) {
            // The first group, in file order, with an agent that contains the lowercased bot name
            // or is contained in it, beats any "*" group. Otherwise the first "*" group is used. A
            // null or empty bot name can only get the "*" group.
            String bot = botName == null ? "" : botName.toLowerCase(Locale.ENGLISH);
            Group any = null;
            for (Group group : groups) {
                for (String agent : group.agents) {
                    if (agent.equals("*")) {
                        if (any == null) {
                            any = group;
                        }
                    } else if (!bot.isEmpty() && (bot.contains(agent) || agent.contains(bot))) {
                        return group;
                    }
                }
            }
            return any;
        }
    }

    private static final class Group {
        final List<String> agents = new ArrayList<>();
        final List<Rule> rules = new ArrayList<>();
    }

    /** An Allow or Disallow path pattern; "*" stands for any characters, a final "$" for the end. */
    private static final class Rule {
        final String pattern;
        final boolean allow;

        Rule(String pattern, boolean allow) {
            this.pattern = pattern;
            this.allow = allow;
        }

        boolean matches(String path) {
            boolean anchored = pattern.endsWith("$");
            String body = anchored ? pattern.substring(0, pattern.length() - 1) : pattern;
            StringBuilder regex = new StringBuilder();
            // The limit -1 keeps empty parts, so a leading or trailing "*" still yields ".*"; each
            // literal part is quoted, so "." or "?" match only themselves.
            for (String part : body.split("\\*", -1)) {
                if (regex.length() > 0) {
                    regex.append(".*");
                }
                regex.append(java.util.regex.Pattern.quote(part));
            }
            // String.matches needs the whole path to match, so an unanchored pattern gets a
            // trailing ".*" and works as a prefix. "/a*b" matches "/axbc", while "/a*b$" does not.
            if (!anchored) {
                regex.append(".*");
            }
            return path.matches(regex.toString());
        }
    }
}
