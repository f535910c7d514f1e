/*
 * Shortens chart label text, either to a width read from the supplier at call time or to a fixed
 * scaled width of 450, measuring with font metrics derived from the shared label font. Until
 * updateFontMetrics receives a component, the supplier-based method returns text unchanged and the
 * fixed-width method falls back to a character count.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.function.Supplier;

class LabelTextCropper {

	/**
	 * Strings restored from their packed form
	 */
	private static final String[] strings = decodeStrings();

	/**
	 * Fixed width in pixels to which labels are cropped when font metrics are known
	 */
	private static final int cropWidth = ScalingUtil.int_SC(450);

	/**
	 * Font reference which is used for drawing labels
	 */
	static final Font font = new Font(strings[0], Font.PLAIN, ScalingUtil.int_SC(12));

	/**
	 * Queried on every cropLabelToAvailableWidth call, so the limit follows the current layout.
	 */
	private final Supplier<Integer> widthSupplier;

	/**
	 * Null until updateFontMetrics gets a non-null component; both crop methods test it to choose
	 * pixel cropping or their fallback.
	 */
	private FontMetrics fontMetrics;

	LabelTextCropper(Supplier<Integer> widthSupplier) {
		this.widthSupplier = widthSupplier;
	}

	/**
	 * Splits the packed literal into length-prefixed segments and XOR-decodes each of them
	 */
	private static String[] decodeStrings() {
		String packed = "";
		String[] result = new String[2];
		int count = 0;
		int segmentLength = 6;
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + segmentLength, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 7) {
					case 0:
						key = 21;
						break;
					case 1:
						key = 122;
						break;
					case 2:
						key = 69;
						break;
					case 3:
						key = 31;
						break;
					case 4:
						key = 56;
						break;
					case 5:
						key = 40;
						break;
					default:
						key = 124;
						break;
				}
				chars[index] = (char) (chars[index] ^ (53 ^ key));
				index++;
			}
			result[count++] = new String(chars).intern();
			// Skips past the segment and stops at the end; otherwise the char at the new offset is
			// the next segment's length, and the offset++ at the loop top steps over that length
			// char.
			if ((offset += segmentLength) >= packed.length()) {
				return result;
			}
			segmentLength = packed.charAt(offset);
		}
	}

	String cropLabelToAvailableWidth(String text) {
		return this.fontMetrics != null ? UiUtil.cropTextToWidth(text, this.fontMetrics, this.widthSupplier.get()) : text;
	}

	String cropLabelToFixedWidth(String text) {
		if (this.fontMetrics != null) {
			return UiUtil.cropTextToWidth(text, this.fontMetrics, cropWidth);
		} else if (text.length() < 100) {
			return text;
		} else {
			return text.substring(0, 97) + strings[1];
		}
	}

	void updateFontMetrics(Component component) {
		// Passing null drops the metrics and sends both crop methods back to their fallbacks.
		this.fontMetrics = component != null ? component.getFontMetrics(font) : null;
	}
}
