/*
 * Enum-type column showing the robots instructions of each page container's resource. Rows are
 * ordered by a RobotsComparator and rendered through an optional injected text function. A row
 * without a resource gets a null value, which reaches both the comparator and the formatter as
 * null.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.column;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.sitescan.util.RobotsComparator;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.function.Function;

public class RobotsColumn extends CustomizableTableColumn<PageContainer, RobotsResult> {

	private static final String robotsKey;

	static {
		// Each char is XOR-ed with the seed and a key cycling over seven values
		char[] chars = "".toCharArray();
		int[] keys = {49, 61, 78, 73, 79, 58, 26};
		int index = 0;
		while (index < chars.length) {
			chars[index] ^= 43 ^ keys[index % 7];
			index++;
		}
		// The interned key is wrapped in a WebsiteAuditorStringKey and passed to the superclass
		// constructor with the ROBOTS_INSTRUCTION column name.
		robotsKey = new String(chars).intern();
	}

	public Class<RobotsResult> getColumnClass() {
		return RobotsResult.class;
	}

	/**
	 * One comparator instance per column, reused for every compare call.
	 */
	private RobotsComparator comparator = new RobotsComparator();
	/**
	 * May be null; toString then uses the superclass rendering of the result.
	 */
	private Function<RobotsResult, String> textFunction;

	public RobotsColumn(Function<RobotsResult, String> textFunction) {
		super(new WebsiteAuditorStringKey(robotsKey), DetailsColumnName.ROBOTS_INSTRUCTION.name(), ColumnType.ENUM);
		String[] cachedStrings = StatusColumn.getCachedStrings();
		this.textFunction = textFunction;
		if (cachedStrings == null) {
			WebsiteAuditorStringKey.setCachedString("");
		}
	}

	@Override
	public RobotsResult getValueAt(PageContainer o) {
		// The container itself must be non-null; only its resource may be missing.
		IResource resource = o.getResource();
		return resource != null ? resource.getRobotsInstructions() : null;
	}

	@Override
	public int compare(RobotsResult o1, RobotsResult o2) {
		return comparator.compare(o1, o2);
	}

	@Override
	protected String toString(RobotsResult robotsResult) {
		return textFunction != null ? textFunction.apply(robotsResult) : super.toString(robotsResult);
	}
}
