/*
 * Assembles the crawl settings page from six section labels in SpecifyCrawlingSettingsMainView and
 * a CardLayout panel that holds the six section views from a ViewContainer, one card per section.
 * Clicking a label shows its card and marks that label through client properties. restoreFrom
 * resets the marks and returns to the first card. storeTo, restoreFrom and validate pass the
 * settings on to the controllers in container.asCollection(), so this controller keeps no settings
 * of its own.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.sitescan.views.SpecifyCrawlingSettingsMainView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.CardLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class SpecifyCrawlingMainController implements SpecifyCrawlingViewController {

	/**
	 * Supplies the six section controllers for the cards, and the collection that storeTo,
	 * restoreFrom and validate loop over.
	 */
	private final ViewContainer container;
	private final SpecifyCrawlingSettingsMainView view;

	/**
	 * Set in buildCardPanel during construction. restoreFrom needs it to switch back to the first
	 * card.
	 */
	private JPanel cardPanel;

	public SpecifyCrawlingMainController(ViewContainer container) {
		this.container = container;
		view = new SpecifyCrawlingSettingsMainView();
		// Marks the robots label before the cards exist. This matches the robots card, which
		// CardLayout shows first because it is added first.
		selectDefaultLabel(view);
		view.setCenterComponent(buildCardPanel());
	}

	@NotNull
	private JPanel buildCardPanel() {
		cardPanel = new JPanel(new CardLayout());
		// Each card is named by its controller class's toString(). The listeners build the same
		// string, so each label finds its card by that name.
		cardPanel.add(container.getRobotsView().getView(), container.getRobotsView().getClass().toString());
		cardPanel.add(container.getFilterView().getView(), container.getFilterView().getClass().toString());
		cardPanel.add(container.getSpeedView().getView(), container.getSpeedView().getClass().toString());
		cardPanel.add(container.getJavaScriptView().getView(), container.getJavaScriptView().getClass().toString());
		cardPanel.add(container.getParametersView().getView(), container.getParametersView().getClass().toString());
		cardPanel.add(container.getAdvancedView().getView(), container.getAdvancedView().getClass().toString());

		// Each label gets its own listener, which holds the name of the card to show.
		view.getRobotInstructionLabel().addMouseListener(new SectionLabelListener(cardPanel, view, container.getRobotsView().getClass().toString()));
		view.getFilteringLabel().addMouseListener(new SectionLabelListener(cardPanel, view, container.getFilterView().getClass().toString()));
		view.getSpeedLabel().addMouseListener(new SectionLabelListener(cardPanel, view, container.getSpeedView().getClass().toString()));
		view.getJavaScriptLabel().addMouseListener(new SectionLabelListener(cardPanel, view, container.getJavaScriptView().getClass().toString()));
		view.getHandlingParametersLabel().addMouseListener(new SectionLabelListener(cardPanel, view, container.getParametersView().getClass().toString()));
		view.getAdvancedOptionsLabel().addMouseListener(new SectionLabelListener(cardPanel, view, container.getAdvancedView().getClass().toString()));
		return cardPanel;
	}

	private void selectDefaultLabel(SpecifyCrawlingSettingsMainView view) {
		// Uses key slot 0 here, while restoreFrom sets slot 1.
		view.getRobotInstructionLabel().putClientProperty(clientPropertyKeys[0], true);
	}

	@Override
	public LocalizedPanel getView() {
		return view;
	}

	@Override
	public void storeTo(CrawlingSettings settings) {
		// Each section writes its own fields into the same settings object, in collection order.
		container.asCollection().forEach(ctrl -> ctrl.storeTo(settings));
	}

	@Override
	public void restoreFrom(CrawlingSettings settings) {
		// Marks the robots label and unmarks the other five, then shows the first card. That card
		// is the robots view added first in buildCardPanel, so the marked label and the shown card
		// agree after a restore.
		view.getRobotInstructionLabel().putClientProperty(clientPropertyKeys[1], true);
		view.getFilteringLabel().putClientProperty(clientPropertyKeys[1], false);
		view.getSpeedLabel().putClientProperty(clientPropertyKeys[1], false);
		view.getJavaScriptLabel().putClientProperty(clientPropertyKeys[1], false);
		view.getHandlingParametersLabel().putClientProperty(clientPropertyKeys[1], false);
		view.getAdvancedOptionsLabel().putClientProperty(clientPropertyKeys[1], false);

		((CardLayout) cardPanel.getLayout()).first(cardPanel);

		// Sections are restored only after the labels and the card have been reset.
		container.asCollection().forEach(ctrl -> ctrl.restoreFrom(settings));
	}

	@Override
	public void validate() throws ValidationException {
		String stateMarker = SpecifyCrawlingSettingsPojoController.getStateMarker();
		// Controllers validate in collection order. The first ValidationException thrown leaves
		// the loop and reaches the caller.
		for (SpecifyCrawlingViewController ct : container.asCollection()) {
			ct.validate();
			if(stateMarker != null){
				break;
			}
		}
	}

	/**
	 * Static, so it keeps its own references to the card panel and the view instead of reaching
	 * the outer controller.
	 */
	private static class SectionLabelListener extends MouseAdapter {

		private final JPanel cardPanel;
		private final SpecifyCrawlingSettingsMainView view;
		private String viewName;

		private static final String[] labelPropertyKeys;

		// the keys are stored encoded and decoded once on class load
		static {
			// The keys are cut from encoded in chunks. The first chunk is 8 characters long, and
			// after each chunk the character at the next position gives the length of the
			// following chunk.
			String encoded = "";
			int[] mask = {8, 75, 14, 65, 17, 88, 39};
			String[] keys = new String[2];
			int count = 0;
			int chunkLength = 8;
			int position = -1;
			while (true) {
				position++;
				char[] chars = encoded.substring(position, Math.min(position + chunkLength, encoded.length())).toCharArray();
				int j = 0;
				while (j < chars.length) {
					// Character j of a chunk is XORed with 117 combined with mask[j % 7]. For j =
					// 9 that is mask[2], which is 14.
					chars[j] ^= 117 ^ mask[j % 7];
					j++;
				}
				keys[count++] = new String(chars).intern();
				if ((position += chunkLength) < encoded.length()) {
					chunkLength = encoded.charAt(position);
					continue;
				}
				if (count == keys.length) {
					break;
				}
				// If the text runs out before both slots are filled, this position makes the next
				// pass take an empty substring.
				position = encoded.length() - 1;
			}
			labelPropertyKeys = keys;
		}

		public SectionLabelListener(JPanel cardPanel, SpecifyCrawlingSettingsMainView view, String viewName) {
			this.viewName = viewName;
			this.cardPanel = cardPanel;
			this.view = view;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			((CardLayout) cardPanel.getLayout()).show(cardPanel, viewName);
			String stateMarker = SpecifyCrawlingSettingsPojoController.getStateMarker();
			// Each label's property is set true only when that label is the clicked component,
			// compared by identity, and false otherwise.
			view.getFilteringLabel().putClientProperty(labelPropertyKeys[1],
					view.getFilteringLabel() == e.getComponent()
			);
			view.getSpeedLabel().putClientProperty(labelPropertyKeys[0],
					view.getSpeedLabel() == e.getComponent()
			);
			view.getJavaScriptLabel().putClientProperty(labelPropertyKeys[0],
					view.getJavaScriptLabel() == e.getComponent()
			);
			view.getHandlingParametersLabel().putClientProperty(labelPropertyKeys[0],
					view.getHandlingParametersLabel() == e.getComponent()
			);
			view.getRobotInstructionLabel().putClientProperty(labelPropertyKeys[0],
					view.getRobotInstructionLabel() == e.getComponent()
			);
			view.getAdvancedOptionsLabel().putClientProperty(labelPropertyKeys[0],
					view.getAdvancedOptionsLabel() == e.getComponent()
			);
			if (stateMarker != null) {
				WebsiteAuditorStringKey.setStateMarker("");
			}
		}
	}

	/**
	 * Two keys, filled by the static block below during class initialization, which finishes
	 * before the constructor calls selectDefaultLabel.
	 */
	private static final String[] clientPropertyKeys;

	// the keys are stored encoded and decoded once on class load
	static {
		String encoded = "";
		int[] mask = {18, 83, 68, 61, 46, 103, 118};
		String[] keys = new String[2];
		int count = 0;
		int chunkLength = 8;
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, Math.min(position + chunkLength, encoded.length())).toCharArray();
			int j = 0;
			while (j < chars.length) {
				// Same chunk scheme as the listener's keys, but with its own mask table and 37 in
				// place of 117.
				chars[j] ^= 37 ^ mask[j % 7];
				j++;
			}
			keys[count++] = new String(chars).intern();
			if ((position += chunkLength) < encoded.length()) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (count == keys.length) {
				break;
			}
			position = encoded.length() - 1;
		}
		clientPropertyKeys = keys;
	}
}
