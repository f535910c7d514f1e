/*
 * Dialog for choosing a keyword map export type. AbstractChooseSettingsDialogController does the
 * choosing with a ChooseExportTypePanelController content panel typed on KeywordMapExportType.
 * This class supplies the localization key, the panel class, a fixed size and placement next to
 * the invoker.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapExportType;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Controller for choose export type dialog controller
 */
public class ChooseExportTypeDialogController extends AbstractChooseSettingsDialogController<KeywordMapExportType, ChooseExportTypePanelController> {

	private static final String LOCALIZATION_KEY;

	// decodes the string constant
	static {
		// Each char is XORed with 120 XOR a mask picked by its index modulo 7; this is the same
		// scheme as the add dialogs with different numbers.
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 26;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 120;
					break;
				case 3:
					mask = 72;
					break;
				case 4:
					mask = 33;
					break;
				case 5:
					mask = 5;
					break;
				default:
					mask = 63;
					break;
			}
			chars[index] = (char) (chars[index] ^ (120 ^ mask));
			index++;
		}
		LOCALIZATION_KEY = new String(chars).intern();
	}

	public ChooseExportTypeDialogController() {
		// Unlike the add-page dialog, the key is handed to the superclass as a plain String, with
		// no string-key wrapper.
		super(LOCALIZATION_KEY);
	}

	@Override
	protected Class<ChooseExportTypePanelController> getPanelControllerClass() {
		return ChooseExportTypePanelController.class;
	}

	@Override
	protected void setWindowPosition(final DialogView dialogView) {
		// Repositions only while the invoker is showing and keeps the dialog's size. This dialog
		// uses calculatePositionByInvokerRT, where AddPageDialogController uses
		// calculatePositionByInvoker.
		if (invoker.isShowing()) {
			Point location = DialogPositionCalculator.calculatePositionByInvokerRT(dialogView, invoker);
			dialogView.setBounds(new Rectangle(location, new Dimension(dialogView.getWidth(), dialogView.getHeight())));
		}
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// The fixed size of 250 by 130 is passed through ScalingUtil.dimension_SC.
		view.setSize(ScalingUtil.dimension_SC(250, 130));
	}

}
