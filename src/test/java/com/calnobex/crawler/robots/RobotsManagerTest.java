/*
 * Gives one robots.txt text to a RobotsManager under the key "site" and checks getStatus for
 * several paths and bot names, and for a key that was never given rules.
 */
package com.calnobex.crawler.robots;

import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The robots.txt rules the crawler follows: groups by bot, longest match, Allow on ties, wildcards. */
public class RobotsManagerTest {

    @Test
    public void rulesPickTheBotsGroupAndTheLongestMatch() {
        RobotsManager robots = new RobotsManager();
        // Two groups: the * group, and one that Googlebot and Bingbot share, which blocks
        // everything except the root, since "/$" matches only "/".
        robots.setRobots("site", "User-agent: *\nDisallow: /private/\nAllow: /private/open.html\nDisallow: /*.pdf$\n\n"
                + "User-agent: Googlebot\nUser-agent: Bingbot\nDisallow: /\nAllow: /$\n");

        assertEquals(RobotsStatus.DISALLOW, robots.getStatus("site", "/private/a.html", "WebsiteAuditor"));
        assertEquals(RobotsStatus.ALLOW, robots.getStatus("site", "/private/open.html", "WebsiteAuditor"));
        assertEquals(RobotsStatus.DISALLOW, robots.getStatus("site", "/docs/a.pdf", null));
        assertEquals(RobotsStatus.ALLOW, robots.getStatus("site", "/docs/a.pdf?download", null));
        // Bingbot is named in its own group, so the * group's Allow lines don't apply and
        // "Disallow: /" blocks this path.
        assertEquals(RobotsStatus.DISALLOW, robots.getStatus("site", "/a.html", "Bingbot"));
        assertEquals(RobotsStatus.ALLOW, robots.getStatus("site", "/", "Googlebot"));
        // A key with no rules given comes back as allowed.
        assertEquals(RobotsStatus.ALLOW, robots.getStatus("other", "/private/a.html", null));
    }
}
