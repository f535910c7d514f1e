package com.calnobex.sitescan.modules.graph.view.graphmanagement.removelink;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.IconProtocolUrlLabel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.data.GraphLink;
import com.calnobex.sitescan.modules.graph.view.EdgeDetailsForm;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This renderer implements the renderer of the GraphLink records table
 */
 class LinkCellRenderer extends LocalizedForm implements TableCellRenderer {
	private IconProtocolUrlLabel urlLabel;
	private JLabel iconLabel;
	private EdgeDetailsForm edgeDetails;
	final private JCheckBox checkBox;

	static final private String[] strings;
	
	// decodes the encoded string table into strings
	static {
		String[] decoded = new String[9];
		int count = 0;
		String encoded = "";
		int length = encoded.length();
		char partLength = '\u0004';
		int index = -1;
		decoding:
		while (true) {
			int key = 35;
			index++;
			String part = encoded.substring(Math.min(index, encoded.length()), Math.min(index + partLength, encoded.length()));
			int mode = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int pos = 0;
				while (pos < chars.length) {
					int mask;
					switch (pos % 7) {
						case 0:
							mask = 51;
							break;
						case 1:
							mask = 1;
							break;
						case 2:
							mask = 50;
							break;
						case 3:
							mask = 82;
							break;
						case 4:
							mask = 91;
							break;
						case 5:
							mask = 96;
							break;
						default:
							mask = 8;
							break;
					}
					chars[pos] = (char) (chars[pos] ^ (key ^ mask));
					pos++;
				}
				String value = new String(chars).intern();
				switch (mode) {
					case 0:
						decoded[count++] = value;
						if ((index += partLength) < length) {
							partLength = encoded.charAt(index);
							break;
						}
						strings = decoded;
						break decoding;
					default:
						decoded[count++] = value;
						if ((index += partLength) < length) {
							partLength = encoded.charAt(index);
							continue decoding;
						}
						encoded = "";
						length = encoded.length();
						partLength = '#';
						index = -1;
						break;
				}
				key = 103;
				index++;
				part = encoded.substring(Math.min(index, encoded.length()), Math.min(index + partLength, encoded.length()));
				mode = 0;
			}
		}
	}

	/**
	 * Constructor of LinkCellRenderer.
	 */
	public LinkCellRenderer() {
		super(strings[7], strings[4]);
		
		int j = SelectableLinksTable.getCheckCode();

		setBackground(Color.WHITE);
		setBorder(BorderFactory_SC.emptyBorder_SC(5));

		checkBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox(), IconSize._20x20);
		checkBox.setContentAreaFilled(false);
		checkBox.setOpaque(false);
		add(checkBox, cc.xy(1, 1));

		iconLabel = new JLabel();

		add(iconLabel, cc.xy(3, 1));

		LocalizedForm linkForm = new LocalizedForm(strings[6], strings[3], false);
		linkForm.setOpaque(false);

		edgeDetails = new EdgeDetailsForm();
		linkForm.add(edgeDetails, cc.xy(1, 1));

		urlLabel = new IconProtocolUrlLabel();
		linkForm.add(urlLabel, cc.xy(1, 3));
		add(linkForm, cc.xy(5, 1));
		if (WebsiteAuditorStringKey.getStatus() != 0) {
			j++;
			SelectableLinksTable.setStatus(j);
		}
	}

	/**
	 * Gets the component that is rendered in the table
	 *
	 * @param table    the table
	 * @param value    the GraphLink to render
	 * @param selected whether the cell is selected
	 * @param focused  whether the cell has focus
	 * @param row      the row of the table
	 * @param column   the column of the table
	 * @return the component that is rendered in the table
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
		int i = SelectableLinksTable.getCheckCode();

		if (value != null) {
			GraphLink link = (GraphLink) value;
			if (link.isIncomingLink()) {
				iconLabel.setIcon(ImageFactory.createSVGImageIcon(AppIconStore.LINK_TO_PAGE, IconSize._24x24));
				if (i == 0) {
					iconLabel.setIcon(ImageFactory.createSVGImageIcon(AppIconStore.LINK_FROM_PAGE, IconSize._24x24));
				}
			} else {
				iconLabel.setIcon(ImageFactory.createSVGImageIcon(AppIconStore.LINK_FROM_PAGE, IconSize._24x24));
			}

			UnicodeURL urlAddress = link.getUrl();
			urlLabel.setUrl(urlAddress);
			edgeDetails.setData(link.getGraphRef(), link.getHttpStatusCode());

			checkBox.setSelected(link.isSelected());
		}

		return this;
	}

	/**
	 * Gets the tooltip of the component
	 *
	 * @param event the event
	 * @return the tooltip
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		return Stream.<JComponent>of(edgeDetails, urlLabel)
				.filter(Component::isVisible)
				.filter(component -> UiUtil.getBoundsRelativeToParent(component).contains(event.getPoint()))
				.findFirst()
				.map(component -> {
					if (component == edgeDetails || component == urlLabel) {
						String edgeDetailsToolTipText = edgeDetails.getToolTipText().replaceAll("", strings[8]).replaceAll("", strings[0]);
						return strings[5] + edgeDetailsToolTipText + strings[2] + urlLabel.getToolTipText() + strings[1];
					}
					return component.getToolTipText();
		}).orElse(null);
	}
}
