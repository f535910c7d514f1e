/*
 * Shows the graph filter settings in an undecorated OK/Cancel dialog whose content is
 * GraphFilterPanelController. The constructor passes the key from the static block to the
 * superclass. initController installs the content panel, and viewCreated fixes the dialog size.
 * refreshData and windowClosing are overridden with empty bodies.
 */
package com.calnobex.sitescan.modules.graph.controller.filter;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedOkCancelDialogController;

import java.awt.event.WindowEvent;

public class GraphFilterDialogController extends UndecoratedOkCancelDialogController {
	private static final String DIALOG_KEY;

	// Decodes the encoded dialog key
	static {
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 15;
				break;
			case 1:
				mask = 16;
				break;
			case 2:
				mask = 40;
				break;
			case 3:
				mask = 45;
				break;
			case 4:
				mask = 12;
				break;
			case 5:
				mask = 72;
				break;
			default:
				mask = 121;
				break;
			}
			chars[index] = (char) (chars[index] ^ (20 ^ mask));
			index++;
		}
		DIALOG_KEY = new String(chars).intern();
	}
	
	public GraphFilterDialogController() {
		// The static initializer runs before any constructor, so DIALOG_KEY is already assigned
		// when super receives it.
		super(DIALOG_KEY);
	}

	@Override
	protected void initController() throws Exception {
		setContentPane(GraphFilterPanelController.class);
	}

	@Override
	protected void refreshData() throws Exception {
		
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// The 600 by 530 size is passed through ScalingUtil.dimension_SC rather than used as raw
		// pixel values.
		view.setSize(ScalingUtil.dimension_SC(600, 530));
	}

	@Override
	protected void windowClosing(WindowEvent e) {

	}
	
	
}
