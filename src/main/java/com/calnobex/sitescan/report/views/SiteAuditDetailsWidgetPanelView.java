/*
 * A Swing settings panel for the site audit details widget. It holds a list of factors, a check
 * box to hide factors that pass, and a row for details made of a show-details check box, a
 * row-limit form and a show-recommendations check box. buildLayout creates these controls and
 * places them in the inherited builder's grid. The getters and setters read and write the controls
 * directly, so they work only after buildLayout has run. A listener makes the limit form follow
 * the show-details box each time it changes.
 */
package com.calnobex.sitescan.report.views;

import com.calnobex.commons.application.modules.widget.views.LabeledTopParametersForm;
import com.calnobex.commons.gui.errorproof.ErrorProofItemListener;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ItemEvent;

import javax.swing.JScrollPane;

public class SiteAuditDetailsWidgetPanelView extends SiteAuditWidgetPanelView {
	
	private LocalizedCheckBox hideCorrectCheckBox;
	
	/**
	 * Read by DetailsItemListener to decide whether the limit form is shown.
	 */
	LocalizedCheckBox showDetailsCheckBox;
	
	LabeledTopParametersForm limitNumbersForm;
	
	private LocalizedCheckBox showRecommendationCheckBox;

	public SiteAuditDetailsWidgetPanelView() {
		// Both constructor arguments are entries of the class's static strings table.
		super(strings[2], strings[1]);
	}

	@Override
	protected void buildLayout() {
		this.hideCorrectCheckBox = ComponentFactory.createCheckBox( new WebsiteAuditorStringKey(strings[0]), strings[7]);
		this.showDetailsCheckBox = ComponentFactory.createCheckBox( new WebsiteAuditorStringKey(strings[5]),strings[8]);
		// The numbers 500, 1, 50000 and 1 are passed to the form as given; 500 is also the details
		// widget's ROWS_LIMIT.
		this.limitNumbersForm = new LabeledTopParametersForm(new WebsiteAuditorStringKey(strings[10]), false, 500, 1, 50000, 1);
		WebsiteAuditorStringKey[] keys = SiteAuditWidgetPanelView.getKeys2();
		// The listener fires only on a change of selection, so setShowDetails also updates the
		// limit form's visibility when it changes the box.
		showDetailsCheckBox.addItemListener(new DetailsItemListener());
		this.showRecommendationCheckBox =  ComponentFactory.createCheckBox(new WebsiteAuditorStringKey(strings[9]), strings[3]);
		// The grid has five columns: the title, list, hide check box and section label each span
		// columns 1 to 5 on rows 1, 5, 7 and 9, with the list's label on row 3. Row 11 puts the
		// three detail controls side by side in columns 1, 3 and 5.
		builder.add( createTitlePanel(), cc.xyw(1,1,5));
		builder.add( ComponentFactory.boldLabel(strings[6]), cc.xy(1,3));
		// The factor list scrolls only vertically; a horizontal scroll bar is never shown.
		builder.add( new JScrollPane( createList(), 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), cc.xyw(1,5, 5));
		builder.add( hideCorrectCheckBox, cc.xyw(1,7,5));
		builder.add( ComponentFactory.boldLabel( new WebsiteAuditorStringKey(strings[4])), cc.xyw(1,9,5));
		builder.add( showDetailsCheckBox ,cc.xy(1,11));
		builder.add( limitNumbersForm, cc.xy(3,11));
		builder.add(showRecommendationCheckBox, cc.xy(5,11));
		// marks the missing shared keys
		if (keys == null) {
			WebsiteAuditorStringKey.setMarker("");
		}
	}

	/**
	 * Every accessor below uses controls that stay null until buildLayout runs.
	 */
	public boolean isShowRecommendation() {
		return showRecommendationCheckBox.isSelected();
	}

	public void setShowRecommendation(boolean showRecommendation) {
		showRecommendationCheckBox.setSelected(showRecommendation);
	}

	public boolean isShowDetails() {
		return showDetailsCheckBox.isSelected();
	}

	public void setShowDetails(boolean showDetails) {
		this.showDetailsCheckBox.setSelected(showDetails);
	}

	public boolean isHideCorrect() {
		return hideCorrectCheckBox.isSelected();
	}

	public void setHideCorrect(boolean hideCorrect) {
		this.hideCorrectCheckBox.setSelected(hideCorrect);
	}

	public void setLimitNumbersCount(int counts) {
		// The count goes to the form unchanged; this panel does no range check of its own.
		this.limitNumbersForm.setLimitSize(counts);
	}

	public int getLimitNumbersCount() {
		return this.limitNumbersForm.getLimitSize();
	}
	
	/**
	 * Handles selection changes of the show-details box through itemStateChangedProofed.
	 */
	private class DetailsItemListener extends ErrorProofItemListener {

		@Override
		protected void itemStateChangedProofed(ItemEvent e) {
			// Ticked shows the limit form and unticked hides it, so the limit can only be edited
			// while details are on.
			limitNumbersForm.setVisible( showDetailsCheckBox.isSelected());
		}

	}

	/**
	 * Filled once by the static block; the constructor and buildLayout read all eleven entries,
	 * indices 0 to 10.
	 */
	private static final String[] strings;

	// decodes the length-prefixed, xor-masked string table in two passes
	static {
		String[] decoded = new String[11];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char segmentLength = '+';
		int position = -1;
		int key = 17;
		boolean lastPass = false;
		while (true) {
			position++;
			if (position + segmentLength > encodedLength) {
				break;
			}
			char[] chars = encoded.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 47;
						break;
					case 1:
						mask = 11;
						break;
					case 2:
						mask = 90;
						break;
					case 3:
						mask = 65;
						break;
					case 4:
						mask = 44;
						break;
					case 5:
						mask = 100;
						break;
					default:
						mask = 80;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(position);
				continue;
			}
			if (lastPass) {
				break;
			}
			encoded = "";
			encodedLength = encoded.length();
			segmentLength = '.';
			position = -1;
			key = 34;
			lastPass = true;
		}
		strings = decoded;
	}
}
