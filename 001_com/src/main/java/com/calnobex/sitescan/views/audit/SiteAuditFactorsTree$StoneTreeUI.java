package com.calnobex.sitescan.views.audit;

import java.awt.Graphics;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.AbstractLayoutCache;

public class SiteAuditFactorsTree$StoneTreeUI extends BasicTreeUI {
	private final ComponentListener componentListener = new TreeResizeListener(this);

	public static ComponentUI createUI(JComponent c) {
		return new SiteAuditFactorsTree$StoneTreeUI();
	}

	@Override
	protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {
	}

	@Override
	protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		tree.addComponentListener(componentListener);
	}

	@Override
	protected void uninstallListeners() {
		tree.removeComponentListener(componentListener);
		super.uninstallListeners();
	}

	@Override
	protected AbstractLayoutCache.NodeDimensions createNodeDimensions() {
		return new StoneNodeDimensions(this);
	}
}
