/*
 * Builds a white popup form that describes one site-graph node and refills it in place each time
 * install is called. The constructor lays out the fixed parts once: a top block with the URL
 * label, an optional open-URL button and the title, then a method block holding two LinkCountPanel
 * rows. install asks PopupNodeService for the node's URL, status, chosen factor value and link
 * counts, then writes them into those components. For the factor value it swaps one of four
 * prebuilt MethodValueRow instances into the method block through showMethodRow, tracking it in
 * currentMethodRow. generate wraps install and returns the panel itself or null.
 */
package com.calnobex.sitescan.modules.graph.view.popup;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.license.LicenseStubProvider;
import com.calnobex.commons.gui.OpenUrlButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.data.GraphAnalyzeMethodDescriptor;
import com.calnobex.sitescan.modules.graph.service.PopupNodeService;
import com.calnobex.sitescan.modules.graph.util.InternalPR;
import com.calnobex.sitescan.modules.graph.view.TitleLabel;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

public class NodePopupPanel extends LocalizedForm implements LicenseStubProvider
{
	private static final StringKey linksToKey;
	private static final StringKey linksFromKey;

	/**
	 * One row object per factor type, created once and reused across install calls; PageViewsRow
	 * and InLinkRankRow behave exactly like the plain TextValueRow used for click depth.
	 */
	private final MethodValueRow clickDepthRow = new TextValueRow();
	private final MethodValueRow pageRankRow = new PageRankRow();
	private final MethodValueRow inLinkRankRow = new InLinkRankRow();
	private final MethodValueRow pageViewsRow = new PageViewsRow();

	private JLabel urlLabel;
	private JButton openUrlButton;
	private TitleLabel titleLabel;
	/**
	 * The row currently added to methodForm; null until the first install that reaches the factor
	 * switch, and replaced by showMethodRow.
	 */
	private MethodValueRow currentMethodRow;
	private LinkCountPanel linksToPageCounts;
	private LinkCountPanel linksFromPageCounts;
	private Controller controller;
	/**
	 * Fixed at construction; decides both whether the button is added to the layout and whether
	 * install shows it for non-trial URLs.
	 */
	private boolean openUrlEnabled;
	private LocalizedForm methodForm;

	private static String[] stringTable;

	private static final String[] strings;

	// Decodes the string table of this class
	static
	{
		// Runs the chunk loop in two passes (phase -1, then 0), each with its own seed and first
		// chunk length, appending every chunk to decoded; strings and the two link keys exist only
		// after the second pass ends.
		String[] decoded = new String[19];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = 25;
		// Installs a fresh five-slot array as the shared stringTable; the decoded strings go to
		// the separate strings field.
		setStringTable(new String[5]);
		int seed = 55;
		int phase = -1;
		int pos = -1;
		while (true)
		{
			pos++;
			char[] chunk = data.substring(Math.min(pos, data.length()), Math.min(pos + chunkLength, data.length())).toCharArray();
			int index = 0;
			while (index < chunk.length)
			{
				int key;
				switch (index % 7)
				{
					case 0:
						key = 120;
						break;
					case 1:
						key = 30;
						break;
					case 2:
						key = 56;
						break;
					case 3:
						key = 68;
						break;
					case 4:
						key = 11;
						break;
					case 5:
						key = 123;
						break;
					default:
						key = 112;
						break;
				}
				// Each char is XORed with the pass seed combined with one of seven per-position
				// keys, chosen by index % 7.
				chunk[index] = (char) (chunk[index] ^ (seed ^ key));
				index++;
			}
			decoded[count++] = new String(chunk).intern();
			// The char just past a chunk holds the next chunk's length; the pre-increment at the
			// loop top then skips that length char.
			if ((pos += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(pos);
				continue;
			}
			// The first time data runs out, the loop restarts on a second data set with a new seed
			// instead of finishing.
			if (phase != 0)
			{
				data = "";
				dataLength = "".length();
				chunkLength = 27;
				pos = -1;
				seed = 18;
				phase = 0;
				continue;
			}
			strings = decoded;
			linksToKey = new WebsiteAuditorStringKey(strings[9]);
			linksFromKey = new WebsiteAuditorStringKey(strings[0]);
			break;
		}
	}

	public NodePopupPanel(Controller controller)
	{
		// Same panel without the open-URL button.
		this(controller, false);
	}

	public NodePopupPanel(Controller controller, boolean openUrlEnabled)
	{
		// The layout spec gets an extra decoded piece only when openUrlEnabled is false, so the
		// two modes build different layouts.
		super(new StringBuilder().append(strings[10]).append(openUrlEnabled ? "" : strings[11]).append(strings[18]).toString(), strings[12], false);

		this.controller = controller;
		this.openUrlEnabled = openUrlEnabled;

		setBackground(Color.WHITE);

		// Top block: URL at (1,1), button at (3,1) when enabled, title spanning columns 1 to 3 in
		// row 3.
		LocalizedForm topStats = new LocalizedForm(strings[14], strings[8], false);
		topStats.setOpaque(false);
		topStats.setBorder(BorderFactory_SC.emptyBorder_SC(12));

		add(topStats, cc.xy(1, 1));

		urlLabel = new JLabel();

		topStats.add(urlLabel, cc.xy(1, 1));

		// The button is always created, so getOpenUrlButton never returns null even when it is not
		// in the layout.
		openUrlButton = new OpenUrlButton();

		if (openUrlEnabled)
		{
			topStats.add(openUrlButton, cc.xy(3, 1));
		}

		titleLabel = new TitleLabel();
		titleLabel.setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);

		topStats.add(titleLabel, cc.xyw(1, 3, 3));

		add(new JSeparator(JSeparator.HORIZONTAL), cc.xy(1, 2));

		// Row 1 of this form stays empty until showMethodRow adds a factor row; rows 3 and 5 hold
		// the link-to and link-from counts.
		methodForm = new LocalizedForm(strings[13], strings[1], false);
		methodForm.setOpaque(false);
		methodForm.setBorder(BorderFactory_SC.emptyBorder_SC(12));

		add(methodForm, cc.xy(1, 3));

		LocalizedLabel linksToPageTitleLabel = new LocalizedLabel(new WebsiteAuditorStringKey(strings[2]));
		methodForm.add(linksToPageTitleLabel, cc.xy(1, 3));

		linksToPageCounts = new LinkCountPanel(linksToKey);
		methodForm.add(linksToPageCounts, cc.xy(3, 3, strings[3]));

		LocalizedLabel linksFromPageTitleLabel = new LocalizedLabel(new WebsiteAuditorStringKey(strings[6]));
		methodForm.add(linksFromPageTitleLabel, cc.xy(1, 5));

		linksFromPageCounts = new LinkCountPanel(linksFromKey);
		methodForm.add(linksFromPageCounts, cc.xy(3, 5, strings[4]));
	}

	public JButton getOpenUrlButton()
	{
		return openUrlButton;
	}

	/**
	 * Returns this when install fills the panel, and null when the service has no URL for obj or
	 * install is interrupted.
	 */
	public JComponent generate(PopupNodeService popupNodeService, Object obj)
	{
		try
		{
			return install(popupNodeService, obj) ? this : null;
		}
		catch (InterruptedException e)
		{
			return null;
		}
	}

	public boolean install(PopupNodeService popupNodeService, Object obj) throws InterruptedException
	{
		// With no URL, install returns false before touching any component, so the panel keeps
		// what the previous call wrote.
		UnicodeURL url = popupNodeService.getUrl(obj);
		if (url == null)
		{
			return false;
		}

		// Trial records replace the URL with a disabled, non-bold license description and hide the
		// button whatever openUrlEnabled says; other records get a bold link-coloured URL with the
		// full URL as tooltip.
		if (popupNodeService.isTrialRecord(url))
		{
			LicenseTypeProvider licenseTypeProvider = (LicenseTypeProvider) controller.getNotNullProvider(LicenseTypeProvider.class);
			urlLabel.setText(getLicenseDescription(licenseTypeProvider));
			urlLabel.setToolTipText(null);
			urlLabel.setEnabled(false);
			FontUtil.setBold(urlLabel, false);
			openUrlButton.setVisible(false);
		}
		else
		{
			urlLabel.setText(url.toUnicodeString());
			urlLabel.setToolTipText(url.toUnicodeString());
			urlLabel.setEnabled(true);
			FontUtil.setBold(urlLabel);
			urlLabel.setForeground(ColorUtil.getLinkColor());
			openUrlButton.setVisible(openUrlEnabled);
		}

		// Codes 300 to 599 replace the page title with the formatted status; no code, any code up
		// to 299 and any code from 600 up keep the title. So 299 shows the title and 300 shows the
		// status text.
		Integer code = popupNodeService.getHttpStatusCode(url);
		if (code == null || code.intValue() <= 299 || code.intValue() >= 600)
		{
			titleLabel.setTitle(popupNodeService.getTitle(url));
		}
		else
		{
			String text = HttpStatusCodeCellRenderer.format(code);
			titleLabel.setText(text);
			titleLabel.setToolTipText(text);
		}

		// Each case swaps in its row before writing to currentMethodRow, so the value lands in the
		// row now shown; a factor type outside these four leaves the previous row and value in
		// place.
		switch (popupNodeService.getFactorType())
		{
			case PAGE_VIEWS:
			{
				showMethodRow(pageViewsRow, popupNodeService.getFactorType());

				Integer pageViews = popupNodeService.getPageViews(url);

				// null and the -2 sentinel each get their own greyed message; any other count is
				// shown enabled, formatted by NUMBER_BIG_INT_FORMAT_US.
				if (pageViews == null)
				{
					currentMethodRow.setValueEnabled(false);
					currentMethodRow.setMethodValue(new WebsiteAuditorStringKey(strings[17]).getString());
				}
				else if (pageViews.intValue() == -2)
				{
					currentMethodRow.setValueEnabled(false);
					currentMethodRow.setMethodValue(new CommonsStringKey(strings[7]).getString());
				}
				else
				{
					currentMethodRow.setValueEnabled(true);
					currentMethodRow.setMethodValue(FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(pageViews));
				}
				break;
			}
			case CLICK_DEPTH:
			{
				showMethodRow(clickDepthRow, popupNodeService.getFactorType());

				int clickDepth = popupNodeService.getClickDepth(url);

				// Whether a depth counts as not available is decided by the service, not by a
				// fixed value here.
				if (popupNodeService.isNaClickDepth(clickDepth))
				{
					currentMethodRow.setValueEnabled(false);
					currentMethodRow.setMethodValue(LocalizedStringUtil.NA_STRING.getString());
				}
				else
				{
					currentMethodRow.setValueEnabled(true);
					currentMethodRow.setMethodValue(FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(clickDepth));
				}
				break;
			}
			case INLINK_RANK:
			{
				showMethodRow(inLinkRankRow, popupNodeService.getFactorType());
				// The in-link rank value is always greyed, even when a real number is present, and
				// is printed with String.valueOf rather than the number format used by the other
				// rows.
				currentMethodRow.setValueEnabled(false);

				Integer inLinkRank = popupNodeService.getInLinkRank(url);
				if (inLinkRank == null)
				{
					currentMethodRow.setMethodValue(new WebsiteAuditorStringKey(strings[16]).getString());
				}
				else if (inLinkRank == -2)
				{
					currentMethodRow.setMethodValue(new CommonsStringKey(strings[15]).getString());
				}
				else
				{
					currentMethodRow.setMethodValue(String.valueOf(inLinkRank));
				}
				break;
			}
			case INTERNAL_PAGE_RANK:
			{
				showMethodRow(pageRankRow, popupNodeService.getFactorType());

				double pageRank = popupNodeService.getPR(url);

				// A not-available PR passes null, which PageRankRow turns into a greyed N/A with
				// its right part hidden.
				if (popupNodeService.isNaPr(pageRank))
				{
					currentMethodRow.setMethodValue(null);
				}
				else
				{
					currentMethodRow.setMethodValue(formatPageRank(pageRank));
				}
			}
		}

		// Link counts are refreshed on every successful install, whichever factor type is active.
		linksToPageCounts.setCounts(popupNodeService.getLinksToPage(url), popupNodeService.getLinksToUniqPage(url));

		linksFromPageCounts.setCounts(popupNodeService.getLinksFromPage(url), popupNodeService.getLinksFromUniqPage(url));

		return true;
	}

	/**
	 * Removes the previous row before adding the new one at (1,1) spanning three columns, so
	 * showing the same row again does not duplicate it; its label key comes from the factor type's
	 * descriptor.
	 */
	private void showMethodRow(MethodValueRow methodRow, GraphAnalyzeMethod factorType)
	{
		if (currentMethodRow != null)
		{
			methodForm.remove(currentMethodRow);
		}

		currentMethodRow = methodRow;
		currentMethodRow.setLabelKey(GraphAnalyzeMethodDescriptor.getLabelStringKey(factorType));
		methodForm.add(currentMethodRow, cc.xyw(1, 1, 3));
	}

	private String formatPageRank(double pr)
	{
		// PageRankRow.setMethodValue splits this text at the first occurrence of its own marker
		// string, so the result has to contain that marker; otherwise indexOf gives -1 and
		// substring throws StringIndexOutOfBoundsException.
		return InternalPR.normalize(pr) + strings[5] + InternalPR.format(pr) + "";
	}

	/**
	 * Replaces the shared static table; the class initializer calls this before filling strings.
	 */
	public static void setStringTable(String[] strings)
	{
		stringTable = strings;
	}

	public static String[] getStringTable()
	{
		return stringTable;
	}

	/**
	 * Separate subclasses give each factor its own row instance, with no behaviour beyond
	 * TextValueRow.
	 */
	private class PageViewsRow extends TextValueRow
	{
	}

	private class InLinkRankRow extends TextValueRow
	{
	}

	/**
	 * Shows a value in two labels, columns 3 and 4; the right label is always greyed and it does
	 * not override setValueEnabled, so install's enable calls do not reach these labels.
	 */
	private class PageRankRow extends MethodValueRow
	{
		private final JLabel leftLabel = new JLabel();
		private final JLabel rightLabel = new JLabel();

		private static final String[] splitRowStrings;

		static
		{
			// Single pass over one data set producing three strings: the title piece, the layout
			// spec and the split marker.
			String[] decoded = new String[3];
			int count = 0;
			String data = "";
			int dataLength = "".length();
			char chunkLength = 4;
			int pos = -1;
			while (true)
			{
				pos++;
				char[] chunk = data.substring(Math.min(pos, data.length()), Math.min(pos + chunkLength, data.length())).toCharArray();
				int index = 0;
				while (index < chunk.length)
				{
					int key;
					switch (index % 7)
					{
						case 0:
							key = 95;
							break;
						case 1:
							key = 103;
							break;
						case 2:
							key = 71;
							break;
						case 3:
							key = 123;
							break;
						case 4:
							key = 111;
							break;
						case 5:
							key = 4;
							break;
						default:
							key = 18;
							break;
					}
					chunk[index] = (char) (chunk[index] ^ (60 ^ key));
					index++;
				}
				decoded[count++] = new String(chunk).intern();
				if ((pos += chunkLength) < dataLength)
				{
					chunkLength = data.charAt(pos);
					continue;
				}
				splitRowStrings = decoded;
				break;
			}
		}

		PageRankRow()
		{
			super(splitRowStrings[1], splitRowStrings[0]);

			rightLabel.setEnabled(false);

			add(leftLabel, cc.xy(3, 1));
			add(rightLabel, cc.xy(4, 1));
		}

		@Override
		void setMethodValue(String value)
		{
			// Empty or null input shows a greyed N/A and hides the right label.
			if (StringUtil.isEmpty(value))
			{
				leftLabel.setEnabled(false);
				leftLabel.setText(LocalizedStringUtil.NA_STRING.getString());
				rightLabel.setVisible(false);
			}
			else
			{
				// The left label gets the text before the marker and the right label gets the
				// marker and everything after it; for "AmB" with marker "m", left shows "A" and
				// right shows "mB".
				int sepPos = value.indexOf(splitRowStrings[2]);
				leftLabel.setEnabled(true);
				leftLabel.setText(value.substring(0, sepPos));
				rightLabel.setVisible(true);
				rightLabel.setText(value.substring(sepPos));
			}
		}
	}

	/**
	 * One value label in column 3, greyed or enabled through setValueEnabled.
	 */
	private class TextValueRow extends MethodValueRow
	{
		JLabel valueLabel = new JLabel();

		private static final String[] rowStrings;

		static
		{
			String[] decoded = new String[2];
			int count = 0;
			String data = "";
			int dataLength = "".length();
			char chunkLength = 10;
			int pos = -1;
			while (true)
			{
				pos++;
				char[] chunk = data.substring(Math.min(pos, data.length()), Math.min(pos + chunkLength, data.length())).toCharArray();
				int index = 0;
				while (index < chunk.length)
				{
					int key;
					switch (index % 7)
					{
						case 0:
							key = 70;
							break;
						case 1:
							key = 69;
							break;
						case 2:
							key = 124;
							break;
						case 3:
							key = 100;
							break;
						case 4:
							key = 3;
							break;
						case 5:
							key = 110;
							break;
						default:
							key = 28;
							break;
					}
					chunk[index] = (char) (chunk[index] ^ (56 ^ key));
					index++;
				}
				decoded[count++] = new String(chunk).intern();
				if ((pos += chunkLength) < dataLength)
				{
					chunkLength = data.charAt(pos);
					continue;
				}
				rowStrings = decoded;
				break;
			}
		}

		TextValueRow()
		{
			super(rowStrings[0], rowStrings[1]);
			add(valueLabel, cc.xy(3, 1));
		}

		@Override
		public void setMethodValue(String methodValue)
		{
			valueLabel.setText(methodValue);
		}

		@Override
		void setValueEnabled(boolean valueEnabled)
		{
			valueLabel.setEnabled(valueEnabled);
		}
	}

	/**
	 * Base row: a localized label in column 1 whose key each install sets for the current factor
	 * type, with subclasses adding value labels in later columns.
	 */
	private abstract class MethodValueRow extends LocalizedForm
	{
		LocalizedLabel label;

		private static final String titlePrefix;

		static
		{
			char[] chunk = "".toCharArray();
			int index = 0;
			while (index < chunk.length)
			{
				int key;
				switch (index % 7)
				{
					case 0:
						key = 8;
						break;
					case 1:
						key = 45;
						break;
					case 2:
						key = 30;
						break;
					case 3:
						key = 71;
						break;
					case 4:
						key = 46;
						break;
					case 5:
						key = 24;
						break;
					default:
						key = 10;
						break;
				}
				chunk[index] = (char) (chunk[index] ^ (34 ^ key));
				index++;
			}
			titlePrefix = new String(chunk).intern();
		}

		MethodValueRow(String title, String labelExpr)
		{
			// Every row's form title is titlePrefix followed by the subclass's title piece.
			super(titlePrefix + title, labelExpr, false);
			setBackground(Color.WHITE);

			label = new LocalizedLabel();
			add(label, cc.xy(1, 1));
		}

		void setLabelKey(StringKey labelExpr)
		{
			label.setKey(labelExpr);
		}

		abstract void setMethodValue(String methodValue);

		/**
		 * Empty by default, so rows that do not override it ignore enable requests.
		 */
		void setValueEnabled(boolean valueEnabled)
		{
		}
	}

	/**
	 * Shows a count on the left and, on the right, a greyed localized text built from the given
	 * key.
	 */
	private static class LinkCountPanel extends LocalizedForm
	{
		private final JLabel countLabel;
		private final LocalizedLabel linkLabel;
		private final StringKey key;

		private static final String[] panelStrings;

		static
		{
			// Two passes with different seeds, like the outer class initializer, yielding five
			// strings used for layout specs, cell alignments and the parameter name.
			String[] decoded = new String[5];
			int count = 0;
			String data = "";
			int dataLength = "".length();
			char chunkLength = 4;
			int seed = 24;
			int phase = -1;
			int pos = -1;
			while (true)
			{
				pos++;
				char[] chunk = data.substring(Math.min(pos, data.length()), Math.min(pos + chunkLength, data.length())).toCharArray();
				int index = 0;
				while (index < chunk.length)
				{
					int key;
					switch (index % 7)
					{
						case 0:
							key = 3;
							break;
						case 1:
							key = 96;
							break;
						case 2:
							key = 125;
							break;
						case 3:
							key = 36;
							break;
						case 4:
							key = 83;
							break;
						case 5:
							key = 20;
							break;
						default:
							key = 28;
							break;
					}
					chunk[index] = (char) (chunk[index] ^ (seed ^ key));
					index++;
				}
				decoded[count++] = new String(chunk).intern();
				if ((pos += chunkLength) < dataLength)
				{
					chunkLength = data.charAt(pos);
					continue;
				}
				if (phase != 0)
				{
					data = "";
					dataLength = "".length();
					chunkLength = 4;
					pos = -1;
					seed = 13;
					phase = 0;
					continue;
				}
				panelStrings = decoded;
				break;
			}
		}

		LinkCountPanel(StringKey key)
		{
			super(panelStrings[2], panelStrings[1], false);
			this.key = key;

			setOpaque(false);

			countLabel = new JLabel();
			add(countLabel, cc.xy(1, 1, panelStrings[3]));

			linkLabel = new LocalizedLabel();
			linkLabel.setEnabled(false);
			add(linkLabel, cc.xy(3, 1, panelStrings[0]));
		}

		/**
		 * pages is shown as a formatted number, while uniqPages is formatted and bound under the
		 * name panelStrings[4] through key.createExtension, so the localized link text receives
		 * the unique count as a fixed parameter.
		 */
		void setCounts(int pages, int uniqPages)
		{
			countLabel.setText(FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(pages));
			linkLabel.setKey(key.createExtension(new StringKeyStorage.Fixed(panelStrings[4], FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(uniqPages))));
		}
	}
}
