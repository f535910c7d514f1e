/*
 * Backs the add/edit robots rule form, which has a user agent, an action and a path. refreshData
 * fills the path picker from the project's resources, loads the known user agents, and either
 * copies the current rule into the widgets or resets them. validate rejects an empty path or a
 * rule that duplicates another listed one. collectData then writes the widgets back: it updates
 * the edited rule in place, may append a new rule to the shared rule list, and registers a user
 * agent not seen before. The project, the rule list and the rule being edited all come from
 * providers looked up through getProvider.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.robots.data.RobotRule;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.providers.RobotsRuleProvider;
import com.calnobex.sitescan.data.providers.RobotsTxtInfoProvider;
import com.calnobex.sitescan.gui.RobotsRuleTreePanel;
import com.calnobex.sitescan.views.robots.AddRulePanelView;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.stream.Collectors;

public class AddRulePanelController extends PanelController {
	/**
	 * This is assigned in createView. Every other method reads the widgets through it, so the view
	 * must exist before refreshData, validate or collectData run.
	 */
	private AddRulePanelView view;

	/**
	 * Index 1 is the message key for an empty path, and index 0 is the key for a duplicate rule.
	 */
	private static final String[] messageKeys;

	static {
		String[] keys = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '(';
		int position = -1;
		// This decodes the same way as the dialog's key table: each chunk's length comes from the
		// character that follows the previous chunk.
		while(true) {
			++position;
			char[] data = encoded.substring(Math.min(position, encodedLength), Math.min(position + chunkLength, encodedLength)).toCharArray();
			int index = 0;
			// each chunk is XOR-masked with a key that repeats every 7 characters
			while (index < data.length) {
				char mask;
				switch(index % 7) {
					case 0:
						mask = '0';
						break;
					case 1:
						mask = 'X';
						break;
					case 2:
						mask = 7;
						break;
					case 3:
						mask = 28;
						break;
					case 4:
						mask = 28;
						break;
					case 5:
						mask = 'E';
						break;
					default:
						mask = '7';
				}
				data[index] = (char)(data[index] ^ (4 ^ mask));
				++index;
			}

			keys[count++] = (new String(data)).intern();
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
			} else {
				messageKeys = keys;
				break;
			}
		}
	}

	protected LocalizedPanel createView() {
		this.view = new AddRulePanelView(this);
		return this.view;
	}

	protected void initController() {
	}

	protected void refreshData() {
		UnicodeURL projectDomain = this.getCurrentProject().getProjectDomain();
		// Only internal resources on the project's own domain are offered as path choices. An
		// internal resource on another host is left out.
		List<Resource> resources =
				this.getCurrentProject().getAllResources().stream()
						.filter(Resource::isInternal)
						.filter(r -> UnicodeURLUtil.isSameDomain(projectDomain, r.getUrl()))
						.collect(Collectors.toList());

		this.view.getPathCombobox().getTreeTable().getCustomizibleTableModel().setData(resources);
		String oldPath = RobotstxtTestTabController.getCachedValue();
		((RobotsRuleTreePanel)this.view.getPathCombobox().getRendererComponent()).applyView();
		// The user agents come from the same provider that validate and collectData use for the
		// rule list.
		RobotsTxtInfoProvider userAgentProvider = this.getProvider(RobotsTxtInfoProvider.class);
		assert null != userAgentProvider;

		this.view.setUserAgents(userAgentProvider.getUserAgents());
		RobotsRuleProvider ruleProvider = this.getProvider(RobotsRuleProvider.class);
		assert ruleProvider != null;

		RobotRule rule = ruleProvider.getRobotRule();
		// In edit mode the widgets are preselected with the existing rule's action, user agent and
		// path.
		if (rule != null) {
			this.view.getActionCombobox().setSelectedItem(rule.getAction());
			this.view.getUserAgentCombobox().setSelectedItem(rule.getUserAgent());
			this.view.getPathCombobox().setValueFieldText(rule.getPath());
			if (oldPath == null) {
				this.view.getActionCombobox().setSelectedIndex(0);
				this.view.getUserAgentCombobox().setSelectedIndex(0);
				this.view.getPathCombobox().setValueFieldText((String)null);
			}
		} else {
			this.view.getActionCombobox().setSelectedIndex(0);
			this.view.getUserAgentCombobox().setSelectedIndex(0);
			this.view.getPathCombobox().setValueFieldText((String)null);
		}

		if (WebsiteAuditorStringKey.getCounter() != 0) {
			RobotstxtTestTabController.setCachedValue("");
		}

	}

	protected void validate() throws ValidationException {
		// The path is trimmed first, so a path of only spaces counts as empty and is rejected.
		String value = StringUtil.trim((String)this.view.getPathCombobox().getValueFieldText());
		if (StringUtil.isEmpty(value)) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(messageKeys[1]), null);
		} else {
			RobotsRuleProvider ruleProvider = this.getProvider(RobotsRuleProvider.class);
			assert ruleProvider != null;

			RobotRule oldRule = ruleProvider.getRobotRule();
			RobotsTxtInfoProvider robotsInfoProvider = this.getProvider(RobotsTxtInfoProvider.class);
			assert robotsInfoProvider != null;

			List<RobotRule> allRules = robotsInfoProvider.getRobotRules();
			RobotRule newRule = this.buildRule();
			// A rule equal to the one being edited passes, so saving an edit unchanged does not
			// clash with itself. Any other rule equal to an entry in the list is a duplicate. For
			// example, if the list holds "Disallow /a" and "Disallow /b", editing /a and keeping
			// it passes, but changing it to /b fails.
			if (newRule.equals(oldRule)) {
				return;
			} else if (!allRules.contains(newRule)) {
				return;
			} else {
				throw new LocalizedValidationException(new WebsiteAuditorStringKey(messageKeys[0]), null);
			}
		}

	}

	protected void collectData() {
		String oldPath = RobotstxtTestTabController.getCachedValue();
		RobotsRuleProvider ruleProvider = this.getProvider(RobotsRuleProvider.class);
		assert ruleProvider != null;

		RobotRule oldRule = ruleProvider.getRobotRule();
		RobotRule newRule = this.buildRule();
		// The existing rule object is changed in place, so the rule list entry that holds it
		// changes without being replaced.
		if (oldRule != null) {
			oldRule.setUserAgent(newRule.getUserAgent());
			oldRule.setAction(newRule.getAction());
			oldRule.setPath(newRule.getPath());
		}

		if ((oldRule == null || oldPath == null) && this.view.getPathCombobox().getValueFieldText() != null) {
			// The new rule becomes the provider's current rule and is appended to the shared list.
			ruleProvider.setRobotRule(newRule);
			RobotsTxtInfoProvider robotsInfoProvider = this.getProvider(RobotsTxtInfoProvider.class);

			assert robotsInfoProvider != null;

			List<RobotRule> allRules = robotsInfoProvider.getRobotRules();
			allRules.add(newRule);
		}

		RobotsTxtInfoProvider robotsInfoProvider = this.getProvider(RobotsTxtInfoProvider.class);

		assert robotsInfoProvider != null;

		List<String> userAgents = robotsInfoProvider.getUserAgents();
		String userAgent = this.view.getUserAgentCombobox().getSelectedItem().toString();
		// A user agent not seen before is added once, and one already listed is not repeated.
		if (!userAgents.contains(userAgent)) {
			userAgents.add(userAgent);
		}

	}

	/**
	 * The action and path are trimmed, while the user agent is used exactly as the view returns
	 * it.
	 */
	private RobotRule buildRule() {
		String userAgent = this.view.getSelectedUserAgent();
		String action = StringUtil.trim((String)this.view.getActionCombobox().getSelectedItem());
		String path = StringUtil.trim((String)this.view.getPathCombobox().getValueFieldText());
		return new RobotRule(userAgent, action, path);
	}

	private WebsiteAuditorProject getCurrentProject() {
		ProjectInfoProvider projectProvider = this.getProvider(ProjectInfoProvider.class);
		assert projectProvider != null;

		// The cast requires the provider's project to be a WebsiteAuditorProject; any other
		// project type throws ClassCastException.
		return (WebsiteAuditorProject)projectProvider.getProject();
	}
}
