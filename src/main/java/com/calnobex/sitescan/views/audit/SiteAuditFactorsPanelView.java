/*
 * Builds an audit's factor view: a header band with one status label per entry of
 * filterAuditStatusTypes, and a scrollable GroupList. The list draws category rows with
 * SiteAuditCategoryCellRenderer and factor rows with SiteAuditFactorCellRenderer.
 * auditStatusLabels holds the header labels in the order of filterAuditStatusTypes. Both the list
 * and the labels are exposed through getters for other code to fill. The two BorderLayout
 * constraints come from the strings table filled in the static block.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.GroupList;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class SiteAuditFactorsPanelView extends LocalizedPanel {
	/**
	 * A fixed-size list from Arrays.asList in the order ERROR, WARNING, INFO. That order sets the
	 * order of labels in the header and in auditStatusLabels.
	 */
	public final static List<AuditStatusType> filterAuditStatusTypes = Arrays.asList(AuditStatusType.ERROR, AuditStatusType.WARNING, AuditStatusType.INFO);

	private static final String[] strings;

	static {
		String[] encoded = { "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	// Strings are stored XOR-masked with a five-step repeating key
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 38;
				break;
			case 1:
				mask = 3;
				break;
			case 2:
				mask = 101;
				break;
			case 3:
				mask = 20;
				break;
			default:
				mask = 97;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	public SiteAuditFactorsPanelView() {
		super(new BorderLayout());
		HeaderInfoPanel headerInfoPanel = new HeaderInfoPanel();
		// auditStatusLabels is declared further down, but as an initialised instance field it is
		// created before the constructor body runs. That is why addStatusLabels can already append
		// to it.
		addStatusLabels(headerInfoPanel);

		add(headerInfoPanel, strings[0]);

		this.siteAuditGroupList = new GroupList<>(new SiteAuditCategoryCellRenderer(), new SiteAuditFactorCellRenderer());
		// With a fixed 24 px height, the list does not need to ask the renderers to measure each
		// row.
		this.siteAuditGroupList.setFixedCellHeight(24);
		// Horizontal scrolling is off, so rows are fitted to the viewport's width.
		JScrollPane jsp = new JScrollPane(this.siteAuditGroupList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jsp.setBorder(EMPTY_BORDER);
		add(jsp, strings[1]);
	}

	private void addStatusLabels(JPanel headerInfoPanel) {
		AuditStatusTypeLabel auditStatusTypeLabel;
		// An explicit iterator is used instead of a for-each so that hasNext can tell whether the
		// current label is the last one.
		for (Iterator<AuditStatusType> it = filterAuditStatusTypes.iterator(); it.hasNext();) {
			auditStatusTypeLabel = new AuditStatusTypeLabel(it.next());

			headerInfoPanel.add(auditStatusTypeLabel);
			auditStatusLabels.add(auditStatusTypeLabel);

			// Between labels come a 20 px gap, a 1×14 px vertical separator and another 20 px gap,
			// and after the last label only 10 px. With three statuses the row is: label, gap,
			// separator, gap, label, gap, separator, gap, label, 10 px.
			if (it.hasNext()) {

				headerInfoPanel.add(Box.createHorizontalStrut(20));

				JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
				separator.setPreferredSize(new Dimension(1, 14));
				headerInfoPanel.add(separator);

				headerInfoPanel.add(Box.createHorizontalStrut(20));

			} else {
				headerInfoPanel.add(Box.createHorizontalStrut(10));
			}
		}
	}

	/**
	 * Assigned only in the constructor, and the getter returns that one list.
	 */
	private GroupList<SiteAuditFactorCategory, AuditResultView> siteAuditGroupList;

	public GroupList<SiteAuditFactorCategory, AuditResultView> getSiteAuditGroupList() {
		return siteAuditGroupList;
	}

	public List<AuditStatusTypeLabel> getAuditStatusLabels() {
		return auditStatusLabels;
	}

	private final List<AuditStatusTypeLabel> auditStatusLabels = new ArrayList<>();

	/**
	 * A header label that remembers the status it stands for. The constructor sets its icon and 16
	 * pt bold font but no text.
	 */
	public static class AuditStatusTypeLabel extends JLabel {
		private AuditStatusType auditStatusType;

		public AuditStatusTypeLabel(AuditStatusType auditStatusType) {
			this.auditStatusType = auditStatusType;
			setIconTextGap(10);
			UiUtil.setFontSize(this, 16.0F);
			UiUtil.setBold(this);
			setIcon(AuditStatusDescription.getIcon(auditStatusType));
		}

		/**
		 * Returns the status given to the constructor, so a label can be matched to its status by
		 * value instead of by position.
		 */
		public AuditStatusType getAuditStatusType() {
			return auditStatusType;
		}
	}
}
