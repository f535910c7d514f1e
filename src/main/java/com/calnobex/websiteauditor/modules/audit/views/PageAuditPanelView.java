package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.gui.MainToolBarView;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.modules.siteaudit.view.AuditStatusTypeToggleButton;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditPanelView;
import com.calnobex.websiteauditor.gui.OptimizationRateForm;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public class PageAuditPanelView extends LocalizedPanel {

	private final OptimizationRateForm optimizationRateForm;

	private final List<AuditStatusTypeToggleButton> statusToggleButtons = new ArrayList<>();

	private static final String[] strings;

	static {
		// The string table is stored encoded
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int partLength = '\u0006';
		int offset = -1;
		while (offset + 1 < packed.length()) {
			offset++;
			char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 92;
						break;
					case 1:
						mask = 99;
						break;
					case 2:
						mask = 33;
						break;
					case 3:
						mask = 39;
						break;
					case 4:
						mask = 17;
						break;
					case 5:
						mask = 40;
						break;
					default:
						mask = 49;
						break;
				}
				chars[index] = (char) (chars[index] ^ (70 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < packedLength) {
				partLength = packed.charAt(offset);
				continue;
			}
			break;
		}
		strings = decoded;
	}

	public PageAuditPanelView() {
		this(true);
	}

	/** @param showOptimizationRate whether the toolbar shows the page's optimization rate (the technical factors' panel does not) */
	public PageAuditPanelView(boolean showOptimizationRate) {
		super(new BorderLayout());

		PureToolBarView toolBar = new MainToolBarView();
		add(toolBar, strings[1]);

		this.optimizationRateForm = new OptimizationRateForm();
		toolBar.addToolBarComponent(this.optimizationRateForm);
		this.optimizationRateForm.setVisible(showOptimizationRate);
		WebsiteAuditorStringKey[] keys = AbstractListDetailsPanelView.getKeys();
		toolBar.addSpacer();

		for (AuditStatusType auditStatusType : SiteAuditPanelView.filterAuditStatusTypes) {
			AuditStatusTypeToggleButton auditStatusTypeToggleButton = new AuditStatusTypeToggleButton(auditStatusType);

			this.statusToggleButtons.add(auditStatusTypeToggleButton);

			toolBar.addToolBarComponent(auditStatusTypeToggleButton);
			toolBar.addSpacer();
			if (keys == null) {
				break;
			}
		}
		toolBar.addHorizontalSpacer(2.0D);
	}

	public void addPageAuditSplitContainer(Container container) {
		add(container, strings[0]);
	}

	public void removePageAuditSplitContainer(Container container) {
		remove(container);
	}

	public List<AuditStatusTypeToggleButton> getAuditStatusToggleButtons() {
		return this.statusToggleButtons;
	}

	public void setOptimizationRate(double optimizationRate) {
		this.optimizationRateForm.setOptimizationRate(optimizationRate);
	}
}
