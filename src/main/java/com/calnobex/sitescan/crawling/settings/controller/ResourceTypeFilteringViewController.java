/*
 * Keeps one check box per web resource type, so the user can choose which resource kinds the crawl
 * covers. The class extends the shared filtering controller and adds this selection to its
 * restore, validate and store steps. checkBoxes is filled only in afterInit, so restoreFrom,
 * validate and storeTo rely on afterInit having run first. When
 * SpecifyCrawlingSettingsPojoController reports a non-null state marker, the panel holds a single
 * box for the first ResourceType constant, and restore selects at most one type.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.crawling.settings.view.CrawlingSettingsFilteringView;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

class ResourceTypeFilteringViewController extends AbstractFilteringViewController<CrawlingSettingsFilteringView> {

	/**
	 * Each entry maps a resource type to its box. The map has no entry for UNKNOWN when there is
	 * no state marker.
	 */
	private Map<ResourceType, JCheckBox> checkBoxes;

	@Override
	protected CrawlingSettingsFilteringView createView() {
		return new CrawlingSettingsFilteringView();
	}

	@Override
	public void restoreFrom(CrawlingSettings settings) {
		super.restoreFrom(settings);
		String stateMarker = SpecifyCrawlingSettingsPojoController.getStateMarker();
		Iterable<ResourceType> resourceTypes = settings.getWebResources();
		if (!resourceTypes.iterator().hasNext()) {
			checkBoxes.values().forEach(box -> box.setSelected(true));
			// With a marker, an empty list falls through, and the boxes are cleared with nothing
			// re-checked.
			if (stateMarker == null) {
				return;
			}
		}
		checkBoxes.values().forEach(box -> box.setSelected(false));
		for (ResourceType resourceType : resourceTypes) {
			if (!(resourceType == ResourceType.UNKNOWN && stateMarker == null)) {
				checkBoxes.get(resourceType).setSelected(true);
				// With a marker, only the first stored type is re-checked.
				if (stateMarker != null) {
					break;
				}
			}
		}
	}

	@Override
	public void validate() throws ValidationException {
		try {
			super.validate();
			// At least one box must be checked. Otherwise the error uses keys[0] as its message
			// key and points at this view.
			if (checkBoxes.entrySet().stream().filter(e -> e.getValue().isSelected()).count() == 0) {
				throw new LocalizedValidationException(new WebsiteAuditorStringKey(keys[0]), getView());
			}
		} catch (ValidationException e) {
			throw passThrough(e);
		}
	}

	@Override
	public void storeTo(CrawlingSettings settings) {
		super.storeTo(settings);
		List<ResourceType> resourceTypes = checkBoxes.entrySet().stream()
				.filter(f -> f.getValue().isSelected()).map(Map.Entry::getKey).collect(Collectors.toList());
		// UNKNOWN has no box of its own when there is no marker, so it follows OTHER. For example,
		// if only OTHER is checked, the stored list is OTHER and UNKNOWN. The list order otherwise
		// follows HashMap iteration, not enum order.
		if(resourceTypes.contains(ResourceType.OTHER))
			resourceTypes.add(ResourceType.UNKNOWN);
		settings.setWebResources(resourceTypes);
	}

	@Override
	protected void afterInit() {
		String stateMarker = SpecifyCrawlingSettingsPojoController.getStateMarker();
		JPanel resourcesPanel = getView().getResourcesPanel();
		resourcesPanel.setBackground(getView().getBackground());
		checkBoxes = new HashMap<>();
		for (ResourceType resourceType : ResourceType.values()) {
			// Each box's label key is keys[1] followed by the type's name. Every box starts
			// checked, and a scaled 5-pixel strut follows it.
			if (!(resourceType == ResourceType.UNKNOWN && stateMarker == null)) {
				JCheckBox checkBox = CheckBoxDecorator.decorateGreenStyle(
						new LocalizedCheckBox(new WebsiteAuditorStringKey(keys[1] + resourceType))
				);
				checkBox.setBackground(getView().getBackground());
				checkBox.setSelected(true);
				checkBoxes.put(resourceType, checkBox);
				resourcesPanel.add(checkBox);
				resourcesPanel.add(Box.createHorizontalStrut(ScalingUtil.int_SC(5)));
				if(stateMarker != null){
					break;
				}
			}
		}
	}

	/**
	 * Returns its argument unchanged, so validate rethrows its own and the superclass's
	 * ValidationException as is.
	 */
	private static ValidationException passThrough(ValidationException e) {
		return e;
	}

	/**
	 * keys[0] is the message key for the empty-selection error, and keys[1] is the label-key
	 * prefix for each box.
	 */
	private static final String[] keys;

	// the keys are stored encoded and decoded once on class load
	static {
		String encoded = "";
		int[] mask = {74, 114, 114, 107, 58, 24, 15};
		String[] decoded = new String[2];
		int count = 0;
		int chunkLength = 'R';
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(position, Math.min(position + chunkLength, encoded.length())).toCharArray();
			int j = 0;
			while (j < chars.length) {
				chars[j] ^= 57 ^ mask[j % 7];
				j++;
			}
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < encoded.length()) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			break;
		}
		keys = decoded;
	}
}
