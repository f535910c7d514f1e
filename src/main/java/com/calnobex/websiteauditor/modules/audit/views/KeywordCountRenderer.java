package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.gui.border.RoundCornerBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.Nullable;

public class KeywordCountRenderer extends AbstractFormCellEditorRenderer<KeywordCount> {
	
	private final JLabel countLabel = new JLabel();
	private final DescriptionLabel exactLabel = new DescriptionLabel(ColorUtil.GREEN_TEXT_ON_WHITE);
	private final DescriptionLabel broadLabel;
	private final Component spacer;

	private static final StringKey exactCountKey;

	private static final StringKey broadCountKey;

	private static final StringKey noBroadKey;

	private static final StringKey noExactKey;

	private static final String[] strings;

	public KeywordCountRenderer() {
        super(strings[1], strings[4]);
        
        broadLabel = new  DescriptionLabel(ColorUtil.ORANGE_TEXT_ON_WHITE);
        spacer = Box.createHorizontalStrut(ScalingUtil.int_SC(5));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setOpaque(false);
        buttonPanel.add(exactLabel);
        buttonPanel.add(spacer);
        buttonPanel.add(broadLabel);
        this.builder.add(buttonPanel, this.cc.xy(2, 1));
        this.builder.add(countLabel, this.cc.xy(4, 1));
	}

	@Override
	protected void setRendererValue(JTable table, @Nullable KeywordCount value, boolean isSelected, int row, int column) {
		
		if (value == null) {
			countLabel.setText("");
			exactLabel.setVisible(false);
			broadLabel.setVisible(false);
			return;
		}
			
		countLabel.setText(FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value.getAll()));
		exactLabel.setVisible(value.getExact() != 0);
		broadLabel.setVisible(value.getBroad() != 0);
		spacer.setVisible(exactLabel.isVisible() && broadLabel.isVisible());
		if (value.getAll() != 0) {
			if (value.getExact() == 0) {
				broadLabel.updateDescription(noExactKey.getString());
				return;
			}
			if (value.getBroad() == 0) {
				exactLabel.updateDescription(noBroadKey.getString());
				return;
			}
			broadLabel.updateDescription(broadCountKey.withKey(strings[3], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value.getBroad())).getString());
			exactLabel.updateDescription(exactCountKey.withKey(strings[6], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value.getExact())).getString());
		}
	}
	
	public AbstractButton getControlButton(int controlIndex) {
		return null;
	}

	public int getControlButtonCount() {
		return 0;
	}

	@Override
	protected void upgradeMouseHover(boolean mouseOver, boolean mouseOverButtons, @Nullable KeywordCount value, boolean cellSelected) {
	
	}
	
	private static class DescriptionLabel extends JLabel {
		
		public DescriptionLabel(Color descriptionColor) {
			setBorder(BorderFactory.createCompoundBorder(new RoundCornerBorder(descriptionColor), BorderFactory_SC.emptyBorder_SC(2, 4, 2, 4)));
			setVerticalAlignment(SwingConstants.CENTER);
		}

		@Override
		public Dimension getMinimumSize() {
			return new Dimension(0, super.getMinimumSize().height);
		}					

		public void updateDescription(String description) {
			setText(description);
			setToolTipText(description);
		}								
				
	}

	// XORs every char with the key and a mask cycling over seven values
	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 113;
					break;
				case 1:
					mask = 123;
					break;
				case 2:
					mask = 30;
					break;
				case 3:
					mask = 1;
					break;
				case 4:
					mask = 94;
					break;
				case 5:
					mask = 33;
					break;
				default:
					mask = 57;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}
	
	static {
		String[] decoded = new String[8];
		int count = 0;

		// each part is followed by a char holding the length of the next part
		String data = "";
		int dataLength = data.length();
		char partLength = '&';
		int position = -1;
		while (true) {
			position++;
			decoded[count++] = decode(data.substring(Math.min(position, dataLength), Math.min(position + partLength, dataLength)), 33);
			if ((position += partLength) >= dataLength) {
				break;
			}
			partLength = data.charAt(position);
		}

		data = "";
		dataLength = data.length();
		partLength = '\u0006';
		position = -1;
		while (true) {
			position++;
			decoded[count++] = decode(data.substring(Math.min(position, dataLength), Math.min(position + partLength, dataLength)), 82);
			if ((position += partLength) >= dataLength) {
				break;
			}
			partLength = data.charAt(position);
		}

		strings = decoded;

		exactCountKey = new WebsiteAuditorStringKey(strings[0]);

		broadCountKey = new WebsiteAuditorStringKey(strings[5]);

		noBroadKey = new WebsiteAuditorStringKey(strings[2]);

		noExactKey = new WebsiteAuditorStringKey(strings[7]);
	}

}
