/*
 * An abstract wizard step that hosts WebsiteAuditorAddScheduledTaskSelectProjectsCardController
 * and titles itself from the commons scheduler string keys rather than the program's own. Loading
 * the class first makes sure the static markers array exists, then builds headerKey.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.mvc.controllers.wizard.ContainerWizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import javax.swing.border.Border;

public abstract class WebsiteAuditorAddScheduledTaskSelectProjectPanelController extends ContainerWizardPanelController<WebsiteAuditorAddScheduledTaskSelectProjectsCardController> {

	/**
	 * Shared by every instance and replaceable at any time through setMarkers; the static block
	 * gives it a two-slot array only if nothing was set before.
	 */
	private static String[] markers;
	private static final String headerKey;

	static {
		if (getMarkers() == null) {
			setMarkers(new String[2]);
		}
		headerKey = decode("", 25, new int[]{38, 8, 30, 81, 98, 14, 45});
	}

	public WebsiteAuditorAddScheduledTaskSelectProjectPanelController() {
		super(WebsiteAuditorAddScheduledTaskSelectProjectsCardController.class);
	}

	@Override
	public Border getShowBorder() {
		return THICK_BOTTOM_BORDER;
	}

	@Override
	public WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new SchedulerStringKey(headerKey));
	}

	public static void setMarkers(String[] markers) {
		WebsiteAuditorAddScheduledTaskSelectProjectPanelController.markers = markers;
	}

	public static String[] getMarkers() {
		return markers;
	}

	// Decodes an obfuscated string constant by XOR with the seed and a repeating mask
	private static String decode(String encoded, int seed, int[] mask) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			// The mask index wraps every seven chars, so a mask shorter than seven entries would
			// run out of bounds once the input reaches that length.
			chars[index] = (char) (chars[index] ^ (seed ^ mask[index % 7]));
			index++;
		}
		return new String(chars).intern();
	}
}
