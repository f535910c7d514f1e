/*
 * Swing form for choosing competitors. It has a header with a close button, a toolbar with
 * select-first and select-none buttons, the competitors table, and a bottom bar with a card panel
 * of status messages beside a save button. A controller registers listeners through the
 * add...Listener methods and pushes data with setData. It then calls one of the show...Warning
 * methods or hideAllWarnings, each of which switches the visible card and sets whether save is
 * enabled. CompetitorsTable keeps the keyword list and search engine from setData and rebuilds its
 * visible columns on each call.
 */
package com.calnobex.websiteauditor.modules.pageaudit.competitors.view;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.editor.BooleanGreenTableCellEditor;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.BlexPageRankTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.BooleanGreenTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.ColumnHeaderTooltipTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.SimpleDecimalTableCellRenderer;
import com.calnobex.commons.application.gui.editableheader.BooleanGreenHeaderTableCellRenderer;
import com.calnobex.commons.gui.QuickTooltipListener;
import com.calnobex.commons.gui.ctable.editorrenderer.SimpleOpenUrlRenderer;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.keyset.BunbleTreeViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.impl.WizardHeaderFormImpl;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.settings.RankingKeywordsSuggesterSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.sitescan.gui.renderer.OptimizationRateTableCellRenderer;
import com.calnobex.websiteauditor.data.api.ICompetitor;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.factories.Borders;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectCompetitorsPanelView extends LocalizedForm {

	private CompetitorsTable competitorsTable;
	private JButton selectFirstButton;
	private JButton selectNoneButton;
	private JButton closeButton;
	private JButton saveButton;
	/**
	 * The card layout and panel show one bottom-bar message form at a time, chosen by card name.
	 */
	private CardLayout cardLayout;
	private JPanel cardPanel;
	/**
	 * Warning text for uncovered keywords; it is created in createWarningPanel and filled by
	 * showNotCoveredKeywordsWarning.
	 */
	private JLabel keywordsWarningLabel;
	/**
	 * Lists the uncovered keywords; its tooltip holds the same list in a second joined form.
	 */
	private JLabel keywordsLabel;
	/**
	 * Filled once by the static initializer and indexed by position for the form layout arguments,
	 * card names and string keys used below.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string table
	static {
		// Fills a 37-slot table by reading the packed source in chunks. The character after each
		// chunk gives the next chunk's length. Each character is XORed with the seed combined with
		// one of seven masks picked by its index mod 7.
		String[] table = new String[37];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0015';
		setExtraInfo(null);
		int position = -1;
		int seed = 51;
		boolean lastPart = false;
		while (position + 1 < packed.length()) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 22;
						break;
					case 1:
						mask = 113;
						break;
					case 2:
						mask = 38;
						break;
					case 3:
						mask = 27;
						break;
					case 4:
						mask = 20;
						break;
					case 5:
						mask = 99;
						break;
					default:
						mask = 117;
						break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			} while (index < chars.length);
			// Interned so that equal entries share one String instance.
			table[count++] = new String(chars).intern();
			// position now points at the next length character; while it is inside the source,
			// that character sets the next chunk's length.
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			// lastPart makes the switch to the second source happen only once, with its own seed
			// and starting length.
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '"';
			position = -1;
			seed = 10;
			lastPart = true;
		}
		STRINGS = table;
	}

	public SelectCompetitorsPanelView(Controller controller) {
		super(STRINGS[26], STRINGS[25], false);

		// The header row holds the wizard-style title block in column 1 and the close button in
		// column 2.
		LocalizedForm headerForm = new LocalizedForm(STRINGS[34], STRINGS[30], false);
		headerForm.setBorder(BorderFactory_SC.emptyBorder_SC(5, 0, 0, 0));
		headerForm.setBackground(ColorUtil.getBackgroundColor2());
		this.add(headerForm, cc.xy(1, 1));

		WizardHeaderFormImpl headerFormImpl = new WizardHeaderFormImpl(new BunbleTreeViewStringKeySet(new RankTrackerStringKey(STRINGS[35])));
		headerFormImpl.setOpaque(false);
		headerFormImpl.setBorder(Borders.DIALOG_BORDER);
		headerFormImpl.getInfoLabel().setForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
		headerForm.add(headerFormImpl, cc.xy(1, 1));

		closeButton = ComponentFactory.createButton(new CommonsStringKey(STRINGS[1]), new ButtonIconSetSVG(CommonIconStore.CROSS_CLOSE, IconSize._20x20));
		closeButton.setBorder(BorderFactory_SC.emptyBorder_SC(12));
		closeButton.setOpaque(false);
		headerForm.add(closeButton, cc.xy(2, 1, STRINGS[2]));

		LocalizedForm tableToolbarForm = new LocalizedForm(STRINGS[9], STRINGS[3], false);
		tableToolbarForm.setBackground(ColorUtil.getBackgroundColor3());
		tableToolbarForm.setBorder(BorderFactory.createCompoundBorder(BorderUtil.toolbarShadowBorder(), BorderFactory_SC.emptyBorder_SC(15)));
		this.add(tableToolbarForm, cc.xy(1, 2));

		// The label key is extended with a fixed value of 10, the same count that
		// selectFirstNCompetitors selects.
		selectFirstButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[4]).createExtension(new StringKeyStorage.Fixed(STRINGS[18], 10)),
				new ButtonIconSetSVG(CommonIconStore.SELECT_ALL2, IconSize._18x18));
		selectFirstButton.setOpaque(false);
		tableToolbarForm.add(selectFirstButton, cc.xy(1, 1));

		selectNoneButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[15]), new ButtonIconSetSVG(CommonIconStore.SELECT_NONE2, IconSize._18x18));
		selectNoneButton.setOpaque(false);
		tableToolbarForm.add(selectNoneButton, cc.xy(3, 1));

		competitorsTable = new CompetitorsTable();
		// The table's popup menu gets a copy action tied to the controller.
		JPopupMenu popupMenu = competitorsTable.addPopup2Table();
		popupMenu.add(new CopyTableMenuItem(controller, competitorsTable, popupMenu, STRINGS[36]));
		JScrollPane tableScrollPane = new JScrollPane(competitorsTable);
		tableScrollPane.setBorder(BorderFactory.createEmptyBorder());
		this.add(tableScrollPane, cc.xy(1, 3));

		LocalizedForm bottomForm = new LocalizedForm(STRINGS[32], STRINGS[3], false);
		bottomForm.setBorder(BorderFactory_SC.emptyBorder_SC(15));
		bottomForm.setBackground(ColorUtil.getBackgroundColor2());
		this.add(bottomForm, cc.xy(1, 4));

		// Each message form below is registered under a card name, and the show methods switch
		// between cards by name.
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		cardPanel.setOpaque(false);
		bottomForm.add(cardPanel, cc.xy(1, 1));

		LocalizedForm tooManyCompetitorsErrorForm = new LocalizedForm(STRINGS[11], STRINGS[3], false);
		tooManyCompetitorsErrorForm.setOpaque(false);
		tooManyCompetitorsErrorForm.add(new LocalizedLabel(new WebsiteAuditorStringKey(STRINGS[16]),
				new ButtonIconSetSVG(CommonIconStore.ERROR_HOLLOW, IconSize._22x19)), cc.xy(1, 1));
		cardPanel.add(tooManyCompetitorsErrorForm, STRINGS[12]);

		LocalizedForm tooFewCompetitorsWarningForm = new LocalizedForm(STRINGS[11], STRINGS[3], false);
		tooFewCompetitorsWarningForm.setOpaque(false);
		tooFewCompetitorsWarningForm.add(new LocalizedLabel(new WebsiteAuditorStringKey(STRINGS[33]),
				new ButtonIconSetSVG(CommonIconStore.WARNING_HOLLOW, IconSize._22x19)), cc.xy(1, 1));
		String info = getExtraInfo();
		cardPanel.add(tooFewCompetitorsWarningForm, STRINGS[23]);

		LocalizedForm zeroCompetitorsErrorForm = new LocalizedForm(STRINGS[11], STRINGS[3], false);
		zeroCompetitorsErrorForm.setOpaque(false);
		zeroCompetitorsErrorForm.add(new LocalizedLabel(new WebsiteAuditorStringKey(STRINGS[29]),
				new ButtonIconSetSVG(CommonIconStore.ERROR_HOLLOW, IconSize._22x19)), cc.xy(1, 1));
		cardPanel.add(zeroCompetitorsErrorForm, STRINGS[22]);

		// This is the only card whose text changes later; its labels are filled by
		// showNotCoveredKeywordsWarning.
		JPanel keywordsWarningPanel = createWarningPanel();
		cardPanel.add(keywordsWarningPanel, STRINGS[0]);

		// Blank card, which lets the bottom bar show no message at all.
		LocalizedForm emptyForm = new LocalizedForm("", "", false);
		emptyForm.setOpaque(false);
		cardPanel.add(emptyForm, STRINGS[14]);

		saveButton = new LocalizedGreenButton(new WebsiteAuditorStringKey(STRINGS[17]));
		saveButton.setBorder(BorderFactory_SC.emptyBorder_SC(10, 35, 10, 35));
		bottomForm.add(saveButton, cc.xy(3, 1));
		if (info != null) {
			WebsiteAuditorStringKey.setExtraInfo("");
		}
	}

	@NotNull
	private JPanel createWarningPanel() {
		GridBagLayout mainLayout = new GridBagLayout();
		GridBagConstraints mainConstraints = new GridBagConstraints();
		// weightx 1 with WEST anchor and fill NONE leaves the row at its natural size against the
		// left edge.
		mainConstraints.weightx = 1.0;
		mainConstraints.anchor = GridBagConstraints.WEST;
		mainConstraints.fill = GridBagConstraints.NONE;

		JPanel mainPanel = new JPanel(mainLayout);
		mainPanel.setOpaque(false);

		GridBagLayout formLayout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.VERTICAL;
		c.gridheight = 1;
		c.gridwidth = 1;
		// -1 is GridBagConstraints.RELATIVE, so each component added goes to the right of the
		// previous one in row 0.
		c.gridx = -1;
		c.gridy = 0;
		c.insets = new Insets(0, 3, 0, 0);
		c.ipadx = 0;
		c.ipady = 0;

		c.weightx = 0.0d;
		c.weighty = 0.0d;

		JPanel form = new LocalizedPanel(formLayout);
		form.setOpaque(false);

		keywordsWarningLabel = new JLabel();
		keywordsWarningLabel.setIcon(ImageFactory.createSVGImageIcon(CommonIconStore.WARNING_HOLLOW, IconSize._22x19));

		FontUtil.bold(keywordsWarningLabel);
		// setConstraints copies the constraints, so later edits to c only affect components
		// registered after this point.
		formLayout.setConstraints(keywordsWarningLabel, c);

		// Raised only after the warning label is registered, so the keywords label is the one that
		// takes extra horizontal space.
		c.weightx = 1.0d;
		form.add(keywordsWarningLabel);
		keywordsLabel = new JLabel();

		c.insets = ScalingUtil.insets_SC(0, 3, 0, 1);
		formLayout.setConstraints(keywordsLabel, c);
		form.add(keywordsLabel);

		JButton helpButton = new LocalizedButton(new WebsiteAuditorStringKey(STRINGS[13]),
				SVGIconSetBuilder.newInstance().setSize(IconSize._12x12).
						setTypeColor(IconType.ROLLOVER, SVGColor.DARK_GREY).
						setTypeColor(IconType.NORMAL, SVGColor.LIGHT_GREY).
						buildButtonSet(CommonIconStore.INFO2));
		helpButton.setOpaque(false);
		helpButton.setFocusPainted(false);
		helpButton.setFocusable(false);
		helpButton.addMouseListener(new QuickTooltipListener());

		// The help button goes back to zero insets and zero weight so it stays at its natural size
		// next to the keywords label.
		c.insets = new Insets(0, 0, 0, 0);
		c.weightx = 0.0d;
		formLayout.setConstraints(helpButton, c);
		form.add(helpButton);

		mainLayout.setConstraints(form, mainConstraints);
		mainPanel.add(form);
		return mainPanel;
	}

	public void addSelectFirstNActionListener(ActionListener listener) {
		selectFirstButton.addActionListener(listener);
	}

	public void addSelectNoneActionListener(ActionListener listener) {
		selectNoneButton.addActionListener(listener);
	}

	public void addCloseActionListener(ActionListener listener) {
		closeButton.addActionListener(listener);
	}

	public void addSaveActionListener(ActionListener listener) {
		saveButton.addActionListener(listener);
	}

	/**
	 * Registered on the model rather than the JTable, so it hears every model change, including
	 * those caused by setData and clear.
	 */
	public void addTableModelListener(TableModelListener listener) {
		competitorsTable.getCustomizibleTableModel().addTableModelListener(listener);
	}

	public List<ICompetitor> getSelectedCompetitors() {
		// The cast holds because CompetitorsTable always builds its table on a
		// SelectableTableModel.
		return ((SelectableTableModel<ICompetitor>) competitorsTable.getCustomizibleTableModel()).getSelectedRecords();
	}

	public void setData(List<String> keywords, List<ICompetitor> competitors, @Nullable SearchEngineType searchEngine) {
		competitorsTable.setData(keywords, competitors, searchEngine);
	}

	public void selectFirstNCompetitors() {
		// Clears first so the first 10 rows, or fewer if the table is shorter, replace the
		// selection instead of adding to it.
		SelectableTableModel<ICompetitor> tableModel = (SelectableTableModel<ICompetitor>) competitorsTable.getCustomizibleTableModel();
		tableModel.deselectAll();
		tableModel.selectFirst(10);
	}

	public void deselectAllCompetitors() {
		((SelectableTableModel<ICompetitor>) competitorsTable.getCustomizibleTableModel()).deselectAll();
	}

	/**
	 * Save is disabled only here and in the zero-competitors case; every other message leaves it
	 * enabled.
	 */
	public void showTooManyCompetitorsWarning() {
		cardLayout.show(cardPanel, STRINGS[21]);
		saveButton.setEnabled(false);
	}

	public void showTooFewCompetitorsWarning() {
		cardLayout.show(cardPanel, STRINGS[28]);
		saveButton.setEnabled(true);
	}

	public void showZeroCompetitorsWarning() {
		cardLayout.show(cardPanel, STRINGS[5]);
		saveButton.setEnabled(false);
	}

	/**
	 * Fills the keywords card and shows it. The uncovered-keyword count and competitorsCount go
	 * into the warning title. For example, 3 uncovered keywords with 5 competitors substitutes 3
	 * and 5.
	 */
	public void showNotCoveredKeywordsWarning(int competitorsCount, List<String> notCoveredKeywords) {
		keywordsWarningLabel.setText(new WebsiteAuditorStringKey(STRINGS[7]).
				withKey(STRINGS[10], String.valueOf(notCoveredKeywords.size())).
				withKey(STRINGS[8], String.valueOf(competitorsCount)).
				getString());
		// The keywords are sorted case-insensitively for the label. A second stream builds the
		// tooltip, because a stream can be consumed only once; it joins with its own separator,
		// prefix and suffix.
		String firstKeyWords = notCoveredKeywords.stream().sorted(String::compareToIgnoreCase).collect(Collectors.joining(STRINGS[27]));
		String tooltip = notCoveredKeywords.stream().sorted(String::compareToIgnoreCase).collect(Collectors.joining(STRINGS[19], STRINGS[24], STRINGS[20]));
		keywordsLabel.setText(firstKeyWords);
		keywordsLabel.setToolTipText(tooltip);

		cardLayout.show(cardPanel, STRINGS[6]);
		saveButton.setEnabled(true);
		if (WebsiteAuditorStringKey.getExtraInfo() != null) {
			setExtraInfo("");
		}
	}

	public void hideAllWarnings() {
		cardLayout.show(cardPanel, STRINGS[31]);
		saveButton.setEnabled(true);
	}

	public void clear() {
		// Empties the model and returns the bottom bar to the message-free state with save
		// enabled.
		competitorsTable.getCustomizibleTableModel().setData(Collections.emptyList());
		hideAllWarnings();
	}

	public static void setExtraInfo(String extraInfo) {
		SelectCompetitorsPanelView.extraInfo = extraInfo;
	}

	public static String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * Competitors table with a checkbox column, a URL column and metric columns. It keeps the
	 * keyword list and search engine from the latest setData; KeywordsIntersectionColumn and the
	 * header tooltips read them. Each setData call also reapplies the column view, because two
	 * columns depend on the search engine.
	 */
	static class CompetitorsTable extends CustomizableTable<ICompetitor> {

		private final TableColumn selectColumn;
		private final TableColumn urlColumn;
		private final TableColumn keywordsIntersectionColumn;
		private final TableColumn rankingKeywordsColumn;
		private final TableColumn organicTrafficColumn;
		private final TableColumn optimizationRateColumn;
		private final TableColumn pageInLinkRankColumn;
		private final TableColumn domainInLinkRankColumn;
		private final TableColumn sitesToPageColumn;
		private final TableColumn sitesToDomainColumn;
		/**
		 * Package-private so KeywordsIntersectionColumn can read its size; it starts empty so that
		 * read works before any setData call.
		 */
		List<String> keywords = new ArrayList<>();
		/**
		 * Null until setData supplies a search engine; createTooltip returns null while it is
		 * unset.
		 */
		private SearchEngineType searchEngine;
		/**
		 * Filled by the same chunked XOR scheme as STRINGS, with 13 slots and different masks and
		 * seeds.
		 */
		private static final String[] COLUMN_STRINGS;

		// Decodes the obfuscated string table
		static {
			String[] table = new String[13];
			int count = 0;
			String packed = "";
			int packedLength = "".length();
			char chunkLength = '1';
			int position = -1;
			int seed = 94;
			boolean lastPart = false;
			while (position + 1 < packed.length()) {
				position++;
				char[] chars = packed.substring(position, position + chunkLength).toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 10;
							break;
						case 1:
							mask = 62;
							break;
						case 2:
							mask = 119;
							break;
						case 3:
							mask = 73;
							break;
						case 4:
							mask = 48;
							break;
						case 5:
							mask = 55;
							break;
						default:
							mask = 96;
							break;
					}
					chars[index] = (char) (chars[index] ^ (seed ^ mask));
					index++;
				} while (index < chars.length);
				table[count++] = new String(chars).intern();
				if ((position += chunkLength) < packedLength) {
					chunkLength = packed.charAt(position);
					continue;
				}
				if (lastPart) {
					break;
				}
				packed = "";
				packedLength = "".length();
				chunkLength = '0';
				position = -1;
				seed = 101;
				lastPart = true;
			}
			COLUMN_STRINGS = table;
		}

		private CompetitorsTable() {
			super(new SelectableTableModel<>());

			// This table is passed twice: as the owner reference and as the table the base
			// SelectedTableColumn works with.
			selectColumn = addColumn(new SelectColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[9]), this));
			selectColumn.setCellRenderer(new BooleanGreenTableCellRenderer());
			selectColumn.setCellEditor(new BooleanGreenTableCellEditor());
			selectColumn.setHeaderRenderer(new BooleanGreenHeaderTableCellRenderer(this));

			urlColumn = addColumn(new UrlColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[4])));
			// The URL renderer also serves as the editor; UrlColumn.isCellEditable returning true
			// is what lets that editor take part.
			urlColumn.setCellRenderer(new SimpleOpenUrlRenderer());
			urlColumn.setCellEditor(new SimpleOpenUrlRenderer());

			// One renderer instance serves both as the column's formatter and as its cell
			// renderer.
			CompetitorsIntersectionTableCellRenderer competitorsIntersectionTypeTableCellRenderer = new CompetitorsIntersectionTableCellRenderer();
			keywordsIntersectionColumn = addColumn(
					new KeywordsIntersectionColumn(
							this,
							new WebsiteAuditorStringKey(COLUMN_STRINGS[10]),
							ColumnType.TEXT,
							competitorsIntersectionTypeTableCellRenderer
					));
			keywordsIntersectionColumn.setCellRenderer(competitorsIntersectionTypeTableCellRenderer);

			SimpleDecimalTableCellRenderer rankingKeywordsRenderer = SimpleDecimalTableCellRenderer.createBigInteger();
			// Kept in its typed form so its column type's alignment can be read for the header
			// renderer.
			CalculatedLongTypeTableColumn<ICompetitor> rankingKeywordsColumn = new RankingKeywordsColumn(
					this,
					new WebsiteAuditorStringKey(COLUMN_STRINGS[0]),
					rankingKeywordsRenderer);
			this.rankingKeywordsColumn = addColumn(rankingKeywordsColumn);
			// The supplier defers createTooltip, so the tooltip can reflect the search engine from
			// a later setData and not the null set at construction.
			this.rankingKeywordsColumn.setHeaderRenderer(new ColumnHeaderTooltipTableCellRenderer(
					() -> createTooltip(COLUMN_STRINGS[2]),
					rankingKeywordsColumn.getColumnType().getAlign()
			));
			this.rankingKeywordsColumn.setCellRenderer(rankingKeywordsRenderer);

			SimpleDecimalTableCellRenderer organicTrafficRenderer = SimpleDecimalTableCellRenderer.createBigInteger();
			organicTrafficColumn = addColumn(
					new OrganicTrafficColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[11]), organicTrafficRenderer));
			organicTrafficColumn.setHeaderRenderer(new ColumnHeaderTooltipTableCellRenderer(
					() -> createTooltip(COLUMN_STRINGS[5]),
					rankingKeywordsColumn.getColumnType().getAlign()
			));
			organicTrafficColumn.setCellRenderer(organicTrafficRenderer);

			optimizationRateColumn = addColumn(new OptimizationRateColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[3])));
			optimizationRateColumn.setCellRenderer(new OptimizationRateTableCellRenderer());

			pageInLinkRankColumn = addColumn(new PageInLinkRankColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[7])));
			pageInLinkRankColumn.setCellRenderer(new BlexPageRankTableCellRenderer());

			domainInLinkRankColumn = addColumn(new DomainInLinkRankColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[6])));
			domainInLinkRankColumn.setCellRenderer(new BlexPageRankTableCellRenderer());

			SimpleDecimalTableCellRenderer sitesToPageRenderer = SimpleDecimalTableCellRenderer.createBigInteger();
			sitesToPageColumn = addColumn(new SitesToPageColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[12]), sitesToPageRenderer));
			sitesToPageColumn.setCellRenderer(sitesToPageRenderer);

			SimpleDecimalTableCellRenderer sitesToDomainRenderer = SimpleDecimalTableCellRenderer.createBigInteger();
			sitesToDomainColumn = addColumn(
					new SitesToDomainColumn(this, new WebsiteAuditorStringKey(COLUMN_STRINGS[8]), sitesToDomainRenderer));
			sitesToDomainColumn.setCellRenderer(sitesToDomainRenderer);
		}

		@Nullable
		private String createTooltip(String html) {
			if (searchEngine != null) {
				return new WebsiteAuditorStringKey(html)
						.withKey(COLUMN_STRINGS[1], searchEngine.getName())
						.getString();
			}
			return null;
		}

		public void setData(List<String> keywords, List<ICompetitor> competitors, @Nullable SearchEngineType searchEngine) {
			// keywords and searchEngine are stored before the model receives rows, so the
			// intersection percentages and tooltips use the new values.
			this.keywords = keywords;
			this.searchEngine = searchEngine;

			SelectableTableModel<ICompetitor> model = (SelectableTableModel<ICompetitor>) getCustomizibleTableModel();
			model.setData(ICompetitor::include, competitors);

			// Reapplied on every call, because whether the ranking and traffic columns appear
			// depends on this search engine.
			applyColumnsView(searchEngine);
		}

		/**
		 * Lists the visible columns in display order. Ranking keywords and organic traffic are
		 * added only for a non-null engine that RankingKeywordsSuggesterSettings supports. With a
		 * null engine the view has 8 columns; with a supported engine it has 10.
		 */
		private void applyColumnsView(@Nullable SearchEngineType searchEngine) {
			List<ColumnsPropertyImpl> columnViews = new ArrayList<>();
			columnViews.add(new ColumnsPropertyImpl((String) selectColumn.getIdentifier()));
			columnViews.add(new ColumnsPropertyImpl((String) urlColumn.getIdentifier()));
			columnViews.add(new ColumnsPropertyImpl((String) keywordsIntersectionColumn.getIdentifier()));
			if (searchEngine != null && RankingKeywordsSuggesterSettings.isSupportedCountryId(searchEngine)) {
				columnViews.add(new ColumnsPropertyImpl((String) rankingKeywordsColumn.getIdentifier()));
				columnViews.add(new ColumnsPropertyImpl((String) organicTrafficColumn.getIdentifier()));
			}
			columnViews.add(new ColumnsPropertyImpl((String) optimizationRateColumn.getIdentifier()));
			columnViews.add(new ColumnsPropertyImpl((String) pageInLinkRankColumn.getIdentifier()));
			columnViews.add(new ColumnsPropertyImpl((String) domainInLinkRankColumn.getIdentifier()));
			columnViews.add(new ColumnsPropertyImpl((String) sitesToPageColumn.getIdentifier()));
			columnViews.add(new ColumnsPropertyImpl((String) sitesToDomainColumn.getIdentifier()));

			// The workspace is built from this list and also names the keywords intersection
			// column by its identifier.
			applyView(new WorkspaceImpl(columnViews, true, (String) keywordsIntersectionColumn.getIdentifier(), false, null));
		}
	}

	private static String extraInfo;
}
