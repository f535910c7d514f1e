/*
 * Names each shared icon by an IconPath built from a short name, so that "add" becomes the
 * resource path "/icons/common/add.svg"; every icon here is an SVG file in that one folder.
 */
package com.calnobex.commons.gui.util;

/**
 * The icons the framework's views share, by their resource paths.
 */
public final class CommonIconStore {

    /**
     * The constants are built once, when the class is initialized, and each holds only a path
     * string; nothing in this class checks that the file exists or loads the image.
     */
    public static final IconPath ADD = icon("add");
    public static final IconPath ADD_IN_CIRCLE = icon("add_in_circle");
    public static final IconPath ADD_IN_CIRCLE_2 = icon("add_in_circle_2");
    public static final IconPath ADD_IN_CIRCLE_DARK = icon("add_in_circle_dark");
    public static final IconPath ADD_IN_CIRCLE_FILL = icon("add_in_circle_fill");
    public static final IconPath ARROW_DOWN_IN_CIRCLE = icon("arrow_down_in_circle");
    public static final IconPath ARROW_UP_IN_CIRCLE = icon("arrow_up_in_circle");
    public static final IconPath CHECKBOX_INDETERMINATE = icon("checkbox_indeterminate");
    public static final IconPath CROSS_CLOSE = icon("cross_close");
    public static final IconPath DELETE = icon("delete");
    public static final IconPath EDIT = icon("edit");
    public static final IconPath ERROR_CROSS_IN_CIRCLE = icon("error_cross_in_circle");
    public static final IconPath ERROR_HOLLOW = icon("error_hollow");
    public static final IconPath EXPORT_3 = icon("export_3");
    public static final IconPath INFO = icon("info");
    public static final IconPath INFO2 = icon("info2");
    public static final IconPath MAGNIFIER = icon("magnifier");
    public static final IconPath MENU_ARROW_DOWN = icon("menu_arrow_down");
    public static final IconPath MENU_ARROW_RIGHT = icon("menu_arrow_right");
    public static final IconPath MULTIPLY = icon("multiply");
    public static final IconPath OK_TICK_IN_CIRCLE = icon("ok_tick_in_circle");
    public static final IconPath OPEN_URL = icon("open_url");
    public static final IconPath OPEN_URL_DARK = icon("open_url_dark");
    public static final IconPath REBUILD_PROJECT = icon("rebuild_project");
    public static final IconPath REMOVE = icon("remove");
    public static final IconPath RT_ICON = icon("rt_icon");
    public static final IconPath SEARCH = icon("search");
    public static final IconPath SELECT_ALL2 = icon("select_all2");
    public static final IconPath SELECT_NONE2 = icon("select_none2");
    public static final IconPath SETTINGS = icon("settings");
    public static final IconPath SETTINGS_GEAR_DARK = icon("settings_gear_dark");
    public static final IconPath SORT_ASC = icon("sort_asc");
    public static final IconPath SORT_DESC = icon("sort_desc");
    public static final IconPath UPDATE = icon("update");
    public static final IconPath UPDATE_BIG = icon("update_big");
    public static final IconPath UPDATE_DARK = icon("update_dark");
    public static final IconPath UPDATE_FACTOR = icon("update_factor");
    public static final IconPath WARNING_HOLLOW = icon("warning_hollow");

    /**
     * The private constructor keeps the class a holder of constants that is never instantiated.
     */
    private CommonIconStore() {
    }

    /**
     * The name goes between a fixed folder prefix and the .svg extension, so each string must
     * match its file name without folder or extension; renaming an image file means changing the
     * string given here.
     */
    private static IconPath icon(String name) {
        return new IconPath("/icons/common/" + name + ".svg");
    }
}
