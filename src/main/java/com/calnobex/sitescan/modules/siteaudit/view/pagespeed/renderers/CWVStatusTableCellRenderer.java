/*
 * Renders a Core Web Vitals result as one Swing table cell: a label whose text, rounded coloured
 * outline and enabled state all follow from a CWVWrapper. The static getDescription overloads pick
 * the same text either through the GUI's localized keys or through a report widget localizer.
 * getBorderStyle turns the same pass and fail colours into a formatted style string. Every literal
 * comes from the strings table, which the static block fills before the static fields below read
 * it.
 */
package com.calnobex.sitescan.modules.siteaudit.view.pagespeed.renderers;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.gui.border.RoundCornerBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;
import com.calnobex.sitescan.modules.pagestab.view.pagespeed.CWVWrapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.Nullable;

/**
 * This class renders {@link CWVWrapper}.
 */

public class CWVStatusTableCellRenderer extends LocalizedForm implements TableCellRenderer {

	/**
	 * Must be assigned before the static fields that index it, because static initializers run in
	 * declaration order.
	 */
	private static final String[] strings;

	// Decodes the encoded string table: two blocks of length-prefixed chunks, each with its own key
	static {
		// Capacity of sixteen, matching the highest index used, which is 15.
		String[] decoded = new String[16];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 13;
		int offset = -1;
		int key = 42;
		boolean secondBlock = false;
		// Each pass takes chunkLength chars after offset, and the char that follows gives the next
		// chunk's length. When the first block runs out, the same loop starts over on the second
		// block with its own length and key, and after that block it stops.
		while (offset + 1 < data.length()) {
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			decoded[count++] = decode(chunk, key);
			offset += chunkLength;
			if (offset < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (secondBlock) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = 4;
			offset = -1;
			key = 11;
			secondBlock = true;
		}
		strings = decoded;
	}

	/**
	 * One label is shared by every cell this renderer paints, so each call must reset its text,
	 * border and enabled flag.
	 */
	private final JLabel label;

	private static final StringKey errorStringKey = new WebsiteAuditorStringKey(strings[1]);
	private static final CachedLocalizedStringKey doesNotPassDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[11]));
	private static final CachedLocalizedStringKey passedDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[8]));

	/**
	 * Built once and shared: a rounded outline in the rating colour, with 2 px vertical and 4 px
	 * horizontal padding inside it.
	 */
	private static final Border failBorder = BorderFactory.createCompoundBorder(
			new RoundCornerBorder(PageSpeedDescriptionFactory.getRankingColor(AuditRating.FAIL)),
			BorderFactory_SC.emptyBorder_SC(2, 4, 2, 4));
	private static final Border okBorder = BorderFactory.createCompoundBorder(
			new RoundCornerBorder(PageSpeedDescriptionFactory.getRankingColor(AuditRating.OK)),
			BorderFactory_SC.emptyBorder_SC(2, 4, 2, 4));

	public CWVStatusTableCellRenderer() {
		super(strings[3], strings[6], false);

		label = new JLabel();
		add(label, strings[14]);
		setBorder(BorderFactory_SC.emptyBorder_SC(0, 10, 0, 10));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A null value passes the cast and is handled below, while any other non-CWVWrapper value
		// throws ClassCastException.
		CWVWrapper wrapper = (CWVWrapper)value;
		label.setText(getDescription(wrapper));
		label.setBorder(getStatusBorder(wrapper));
		// Greys out the label for an unchecked, failed or NA result.
		label.setEnabled(wrapper != null && !wrapper.isError() && wrapper.getStatus() != CoreWebVitalsStatus.NA);
		return this;
	}

	/**
	 * Null maps to the not-yet-checked text, and an error fills the error key with the code and
	 * message. Otherwise the status picks the text, and a status outside the three cases throws.
	 */
	public static String getDescription(@Nullable CWVWrapper wrapper) {
		if (wrapper == null) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		}

		if (wrapper.isError()) {
			return errorStringKey.withKey(strings[2], Integer.toString(wrapper.getErrorCode()))
					.withKey(strings[0], wrapper.getErrorMessage()).getString();
		}

		switch (wrapper.getStatus()) {
			case PASSED: {
				return passedDescription.getString();
			}
			case DOES_NOT_PASS: {
				return doesNotPassDescription.getString();
			}
			case NA: {
				return LocalizedStringUtil.NA_STRING.getString();
			}
		}
		throw new IllegalArgumentException(wrapper.getStatus() + strings[10]);
	}

	/**
	 * Makes the same decisions as the overload above, but resolves every key through the given
	 * widget localizer instead of the cached GUI strings.
	 */
	public static String getDescription(@Nullable CWVWrapper wrapper, ReportWidgetLocalizer localizer) {
		if (wrapper == null) {
			return localizer.getNoData();
		}

		if (wrapper.isError()) {
			return localizer.createStringKey(strings[5], errorStringKey.getKey())
					.withKey(strings[9], Integer.toString(wrapper.getErrorCode()))
					.withKey(strings[4], wrapper.getErrorMessage()).getString();
		}

		switch (wrapper.getStatus()) {
			case PASSED: {
				return localizer.getString(strings[7], passedDescription.getKeyString());
			}
			case DOES_NOT_PASS: {
				return localizer.getString(strings[7], doesNotPassDescription.getKeyString());
			}
			case NA: {
				return localizer.getNA();
			}
		}
		throw new IllegalArgumentException(wrapper.getStatus() + strings[10]);
	}

	/**
	 * Only PASSED and DOES_NOT_PASS have a colour; NA throws an IllegalArgumentException with no
	 * message.
	 */
	public static String getBorderStyle(CoreWebVitalsStatus status) {
		Color color;
		switch (status) {
			case PASSED: {
				color = PageSpeedDescriptionFactory.getRankingColor(AuditRating.OK);
				break;
			}
			case DOES_NOT_PASS: {
				color = PageSpeedDescriptionFactory.getRankingColor(AuditRating.FAIL);
				break;
			}
			default:
				throw new IllegalArgumentException();
		}
		// The colour's red, green and blue (each 0 to 255) go into the inner format, and that
		// result goes into the outer one.
		return String.format(strings[15], String.format(strings[12], color.getRed(), color.getGreen(), color.getBlue()));
	}

	@Nullable
	private static Border getStatusBorder(@Nullable CWVWrapper wrapper) {
		// This is checked before the switch, so an error result gets no outline whatever its
		// status is.
		if (wrapper == null || wrapper.isError()) {
			return null;
		}

		switch (wrapper.getStatus()) {
			case PASSED: {
				return okBorder;
			}
			case DOES_NOT_PASS: {
				return failBorder;
			}
			case NA: {
				return null;
			}
		}
		throw new IllegalArgumentException(wrapper.getStatus() + strings[13]);
	}

	/**
	 * Each char is XORed with the key XORed with one of seven masks chosen by position mod 7. For
	 * example, at position 8 with key 42 the mask is 50, so the char is XORed with 42^50 = 24.
	 * Because of the do-while, the chunk must not be empty.
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int position = 0;
		do {
			int mask;
			switch (position % 7) {
				case 0:
					mask = 34;
					break;
				case 1:
					mask = 50;
					break;
				case 2:
					mask = 96;
					break;
				case 3:
					mask = 117;
					break;
				case 4:
					mask = 75;
					break;
				case 5:
					mask = 110;
					break;
				default:
					mask = 120;
					break;
			}
			chars[position] = (char) (chars[position] ^ (key ^ mask));
			position++;
		} while (position < chars.length);
		// Interning returns the canonical shared instance of the decoded text.
		return new String(chars).intern();
	}
}
