/*
 * Status code column for page containers. resolveCode first asks getSpecialCode for a negative
 * code explaining why a container has no fetched resource, and otherwise uses the resource's HTTP
 * status code. Sorting goes through StatusCodeConstants.compare and display through
 * HttpStatusCodeCellRenderer.stFormat. The class also holds a static string array that other
 * columns in this package read and replace through the static accessors.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table.column;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.util.StatusCodeConstants;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class StatusColumn extends CustomizableTableColumn<PageContainer, Integer> {

	private static final String statusKey;

	static {
		// Runs on class load, so a three-slot array is installed unless one was set before. The
		// field declared at the end has no initializer, so nothing later in class initialization
		// overwrites the array set here.
		if(getCachedStrings() == null)
			setCachedStrings(new String[3]);

		// Each char is XOR-ed with the seed and a key cycling over seven values
		char[] chars = "".toCharArray();
		int[] keys = {98, 91, 14, 117, 34, 52, 97};
		int index = 0;
		while (index < chars.length) {
			chars[index] ^= 104 ^ keys[index % 7];
			index++;
		}
		statusKey = new String(chars).intern();
	}

	public StatusColumn() {
		super(new WebsiteAuditorStringKey(statusKey), DetailsColumnName.STATUS_CODE.name(), ColumnType.TEXT);
	}

	public Class<Integer> getColumnClass() {
		return Integer.class;
	}

	@Override
	public Integer getValueAt(PageContainer o) {
		return extractCode(o);
	}

	/**
	 * Static so other code can get the same code this column shows without a column instance.
	 */
	@Nullable
	public static Integer extractCode(PageContainer container) {
		return resolveCode(container);
	}

	@Nullable
	protected static Integer resolveCode(PageContainer container) {
		Integer code = getSpecialCode(container);
		if (code != null) return code;

		IResource resource = container.getResource();
		return resource != null ? resource.getHttpStatusCode() : null;
	}

	@Nullable
	public static Integer getSpecialCode(PageContainer container) {
		// Special codes apply only when there is no resource; a container with a resource gets
		// null here, and resolveCode then uses its HTTP code.
		if (container.getResource() == null) {
			// When the resource is missing, getResourceSource must be non-null, or this line
			// throws NullPointerException.
			String link = container.getResourceSource().getLink();
			if (container.getUrl() == null) {
				// Without a resource: no URL and an empty link gives -3. No URL and an
				// unsupported-protocol link gives -7; that test runs before the binary-data test,
				// so it wins if both match. No URL and binary data gives -2. Any other link with
				// no URL gives -4. A URL present gives -2.
				if (StringUtil.isEmpty(link)) {
					return -3;
				} else {
					if (StatusCodeConstants.isUnsupportedProtocol(link)) {
						return -7;
					}
					else if (StatusCodeConstants.isBinaryData(link)) {
						return -2;
					} else {
						return -4;
					}
				}
			} else {
				return -2;
			}
		}
		return null;
	}

	@Override
	public int compare(Integer i1, Integer i2) {
		return StatusCodeConstants.compare(i1, i2);
	}

	@Override
	protected String toString(Integer integer) {
		return HttpStatusCodeCellRenderer.stFormat(integer);
	}

	public static void setCachedStrings(String[] cachedStrings) {
		StatusColumn.cachedStrings = cachedStrings;
	}

	public static String[] getCachedStrings() {
		return cachedStrings;
	}

	private static String[] cachedStrings;
}
