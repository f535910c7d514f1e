/*
 * Links each page container in the project to the Resource object that shares its URL. It looks
 * each URL up in a map built once for the whole project. Unlike the other change sets, it has no
 * @Versioned annotation. It also holds the static disabled flag that WebsiteAuditorChangeSetC2A4
 * reads.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.PageContainersList;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Map;

@ChangeSet
public class WebsiteAuditorPostConstructChangeSet extends ProjectChangeSet<WebsiteAuditorProject> {
	/**
	 * The flag is static, so it is shared by every project migrated in the same class loader, not
	 * kept per project.
	 */
	private static boolean disabled = false;

	static {
		if (!isEnabled())
			setDisabled(true);
	}

	@Override
	public void executeMigration(WebsiteAuditorProject project) {
		boolean enabled = isEnabled();
		// Building the map once lets each container be resolved with a single lookup.
		Map resourcesMap = project.createAllResourcesMap();

		for (WebsiteAuditorPage page : project.getPages()) {
			PageContainersList list = page.getPageContainers();
			// Pages with no container list are skipped.
			if (list != null)
				for (PageContainer container : list) {
					// A URL with no entry in the map makes get return null, which clears the
					// container's resource.
					container.setResource((Resource) resourcesMap.get(container.getUrl()));

					if (!enabled) {
						break;
					}
				}
			if (!enabled)
				break;
		}
	}

	/**
	 * Later calls to isDisabled and isEnabled, including those in WebsiteAuditorChangeSetC2A4, see
	 * the new value.
	 */
	public static void setDisabled(boolean pDisabled) {
		disabled = pDisabled;
	}

	public static boolean isDisabled() {
		return disabled;
	}

	public static boolean isEnabled() {
		return !isDisabled();
	}
}
