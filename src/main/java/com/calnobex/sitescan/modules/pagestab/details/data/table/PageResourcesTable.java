/*
 * Builds the page-resources detail table. The constructor registers eight columns, and each column
 * object pulls one value out of a PageContainer's resource and is paired with a cell renderer.
 * applyView then receives a workspace that lists the same eight column identifiers in display
 * order, with the URL column identifier passed again as a separate argument. The nested column
 * classes turn a missing resource or missing field into a sentinel: -1 for the number columns and
 * null for the date column. DateCellRenderer shows null dates as the localized N/A text. Header
 * keys come from decode when each class is initialised.
 */
package com.calnobex.sitescan.modules.pagestab.details.data.table;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.ByteSizeTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.ResponseTimeRenderer;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.gui.renderer.NATableCellRenderer;
import com.calnobex.sitescan.gui.renderer.RobotsCellRenderer;
import com.calnobex.sitescan.gui.renderer.TagTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ContentTypeColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceUrlColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.RobotsColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.TagColumn;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class PageResourcesTable extends CustomizableTable<PageContainer<LinkResourceSource>> {
	/**
	 * Header key for the URL column, computed once at class load by decode in the same way as the
	 * keys of the nested column classes below.
	 */
	private static final String resourceUrlKey = decode("", 82, 108, 29, 34, 53, 99, 76, 118);

	// Decodes an encoded string: every char is XORed with the key and a mask value cycling by position
	private static String decode(String encoded, int key, int... mask) {
		// The array is rewritten in place, and index i picks mask[i % mask.length], so with an
		// eight-value mask the character at index 9 reuses mask[1].
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ (key ^ mask[i % mask.length]));
			i++;
		}
		// intern() returns the pooled canonical instance, so every initializer that decodes to
		// equal text shares one String object.
		return new String(chars).intern();
	}

	/**
	 * Right-aligned renderer for the Last Modified column that draws null cells itself and hands
	 * dated cells to a date-format renderer.
	 */
	private static class DateCellRenderer extends DefaultTableCellRenderer {
		
		private TableCellRenderer dateRenderer = SimpleDateFormatTableCellRenderer.createTableCellRenderer(DateFormatGetter.DATE_FORMAT);
		
		private DateCellRenderer() {
			this.setHorizontalAlignment(SwingConstants.RIGHT);
			this.setEnabled(false);
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// A null cell reaches here when the resource is missing or its timestamp is not
			// positive, and it is drawn by this label as the localized N/A string.
			if(value == null) {
				return super.getTableCellRendererComponent(table, LocalizedStringUtil.NA_STRING.getString(), isSelected, hasFocus, row, column);
			} else {
				// The date renderer is a separate component, so the right alignment and disabled
				// state set in the constructor only shape the N/A branch.
				return dateRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		}
		
	}
	
	/**
	 * Column holding the server response time in microseconds, typed and sorted as Long, with its
	 * text produced by the formatter given to the constructor.
	 */
	private static class ResponseTimeColumn extends CustomizableTableColumn<PageContainer, Long>{
		private Function<Long, String> formatter;
		private static final String responseTimeKey = decode("", 57, 111, 57, 68, 80, 126, 89, 76);

		ResponseTimeColumn(Function<Long, String> formatter) {
			super(new WebsiteAuditorStringKey(responseTimeKey), DetailsColumnName.SERVER_RESPONSE_TIME.name(), ColumnType.NUMBER);
			this.formatter = formatter;
		}

		public Class<Long> getColumnClass() {
			return Long.class;
		}

		@Override
		public Long getValueAt(PageContainer container) {
			IResource resource = container.getResource();
			if(resource != null) {
				Long serverResponseTimeMicro = resource.getServerResponseTimeMicro();
				if(serverResponseTimeMicro != null) {
					return serverResponseTimeMicro;
				}
			}
			// A missing resource or missing response time becomes -1 rather than null, so those
			// rows sort before every non-negative time in ascending order.
			return -1L;
		}

		@Override
		public int compare(Long o1, Long o2) {
			// A null first argument sorts before any non-null value, and two nulls compare equal.
			return o1 == null ? (o2 == null ? 0 : -1) : o1.compareTo(o2);
		}
		
		@Override
		protected String toString(Long object) {
			// The constructor call passes the same static formatting method as the column's cell
			// renderer, so the string form and the cell text come from one function; without a
			// formatter the base conversion is used.
			return this.formatter != null ? this.formatter.apply(object) : super.toString(object);
		}
	}

	/**
	 * Content-size column using the same -1 sentinel, ordering and formatter arrangement as
	 * ResponseTimeColumn.
	 */
	private static class SizeColumn extends CustomizableTableColumn<PageContainer, Long>{
		private Function<Long, String> formatter;
		private static final String sizeKey = decode("", 36, 12, 63, 117, 75, 114, 105, 120);

		SizeColumn(Function<Long, String> formatter) {
			super(new WebsiteAuditorStringKey(sizeKey), DetailsColumnName.SIZE.name(), ColumnType.NUMBER);
			this.formatter = formatter;
		}

		public Class<Long> getColumnClass() {
			return Long.class;
		}

		@Override
		public Long getValueAt(PageContainer container) {
			IResource resource = container.getResource();
			if(resource != null) {
				Long contentSize = resource.getContentSize();
				if(contentSize != null) {
					return contentSize;
				}
			}
			return -1L;
		}

		@Override
		public int compare(Long o1, Long o2) {
			return o1 == null ? (o2 == null ? 0 : -1) : o1.compareTo(o2);
		}
		
		@Override
		protected String toString(Long object) {
			return this.formatter != null ? this.formatter.apply(object) : super.toString(object);
		}
	}

	/**
	 * Date column built from the resource's last-modified value, with null standing for "unknown".
	 */
	private static class LastModifiedColumn extends CustomizableTableColumn<PageContainer, Date>{

		private static final String lastModifiedKey = decode("", 118, 124, 69, 22, 13, 95, 118, 44);

		LastModifiedColumn() {
			super(new WebsiteAuditorStringKey(lastModifiedKey), DetailsColumnName.LAST_MODIFIED.name(), ColumnType.DATE);
		}

		public Class<Date> getColumnClass() {
			return Date.class;
		}

		@Override
		public Date getValueAt(PageContainer container) {
			IResource resource = container.getResource();
			if(resource == null) {
				return null;
			}
			Long lastModified = resource.getLastModified();
			// Only a positive epoch-millisecond value becomes a Date; for example 1000 gives one
			// second past the epoch, while 0, negatives and absent values give null.
			if(lastModified != null && lastModified > 0) {
				return new Date(lastModified);
			}
			return null;
		}

		@Override
		public int compare(Date o1, Date o2) {
			return Util.compare(o1, o2);
		}
		
		@Override
		protected String toString(Date object) {
			// Matches DateCellRenderer: a null date is written as the localized N/A string.
			return object == null ? LocalizedStringUtil.NA_STRING.getString() : super.toString(object);
		}
	}

	public PageResourcesTable(Controller controller) {
		super(new CustomizibleTableModel());
		
		// Both renderer arguments are PairUrlStringRenderer instances. The lambda is true only
		// when the row has a resource that reports isTrial, so a null resource yields false
		// instead of throwing.
		addColumn(new ResourceUrlColumn(controller, resourceUrlKey), 
					new UpgradePagesTableCellEditorAndRenderer(controller, new PairUrlStringRenderer(), new PairUrlStringRenderer(), pageResource -> pageResource.getResource() != null && pageResource.getResource().isTrial()));
		addColumn(new ContentTypeColumn()).setCellRenderer(new NATableCellRenderer());
		addColumn(new StatusColumn()).setCellRenderer(new HttpStatusCodeCellRenderer());
		// The robots, size and response-time columns each receive the static formatting method of
		// the renderer set on them, keeping column text and cell text consistent.
		addColumn(new RobotsColumn(RobotsCellRenderer::formatToString)).setCellRenderer(new RobotsCellRenderer());
		addColumn(new SizeColumn(ByteSizeTableCellRenderer::formatToStr)).setCellRenderer(new ByteSizeTableCellRenderer());
		addColumn(new ResponseTimeColumn(ResponseTimeRenderer::formatToStr)).setCellRenderer(new ResponseTimeRenderer());
		addColumn(new LastModifiedColumn()).setCellRenderer(new DateCellRenderer());
		addColumn(new TagColumn()).setCellRenderer(new TagTableCellRenderer());
		
		// Each ColumnsPropertyImpl names a column by the same DetailsColumnName identifier used
		// when that column was created above, and the list order sets the column layout.
		applyView(new WorkspaceImpl(Arrays.asList(new IColumnsProperty[] {
				    new ColumnsPropertyImpl(DetailsColumnName.RECOURSE_URL.name()),
				    new ColumnsPropertyImpl(DetailsColumnName.CONTENT_TYPE.name()),
				    new ColumnsPropertyImpl(DetailsColumnName.STATUS_CODE.name()),
				    new ColumnsPropertyImpl(DetailsColumnName.ROBOTS_INSTRUCTION.name()),
				    new ColumnsPropertyImpl(DetailsColumnName.SIZE.name()),
					new ColumnsPropertyImpl(DetailsColumnName.SERVER_RESPONSE_TIME.name()),
					new ColumnsPropertyImpl(DetailsColumnName.LAST_MODIFIED.name()),
					new ColumnsPropertyImpl(DetailsColumnName.TAG.name())}
		), true, DetailsColumnName.RECOURSE_URL.name(), true, null));
	}
}
