package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.gui.SingleColorQuadIcon;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Color;

import javax.swing.JLabel;

public class OptimizationRateForm extends LocalizedForm {
	
	private static final int iconSize;
	
	private SingleColorQuadIcon icon;
	
	private JLabel rateLabel;

	public OptimizationRateForm() {
		super(strings[2], strings[0], false);
		
		setOpaque(false);				
		
		icon = new SingleColorQuadIcon(iconSize);

		rateLabel = new JLabel(icon);
		rateLabel.setIconTextGap(UiUtil.getLabelTextIconGap());
        FontUtil.setBold(rateLabel);
        FontUtil.setFontSize(rateLabel, ScalingUtil.float_SC(18.0F));
		
		add(rateLabel, cc.xy(1, 1));
	}
	
	public void setOptimizationRate(double rate) {
		icon.setColor((Color) OptimizationRateViewSettings.getColor(rate).getB());
        if (!PageOptimizationUtil.isNa(rate))
            rateLabel.setText(FormatUtil.NUMBER_0_0_FORMAT.format(rate) + "");
        else
            rateLabel.setText(strings[1]);
	}

	private static final String[] strings;
	static{
		// Decodes the string table
		String[] decoded = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '\u0004';
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
			int position = 0;
			while (position < chars.length) {
				int mask;
				switch (position % 7) {
				case 0:
					mask = 100;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 56;
					break;
				case 3:
					mask = 113;
					break;
				case 4:
					mask = 87;
					break;
				case 5:
					mask = 15;
					break;
				default:
					mask = 71;
					break;
				}
				chars[position] = (char) (chars[position] ^ (101 ^ mask));
				position++;
			}
			decoded[count++] = new String(chars).intern();
			if ((offset += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			break;
		}
		strings = decoded;
		iconSize = ScalingUtil.int_SC(12);
	}
}
