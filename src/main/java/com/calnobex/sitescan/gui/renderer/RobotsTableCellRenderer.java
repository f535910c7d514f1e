package com.calnobex.sitescan.gui.renderer;

/**
 * The robots column's renderer as the sitemap and page tables name it; the same as {@link RobotsCellRenderer}.
 */
public class RobotsTableCellRenderer extends RobotsCellRenderer {
}
