/*
 * Renders a list of hreflang issues as bordered labels that flow left to right and wrap within the
 * column, and supplies a tooltip for the label under the mouse. Each render call clears the panel,
 * records the column width and refills the panel with one IssueLabel per issue, or with a single
 * no-issues label for an empty list. getToolTipText replays the flow-layout wrapping over those
 * same labels at that width to find the one under the point, so tooltips follow the most recently
 * rendered cell. The static toString gives the same issues as plain joined text.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.gui.border.RoundCornerBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssue;
import com.calnobex.websiteauditor.modules.audit.util.HreflangIssueDescriptor;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class HreflangIssuesTableCellRenderer extends JPanel implements TableCellRenderer {
	
	private static final String[] strings = decodeStrings("", 2, 2);

	private static final int gap = ScalingUtil.int_SC(10);
	private static final CachedLocalizedStringKey noIssuesKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[1]));
	private static final Color okColor = new Color(100, 165, 49);
	
	private int columnWidth;
	
	public HreflangIssuesTableCellRenderer() {
		super(new FlowLayout(FlowLayout.LEFT, gap, gap));
	}


	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean selected, boolean focus, int row, int col) {


        columnWidth = table.getColumnModel().getColumn(col).getWidth();
		removeAll();
		// A null value leaves the panel empty.
		if (value != null) {
			List<HreflangIssue> issues = (List<HreflangIssue>) value;
			if (issues.isEmpty()) {
				add(new IssueLabel(noIssuesKey.getString(), okColor));
            }
            issues.stream().map(i -> new IssueLabel(i)).forEach(i -> add(i));
        }
		
		return this;
	}
	
	@Override
	public String getToolTipText(MouseEvent event) {
		return getTooltipForPoint(event.getPoint(), Arrays.asList(getComponents()));
	}
	
	private String getTooltipForPoint(Point point, List<Component> components) {
		// With a single label the point is not checked, so its tooltip is returned wherever the
		// mouse is; for the no-issues label that tooltip is null because it sets none.
		if (components.size() == 1) {
			JComponent component = (JComponent) components.get(0);
			return component.getToolTipText();
		}
		
		// A point in the left, right or top gap cannot lie over any label.
		if (point.x < gap || point.x > columnWidth - gap || point.y < gap) {
			return null;
		}
		
		Rectangle r = new Rectangle(gap, gap, 0, 0);
		Component hoverComponent = null;
		int width = 0;

		int i = 0;
		// r holds the bounds of the label in the current slot, and the loop stops once r contains
		// the point or the labels run out.
		while (!r.contains(point) && i <= components.size() - 1) {
			hoverComponent = components.get(i);
			Dimension componentSize = hoverComponent.getPreferredSize();
			width += gap + componentSize.width;
			if (width < columnWidth) {
				r.x += r.width;
				r.width = componentSize.width;
				r.height = componentSize.height;
				i++;
			}
			else if (i == 0) {
				r.width = columnWidth - gap;
				r.height = componentSize.height;
				components = components.subList(i + 1, components.size()); 
				if (components.size() == 0) {
					r.y += gap + r.height;
					r.x = gap;
					break;
				}
				width = 0;
			}
			else {
				// Otherwise the label at i wraps: the list is cut so that it comes first, and r
				// moves down one line to the left margin.
				components = components.subList(i, components.size()); 
				r.y += gap + r.height;
				r.x = gap;
				if (components.size() == 1) {
					Dimension d = components.get(0).getPreferredSize();
					r.width = d.width;
					r.height = d.height;
					break;
				}
				r.width = 0;
				i--;
				width = 0;
			}
		}
		
		// The loop can end on the last label without reaching the point, so the final rectangle is
		// checked again.
		if (!r.contains(point)) {
			return null;
		}
		return hoverComponent == null ? null : ((JComponent) hoverComponent).getToolTipText();
	}
	

	private static class IssueLabel extends JLabel {

		private IssueLabel(HreflangIssue issue) {
			// The name, the border colour for the issue type and the tooltip text all come from
			// HreflangIssueDescriptor.
			this(HreflangIssueDescriptor.getName(issue), HreflangIssueDescriptor.getColor(issue.getType()));
			setToolTipText(HreflangIssueDescriptor.getDescription(issue));
			
		}

		private IssueLabel(String name, Color color) {
			super(name);
			setBorder(BorderFactory.createCompoundBorder(new RoundCornerBorder(color), BorderFactory_SC.emptyBorder_SC(2, 4, 2, 4)));
		}
	}
	
	public static String toString(List<HreflangIssue> issue) {
		if (issue.isEmpty()) {
			return noIssuesKey.getString();
		}
		
		return issue.stream().map(HreflangIssueDescriptor::getName).collect(Collectors.joining(strings[0]));
    }

	// The string constants are stored encoded as length-prefixed chunks and restored here.
	private static String[] decodeStrings(String packed, int firstLength, int count) {
		String[] result = new String[count];
		int[] mask = {66, 118, 70, 60, 74, 30, 49};
		int index = 0;
		int position = 0;
		int length = firstLength;
		while (position < packed.length()) {
			char[] chars = packed.substring(position, position + length).toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ (66 ^ mask[i % 7]));
				i++;
			} while (i < chars.length);
			result[index++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return result;
			}
			length = packed.charAt(position);
			position++;
		}
		return result;
	}

}
