/*
 * Builds a white panel whose header strip holds two link-style toggle buttons, one for details and
 * one for recommendations, joined in one button group so that at most one stays selected. Callers
 * read the buttons through the getters to react to the choice. They swap the content under the
 * header with addDetailsContainer and removeDetailsContainer. Every text and layout constraint
 * comes from the strings table, which the static block fills once at class load by passing each
 * entry through decode.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.commons.gui.locale.LocalizedLinkToggleButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

public class SiteAuditExplanationPanelView extends LocalizedPanel {

	private final AuditSlaveHeaderPanel headerPanel;
	private JToggleButton detailsButton;
	private JToggleButton recommendationButton;

	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// Strings are stored XOR-masked with a five-step repeating key
	private static String decode(String value) {
		// Each char is XORed with the mask picked by its index modulo 5, so index 7 takes the
		// step-2 mask. Interning lets equal decoded texts share one instance.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 48;
				break;
			case 1:
				mask = 10;
				break;
			case 2:
				mask = 116;
				break;
			case 3:
				mask = 126;
				break;
			default:
				mask = 2;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public SiteAuditExplanationPanelView() {
		super(new BorderLayout());

		setBackground(Color.WHITE);

		// The header is built first because both toggles are added into it below.
		headerPanel = new AuditSlaveHeaderPanel(strings[3]);

		CellConstraints cc = new CellConstraints();

		ButtonGroup buttonGroup = new ButtonGroup();
		// Each toggle takes a localized key plus a second string. Adding it to the group makes
		// selecting one deselect the other.
		detailsButton = new LocalizedLinkToggleButton(new WebsiteAuditorStringKey(strings[2]), strings[4]);
		buttonGroup.add(detailsButton);
		// cc.xy(3, 1) puts the details toggle in column 3 of the header's first row, and the
		// recommendation toggle goes to column 5.
		headerPanel.add(this.detailsButton, cc.xy(3, 1));

		recommendationButton = new LocalizedLinkToggleButton(new WebsiteAuditorStringKey(strings[1]), strings[0]);
		buttonGroup.add(recommendationButton);
		headerPanel.add(this.recommendationButton, cc.xy(5, 1));
		add(headerPanel, strings[5]);
	}

	/**
	 * Adds the content with the constraint in strings[6]. It does not take out a container added
	 * earlier; removeDetailsContainer does that.
	 */
	public void addDetailsContainer(Container view) {
		add(view, strings[6]);
	}

	public void removeDetailsContainer(Container view) {
		remove(view);
	}

	/**
	 * Returns the single details toggle, despite the plural name.
	 */
	public JToggleButton getDetailsButtons() {
		return detailsButton;
	}

	public JToggleButton getRecommendationButton() {
		return recommendationButton;
	}

	public void setFactorName(String factorName) {
		headerPanel.setFactorName(factorName);
	}


}
