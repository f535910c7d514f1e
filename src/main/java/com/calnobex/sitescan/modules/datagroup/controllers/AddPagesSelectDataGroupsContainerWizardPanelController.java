/*
 * Wizard step that wraps the add-pages data group selection panel. It supplies header text from a
 * key decoded once when the class loads, returns no next controller, and draws a thick bottom
 * border.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import javax.swing.border.Border;

public class AddPagesSelectDataGroupsContainerWizardPanelController extends ContainerWizardPanelController<AddPagesSelectDataGroupsPanelController> {
	private static final int[] MASK = {32, 124, 48, 16, 18, 33, 120};
	private static final String wizardInfoKey = decode("");

	// Undoes the XOR masking applied to the string constant.
	private static String decode(String packed) {
		char[] chars = packed.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			// Each char is XORed with 54 ^ MASK[index % 7], so index 0 gives 54 ^ 32 = 22, and
			// index 7 repeats that value.
			chars[index] = (char) (chars[index] ^ (54 ^ MASK[index % 7]));
		}
		return new String(chars).intern();
	}

	public AddPagesSelectDataGroupsContainerWizardPanelController() {
		super(AddPagesSelectDataGroupsPanelController.class);
	}

	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// A new header key set is built on each call, tied to this controller.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new CommonsStringKey(wizardInfoKey));
	}

	public Class<? extends WizardPanelController> getNextController() {
		// A null next controller means there is no panel after this one.
		return null;
	}
	
	public Border getShowBorder() {
		return THICK_BOTTOM_BORDER;
	}
}
