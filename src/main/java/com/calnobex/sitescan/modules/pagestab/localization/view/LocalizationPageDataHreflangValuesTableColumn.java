/*
 * Supplies a table column that turns a LocalizationPageData row into an HreflangValuesView holding
 * a not-set flag and two joined texts, orders those views, and formats them as text. getValueAt
 * builds the view from the page's self and other language lists. compare puts views with the
 * not-set flag after the others, then orders by the self text and then by the other text. toString
 * hands formatting to LocalizationHreflangValuesRenderer. The static block fills the strings table
 * before any instance exists; the column's title key and both join separators come from it.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.util.StringOrdering;
import com.calnobex.sitescan.modules.pagestab.localization.data.HreflangValuesType;
import com.calnobex.sitescan.modules.pagestab.localization.data.HreflangValuesView;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.base.Joiner;

import java.util.List;

public class LocalizationPageDataHreflangValuesTableColumn
extends
CalculatedTypeTableColumn<LocalizationPageData, HreflangValuesView> {
    // decodes the obfuscated string table
    static {
	String[] decoded = new String[3];
	int count = 0;

	String packed = "";
	int packedLength = packed.length();
	int chunkLength = '\002';
	int position = -1;
	while (true) {
	    position++;
	    // Each pass reads the chunk that starts one past the previous length char; Math.min clamps
	    // both ends, so a chunk running past the table is cut short instead of throwing.
	    char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())).toCharArray();
	    int index = 0;
	    for (; index < chars.length; ++index) {
		int mask;
		switch (index % 7) {
		case 0:
		    mask = 112;
		    break;
		case 1:
		    mask = 32;
		    break;
		case 2:
		    mask = 76;
		    break;
		case 3:
		    mask = 50;
		    break;
		case 4:
		    mask = 52;
		    break;
		case 5:
		    mask = 20;
		    break;
		default:
		    mask = 37;
		    break;
		}
		// Each char is XORed with 6 XOR a mask chosen by its position in the chunk modulo 7, so
		// the mask pattern repeats every seven chars.
		chars[index] = (char) (chars[index] ^ (6 ^ mask));
	    }
	    decoded[count++] = new String(chars).intern();
	    position += chunkLength;
	    if (position < packedLength) {
		// The char right after a chunk gives the next chunk's length, and the loop ends once no
		// char remains; the table may hold at most three chunks, the size of decoded.
		chunkLength = packed.charAt(position);
		continue;
	    }
	    break;
	}
	strings = decoded;
    }

    private static final String[] strings;

    public LocalizationPageDataHreflangValuesTableColumn(String string) {
	super(HreflangValuesType.TYPE,
		new WebsiteAuditorStringKey(strings[2]), string, ColumnType.TEXT);
    }

    public Class<HreflangValuesView> getColumnClass() {
	return HreflangValuesView.class;
    }

    @Override
    public HreflangValuesView getValueAt(LocalizationPageData localizationPageData) {
	List selflang = localizationPageData.getSelfLang();
	List otherlang = localizationPageData.getOtherLang();
	boolean bool = localizationPageData.haveNotSet();
	// Guava's Joiner throws NullPointerException on a null list element, so both lists must hold
	// no nulls.
	String string_1 = Joiner.on(strings[1]).join(selflang);
	String string_2 = Joiner.on(strings[0]).join(otherlang);
	HreflangValuesView hreflangValuesView = new HreflangValuesView(bool,
		string_1, string_2);
	return hreflangValuesView;
    }

    @Override
    public int compare(HreflangValuesView hreflangValuesView,
	    HreflangValuesView hreflangValuesView_3) {
	boolean bool = hreflangValuesView.isNotSet();
	boolean bool_4 = hreflangValuesView_3.isNotSet();
	// Only when the flags differ does the not-set view decide the order, returning 1 so it sorts
	// after the set one; equal flags fall through to the text comparison.
	if (bool != bool_4) {
	    bool = hreflangValuesView.isNotSet();
	    if (bool)
		return 1;
	    bool = hreflangValuesView_3.isNotSet();
	    if (bool)
		return -1;
	}
	String string = hreflangValuesView.getSelf();
	String string_5 = hreflangValuesView_3.getSelf();
	int i = StringOrdering.NULL_LAST.compare(string, string_5);
	// Ties on the self text are broken by the data text, so two views compare as 0 only when flag
	// and both texts match.
	if (i == 0) {
	    String string_6 = hreflangValuesView.getData();
	    String string_7 = hreflangValuesView_3.getData();
	    i = StringOrdering.NULL_LAST.compare(string_6, string_7);
	}
	return i;
    }

    @Override
    protected String toString(HreflangValuesView hreflangValuesView) {
	return LocalizationHreflangValuesRenderer
		.formatStr(hreflangValuesView);
    }
}
