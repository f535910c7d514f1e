/*
 * Builds a white, padded options form for generating a sitemap, with three sections: change
 * frequency, last-modified source and priority. The static initializer fills the KEYS table
 * through unpack and decode before any instance exists. The constructor then takes every header,
 * label, separator and control name from that table while laying out the widgets row by row. The
 * getters hand out the live widgets so other code can read or preset the chosen options. The
 * constructor itself adds no listeners.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedDateChooser;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.mvc.keyset.BunbleTreeViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.impl.WizardHeaderFormImpl;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.ButtonGroup;
import javax.swing.SpinnerNumberModel;

public class SitemapGenerationOptionsPanelView extends LocalizedForm {
	/**
	 * The widgets below are created once in the constructor and returned as they are by the
	 * getters, so callers share these instances with the form.
	 */
	private LocalizedComboBox changeFrequencyCombobox;
	private LocalizedRadioButton lastModifiedNoneRadioButton;
	private LocalizedRadioButton lastModifiedServerResponseRadioButton;
	private LocalizedRadioButton lastModifiedCurrentRadioButton;
	private LocalizedRadioButton lastModifiedThisRadioButton;
	private LocalizedDateChooser dateChooser;
	private LocalizedRadioButton priorityNoneRadioButton;
	private LocalizedRadioButton prioritySetRadioButton;
	private LocalizedRadioButton priorityCustomRadioButton;
	private LocalizedSpinner prioritySpinner;
	/**
	 * Holds 27 strings that only the static initializer fills. The constructor reads them by fixed
	 * index, so any change to their order or count has to be matched at every index use.
	 */
	private static final String[] KEYS;

	static {
		String[] keys = new String[27];
		int count = 0;
		// The character argument is passed as its numeric code and becomes the first chunk length.
		// The returned index tells the second call where to keep writing, so the two calls fill
		// one array in sequence.
		count = unpack(keys, count, "", '5', 19);
		unpack(keys, count, "", ',', 118);
		KEYS = keys;
	}

	// Splits a packed string into length-prefixed chunks and decodes each into the target array.
	private static int unpack(String[] target, int index, String packed, int firstLength, int mask) {
		// Only the first chunk's length comes from the caller; each later chunk is preceded by one
		// char whose code value is its length. For example, a packed "abc" followed by a char of
		// value 2 and then "de", with firstLength 3, yields "abc" and "de" and returns index + 2.
		int length = packed.length();
		int position = 0;
		int chunkLength = firstLength;
		while (true) {
			// The substring bounds are clamped to the string length, so a length that runs past
			// the end gives a shorter final chunk instead of an exception.
			target[index++] = decode(packed.substring(Math.min(position, packed.length()), Math.min(position + chunkLength, packed.length())), mask);
			position += chunkLength;
			if (position >= length) {
				return index;
			}
			chunkLength = packed.charAt(position);
			position++;
		}
	}

	private static String decode(String chunk, int mask) {
		char[] chars = chunk.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			// The XOR key cycles with period seven over the character position. For example,
			// position 8 uses 8 % 7 = 1 and so 95, combined with the caller's mask.
			switch (pos % 7) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 7;
					break;
				case 4:
					key = 122;
					break;
				case 5:
					key = 123;
					break;
				default:
					key = 22;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ (mask ^ key));
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}
	
	public SitemapGenerationOptionsPanelView() {
		super(KEYS[1], KEYS[7], false);
		setBorder(BorderFactory_SC.emptyBorder_SC(15));
		setBackground(Color.WHITE);
		
				
		// Rows advance by two throughout, so controls sit on odd rows. Column 2 holds radio
		// buttons and labels, column 4 holds the matching input, and xyw spans reach across the
		// later columns.
		int row = 1;
		
		WizardHeaderFormImpl addSitemapHeaderFormImpl = new WizardHeaderFormImpl(new BunbleTreeViewStringKeySet(new WebsiteAuditorStringKey(KEYS[21])));
		addSitemapHeaderFormImpl.setBorder(null);
		addSitemapHeaderFormImpl.setBackground(Color.WHITE);
		addSitemapHeaderFormImpl.getInfoLabel().setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
		
		builder.add(addSitemapHeaderFormImpl, cc.xyw(1, row, 6));
		
		row += 2;
		
		builder.addSeparator(new WebsiteAuditorStringKey(KEYS[18]), cc.xyw(1, row, 6));
		
		row += 2;
		
		LocalizedLabel changeFrequencyLabel = new LocalizedLabel(new WebsiteAuditorStringKey(KEYS[15]));
		FontUtil.setBold(changeFrequencyLabel);
		builder.add(changeFrequencyLabel, cc.xy(2, row));
		
		changeFrequencyCombobox = new LocalizedComboBox(new WebsiteAuditorStringKey(KEYS[12]), KEYS[16]);
				
		builder.add(changeFrequencyCombobox, cc.xyw(4, row, 3));
		
		row += 2;
		
		builder.add(new LocalizedMultiLineLabel(new WebsiteAuditorStringKey(KEYS[4])), cc.xyw(2, row, 5));
		
		row += 2;
		
		builder.addSeparator(new WebsiteAuditorStringKey(KEYS[17]), cc.xyw(1, row, 6));
		
		// Putting the four last-modified radio buttons in this group makes them mutually
		// exclusive. The priority buttons get their own group further down, so each section keeps
		// its own single choice.
		ButtonGroup buttonGroup = new ButtonGroup();
		
		row += 2;
		
		lastModifiedNoneRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(KEYS[13]), KEYS[26]);
		// Copying the panel's background keeps the buttons from showing a different fill on the
		// white form.
		lastModifiedNoneRadioButton.setBackground(getBackground());
		buttonGroup.add(lastModifiedNoneRadioButton);		
		
		builder.add(lastModifiedNoneRadioButton, cc.xy(2, row));
		
		row += 2;
		
		lastModifiedServerResponseRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(KEYS[19]), KEYS[5]);
		lastModifiedServerResponseRadioButton.setBackground(getBackground());
		buttonGroup.add(lastModifiedServerResponseRadioButton);
		
		builder.add(lastModifiedServerResponseRadioButton, cc.xy(2, row));
		
		row += 2;
		
		lastModifiedCurrentRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(KEYS[23]), KEYS[14]);
		lastModifiedCurrentRadioButton.setBackground(getBackground());
		buttonGroup.add(lastModifiedCurrentRadioButton);
		
		builder.add(lastModifiedCurrentRadioButton, cc.xy(2, row));
		
		row += 2;
		
		lastModifiedThisRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(KEYS[24]), KEYS[2]);
		lastModifiedThisRadioButton.setBackground(getBackground());
		buttonGroup.add(lastModifiedThisRadioButton);
		
		builder.add(lastModifiedThisRadioButton, cc.xy(2, row));
		
		// The date pattern comes from the default locale's short date format, so the chooser shows
		// dates the way the user's locale writes them.
		SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
		
		dateChooser = new LocalizedDateChooser(sdf.toPattern());
		
		// The date chooser shares a row with the fourth last-modified button and is laid out as
		// the input for that choice.
		builder.add(dateChooser, cc.xy(4, row));
				
		row += 2;
		
		builder.add(new LocalizedMultiLineLabel(new WebsiteAuditorStringKey(KEYS[20])), cc.xyw(2, row, 5));
		
		row += 2;
		
		builder.addSeparator(new WebsiteAuditorStringKey(KEYS[25]), cc.xyw(1, row, 6));
		
		row += 2;
		
		ButtonGroup priorityButtonGroup = new ButtonGroup();
		
		priorityNoneRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(KEYS[6]), KEYS[3]);
		priorityNoneRadioButton.setBackground(getBackground());
		priorityButtonGroup.add(priorityNoneRadioButton);
		
		builder.add(priorityNoneRadioButton, cc.xy(2, row));
		
		row += 2;
		
		prioritySetRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(KEYS[9]), KEYS[22]);
		prioritySetRadioButton.setBackground(getBackground());		
		priorityButtonGroup.add(prioritySetRadioButton);	
		
		builder.add(prioritySetRadioButton, cc.xy(2, row));
		
		row += 2;
		
		priorityCustomRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(KEYS[0]), KEYS[8]);
		priorityCustomRadioButton.setBackground(getBackground());
		priorityButtonGroup.add(priorityCustomRadioButton);
		
		builder.add(priorityCustomRadioButton, cc.xy(2, row));
				
		// The spinner starts at 0.5 and stays within 0.0 to 1.0 in steps of 0.1. It sits on the
		// custom-priority button's row as that choice's input.
		prioritySpinner = new LocalizedSpinner(new SpinnerNumberModel(0.5D, 0.0D, 1.0D, 0.1D), new WebsiteAuditorStringKey(KEYS[10]));
		
		builder.add(prioritySpinner, cc.xy(4, row));
		
		row += 2;
		
		builder.add(new LocalizedMultiLineLabel(new WebsiteAuditorStringKey(KEYS[11])), cc.xyw(2, row, 5));
	}

	/**
	 * Each getter returns the field set in the constructor, so it is non-null for any constructed
	 * instance.
	 */
	public LocalizedComboBox getChangeFrequencyCombobox() {
		return changeFrequencyCombobox;
	}

	public LocalizedRadioButton getLastModifiedNoneRadioButton() {
		return lastModifiedNoneRadioButton;
	}

	public LocalizedRadioButton getLastModifieServerResponseRadioButton() {
		return lastModifiedServerResponseRadioButton;
	}

	public LocalizedRadioButton getLastModifiedCurrentRadioButton() {
		return lastModifiedCurrentRadioButton;
	}

	public LocalizedRadioButton getLastModifiedThisRadioButton() {
		return lastModifiedThisRadioButton;
	}

	public LocalizedDateChooser getDateChooser() {
		return dateChooser;
	}

	public LocalizedRadioButton getPriorityNoneRadioButton() {
		return priorityNoneRadioButton;
	}

	public LocalizedRadioButton getPrioritySetRadioButton() {
		return prioritySetRadioButton;
	}

	public LocalizedRadioButton getPriorityCustomRadioButton() {
		return priorityCustomRadioButton;
	}

	public LocalizedSpinner getPrioritySpinner() {
		return prioritySpinner;
	}
}
