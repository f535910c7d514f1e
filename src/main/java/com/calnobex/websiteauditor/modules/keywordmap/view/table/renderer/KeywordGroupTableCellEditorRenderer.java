/*
 * Renders and edits the header row of a keyword group in the keyword map tree table. The top line
 * holds an expand button, the group name, and optional multiply and mapped markers. The second
 * line holds the search and keyword counts. Each call to setRendererValue refills these shared
 * components from the node's GroupWrapper and remembers that group. A row-to-expanded lookup picks
 * the expand icon, and a click reports the toggled state back through a callback. Tooltips for the
 * multiply button and the mapped label are built from the remembered group's multiply pages.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer;

import com.calnobex.commons.gui.TableTooltipManager;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.locale.keysets.BundleButtonStringKeySet;
import com.calnobex.commons.gui.treetable.editorrenderer.AbstractFormCellEditorRenderer;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.JGoodiesUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapNumberFormatUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapViewUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.GroupWrapper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.Nullable;

public class KeywordGroupTableCellEditorRenderer extends AbstractFormCellEditorRenderer<DefaultMutableTreeNode> {

	/**
	 * String table filled by the static block; its entries supply string keys, layout specs and
	 * tooltip fragments.
	 */
	private static final String[] strings;

	// Decodes the obfuscated string table; it is stored in two parts with different keys.
	static {
		String[] decoded = new String[25];
		int index = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkSize = 6;
		int key = 102;
		// Decoding runs in two passes over separate parts, each with its own key and first chunk
		// length; the flag stops the loop after the second pass.
		boolean secondPart = false;
		int pos = -1;
		while (true) {
			++pos;
			if (pos + chunkSize > encoded.length()) {
				break;
			}
			char[] chars = encoded.substring(pos, pos + chunkSize).toCharArray();
			int charIndex = 0;
			while (charIndex < chars.length) {
				int mask;
				switch (charIndex % 7) {
					case 0:
						mask = 6;
						break;
					case 1:
						mask = 8;
						break;
					case 2:
						mask = 13;
						break;
					case 3:
						mask = 20;
						break;
					case 4:
						mask = 49;
						break;
					case 5:
						mask = 52;
						break;
					default:
						mask = 2;
				}

				chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
				++charIndex;
			}

			decoded[index++] = new String(chars).intern();
			pos += chunkSize;
			if (pos < encodedLength) {
				chunkSize = encoded.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			// The first part is exhausted, so the loop switches to the second part with key 17 and
			// restarts at position -1, because each iteration pre-increments.
			encoded = "";
			encodedLength = "".length();
			chunkSize = '.';
			key = 17;
			secondPart = true;
			pos = -1;
		}
		strings = decoded;
	}

	/**
	 * Icon sets are shared by all instances; updateExpandButton swaps between the collapsed and
	 * expanded sets.
	 */
	private static final IButtonIconSet collapsedIcon =
			SVGIconSetBuilder.newInstance().setSize(IconSize._10x10).buildButtonSet(CommonIconStore.MENU_ARROW_RIGHT);
	private static final IButtonIconSet expandedIcon =
			SVGIconSetBuilder.newInstance().setSize(IconSize._8x4).buildButtonSet(CommonIconStore.MENU_ARROW_DOWN);
	private static final StringKey buttonKey =
			new WebsiteAuditorStringKey(strings[15]);
	private static final StringKey selectedButtonKey =
			new WebsiteAuditorStringKey(strings[5]);
	public static final StringKey SEARCHES_KEY =
			new WebsiteAuditorStringKey(strings[19]);
	private static final StringKey keywordsCountKey =
			new WebsiteAuditorStringKey(strings[23]);
	private static final CachedLocalizedStringKey tooltipKey =
			new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[1]));
	private static final CachedLocalizedStringKey defaultGroupNameKey =
			new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[2]));
	/**
	 * Row 0 gets only padding. Later rows get separatorBorder, which adds a one-pixel top line in
	 * the background color above the same padding, so groups look divided.
	 */
	private static final Border emptyBorder = BorderFactory_SC.emptyBorder_SC(4, 12, 4, 0);
	private static final Border separatorBorder = BorderFactory.createCompoundBorder(
			BorderFactory_SC.matteBorder_SC(1, 0, 0, 0, ColorUtil.getBackgroundColor()), emptyBorder);

	/**
	 * Maps a row index to whether that group is currently expanded.
	 */
	private final Function<Integer, Boolean> selectionChecker;
	private final LocalizedButton expandButton;
	private final LocalizedButton multiplyButton;
	private final LocalizedLabel mappedLabel;
	private final LocalizedForm multiplyForm;
	private final LocalizedForm mappedForm;
	private final JLabel groupLabel;
	private final LocalizedLabel searchesLabel;
	private final LocalizedLabel keywordsLabel;
	private TableTooltipManager tooltipManager;
	private final Supplier<String> trialTextSupplier;
	/**
	 * The group from the most recent setRendererValue call; tooltips read it, so they reflect the
	 * last rendered row.
	 */
	private GroupWrapper group = null;

	public KeywordGroupTableCellEditorRenderer(Function<Integer, Boolean> selectionChecker,
	                                           BiConsumer<Integer, Boolean> onSelectedChanged, Supplier<String> trialTextSupplier) {
		super(strings[17], strings[13]);
		this.selectionChecker = selectionChecker;
		this.trialTextSupplier = trialTextSupplier;

		final LocalizedForm form = new LocalizedForm(
				JGoodiesUtil.lpx(8) + strings[20] + JGoodiesUtil.px(12) + strings[10], strings[22], false);
		form.setOpaque(false);

		final LocalizedForm searchesForm = new LocalizedForm(
				JGoodiesUtil.fpx(20) + strings[21], strings[9], false);
		searchesForm.setOpaque(false);

		multiplyForm = new LocalizedForm(
				strings[11] + JGoodiesUtil.px(10), strings[7], false);
		multiplyForm.setOpaque(false);

		multiplyButton = new LocalizedButton(StringKey.NULL_STRING_KEY,
				SVGIconSetBuilder.newInstance().setSize(IconSize._16x16).buildButtonSet(CommonIconStore.MULTIPLY));
		multiplyButton.setOpaque(false);
		multiplyButton.setContentAreaFilled(false);
		// The multiply button is the only child of multiplyForm, and both stay hidden unless the
		// group is a multiply group.
		multiplyForm.add(multiplyButton, cc.xy(1, 1));

		mappedForm = new LocalizedForm(
				strings[14] + JGoodiesUtil.px(10), strings[18], false);
		mappedForm.setOpaque(false);

		mappedLabel = new LocalizedLabel(new WebsiteAuditorStringKey(strings[3]));
		mappedLabel.setOpaque(true);
		FontUtil.setFontSize(mappedLabel, ScalingUtil.float_SC(11.0F));
		mappedForm.add(mappedLabel, cc.xy(1, 1));

		expandButton = new LocalizedButton(buttonKey, collapsedIcon);
		expandButton.setOpaque(false);
		expandButton.setContentAreaFilled(false);
		// A click flips the row's current state: if selectionChecker reports row 3 as expanded,
		// this calls onSelectedChanged(3, false).
		addButtonActionListener(expandButton, (e, table, row, column) ->
				onSelectedChanged.accept(row, !selectionChecker.apply(row)));

		// Both count labels start with an empty value and get real counts on the first render.
		searchesLabel = new LocalizedLabel(SEARCHES_KEY.withKey(strings[24], ""));
		searchesLabel.setEnabled(false);
		FontUtil.setFontSize(searchesLabel, ScalingUtil.float_SC(11.0F));

		keywordsLabel = new LocalizedLabel(keywordsCountKey.withKey(strings[8], ""));
		keywordsLabel.setEnabled(false);
		FontUtil.setFontSize(keywordsLabel, ScalingUtil.float_SC(11.0F));

		groupLabel = new JLabel();
		FontUtil.setFontSize(groupLabel, ScalingUtil.float_SC(14.0F));
		FontUtil.setBold(groupLabel);

		form.add(expandButton, cc.xy(1, 1));
		form.add(groupLabel, cc.xy(3, 1));
		form.add(multiplyForm, cc.xy(4, 1));
		form.add(mappedForm, cc.xy(5, 1));
		searchesForm.add(searchesLabel, cc.xy(2, 1));

		final JLabel keywordsMarkLabel = new JLabel(strings[16]);
		keywordsMarkLabel.setEnabled(false);
		searchesForm.add(keywordsMarkLabel, cc.xy(3, 1));
		searchesForm.add(keywordsLabel, cc.xy(4, 1));

		add(form, cc.xy(1, 1));
		add(searchesForm, cc.xy(1, 3));

		// The expand button goes in the first list, and the multiply button and mapped label go in
		// the second; getToolTipText replaces the text of the latter two with a page list.
		tooltipManager = new TableTooltipManager(getClass(), Arrays.asList(new JComponent[]{expandButton}),
				Arrays.asList(new JComponent[]{multiplyButton, mappedLabel}));
	}

	@Override
	protected void setRendererValue(JTable table, @Nullable DefaultMutableTreeNode value, boolean isSelected, int row, int column) {
		// A null node changes nothing, so every component keeps the values from the previous
		// render.
		if (value != null) {
			updateExpandButton(selectionChecker.apply(row));
			// The user object must be a GroupWrapper or this cast fails; the delegating renderer
			// sends KeywordWrapper nodes elsewhere.
			group = (GroupWrapper) value.getUserObject();
			setBorder(row == 0 ? emptyBorder : separatorBorder);

			String groupName = group.getGroup().getGroup();
			// A group with no name shows the localized default group name.
			groupLabel.setText(groupName != null ? groupName : defaultGroupNameKey.getString());

			// Counts are formatted with formatFullLong, and the searches count is bold only when
			// the group is sorted by searches.
			searchesLabel.setKey(SEARCHES_KEY.withKey(strings[8], KeywordMapNumberFormatUtil.formatFullLong(group.getSearchesCount())));
			FontUtil.setBold(searchesLabel, group.isSortBySearches());

			keywordsLabel.setKey(keywordsCountKey.withKey(strings[8], KeywordMapNumberFormatUtil.formatFullLong(group.getKeywordsCount())));
			// The form and the button are toggled together, so a hidden marker also takes up no
			// layout space.
			multiplyForm.setVisible(group.isMultiply());
			multiplyButton.setVisible(group.isMultiply());

			mappedForm.setVisible(group.isMapped());
			mappedLabel.setVisible(group.isMapped());
			// Styling runs only for mapped groups; for others the label is hidden, so its stale
			// style is never seen.
			if (group.isMapped()) {
				updateMappedStyle(group.isMappedOnSelectedPage());
			}
		}
	}

	@Override
	protected void upgradeMouseHover(boolean bl, boolean bl1, @Nullable DefaultMutableTreeNode value, boolean selection) {

	}

	/**
	 * countControlButton maps index i onto the expand and multiply buttons, which is why
	 * getControlButtonCount returns 2.
	 */
	public AbstractButton getControlButton(int i) {
		return countControlButton(i, expandButton, multiplyButton);
	}

	public int getControlButtonCount() {
		return 2;
	}

	/**
	 * A group mapped on the selected page gets the selected border and background; otherwise it
	 * gets the not-selected pair.
	 */
	private void updateMappedStyle(boolean forSelectedPage) {
		mappedLabel.setBorder(forSelectedPage ?
				KeywordMapViewUtil.SELECTED_MAPPED_BORDER : KeywordMapViewUtil.NOT_SELECTED_MAPPED_BORDER);
		mappedLabel.setBackground(forSelectedPage ?
				KeywordMapViewUtil.SELECTED_MAPPED_BACKGROUND : KeywordMapViewUtil.NOT_SELECTED_MAPPED_BACKGROUND);
	}

	/**
	 * The icon and the text key switch together, so the arrow and the label always show the same
	 * state.
	 */
	private void updateExpandButton(boolean isExpanded) {
		expandButton.setIconSet(isExpanded ? expandedIcon : collapsedIcon);
		expandButton.setKeySet(new BundleButtonStringKeySet(isExpanded ? selectedButtonKey : buttonKey));
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		// The tooltip manager reports which tracked component is under the mouse, or null if there
		// is none.
		JComponent currentComponent = tooltipManager.getCurrentComponent();

		if (currentComponent != null) {
			if (currentComponent == multiplyButton) {
				return buildTooltipText(true);
			}
			if (currentComponent == mappedLabel) {
				return buildTooltipText(false);
			}

			// Other tracked components, such as the expand button, use their own tooltip text.
			return currentComponent.getToolTipText();
		}

		return null;
	}

	/**
	 * Builds the tooltip from fixed table fragments. The multiply variant adds the localized
	 * header and a separator. Then it appends each multiply page, with trial pages replaced by the
	 * supplier's text and each entry followed by a separator. It ends with a closing fragment, and
	 * returns null if no group has been rendered yet.
	 */
	private String buildTooltipText(boolean isMultiply) {
		String currentValue = LargeUrlTableCellRenderer.getCurrentValue();

		if (group != null) {
			String tooltip = strings[0];
			if (isMultiply) {
				tooltip += tooltipKey.getString();
				tooltip += strings[6];
			}

			for (MultiplyPagesDataProvider.PageData data : group.getMultiplyPages()) {
				tooltip += data.isTrial() ? trialTextSupplier.get() : data.getPage().toUnicodeString();
				tooltip += strings[12];

				// When LargeUrlTableCellRenderer reports a current value, only the first page is
				// listed.
				if (currentValue != null) {
					break;
				}
			}

			tooltip += strings[4];
			return tooltip;
		}

		return null;
	}


	/**
	 * Exposes the tooltip manager so the table can pass it mouse movement.
	 */
	public TableTooltipManager getTooltipManager() {
		return tooltipManager;
	}
}
