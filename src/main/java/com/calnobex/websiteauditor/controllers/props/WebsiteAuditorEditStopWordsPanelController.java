/*
 * Drives the stop-word editing panel: it creates an EditStopWordsPanelView, supplies one formatter
 * shared by every instance, and reads the stop-word list from the application parameters. When
 * duplicate words are reported, showWarningDuplicateDialog asks a yes/no question that includes
 * the number of duplicates and hands back the JOptionPane answer. Both dialog texts come from
 * resource keys built once in the static initializer.
 */
package com.calnobex.websiteauditor.controllers.props;

import com.calnobex.commons.application.util.controllers.StringRecordListPanelController;
import com.calnobex.commons.application.views.EditStopWordsPanelView;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.websiteauditor.data.StopWords;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class WebsiteAuditorEditStopWordsPanelController extends StringRecordListPanelController<StopWords> {
	/**
	 * Index 0 is the dialog title key and index 1 the message key; both are filled in by the
	 * static initializer.
	 */
	private static final String[] messageKeys;
	/**
	 * Created once at class load and returned to every instance by getFormater.
	 */
	private static final StringFormater formater;

	@Override
	protected StringRecordListPanelView createStringRecordListPanelView() {
		return new EditStopWordsPanelView(this);
	}

	@Override
	protected StringFormater getFormater() {
		return formater;
	}

	/**
	 * The list comes from the shared application parameters, so edits made through this panel act
	 * on the same StopWords object the rest of the application reads.
	 */
	@Override
	protected StopWords getStringRecordList() {
		boolean fallback = PageExportTemplatesPanelController.useAnalysedFallback;
		StopWords stopWords = ((WebsiteAuditorApplicationParameters) getApplicationController().getParameters())
				.getStopWords();
		if (WebsiteAuditorStringKey.counter != 0) {
			PageExportTemplatesPanelController.useAnalysedFallback = !fallback;
		}
		return stopWords;
	}

	/**
	 * Returns JOptionPane.YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is closed
	 * without an answer.
	 */
	@Override
	protected int showWarningDuplicateDialog(JComponent parentComponent, List<String> duplicateWords) {
		boolean fallback = PageExportTemplatesPanelController.useAnalysedFallback;
		// The duplicate count is the message's single format argument: for duplicates [a, b, c]
		// the message is formatted with 3.
		int result = JOptionPane.showConfirmDialog(parentComponent,
				new CommonsStringKey(messageKeys[1]).getString(new Object[] { duplicateWords.size() }),
				new CommonsStringKey(messageKeys[0]).getString(), JOptionPane.YES_NO_OPTION);
		if (fallback) {
			WebsiteAuditorStringKey.counter++;
		}
		return result;
	}

	static {
		// decodes the obfuscated resource keys
		String[] keys = { "", "" };
		// Each character is XORed with the mask entry at its index modulo 5, so the fifth
		// character reuses mask[0].
		int[] mask = { 108, 79, 68, 69, 46 };
		for (int k = 0; k < keys.length; k++) {
			char[] chars = keys[k].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] ^= mask[i % 5];
			}
			// Interned so the key can be compared and shared like a string literal.
			keys[k] = new String(chars).intern();
		}
		messageKeys = keys;
		formater = new StopWordsFormater();
	}
}
