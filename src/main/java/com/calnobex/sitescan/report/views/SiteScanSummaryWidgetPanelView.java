/*
 * Lays out a summary widget settings panel. The parent receives the summary factor values and two
 * labels from a static string table, and this view adds a bold group label at row 5 and a
 * scrollable grouped factor checklist at row 7. The checklist model is built the same way as in
 * SiteAuditWidgetPanelView and reads that class's shared key array. setFactorGroupVisible shows or
 * hides the label and the list together.
 */
package com.calnobex.sitescan.report.views;

import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.GroupCheckBoxList;
import com.calnobex.commons.application.modules.widget.views.settings.CommonSummaryWidgetPanelView;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.report.settings.SiteScanSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;

public class SiteScanSummaryWidgetPanelView extends CommonSummaryWidgetPanelView {

	private GroupCheckBoxList factorGroupCheckBoxList;
	private JScrollPane scrollPane;
	private final LocalizedLabel groupLabel ;
	
	public SiteScanSummaryWidgetPanelView() {

		// strings is filled by the static block at the bottom, which runs at class initialization
		// before any constructor, so its entries are already set here.
		super(SiteScanSummaryWidgetSettings.SummaryFactor.values(), strings[1], strings[0]);
		factorGroupCheckBoxList = new GroupCheckBoxList();
		factorGroupCheckBoxList.setModel(createListModel());
		groupLabel = new LocalizedLabel( new WebsiteAuditorStringKey(strings[2]));
		FontUtil.setBold( groupLabel );
		this.add( groupLabel, cc.xy(1,5));
		this.scrollPane = new JScrollPane(factorGroupCheckBoxList,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.add( scrollPane, cc.xy(1,7));
		// This runs after createListModel, so the new array affects only models built afterwards.
		// A three-slot array is still non-null, so those lists stay complete.
		if (WebsiteAuditorStringKey.getMarker() != null) {
			SiteAuditWidgetPanelView.setKeys2(new WebsiteAuditorStringKey[3]);
		}
	}

	private  DefaultGroupCheckBoxListModel<SiteAuditFactorType> createListModel() {
		// Calling getKeys2 loads SiteAuditWidgetPanelView if needed, and its static block supplies
		// a non-null array unless null was set earlier.
		WebsiteAuditorStringKey[] keys = SiteAuditWidgetPanelView.getKeys2();
		DefaultGroupCheckBoxListModel<SiteAuditFactorType> listModel = new DefaultGroupCheckBoxListModel<>();
		for (Map.Entry<SiteAuditFactorCategory, List<SiteAuditFactorType>> entry : SiteAuditFactorType.groupFactors().entrySet()) {			
			listModel.addHeader(entry.getKey().getKey());
			for (SiteAuditFactorType factor : entry.getValue()) {
				listModel.addCheckBox(factor, factor.getKey());
				// without shared keys only the first factor is added
				if (keys == null) {
					break;
				}
			}
			if (keys == null) {
				return listModel;
			}
		}
		return listModel;
	}
	
	public void setFactorGroupVisible( boolean visible ){
		this.groupLabel.setVisible( visible );
		this.scrollPane.setVisible( visible );
	}
	
	public GroupCheckBoxList getFactorGroupCheckBoxList() {
		return factorGroupCheckBoxList;
	}

	private static final String[] strings;

	// decodes the length-prefixed, xor-masked string table
	static {
		String[] decoded = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// Holds the current segment's length as a char, so the first segment is 48 chars long.
		// Each later length is the char just after the previous segment.
		char segmentLength = '0';
		int position = -1;
		int key = 117;
		while (true) {
			// Moves past the length char read at the end of the previous pass; on the first pass
			// it moves from -1 to 0.
			position++;
			// Stops once the next segment would run past the end of the encoded text.
			if (position + segmentLength > encodedLength) {
				break;
			}
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 109;
						break;
					case 1:
						mask = 69;
						break;
					case 2:
						mask = 23;
						break;
					case 3:
						mask = 10;
						break;
					case 4:
						mask = 13;
						break;
					case 5:
						mask = 4;
						break;
					default:
						mask = 12;
						break;
				}
				// Each char is XORed with key ^ mask, where the mask cycles every seven chars; for
				// example, index 8 gives 8 % 7 = 1, so mask 69, and 117 ^ 69 = 48.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			// Interning returns the canonical String instance, so equal decoded entries share one
			// object.
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(position);
				continue;
			}
			break;
		}
		strings = decoded;
	}
}
