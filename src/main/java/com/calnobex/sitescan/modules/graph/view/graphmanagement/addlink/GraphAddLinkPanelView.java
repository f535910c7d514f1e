/*
 * Builds an add-link form with four pieces: a header (a label, the selected URL, another label), a
 * node table in a scroll pane, a checkbox that shows or hides a link-type panel, and a combo box
 * that switches between an anchor-text section and an image-URL-and-alt section. Layout specs and
 * label keys come from a string table that the static block unpacks before it creates the cached
 * type-label keys, so that block must finish first. Callers fill and read the form through the
 * getters and setters. A static shared text value is read by the type listener and can be reset by
 * the constructor.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.mvc.views.DialogViewConstants;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public abstract class GraphAddLinkPanelView extends LocalizedForm {
	private JLabel urlLabel;
	private final SelectableNodesTable nodeTable;

	private LocalizedComboBox<AdditionalType> linkTypeComboBox;
	private LocalizedTextField anchorTextField;
	private LocalizedTextField imageUrlField;
	private LocalizedTextField altTextField;
	private final LocalizedCheckBox addAnchorCheckbox;
	/**
	 * Static, so one value is shared by every instance; the type combo's listener reads it each
	 * time an item event fires.
	 */
	private static String sharedText = "";
	private static final String[] strings;
	
	static final CachedLocalizedStringKey textTypeLabelKey;
	static final CachedLocalizedStringKey imageTypeLabelKey;

	// Strings are stored XOR-encoded in two packed blocks and unpacked once at class load.
	static {
		// Sized for both blocks together. The second call starts writing at the count the first
		// call returned.
		String[] decoded = new String[22];
		int count = unpackStrings(decoded, 0, "", '\u0010', 60);
		unpackStrings(decoded, count, "", '\f', 57);
		strings = decoded;
		// Created only after strings is assigned, because the keys index into it;
		// AdditionalTypeRenderer reads both keys.
		textTypeLabelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[21]));
		imageTypeLabelKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[4]));
	}

	/**
	 * Splits packed into parts: the first has firstLength chars, and each later part's length is
	 * the char right after the previous part. Every char is XORed with seed combined with a key
	 * chosen by its position mod 7. Returns the next free index in target, so calls can be
	 * chained.
	 */
	private static int unpackStrings(String[] target, int count, String packed, int firstLength, int seed) {
		int packedLength = packed.length();
		int partLength = firstLength;
		int index = -1;
		while (true) {
			// index starts at -1 so the first part begins at 0. After each part it is moved onto
			// the length char, and this increment then skips past it.
			index++;
			// Math.min keeps the substring in range when the last part would run past the end.
			char[] chars = packed.substring(Math.min(index, packed.length()), Math.min(index + partLength, packed.length())).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int key;
				switch (pos % 7) {
					case 0:
						key = 103;
						break;
					case 1:
						key = 79;
						break;
					case 2:
						key = 29;
						break;
					case 3:
						key = 69;
						break;
					case 4:
						key = 39;
						break;
					case 5:
						key = 112;
						break;
					default:
						key = 44;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ key));
				pos++;
			}
			target[count++] = new String(chars).intern();
			index += partLength;
			// Stops as soon as the position after a part reaches the end, so no length char is
			// read beyond the string.
			if (index >= packedLength) {
				return count;
			}
			partLength = packed.charAt(index);
		}
	}

	public GraphAddLinkPanelView(WebsiteAuditorStringKey linkFrom, WebsiteAuditorStringKey to) {
		// Children below are placed in column 1 by row: 1 header, 3 search field, 4 table, 6
		// checkbox, 8 type panel, 9 comment view.
		super(strings[13], strings[14], false);
		setBorder(DialogViewConstants.BOTTOM_EMPTY_DIALOG_BORDER);
		setBackground(Color.WHITE);

		buildHeader(linkFrom, to);

		nodeTable = new SelectableNodesTable();
		JScrollPane scrollPane = new JScrollPane(nodeTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The top width is 0, so only the left, bottom and right lines are drawn.
		scrollPane.setBorder(BorderFactory_SC.matteBorder_SC(0, 1, 1, 1, ColorUtil.getPrimaryControl()));

		add(scrollPane, cc.xy(1, 4));

		final LocalizedForm typePanel = createTypePanel();
		String linkText = getSharedText();

		add(typePanel, cc.xy(1, 8));

		addAnchorCheckbox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(strings[5])));
		addAnchorCheckbox.setOpaque(false);
		// The type panel starts hidden and follows this checkbox: selecting it shows the panel,
		// clearing it hides it.
		addAnchorCheckbox.addChangeListener(e -> {
            typePanel.setVisible(addAnchorCheckbox.isSelected());
        });
		add(addAnchorCheckbox, cc.xy(1, 6));

		// When the string key class reports shared text, this class's own shared text is reset to
		// empty.
		if (WebsiteAuditorStringKey.getSharedText() != null) {
			setSharedText("");
		}
	}

	/**
	 * Fills one row with cells 1, 3 and 5: the first label, a bold link-coloured URL label, and
	 * the second label. The URL label stays empty until setSelectedUrl is called.
	 */
	private void buildHeader(WebsiteAuditorStringKey linkFrom, WebsiteAuditorStringKey to) {
		LocalizedForm header = new LocalizedForm(strings[10], strings[16], false);
		header.setOpaque(false);

		header.add(ComponentFactory.boldLabel(linkFrom), cc.xy(1, 1));

		LocalizedForm headerNode = new LocalizedForm(strings[8], strings[19], false);
		headerNode.setOpaque(false);

		urlLabel = new JLabel();
		urlLabel.setOpaque(false);
		FontUtil.setBold(urlLabel);
		urlLabel.setForeground(ColorUtil.getLinkColor());

		headerNode.add(urlLabel, cc.xy(1, 1));

		header.add(headerNode, cc.xy(3, 1));

		header.add(ComponentFactory.boldLabel(to), cc.xy(5, 1));

		add(header, cc.xy(1, 1));
	}

	private LocalizedForm createTypePanel() {
		LocalizedForm result = new LocalizedForm(strings[13], strings[18], false);
		result.setOpaque(false);
		// Hidden until the add-anchor checkbox is selected.
		result.setVisible(false);

		result.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[6])), cc.xy(1, 1));

		final LocalizedForm anchorPanel = createAnchorPanel();
		result.add(anchorPanel, cc.xy(1, 5));
		final LocalizedForm imagePanel = createImagePanel();
		result.add(imagePanel, cc.xy(1, 6));

		// Lists every AdditionalType constant; the visible labels come from
		// AdditionalTypeRenderer, not from toString.
		linkTypeComboBox = new LocalizedComboBox<>(new WebsiteAuditorStringKey(strings[15]), AdditionalType.values());

		linkTypeComboBox.setRenderer(new AdditionalTypeRenderer(this));

		// Item events fire for the deselected item as well as the selected one, so this runs for
		// both. TEXT_TYPE shows the anchor panel and IMG_TYPE the image panel, each returning
		// while shared text is non-null. With null shared text, execution reaches the default
		// branch and throws IllegalArgumentException.
		linkTypeComboBox.addItemListener(e -> {
            String text = getSharedText();
            switch((AdditionalType)e.getItem()) {
                case TEXT_TYPE:
                    anchorPanel.setVisible(true);
                    imagePanel.setVisible(false);
                    if (text != null) {
                        return;
                    }
                    // without shared text, falls through to the image case
                case IMG_TYPE:
                    anchorPanel.setVisible(false);
                    imagePanel.setVisible(true);
                    if (text != null) {
                        return;
                    }
                default:
                    throw new IllegalArgumentException();
            }
        });

		result.add(linkTypeComboBox, cc.xy(1, 3));

		return result;
	}

	private LocalizedForm createAnchorPanel() {
		LocalizedForm result = new LocalizedForm(strings[20], strings[0], false);
		result.setOpaque(false);

		result.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[3])), cc.xy(1, 1));

		// Kept in a field so callers can read the anchor text through getAnchorTextField.
		anchorTextField = ComponentFactory.createTextField(new WebsiteAuditorStringKey(strings[11]));

		result.add(anchorTextField, cc.xy(1, 3));

		return result;
	}

	private LocalizedForm createImagePanel() {
		LocalizedForm result = new LocalizedForm(strings[12], strings[7], false);
		result.setOpaque(false);
		// Starts hidden while the anchor panel starts visible; the combo listener swaps the two.
		result.setVisible(false);

		result.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[2])), cc.xy(1, 1));

		imageUrlField = ComponentFactory.createTextField(new WebsiteAuditorStringKey(strings[17]));

		result.add(imageUrlField, cc.xy(1, 3));

		result.add(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[9])), cc.xy(1, 5));

		altTextField = ComponentFactory.createTextField(new WebsiteAuditorStringKey(strings[1]));

		result.add(altTextField, cc.xy(1, 7));

		return result;
	}

	@Override
	public Dimension getPreferredSize() {
		// Width is 540 on macOS and 500 elsewhere before ScalingUtil scaling; height is whatever
		// the layout asks for.
		return new Dimension(ScalingUtil.int_SC(Platform.isOSX() ? 540 : 500), super.getPreferredSize().height);
	}

    public LocalizedTextField getAltTextField() {
        return altTextField;
    }

    public LocalizedCheckBox getAddAnchorCheckbox() {
        return addAnchorCheckbox;
    }

    public LocalizedTextField getImageUrlField() {
        return imageUrlField;
    }

    public LocalizedTextField getAnchorTextField() {
        return anchorTextField;
    }

    public JComboBox<AdditionalType> getLinkTypeComboBox() {
        return linkTypeComboBox;
    }

    /**
     * Picking a different item fires the item listener, which swaps the visible section.
     * Re-selecting the current item fires no change.
     */
    public void setLinkType(AdditionalType type) {
		linkTypeComboBox.setSelectedItem(type);
	}

	/**
	 * Goes in row 9, below the type panel.
	 */
	public void addCommentView(Container comment) {
		add(comment, cc.xy(1, 9));
	}

	/**
	 * Sets both the text and the tooltip, so the URL can still be read on hover if the label clips
	 * it.
	 */
	public void setSelectedUrl(String url) {
		urlLabel.setText(url);
		urlLabel.setToolTipText(url);
	}

	public void setQuickFilterContainer(final SearchFieldWithPopup searchField) {
		// Row 3 sits between the header and the node table.
		add(searchField, cc.xy(1, 3));
	}

	public SelectableNodesTable getNodeTable() {
		return nodeTable;
	}

	/**
	 * Static, so this changes the value for every instance and for the combo listener's branch.
	 */
	public static void setSharedText(String sharedText) {
		GraphAddLinkPanelView.sharedText = sharedText;
	}

	public static String getSharedText() {
		return sharedText;
	}
}
