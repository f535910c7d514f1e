package com.calnobex.sitescan.modules.graph.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToggleButton;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.LocalizedToolBarToggleButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class SitemapToolbarView extends LocalizedForm {
	private static final Color TEXT_COLOR = new Color(174, 174, 174);

	private static final EmptyBorder EMPTY_BORDER = BorderFactory_SC.emptyBorder_SC(6);

	private final LocalizedButton addPageButton;
	private final LocalizedButton removePageButton;
	private final LocalizedButton addIncomingLinkButton;
	private final LocalizedButton addOutgoingLinkButton;
	private final LocalizedButton addRedirectLinkButton;
	private final LocalizedButton removeLinkButton;

	private final LocalizedToggleButton darkModeButton;
	private final LocalizedButton colorizeGraphButton;

	private final LocalizedButton doGraphLayoutButton;
	private final LocalizedButton recalculateButton;
	private final LocalizedButton fitToScreenButton;
	private final LocalizedButton zoomUpButton;
	private final LocalizedButton zoomDownButton;
	private final LocalizedButton changeListButton;
	private final LocalizedButton pinButton;
	private final LocalizedButton markNodeButton;
	private final LocalizedToggleButton allLinksModeButton;

	private final List<JButton> selectedNodeButtons = new ArrayList<>();

	private final SVGIconSetBuilder iconSetBuilder = SVGIconSetBuilder.newInstance().setToolBarSize();

	private final JLabel tasksNumberLabel;

	private static final String[] STRINGS;

	// Decodes the string table used by this view
	static {
		String[] decoded = new String[31];
		int count = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		char chunkLength = '\u0004';
		int pos = -1;
		int key = 55;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = encoded.substring(Math.min(pos, encoded.length()), Math.min(pos + chunkLength, encoded.length())).toCharArray();
			int charIndex = 0;
			while (charIndex < chars.length) {
				int mask;
				switch (charIndex % 7) {
					case 0:
						mask = 115;
						break;
					case 1:
						mask = 4;
						break;
					case 2:
						mask = 73;
						break;
					case 3:
						mask = 68;
						break;
					case 4:
						mask = 19;
						break;
					case 5:
						mask = 116;
						break;
					default:
						mask = 97;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
			}
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "";
			encodedLength = ""
					.length();
			chunkLength = ',';
			pos = -1;
			key = 53;
			lastPart = true;
		}
		STRINGS = decoded;
	}

	public SitemapToolbarView() {
		super(STRINGS[10], "", false);

		addPageButton = createButton(new WebsiteAuditorStringKey(STRINGS[16]), AppIconStore.ADD_PAGE);

		removePageButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[6]),
				iconSetBuilder.buildSingleColorButtonSet(CommonIconStore.REMOVE, SVGColor.DARK_GREY));
		styleButton(removePageButton);
		selectedNodeButtons.add(removePageButton);
		removePageButton.setEnabled(false);

		addSeparator();

		addIncomingLinkButton = createSelectableButton(new WebsiteAuditorStringKey(STRINGS[29]), AppIconStore.LINK_TO_PAGE, true);
		addIncomingLinkButton.setEnabled(false);

		addOutgoingLinkButton = createSelectableButton(new WebsiteAuditorStringKey(STRINGS[21]), AppIconStore.LINK_FROM_PAGE, true);
		addOutgoingLinkButton.setEnabled(false);

		addRedirectLinkButton = createSelectableButton(new WebsiteAuditorStringKey(STRINGS[5]), AppIconStore.ADD_REDIRECT, true);
		addRedirectLinkButton.setEnabled(false);

		WebsiteAuditorStringKey[] keys = NodesPanelView.getKeys();

		removeLinkButton = createButton(new WebsiteAuditorStringKey(STRINGS[27]), AppIconStore.REMOVE_LINK);
		removeLinkButton.setEnabled(false);

		addSeparator();

		iconSetBuilder.clearTypes()
				.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY)
				.setTypeColor(IconType.SELECTED, SVGColor.GREEN);

		markNodeButton = createSelectableButton(new WebsiteAuditorStringKey(STRINGS[18]), AppIconStore.MARK_NODE, true);
		markNodeButton.setEnabled(false);

		allLinksModeButton = createToggleButton(
				new WebsiteAuditorStringKey(STRINGS[24]),
				AppIconStore.ALL_LINKS_MODE,
				STRINGS[19]
		);

		iconSetBuilder.clearTypes()
				.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY)
				.setTypeColor(IconType.SELECTED, SVGColor.GREEN);

		colorizeGraphButton = createButton(new WebsiteAuditorStringKey(STRINGS[1]), AppIconStore.COLORIZE_BY_TAGS);

		iconSetBuilder.clearTypes();

		darkModeButton = createToggleButton(new WebsiteAuditorStringKey(STRINGS[4]), AppIconStore.DARK_LIGHT, STRINGS[17]);

		addSeparator();

		iconSetBuilder.clearTypes()
				.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY)
				.setTypeColor(IconType.SELECTED, SVGColor.GREEN);

		pinButton = createSelectableButton(new WebsiteAuditorStringKey(STRINGS[12]), AppIconStore.PIN_NODE, true);
		pinButton.addActionListener(e -> pinButton.setSelected(!pinButton.isSelected()));
		pinButton.setEnabled(false);

		iconSetBuilder.clearTypes();

		doGraphLayoutButton = createButton(new WebsiteAuditorStringKey(STRINGS[28]), AppIconStore.DO_GRAPH_LAYOUT);
		recalculateButton = createButton(new WebsiteAuditorStringKey(STRINGS[9]), AppIconStore.RECALCULATE);

		LocalizedForm shrinkForm = new LocalizedForm(STRINGS[14], STRINGS[25], false);
		shrinkForm.appendRow(STRINGS[0], new ToolbarSeparator2());
		fitToScreenButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[13]), iconSetBuilder.buildButtonSet(AppIconStore.FIT_TO_SCREEN));
		addButtonToForm(fitToScreenButton, shrinkForm);

		zoomUpButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[23]), iconSetBuilder.buildButtonSet(AppIconStore.ZOOM_UP));
		addButtonToForm(zoomUpButton, shrinkForm);

		zoomDownButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[22]), iconSetBuilder.buildButtonSet(AppIconStore.ZOOM_DOWN));
		addButtonToForm(zoomDownButton, shrinkForm);

		appendRow(STRINGS[3], shrinkForm);

		nextLine(STRINGS[26]);
		changeListButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[8]), iconSetBuilder.buildButtonSet(AppIconStore.CHANGELIST));
		changeListButton.setOpaque(false);
		changeListButton.setBorder(EMPTY_BORDER);
		changeListButton.setContentAreaFilled(false);
		appendRow(STRINGS[7], changeListButton);

		tasksNumberLabel = new JLabel();
		tasksNumberLabel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 6, 0));
		tasksNumberLabel.setToolTipText(new WebsiteAuditorStringKey(STRINGS[2]).getString());
		tasksNumberLabel.setForeground(TEXT_COLOR);
		FontUtil.setFontSize(tasksNumberLabel, ScalingUtil.float_SC(14.0F));
		appendRow(STRINGS[30], tasksNumberLabel);


		addComponentListener(new ComponentAdapter() {
			private boolean shrunk;

			@Override
			public void componentResized(ComponentEvent e) {
				WebsiteAuditorStringKey[] keys = NodesPanelView.getKeys();
				if (getSize().height < getPreferredSize().height && !shrunk) {
					remove(shrinkForm);

					shrunk = true;
					if (keys != null) {
						revalidate();
						repaint();
						return;
					}
				}
				if (getSize().height > getPreferredSize().height + shrinkForm.getPreferredSize().height && shrunk) {
					add(shrinkForm, cc.xy(1, 17));

					shrunk = false;
				}

				revalidate();
				repaint();
			}
		});
		if (keys == null) {
			WebsiteAuditorStringKey.initKeys("");
		}
	}


	private LocalizedButton createButton(StringKey tooltipKey, IconPath iconPath) {
		return createSelectableButton(tooltipKey, iconPath, false);
	}

	private LocalizedButton createSelectableButton(StringKey tooltipKey, IconPath iconPath, boolean enabledWhenNodeSelected) {
		LocalizedToolBarButton button = new LocalizedToolBarButton(tooltipKey, iconSetBuilder.buildButtonSet(iconPath));
		styleButton(button);
		if (enabledWhenNodeSelected) {
			selectedNodeButtons.add(button);
		}
		return button;
	}

	private LocalizedToggleButton createToggleButton(StringKey tooltipKey, IconPath iconPath, String hasObjectsAssignedToolTip) {
		iconSetBuilder.clearTypes()
				.setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY)
				.setTypeColor(IconType.PRESSED, SVGColor.GREEN);
		LocalizedToolBarToggleButton button = new LocalizedToolBarToggleButton(
				tooltipKey,
				iconSetBuilder.buildButtonSet(iconPath),
				hasObjectsAssignedToolTip
		);
		iconSetBuilder.clearTypes();
		styleButton(button);
		return button;
	}

	private void styleButton(AbstractButton button) {
		addButtonToForm(button, this);
	}

	private void addButtonToForm(AbstractButton button, LocalizedForm form) {
		button.setOpaque(false);
		button.setBorder(EMPTY_BORDER);
		form.appendRow(STRINGS[20], button);
	}

	private void addSeparator() {
		appendRow(STRINGS[15], new ToolbarSeparator2());
	}

	public LocalizedButton getAddPageButton() {
		return addPageButton;
	}

	public LocalizedButton getRemovePageButton() {
		return removePageButton;
	}

	public LocalizedButton getAddIncomingLinkButton() {
		return addIncomingLinkButton;
	}

	public LocalizedButton getAddOutgoingLinkButton() {
		return addOutgoingLinkButton;
	}

	public LocalizedButton getAddRedirectLinkButton() {
		return addRedirectLinkButton;
	}

	public LocalizedButton getRemoveLinkButton() {
		return removeLinkButton;
	}

	public LocalizedToggleButton getDarkModeButton() {
		return darkModeButton;
	}

	public LocalizedButton getColorizeGraphButton() {
		return colorizeGraphButton;
	}

	public LocalizedButton getDoGraphLayoutButton() {
		return doGraphLayoutButton;
	}

	public LocalizedButton getRecalculateButton() {
		return recalculateButton;
	}

	public LocalizedButton getFitToScreenButton() {
		return fitToScreenButton;
	}

	public LocalizedButton getZoomUpButton() {
		return zoomUpButton;
	}

	public LocalizedButton getZoomDownButton() {
		return zoomDownButton;
	}

	public LocalizedButton getChangeListButton() {
		return changeListButton;
	}

	public LocalizedButton getPinButton() {
		return pinButton;
	}

	public LocalizedButton getMarkNodeButton() {
		return markNodeButton;
	}

	public List<JButton> getSelectedNodeButtons() {
		return selectedNodeButtons;
	}

	public LocalizedToggleButton getAllLinksModeButton() {
		return allLinksModeButton;
	}

	public void setTasksNumber(int num) {
		WebsiteAuditorStringKey[] keys = NodesPanelView.getKeys();
		if (num == 0) {
			tasksNumberLabel.setVisible(false);
			if (keys != null) {
				return;
			}
		}

		if (num < 1000) {
			tasksNumberLabel.setVisible(true);
			tasksNumberLabel.setText(String.valueOf(num));
			if (keys != null) {
				return;
			}
		}

		tasksNumberLabel.setVisible(true);
		tasksNumberLabel.setText(STRINGS[11]);
	}

	private static class ToolbarSeparator2 extends JSeparator {
		private static final Color SEPARATOR_COLOR = new Color(205, 205, 205);
		private static final int SEPARATOR_WIDTH = ScalingUtil.int_SC(24);

		ToolbarSeparator2() {
			super(SwingConstants.HORIZONTAL);
			Dimension separatorDimension = new Dimension(SEPARATOR_WIDTH, ScalingUtil.int_SC(1));
			UiUtil.setAllSizes(this, separatorDimension);
			setSize(separatorDimension);
		}

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(SEPARATOR_COLOR);
			g.fillRect(0, 0, SEPARATOR_WIDTH, getHeight());
		}
	}
}
