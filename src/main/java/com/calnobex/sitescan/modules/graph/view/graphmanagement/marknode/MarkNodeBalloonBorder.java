/*
 * Paints a rounded rectangle with a background fill and an outline for the mark-node balloon,
 * leaving a strip tailHeight high at the bottom unpainted. Its insets keep content inside the
 * curved corners and above that strip. Each paint also reads the shared customized flag of
 * GraphMarkNodePanelView.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.marknode;

import com.calnobex.commons.gui.BalloonBorder;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.GeneralPath;

public class MarkNodeBalloonBorder implements BalloonBorder {

	private final int cornerSize;
	private final int tailHeight;
	private final Color backgroundColor;
	private final Color borderColor;

	public MarkNodeBalloonBorder() {
		this.cornerSize = ScalingUtil.int_SC(10);
        this.tailHeight = ScalingUtil.int_SC(10);
        this.backgroundColor = ColorUtil.getBackgroundColor2();
		this.borderColor = ColorUtil.getPrimaryControl();
	}

	@Override
	public void setAlignment(boolean horiz, boolean vert) {

	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = (Graphics2D) g;
		int lineWidth = ScalingUtil.int_SC(1);
		boolean customized = GraphMarkNodePanelView.isCustomized();
		// Shrinks the size by the line width so the outline's right and bottom edges stay inside
		// the w by h area; at scale 1, 200 becomes 199.
		w = w - lineWidth;
		h = h - lineWidth;
		GeneralPath path = new GeneralPath();

        path.moveTo(x, y + cornerSize);
        path.curveTo(x, y, x + cornerSize, y, x + cornerSize, y);
        path.lineTo(x + w - cornerSize, y);

        path.curveTo(x + w - cornerSize, y, x + w, y, x + w, y + cornerSize);
        path.lineTo(x + w, y + h - tailHeight - cornerSize);
        path.curveTo(x + w, y + h - tailHeight - cornerSize, x + w, y + h - tailHeight, x + w - cornerSize, y + h - tailHeight);

        // The bottom edge sits tailHeight above the bottom: with h reduced to 99 and tailHeight 10
        // it lies at y + 89.
        path.lineTo(x + cornerSize, y + h - tailHeight);
        path.curveTo(x + cornerSize, y + h - tailHeight, x, y + h - tailHeight, x, y + h - tailHeight - cornerSize);
        path.lineTo(x, y + cornerSize);

        g2.setPaint(backgroundColor);
        g2.fill(path);

        g2.setPaint(borderColor);
        g2.draw(path);

        if (customized)
            WebsiteAuditorStringKey.setFlag("");
	}

	@Override
	public Insets getBorderInsets(Component c) {
		// The bottom inset adds tailHeight to the corner size, 20 at scale 1 against 10 on the
		// other sides.
		return new Insets(cornerSize, cornerSize, tailHeight + cornerSize, cornerSize);
	}

	@Override
	public boolean isBorderOpaque() {
		return true;
	}
	
	
}
