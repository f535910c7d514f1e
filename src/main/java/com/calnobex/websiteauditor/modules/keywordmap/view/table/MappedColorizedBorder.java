/*
 * Paints a rounded, filled and outlined box as a Swing border, reserving equal insets on all four
 * sides, with every size passed through ScalingUtil.int_SC.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.EmptyBorder;

public class MappedColorizedBorder extends EmptyBorder {
	
	private static final Color borderColor = new Color(194, 226, 169);
	private static final Color fillColor = new Color(243, 251, 237);
	
	public MappedColorizedBorder() {
		// Equal insets keep the content the same distance from each edge.
		super(ScalingUtil.int_SC(4), ScalingUtil.int_SC(4), ScalingUtil.int_SC(4), ScalingUtil.int_SC(4));
	}
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y,
			int width, int height) {
		var g2 = (Graphics2D) g;
		
		g2.setColor(MappedColorizedBorder.fillColor);
		// The fill goes first so the outline drawn next stays on top; both use the same corner arc
		// so their curves line up.
		g2.fillRoundRect(x, y, width, height, ScalingUtil.int_SC(6), ScalingUtil.int_SC(6));

		g2.setColor(MappedColorizedBorder.borderColor);
		g2.drawRoundRect(x, y, width, height, ScalingUtil.int_SC(6), ScalingUtil.int_SC(6));
	}
}
