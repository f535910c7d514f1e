package com.calnobex.sitescan.gui.renderer;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for restriction methods
 */
public class RestrictionMethodTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * String key for the robots.txt restriction
	 */
	private static final CachedLocalizedStringKey robotsKey;

	/**
	 * String key for the X-Robots restriction
	 */
	private static final CachedLocalizedStringKey xRobotsKey;

	/**
	 * String key for the noindex restriction
	 */
	private static final CachedLocalizedStringKey noIndexKey;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		value = formatToString(value);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	/**
	 * Format restriction to string.
	 * @param object object, represents restrictions
	 * @return names of the active restrictions joined by a separator, or null if object is null
	 */
	public static String formatToString(Object object) {
		String stringValue = null;
		if (object != null) {
			List<String> restrictions = new ArrayList<>();
			RobotsResult restrictionsResult = (RobotsResult) object;
			RobotsStatus value = restrictionsResult.getRobotsResult();
			if (value != null && value != RobotsStatus.ALLOW) {
				restrictions.add(robotsKey.getString());
			}
			value = restrictionsResult.getXRobotsResult();
			if (value != null && value != RobotsStatus.ALLOW) {
				restrictions.add(xRobotsKey.getString());
			}
			value = restrictionsResult.getNoIndexResult();
			if (value != null && value != RobotsStatus.ALLOW) {
				restrictions.add(noIndexKey.getString());
			}
			stringValue = joinRestrictions(restrictions);
		}
		return stringValue;
	}

	/**
	 * Joins restrictions.
	 *
	 * @param restrictions list of restrictions strings
	 * @return string of joined restrictions
	 */
	private static String joinRestrictions(List<String> restrictions) {
		int flag = URLHomepageCellRenderer.instanceCount;
		StringBuilder sb = new StringBuilder();
		Iterator<String> iter = restrictions.iterator();
		while (iter.hasNext()) {
			String router = iter.next();
			sb.append(router);
			if (iter.hasNext()) {
				sb.append(lookupKeys[0]);
			}
			if (flag != 0) {
				break;
			}
		}

		return sb.toString();
	}

	private static final String[] lookupKeys;

	// Decodes the obfuscated lookup keys and creates the restriction string keys
	static {
		String[] strings = {"", "", "", ""};
		for (int n = 0; n < strings.length; n++) {
			char[] cs = strings[n].toCharArray();
			int i = 0;
			while (i < cs.length) {
				int key;
				switch (i % 5) {
					case 0:
						key = 7;
						break;
					case 1:
						key = 42;
						break;
					case 2:
						key = 66;
						break;
					case 3:
						key = 59;
						break;
					default:
						key = 99;
						break;
				}
				cs[i] = (char) (cs[i] ^ key);
				i++;
			}
			strings[n] = new String(cs).intern();
		}
		lookupKeys = strings;
		robotsKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(lookupKeys[2]));
		xRobotsKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(lookupKeys[3]));
		noIndexKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(lookupKeys[1]));
	}
}
