/*
 * Runs the localization dialog, which uses LocalizationPanelController as its content pane. The
 * Save and Save and Export buttons tell the panel controller which mode to use, then validate and
 * collect its data, and close the dialog only if that succeeds. Cancel, Escape and closing the
 * window all call close(false). result starts at 2 and becomes 0 only after a successful save, and
 * show returns it once showMe returns, so callers can tell a save from a dismissal. The button
 * handlers use panelController, which initController sets.
 */
package com.calnobex.sitescan.modules.pagestab.localization.controller;

import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ButtonsDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.modules.pagestab.localization.view.LocalizationDialogView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The controller provides logic for localization dialog.
 */
public class LocalizationDialogController extends ButtonsDialogController {
	private LocalizationPanelController panelController;
	/**
	 * Result code for show: 2 unless a save succeeded, then 0.
	 */
	private int result;
	private static final String[] STRINGS;

	static {
		String[] strings = new String[4];
		int count = unpack(strings, 0, "", 18, 109);
		unpack(strings, count, "", 19, 52);
		STRINGS = strings;
	}

	// Splits the packed table into length-prefixed chunks and decodes each of them
	private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
		int position = 0;
		int length = firstLength;
		while (true) {
			target[count++] = decode(packed.substring(Math.min(position, packed.length()), Math.min(position + length, packed.length())), key);
			position += length;
			if (position >= packed.length()) {
				return count;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	private static String decode(String chunk, int key) {
		int[] masks = {123, 49, 31, 112, 44, 48, 117};
		char[] chars = chunk.toCharArray();
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
			index++;
		}
		return new String(chars).intern();
	}
	
	/**
	 * Constructs the controller.
	 */
	public LocalizationDialogController() {
		super(new WebsiteAuditorStringKey(STRINGS[2]), STRINGS[0]);
		result = 2;
	}
	
	protected StringKey getHelpURLStringKey() {
		return null;
	}

	/**
	 * Escape is bound WHEN_IN_FOCUSED_WINDOW to the same action the Cancel button runs, so
	 * pressing it anywhere in the dialog closes it without saving; each handler is wrapped by
	 * ErrorProofAbstractAction.newAction.
	 */
	protected DialogView createView(Window owner, StringKey titleKey, boolean modal) {
		LocalizationDialogView result = new LocalizationDialogView(owner, titleKey, STRINGS[1], modal);
		LocalizedButton button = result.getSaveAndExportButton();
		int[] flags = LocalizationPanelController.getSharedIntArray();
		button.addActionListener(ErrorProofAbstractAction.newAction(this::onSaveAndExport));
		button = result.getSaveButton();
		button.addActionListener(ErrorProofAbstractAction.newAction(this::onSave));
		button = result.getCancelButton();	 
		Action closeAction = ErrorProofAbstractAction.newAction(() -> this.close(false));
		UiUtil.addHotKey(button, closeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), STRINGS[3], JComponent.WHEN_IN_FOCUSED_WINDOW);
		button.addActionListener(closeAction);
		if (flags != null) {
			WebsiteAuditorStringKey.setFlag("");
		}
		return result;
	}

	/**
	 * The export mode is set before validation so it is in place when collectAllData runs; if
	 * validation fails, result stays as it was and the dialog stays open.
	 */
	private void onSaveAndExport() {
		this.panelController.setUseExport(true);
		if(validateAndCollect()){
			result = 0;
			this.close(true);
		}
	}
	private void onSave() {
		this.panelController.setUseExport(false);
		if(validateAndCollect()){
			result = 0;
			this.close(true);
		}
	}
	
	/**
	 * _validate runs before collectAllData, so nothing is collected from invalid input; on a
	 * ValidationException focus is moved for the user to correct, and false is returned.
	 */
	private boolean validateAndCollect() {
		try {
			_validate();
			collectAllData();
			return true;
		} catch (ValidationException ve) {
			requestFocus(ve);
		}
		return false;
	}
	
	protected void windowClosing(WindowEvent e) {
		this.close(false);
	}

	protected void initController() throws Exception {
		this.panelController = setContentPane(LocalizationPanelController.class);
	}

	protected void refreshData() throws Exception {
	}

	protected void viewCreated(LocalizedDialog view) {
		view.setGoldenWidth(SCALED_1000, 0);
	}
	
	@Override
	public int show() {
		showMe();
		return result;
	}
	
}
