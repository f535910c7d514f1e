/*
 * Runs the dialog for adding or editing one robots.txt rule: an OK/Cancel dialog whose content
 * pane is an AddRulePanelController. It also implements RobotsRuleProvider, so the rule being
 * edited is held here. A caller can set that rule before the dialog is shown and read it back
 * after it closes.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.io.searchengine.robots.data.RobotRule;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.sitescan.data.providers.RobotsRuleProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class AddEditRuleDialogController extends OkCancelDialogController implements RobotsRuleProvider {
	/**
	 * Stays null until setRobotRule is called, and the code here never clears it.
	 */
	private RobotRule robotRule;

	/**
	 * Holds two keys: index 0 becomes the dialog's title key and index 1 is the constructor's
	 * third argument.
	 */
	private static final String[] dialogKeys;

	static {
		String[] keys = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '"';
		int position = -1;
		// Each pass reads the chunk that starts just after the current position. The character
		// right after that chunk gives the next chunk's length. The loop stops and publishes the
		// array once that position reaches the end of the text.
		while(true) {
			++position;
			char[] data = encoded.substring(Math.min(position, encodedLength), Math.min(position + chunkLength, encodedLength)).toCharArray();
			int index = 0;
			// each chunk is XOR-masked with a key that repeats every 7 characters
			while (index < data.length) {
				char mask;
				switch(index % 7) {
					case 0:
						mask = 'B';
						break;
					case 1:
						mask = 'T';
						break;
					case 2:
						mask = 's';
						break;
					case 3:
						mask = 'p';
						break;
					case 4:
						mask = 'r';
						break;
					case 5:
						mask = '1';
						break;
					default:
						mask = 'u';
				}
				data[index] = (char)(data[index] ^ (65 ^ mask));
				++index;
			}

			keys[count++] = (new String(data)).intern();
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
			} else {
				dialogKeys = keys;
				break;
			}
		}
	}

	public AddEditRuleDialogController() {
		// No parent is passed to the base dialog.
		super(null, new WebsiteAuditorStringKey(dialogKeys[0]), dialogKeys[1]);
	}

	protected void initController() {
		this.setContentPane(AddRulePanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog dialog) {
		// The dialog gets a fixed size rather than one packed to its content.
		dialog.setSize(SCALED_450_X_250);
	}

	/**
	 * The dialog holds no data of its own to reload, because its fields live in the content panel.
	 */
	protected void refreshData() {
	}

	@Override
	public RobotRule getRobotRule() {
		return this.robotRule;
	}

	@Override
	public void setRobotRule(RobotRule robotRule) {
		this.robotRule = robotRule;
	}
}
