/*
 * Builds a table of dofollow external-link details with three columns, added in order: page URL,
 * anchor text and resource URL. The constructor first registers a clickable URL editor and
 * renderer as the defaults for UnicodeURL cells, then adds each column. Column names and string
 * keys come from the strings array that the static initializer fills. Class initialization runs
 * that initializer before any constructor can read the array. The page-URL column's editor is kept
 * in a field so setConsumer can pass a callback to it after construction.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.details.DofollowExternalLinksDetails;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellEditor;
import com.calnobex.sitescan.updateFactors.ui.UrlUpdateClickableTableCellRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Consumer;

public class DofollowExternalLinksDetailsTable extends CustomizableTable<DofollowExternalLinksDetails> {

	/**
	 * These identifiers are assigned from the decoded array at the end of the static initializer.
	 */
	public static final String PAGE_URL_ID;
	public static final String ANCHOR_TEXT_ID;
	public static final String ANCHOR_URL_ID;

	/**
	 * The page-URL column's editor-and-renderer and its multi-clickable renderer share this one
	 * editor. A consumer set through setConsumer therefore reaches the editor that column actually
	 * uses.
	 */
	private final UrlUpdateClickableTableCellEditor<DofollowExternalLinksDetails> urlUpdateEditor;

	/**
	 * The constructor reads entries 1, 3, 4, 5, 6 and 8 of this array as column names and string
	 * keys.
	 */
	private static final String[] strings;

	public DofollowExternalLinksDetailsTable(ProviderFinder providerFinder) {
		super(new CustomizibleTableModel());
		// This single editor instance backs both the default UnicodeURL editor and the default
		// renderer built from it.
		ClickableURLTableCellEditor editor = new ClickableURLTableCellEditor(providerFinder);
		this.setDefaultEditor(UnicodeURL.class, editor);
		AppearingClickableURLTableCellRenderer renderer = new AppearingClickableURLTableCellRenderer(editor);
		this.setDefaultRenderer(UnicodeURL.class, renderer);
		// The editor receives a renderer factory, and the next line also wraps this same editor in
		// a renderer of its own.
		urlUpdateEditor = new UrlUpdateClickableTableCellEditor<>(providerFinder, UrlUpdateClickableTableCellRenderer::new);
		AppearingMultiClickableTableCellRenderer multiRenderer = new AppearingMultiClickableTableCellRenderer(new UrlUpdateClickableTableCellRenderer(urlUpdateEditor), new Boolean[0]);
		this.addColumn(new PageUrlTableColumn(this, providerFinder, new WebsiteAuditorStringKey(strings[4]), strings[1]), new UpgradePagesTableCellEditorAndRenderer(providerFinder, multiRenderer, urlUpdateEditor));
		this.addColumn(new AnchorTextTableColumn(this, new WebsiteAuditorStringKey(strings[8]), strings[6]), new AnchorTextCellRenderer(this));
		// The resource-URL column is added without an explicit renderer, unlike the two columns
		// before it.
		this.addColumn(new ResourceUrlTableColumn(this, new WebsiteAuditorStringKey(strings[3]), strings[5]));
	}

	/**
	 * Forwards the consumer to the shared page-URL editor; this table keeps no other reference to
	 * it.
	 */
	public void setConsumer(Consumer<DofollowExternalLinksDetails> consumer) {
		urlUpdateEditor.setConsumer(consumer);
	}

	// Decodes the string table in two parts, each with its own key.
	static {
		// The running count places the entries of both parts into these nine slots in order.
		String[] decoded = new String[9];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// This is the length of the first entry. Each later length is read from the character that
		// follows the previous entry.
		char partLength = '\n';
		// The offset starts at -1 because the loop increments it before each substring, which also
		// steps past each length character.
		int offset = -1;
		int key = 122;
		boolean secondPart = false;

		while (offset + 1 < data.length()) {
			offset++;
			char[] chars = data.substring(offset, offset + partLength).toCharArray();
			int charIndex = 0;
			do {
				int mask;
				// Each character is XORed with key ^ mask, where the mask is chosen by the
				// character's index modulo 7. For example, index 8 gives 8 % 7 = 1, which selects
				// mask 55.
				switch (charIndex % 7) {
					case 0:
						mask = 102;
						break;
					case 1:
						mask = 55;
						break;
					case 2:
						mask = 126;
						break;
					case 3:
						mask = 66;
						break;
					case 4:
						mask = 3;
						break;
					case 5:
						mask = 10;
						break;
					default:
						mask = 86;
						break;
				}
				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				charIndex++;
			} while (charIndex < chars.length);

			// Interning makes equal decoded strings share one instance.
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < dataLength) {
				partLength = data.charAt(offset);
				continue;
			}
			// When the first part runs out, the data, key, first length and offset are reset for
			// the second part. The secondPart flag ends the loop once that part runs out too.
			if (secondPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			partLength = '\t';
			offset = -1;
			key = 59;
			secondPart = true;
		}

		strings = decoded;
		ANCHOR_URL_ID = decoded[7];
		ANCHOR_TEXT_ID = decoded[0];
		PAGE_URL_ID = decoded[2];
	}

	/**
	 * Base for the page-URL column: its value is the row's page URL. For trial rows, the string
	 * form is the license description instead of the URL text.
	 */
	static class LicensedUrlTableColumn extends CalculatedUnicodeUrlTypeTableColumn<DofollowExternalLinksDetails> implements LicenseStubProvider {
		private final ProviderFinder providerFinder;

		protected LicensedUrlTableColumn(ProviderFinder providerFinder, StringKey stringKey, String s) {
			super(stringKey, s);
			this.providerFinder = providerFinder;
		}

		@Override
		public UnicodeURL getValueAt(DofollowExternalLinksDetails linkDetails) {
			return linkDetails.getPageUrl();
		}

		@Override
		public boolean isCellEditable(DofollowExternalLinksDetails linkDetails) {
			// Every row reports its cell as editable.
			return true;
		}

		@Override
		public String convertToString(DofollowExternalLinksDetails details) {
			// The license provider is looked up on every conversion call, not cached.
			LicenseTypeProvider licenseTypeProvider = (LicenseTypeProvider)this.providerFinder.getNotNullProvider(LicenseTypeProvider.class);
			return details.isTrial() ? this.getLicenseDescription(licenseTypeProvider) : super.convertToString(details);
		}
	}
}
