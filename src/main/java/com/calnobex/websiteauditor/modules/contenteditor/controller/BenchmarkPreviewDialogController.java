/*
 * A dialog controller that hosts the benchmark preview panel and holds the competitor URL that
 * panel should show. A caller creates the dialog, passes the URL to setSelectedCompetitorUrl and
 * then shows it; the panel controller reads the URL back during its own refresh. Escape is bound
 * to cancel while the dialog window has focus. The dialog gets a fixed scaled size and is centred
 * over the invoking component only when that component is on screen.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.util.ErrorProofAbstractSingleAction;
import com.calnobex.commons.gui.errorproof.SingleActionManager;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.util.UnicodeURL;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class BenchmarkPreviewDialogController extends UndecoratedDialogController {

	/**
	 * Stays null unless a caller sets it; BenchmarkPreviewPanelController reads it in refreshData,
	 * so it has to be set before the panel refreshes.
	 */
	private UnicodeURL selectedCompetitorUrl;
	/**
	 * Filled once by the static block below: index 0 goes to the superclass constructor and index
	 * 1 names the Escape key binding.
	 */
	private static final String[] STRINGS;

	static {
		// XOR-encoded strings; each segment is followed by the length of the next one
		String packed = "";
		int[] mask = {107, 93, 89, 60, 106, 78, 17};
		String[] strings = new String[2];
		int count = 0;
		int position = 0;
		int segmentLength = '\u0016';
		while (true) {
			char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + segmentLength, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				// The key for each char combines a fixed value with mask[index % 7], so the mask
				// repeats every seven characters.
				chars[index] = (char) (chars[index] ^ (115 ^ mask[index % 7]));
				index++;
			}
			strings[count++] = new String(chars).intern();
			position += segmentLength;
			if (position >= packed.length()) {
				break;
			}
			// The char after each segment holds the length of the next one; the loop ends once
			// position reaches or passes the end of the packed text.
			segmentLength = packed.charAt(position);
			position++;
		}
		STRINGS = strings;
	}

	public BenchmarkPreviewDialogController() {
		super(STRINGS[0]);
	}

	@Override
	protected void initController() throws Exception {
		// The panel controller looks this dialog up as a provider, both to cancel it and to read
		// the selected URL.
		setContentPane(BenchmarkPreviewPanelController.class);
	}

	@Override
	protected DialogView createView(Window window, StringKey titleKey, boolean modal) {
		DialogView dialogView = super.createView(window, titleKey, modal);

		SingleActionManager singleActionManager = getApplicationController().getSingleActionManager();

		// Pressing Escape cancels this dialog, with the action run through the application's
		// single action manager.
		ErrorProofAbstractSingleAction cancelAction = new ErrorProofAbstractSingleAction(singleActionManager) {
			@Override
			public void singleActionPerformedProofed(final ActionEvent event) {
				BenchmarkPreviewDialogController.this.cancel();
			}
		};

		// Binds Escape to cancelAction on a new button whose string key is NULL_STRING_KEY, with
		// WHEN_IN_FOCUSED_WINDOW as the condition and STRINGS[1] as the binding name.
		UiUtil.addHotKey(new LocalizedButton(StringKey.NULL_STRING_KEY), cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), STRINGS[1], JComponent.WHEN_IN_FOCUSED_WINDOW);

		return dialogView;
	}

	@Override
	protected void refreshData() throws Exception {}

	@Override
	protected void viewCreated(final LocalizedDialog view) {
		view.setSize(SCALED_850_X_680);
	}

	@Override
	protected void windowClosing(WindowEvent e) {
	}

	public void setSelectedCompetitorUrl(UnicodeURL selectedCompetitorUrl) {
		this.selectedCompetitorUrl = selectedCompetitorUrl;
	}

	public UnicodeURL getSelectedCompetitorUrl() {
		return selectedCompetitorUrl;
	}

	@Override
	protected void setWindowPosition(final DialogView view) {
		// When the invoker is not showing, positioning is skipped and the view keeps its default
		// location.
		if (invoker.isShowing()) {
			view.setLocationRelativeTo(invoker);
		}
	}
}
