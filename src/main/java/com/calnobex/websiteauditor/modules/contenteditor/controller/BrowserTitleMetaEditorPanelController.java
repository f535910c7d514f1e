package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.gui.border.RoundFilledBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.IconType;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.IPresentationController;
import com.calnobex.websiteauditor.modules.contenteditor.util.ClearFormattingActionListener;
import com.calnobex.websiteauditor.modules.contenteditor.util.ResetToDefaultActionListener;
import com.calnobex.websiteauditor.modules.contenteditor.util.exporthtml.ExportContentActionListener;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;

public class BrowserTitleMetaEditorPanelController extends TitleMetaEditorPanelController {
	private static final String[] resourceKeys;

	// Decodes the class's string table: two encoded blocks, each a sequence of length-prefixed segments
	static {
		String[] decoded = new String[5];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char segmentLength = '\u0003';
		int offset = -1;
		int key = 81;
		boolean lastBlock = false;
		while (true) {
			offset++;
			decoded[count++] = decode(data.substring(Math.min(offset, data.length()), Math.min(offset + segmentLength, data.length())), key);
			if ((offset += segmentLength) < dataLength) {
				segmentLength = data.charAt(offset);
				continue;
			}
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = "".length();
			segmentLength = '2';
			offset = -1;
			key = 86;
			lastBlock = true;
		}
		resourceKeys = decoded;
	}

	@Override
	protected Component createButtonBar() {
		CellConstraints cc = new CellConstraints();

		SVGIconSetBuilder iconBuilder = SVGIconSetBuilder.newInstance().setSize(IconSize._24x24).setTypeColor(IconType.NORMAL, SVGColor.DARK_GREY);
		WebsiteAuditorStringKey[] keys = NoAnalyzedPageCardController.getStringKeys();

		LocalizedButton clearButton = new LocalizedBarButton(new WebsiteAuditorStringKey(resourceKeys[4]));
		clearButton.setBorder(BorderFactory.createCompoundBorder(new RoundFilledBorder(ColorUtil.BORDER_COLOR, 20), BorderFactory_SC.emptyBorder_SC(4, 15, 4, 15)));
		clearButton.setOpaque(false);

		LocalizedButton resetFromOnPageButton = new LocalizedBarButton(new WebsiteAuditorStringKey(resourceKeys[3]), iconBuilder.buildButtonSet(CommonIconStore.UPDATE_FACTOR));
		resetFromOnPageButton.setOpaque(false);
		resetFromOnPageButton.setBorder(BorderUtil.EMPTY_BORDER);

		LocalizedButton uploadToPageButton = new LocalizedBarButton(new WebsiteAuditorStringKey(resourceKeys[2]), iconBuilder.buildButtonSet(CommonIconStore.EXPORT_3));
		uploadToPageButton.setOpaque(false);
		uploadToPageButton.setBorder(BorderUtil.EMPTY_BORDER);

		LocalizedForm localizedForm = new LocalizedForm(resourceKeys[1], resourceKeys[0], false);
		localizedForm.setBorder(BorderUtil.EMPTY_BORDER);
		localizedForm.setBackground(Color.WHITE);
		localizedForm.setOpaque(false);

		localizedForm.add(createSpacer(), cc.xy(1, 1));
		localizedForm.add(clearButton, cc.xy(2, 1));
		localizedForm.add(createSpacer(), cc.xy(3, 1));
		localizedForm.add(resetFromOnPageButton, cc.xy(4, 1));
		localizedForm.add(createSpacer(), cc.xy(5, 1));
		localizedForm.add(uploadToPageButton, cc.xy(6, 1));

		clearButton.addActionListener(new ClearFormattingActionListener(((IPresentationController)getParent()).getContainer(), getStatisticManager(), this));
		resetFromOnPageButton.addActionListener(new ResetToDefaultActionListener(((IPresentationController) getParent()).getContainer(), this, this));
		uploadToPageButton.addActionListener(new ExportContentActionListener(this, this, this));

		if (keys != null) {
			WebsiteAuditorStringKey.setMarker("");
		}
		return localizedForm;
	}

	private StatisticManager getStatisticManager() {
		return ((ApplicationControllerImpl) getApplicationController()).getStatisticManager();
	}

	private static Component createSpacer() {
		return Box.createHorizontalStrut(ScalingUtil.int_SC(12));
	}

	private static String decode(String segment, int key) {
		char[] chars = segment.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 57;
					break;
				case 1:
					mask = 107;
					break;
				case 2:
					mask = 111;
					break;
				case 3:
					mask = 10;
					break;
				case 4:
					mask = 89;
					break;
				case 5:
					mask = 63;
					break;
				default:
					mask = 55;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}
}
