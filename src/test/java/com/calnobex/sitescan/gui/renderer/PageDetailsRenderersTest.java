package com.calnobex.sitescan.gui.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * A page's resources in its details; the robots column tells, by colour, whether robots rules let a
 * search engine at each resource, and a plain value after a coloured one isn't coloured.
 */
public class PageDetailsRenderersTest {

    @Test
    public void robotsColumnColoursResourcesByWhatRobotsRulesSay() {
        JTable table = new JTable(3, 1);
        RobotsCellRenderer renderer = new RobotsCellRenderer();

        JLabel disallowed = (JLabel) renderer.getTableCellRendererComponent(table,
                new RobotsResult(RobotsStatus.ALLOW, RobotsStatus.DISALLOW, RobotsStatus.ALLOW), false, false, 0, 0);
        Color disallowedColor = disallowed.getForeground();
        assertEquals(RobotsCellRenderer.getColor(RobotsStatus.DISALLOW), disallowedColor);

        JLabel allowed = (JLabel) renderer.getTableCellRendererComponent(table,
                new RobotsResult(RobotsStatus.ALLOW, RobotsStatus.ALLOW, RobotsStatus.ALLOW), false, false, 1, 0);
        assertEquals(RobotsCellRenderer.getColor(RobotsStatus.ALLOW), allowed.getForeground());

        JLabel plain = (JLabel) renderer.getTableCellRendererComponent(table, null, false, false, 2, 0);
        assertEquals(table.getForeground(), plain.getForeground());
        assertNotEquals(disallowedColor, plain.getForeground());
    }
}
