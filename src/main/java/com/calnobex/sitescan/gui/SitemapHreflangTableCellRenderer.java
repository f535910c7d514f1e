package com.calnobex.sitescan.gui;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.util.StringUtil;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SitemapHreflangTableCellRenderer extends LocalizedForm implements TableCellRenderer {
	private final JLabel languageLabel;
	private final JLabel valueLabel;
	private static final String[] strings;

	public SitemapHreflangTableCellRenderer() {
		super(strings[1], strings[2], false);
		this.setBorder(BorderFactory_SC.emptyBorder_SC(0, 10, 0, 0));
		this.languageLabel = new JLabel();
		FontUtil.bold(this.languageLabel);
		this.add(this.languageLabel, this.cc.xy(1, 1));
		this.valueLabel = new JLabel();
		this.add(this.valueLabel, this.cc.xy(2, 1));
	}

	@Override
	public Component getTableCellRendererComponent(JTable stable, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		String v = (String) value;
		if (StringUtil.isNotEmpty(v)) {
			int index = v.indexOf("");
			this.languageLabel.setText(index == -1 ? v : v.substring(0, index));
			this.valueLabel.setText(index == -1 ? null : strings[0] + v.substring(index + 1));
			return this;
		}

		this.languageLabel.setText(null);
		this.valueLabel.setText(null);
		return this;
	}

	// decodes the string table made of length-prefixed encoded parts
	static {
		String[] decoded = new String[3];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int partLength = '\u0002';
		int offset = -1;
		while (offset + 1 < dataLength) {
			offset++;
			char[] chars = data.substring(offset, offset + partLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 25;
						break;
					case 1:
						mask = 65;
						break;
					case 2:
						mask = 4;
						break;
					case 3:
						mask = 70;
						break;
					case 4:
						mask = 83;
						break;
					case 5:
						mask = 74;
						break;
					default:
						mask = 46;
						break;
				}
				chars[j] = (char) (chars[j] ^ (77 ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			offset += partLength;
			if (offset >= dataLength) {
				break;
			}
			partLength = data.charAt(offset);
		}
		strings = decoded;
	}
}
