package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.io.searchengine.robots.data.RobotRule;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.sitescan.data.providers.RobotsTxtInfoProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JButton;

/**
 * The robots.txt tool of a project: the rules of its robots.txt (fetched from the live site or made here),
 * the file's text, the test of the site's pages against the rules, and the publishing of the file. The
 * rules are those of the project's robots.txt text; each change of the rules writes the text anew.
 */
public class RobotstxtDialogController extends ButtonsDialogController implements RobotsTxtInfoProvider {

    private static final String USER_AGENT = "user-agent";
    private static final String ALLOW = "Allow";
    private static final String DISALLOW = "Disallow";
    private static final String ANY_USER_AGENT = "*";

    private final List<RobotRule> robotRules = new ArrayList<>();
    private final List<String> userAgents = new ArrayList<>();

    public RobotstxtDialogController() {
        super(RobotstxtPanelController.class, new WebsiteAuditorStringKey("Robots.txt"), null);
    }

    @Override
    protected void initController() throws Exception {
        updateRules(getProject().getRobotsTxtContent());
        super.initController();
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(Math.max(dialog.getWidth(), 760), Math.max(dialog.getHeight(), 600));
    }

    @Override
    protected List<JButton> createButtons() {
        JButton close = new JButton(new WebsiteAuditorStringKey("Close").getString());
        close.addActionListener(e -> close());
        return Collections.singletonList(close);
    }

    @Override
    public WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getParentController().getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    @Override
    public List<RobotRule> getRobotRules() {
        return robotRules;
    }

    @Override
    public List<String> getUserAgents() {
        return userAgents;
    }

    /** Takes the rules and user agents of a robots.txt text in place of those held. */
    @Override
    public void updateRules(String robotsTxtContent) {
        robotRules.clear();
        robotRules.addAll(parseRules(robotsTxtContent));
        userAgents.clear();
        userAgents.add(ANY_USER_AGENT);
        for (RobotRule rule : robotRules) {
            if (!userAgents.contains(rule.getUserAgent())) {
                userAgents.add(rule.getUserAgent());
            }
        }
    }

    /** Writes the project's robots.txt text anew from the rules held, keeping its Sitemap lines (they stand in no group). */
    public void rulesChanged() {
        StringBuilder text = new StringBuilder(formatRules(robotRules));
        String content = getProject().getRobotsTxtContent();
        for (String line : content == null ? new String[0] : content.split("\r\n|\r|\n")) {
            if (line.trim().toLowerCase(Locale.ENGLISH).startsWith("sitemap:")) {
                text.append(line.trim()).append('\n');
            }
        }
        getProject().setRobotsTxtContent(text.toString());
    }

    /**
     * @return the Allow and Disallow rules of a robots.txt text, one for each user agent of the group the
     *         rule stands in; comments and other lines are left out
     */
    static List<RobotRule> parseRules(String content) {
        List<RobotRule> rules = new ArrayList<>();
        if (content == null) {
            return rules;
        }
        List<String> groupAgents = new ArrayList<>();
        boolean lastWasAgent = false;
        for (String rawLine : content.split("\r\n|\r|\n")) {
            int comment = rawLine.indexOf('#');
            String line = comment >= 0 ? rawLine.substring(0, comment) : rawLine;
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String field = line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH);
            String value = line.substring(colon + 1).trim();
            if (field.equals(USER_AGENT)) {
                if (!lastWasAgent) {
                    groupAgents = new ArrayList<>();
                }
                groupAgents.add(value);
                lastWasAgent = true;
                continue;
            }
            lastWasAgent = false;
            String action = field.equals("allow") ? ALLOW : field.equals("disallow") ? DISALLOW : null;
            if (action != null) {
                for (String agent : groupAgents) {
                    rules.add(new RobotRule(agent, action, value));
                }
            }
        }
        return rules;
    }

    /** @return the robots.txt text of the rules: a group for each user agent, in the order the agents first come */
    static String formatRules(List<RobotRule> rules) {
        Map<String, List<RobotRule>> groups = new LinkedHashMap<>();
        for (RobotRule rule : rules) {
            groups.computeIfAbsent(rule.getUserAgent(), agent -> new ArrayList<>()).add(rule);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<RobotRule>> group : groups.entrySet()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append("User-agent: ").append(group.getKey()).append('\n');
            for (RobotRule rule : group.getValue()) {
                text.append(rule.isAllow() ? ALLOW : DISALLOW).append(": ")
                        .append(rule.getPath() != null ? rule.getPath() : "").append('\n');
            }
        }
        return text.toString();
    }
}
