/*
 * Binds the filtered-pages graph filter to a view that holds include patterns, exclude patterns
 * and tags. refreshData reads the project's current filter settings through the project service
 * and pushes them into the view. When the stored filter is of another type, it shows a fresh
 * settings object instead. validate rejects an include or exclude filter that is switched on with
 * nothing entered. collectData builds a new settings object from the view and passes it to the
 * graph service's updateFilter.
 */
package com.calnobex.sitescan.modules.graph.controller.filter;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.modules.graph.view.filter.FilteredPagesFilterPanelView;
import com.calnobex.websiteauditor.data.FilteredGraphFilterSettings;
import com.calnobex.websiteauditor.data.api.GraphFilterSettings;
import com.calnobex.websiteauditor.data.util.GraphFilterType;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.SwingUtilities;

public class FilteredPagesFilterPanelController extends PanelController {
	private FilteredPagesFilterPanelView view;
	/**
	 * Message keys for validate: index 0 is used for an empty include filter and index 1 for an
	 * empty exclude filter; the static block fills them once.
	 */
	private static final String[] stringKeys;

	// Decodes the encoded string keys chunk by chunk
	static {
		// The array is sized for the two keys that validate reads, and each pass of the outer loop
		// fills one entry.
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// Only the first chunk's length comes from this constant; every later chunk length is read
		// from the character just after the previous chunk.
		int chunkLength = '=';
		int offset = -1;
		while (true) {
			offset++;
			// Both ends are clamped with Math.min, so substring never reaches past the end of the
			// string.
			char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 68;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 74;
					break;
				case 3:
					mask = 48;
					break;
				case 4:
					mask = 66;
					break;
				case 5:
					mask = 91;
					break;
				default:
					mask = 28;
					break;
				}
				chars[index] = (char) (chars[index] ^ (61 ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			// Afterwards offset points at the length character of the next chunk, and the loop
			// stops once no such character remains.
			offset += chunkLength;
			if (offset < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			break;
		}
		stringKeys = decoded;
	}
	
	@Override
	protected LocalizedPanel createView() {
		// Kept in a field because refreshData, validate and collectData all work on this same view
		// instance.
		view = new FilteredPagesFilterPanelView();
		
		return view;
	}

	@Override
	protected void initController() throws Exception {

	}
	
	@Override
	protected void refreshData() throws Exception {
		WebsiteAuditorProjectService projectService = getProjectService();
		
		GraphFilterSettings algorithmSettings = projectService.getGraphService().getSettings().getFilterSettings();
		// Casting a filter of another type would throw ClassCastException, so in that case the
		// view shows default settings instead.
		FilteredGraphFilterSettings settings = algorithmSettings.getType() == GraphFilterType.FILTERED_PAGES ?
				(FilteredGraphFilterSettings) algorithmSettings : new FilteredGraphFilterSettings();
		int flag = GraphFilterCardController.getFlag();

		view.setIncludePagesFilter(settings.isUseIncludeFilter(), settings.getIncludeFilters());
		
		view.setExcludePagesFilter(settings.isUseExcludeFilter(), settings.getExcludeFilters());
		
		// The tag filters are copied into a new ArrayList before they go to the view.
		view.setTagFilter(new ArrayList<>(settings.getTagFilters()));
		
		view.setProjectTagList(projectService.getTagsList());
		
		// Revalidate and repaint are queued on the event dispatch thread, so layout and painting
		// run after all the new values are set.
		SwingUtilities.invokeLater(() -> {
				view.revalidate();
				view.repaint();
			});

		if (flag != 0) {
			WebsiteAuditorStringKey.setFlag("");
		}
	}

	@Override
	protected void validate() throws ValidationException {
		// A filter must be non-empty only when it is selected; an unselected filter may stay
		// empty.
		if (view.isIncludePagesFilterSelected()) {
			if (view.getIncludePagesFilter().isEmpty()) {
				throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(stringKeys[0])), null);
			}
		}
		
		if (view.isExcludePagesFilterSelected()) {
			if (view.getExcludePagesFilter().isEmpty()) {
				throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(stringKeys[1])), null);
			}
		}
	}
	
	@Override
	protected void collectData() {
		int flagCode = GraphFilterCardController.flagCode();
		// The tag list goes into a HashSet, so duplicate tags chosen in the view collapse into
		// one.
		FilteredGraphFilterSettings settings = new FilteredGraphFilterSettings(view.isIncludePagesFilterSelected(), view.getIncludePagesFilter(), 
				view.isExcludePagesFilterSelected(), view.getExcludePagesFilter(), new HashSet<>(view.getTagFilter()));
		
		getProjectService().getGraphService().updateFilter(settings);

		if (WebsiteAuditorStringKey.getFlag() != 0) {
			flagCode++;
			GraphFilterCardController.setFlag(flagCode);
		}
	}
	
	private WebsiteAuditorProjectService getProjectService() {
		// The cast throws ClassCastException if the provider returns a project service that is not
		// a WebsiteAuditorProjectService.
		return (WebsiteAuditorProjectService) ((ProjectServiceProvider) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
	}
	
	
}
