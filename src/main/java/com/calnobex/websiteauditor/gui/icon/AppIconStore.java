/*
 * Holds one IconPath constant for each program icon, each built once at class load by icon() from
 * a bare name. Every path has the same shape, so each file must sit under /icons/app/ on the
 * classpath as an SVG named exactly after the argument. For example, ADD_PAGE becomes
 * /icons/app/add_page.svg and ZOOM_UP becomes /icons/app/zoom_up.svg. The class is final and its
 * constructor private, so callers only read the constants.
 */
package com.calnobex.websiteauditor.gui.icon;

import com.calnobex.commons.gui.util.IconPath;

/**
 * The program's own icons, by their resource paths.
 */
public final class AppIconStore {

    /**
     * Each name goes into the path unchanged, so it must match the resource file's name character
     * for character, underscores included. The constants are listed in alphabetical order.
     */
    public static final IconPath ADD_PAGE = icon("add_page");
    public static final IconPath ADD_REDIRECT = icon("add_redirect");
    public static final IconPath ALL_LINKS_MODE = icon("all_links_mode");
    public static final IconPath ANALYSE = icon("analyse");
    public static final IconPath AUDIT_NOT_CHECKED = icon("audit_not_checked");
    public static final IconPath AUDIT_WARNING = icon("audit_warning");
    public static final IconPath BULLET_LIST = icon("bullet_list");
    public static final IconPath CHANGELIST = icon("changelist");
    public static final IconPath COLORIZE_BY_TAGS = icon("colorize_by_tags");
    public static final IconPath DARK_LIGHT = icon("dark_light");
    public static final IconPath DO_GRAPH_LAYOUT = icon("do_graph_layout");
    public static final IconPath FIT_TO_SCREEN = icon("fit_to_screen");
    public static final IconPath FONT_BOLD = icon("font_bold");
    public static final IconPath FONT_ITALIC = icon("font_italic");
    public static final IconPath FREQUENCY = icon("frequency");
    public static final IconPath GREEN_CIRCLE = icon("green_circle");
    public static final IconPath GREY_CIRCLE = icon("grey_circle");
    public static final IconPath HREFLANG_TAGS = icon("hreflang_tags");
    public static final IconPath IMAGE = icon("image");
    public static final IconPath LAST_MODIFIED = icon("last_modified");
    public static final IconPath LINK = icon("link");
    public static final IconPath LINK_FROM_PAGE = icon("link_from_page");
    public static final IconPath LINK_TO_PAGE = icon("link_to_page");
    public static final IconPath LOCALIZATION = icon("localization");
    public static final IconPath MARK_NODE = icon("mark_node");
    public static final IconPath NOT_AVAILABLE = icon("not_available");
    public static final IconPath NO_RESULTS = icon("no_results");
    public static final IconPath NUMBERED_LIST = icon("numbered_list");
    public static final IconPath ORANGE_SQUARE = icon("orange_square");
    public static final IconPath PASSWORD = icon("password");
    public static final IconPath PIN_NODE = icon("pin_node");
    public static final IconPath PRIORITY = icon("priority");
    public static final IconPath RECALCULATE = icon("recalculate");
    public static final IconPath RED_TRIANGLE = icon("red_triangle");
    public static final IconPath REMOVE_LINK = icon("remove_link");
    public static final IconPath SITE_TOOLS = icon("site_tools");
    public static final IconPath WA_ROBOTS_TXT = icon("wa_robots_txt");
    public static final IconPath WA_SITEMAP = icon("wa_sitemap");
    public static final IconPath ZOOM_DOWN = icon("zoom_down");
    public static final IconPath ZOOM_UP = icon("zoom_up");

    /**
     * Private, so the class is never instantiated.
     */
    private AppIconStore() {
    }

    /**
     * icon() keeps no state, so the order in which the constants initialize doesn't matter. The
     * name is not checked against the resources here.
     */
    private static IconPath icon(String name) {
        return new IconPath("/icons/app/" + name + ".svg");
    }
}
