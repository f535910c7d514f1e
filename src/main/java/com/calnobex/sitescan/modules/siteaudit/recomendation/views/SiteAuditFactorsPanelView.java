/*
 * Shows an audit's factors in an AuditFactorsTable inside a vertically scrolling pane and passes
 * row selection to one listener. On a language reload the localizator fires a selection event for
 * row 0 at that listener, so its handling runs again in the new language. setListSelectionListener
 * must be called before any reload, because the localizator calls the stored listener without a
 * null check.
 */
package com.calnobex.sitescan.modules.siteaudit.recomendation.views;

import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditFactorCellRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

public class SiteAuditFactorsPanelView extends LocalizedPanel implements Localized {

	/**
	 * Categories and factor results are both drawn by SiteAuditFactorCellRenderer.
	 */
	private final AuditFactorsTable<SiteAuditFactorCategory, SiteAuditResultView> factorsTable = new AuditFactorsTable<>(new SiteAuditFactorCellRenderer());
	private Localizator localizator;
	private ListSelectionListener selectionListener;
	private final static String panelConstraint;

	static {
		// decodes the layout constraint of the scroll pane
		char[] chars = "".toCharArray();
		// The constraint is decoded once: each char is XORed with 99 XOR a mask chosen by its
		// index modulo 7.
		int j = 0;
		while (j < chars.length) {
			int mask;
			switch (j % 7) {
				case 0:
					mask = 38;
					break;
				case 1:
					mask = 107;
					break;
				case 2:
					mask = 1;
					break;
				case 3:
					mask = 43;
					break;
				case 4:
					mask = 40;
					break;
				case 5:
					mask = 54;
					break;
				default:
					mask = 76;
					break;
			}
			chars[j] = (char) (chars[j] ^ (99 ^ mask));
			j++;
		}
		panelConstraint = new String(chars).intern();
	}
	
	public SiteAuditFactorsPanelView() {
		super(new BorderLayout());
		this.localizator = new FactorsLocalizator();
		// Vertical scrolling appears only when needed; horizontal scrolling is never offered.
		JScrollPane scrollPane = new JScrollPane(factorsTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(EMPTY_BORDER);
		WebsiteAuditorStringKey[] keys = AuditFactorsTable.getKeys();
		add(scrollPane, panelConstraint);
		if (WebsiteAuditorStringKey.getKeys() != null) {
			AuditFactorsTable.setKeys(new WebsiteAuditorStringKey[3]);
		}
	}

	public AuditFactorsTable<SiteAuditFactorCategory, SiteAuditResultView> getAuditFactorsTable() {
		return factorsTable;
	}

	public void setListSelectionListener(ListSelectionListener listener) {
		this.selectionListener = listener;
		// Each call adds another listener to the selection model, but only the latest one is kept
		// for language reloads.
		this.factorsTable.getSelectionModel().addListSelectionListener(selectionListener);
	}

	@NotNull
	@Override
	public Localizator getLocalizator() {
		return localizator;
	}

	private class FactorsLocalizator implements Localizator {
		@Override
		public void reloadLanguage() {
			// The event spans row 0 to 0 and is not adjusting, so listeners that skip adjusting
			// events still act on it.
			selectionListener.valueChanged(new ListSelectionEvent(factorsTable, 0,0,false));
		}
	}
}
