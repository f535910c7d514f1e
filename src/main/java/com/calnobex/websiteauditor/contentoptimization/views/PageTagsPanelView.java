/*
 * Builds the page-tags panel as a white form with two rows. The top row holds an actions form, and
 * callers insert their own action container into it. The second row holds a vertical split pane,
 * with the tag editor scrolled above a snippet preview. Getters that delegate to the tag editor
 * expose its title, description and keywords fields, and the preview is exposed so it can be
 * updated. Static initializers fill the strings arrays that the constructors pass to
 * LocalizedForm, so both are ready before any instance is built.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.jgoodies.uif_lite.component.UIFSplitPane;

import java.awt.Color;
import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class PageTagsPanelView extends LocalizedForm {
	
	/**
	 * Created once in the constructor; the three text getters below delegate to it.
	 */
	private PageTagsEditPanel tagsEditPanel;
	/**
	 * Light grey strip in row 1 that receives containers through
	 * addContentOptimizationActionsContainer.
	 */
	private LocalizedForm actionsForm;
	/**
	 * The same preview instance is placed inside the lower scroll pane and returned by
	 * getSnippetPreview.
	 */
	private GoogleSnippetPreview snippetPreview;
	private static final String[] strings;

	// Decodes the string constants used by this form.
	static {
		String[] decoded = new String[5];
		String[] target = decoded;
		int slot = 0;
		String s = "";
		int next = -1;
		// Each pass of this loop turns one source string into value and stores it at target[slot].
		// The switch on state then sets up the next slot, filling slots 0 to 4 in order. The array
		// is assigned to strings only after the last slot is stored.
		decode: while (true) {
			int state = next;
			char[] chars = s.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			// The inner loop alternates between phase 0, which transforms the character at pos
			// with a key picked by pos % 5 and advances pos, and phase 1, which checks whether pos
			// has reached end.
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = pos;
					while (true) {
						char ch = work[index];
						int key;
						switch (pos % 5) {
							case 0:
								key = 57;
								break;
							case 1:
								key = 59;
								break;
							case 2:
								key = 108;
								break;
							case 3:
								key = 49;
								break;
							default:
								key = 107;
								break;
						}
						work[index] = (char) (ch ^ key);
						pos++;
						if ((end = end) != 0) {
							break;
						}
						work = buffer;
						index = end;
					}
					phase = 1;
					continue;
				}
				if ((end = end) <= pos) {
					// Interning makes equal decoded values share one String instance.
					String value = new String(buffer).intern();
					int index = end;
					switch (state) {
						case 0:
							target[slot] = value;
							target = decoded;
							slot = 2;
							s = "";
							next = 1;
							continue decode;
						case 1:
							target[slot] = value;
							target = decoded;
							slot = 3;
							s = "";
							next = 2;
							continue decode;
						case 2:
							target[slot] = value;
							target = decoded;
							slot = 4;
							s = "";
							next = 3;
							continue decode;
						case 3:
							target[slot] = value;
							strings = decoded;
							break decode;
						default:
							target[slot] = value;
							target = decoded;
							slot = 1;
							s = "";
							next = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}
	
	public PageTagsPanelView(DialogControllerCreator dialogControllerCreator) {
		// The super call must come first, so it can only use strings, which the static block has
		// already filled.
		super(strings[1], strings[3], false);
		setBackground(Color.WHITE);

		actionsForm = new LocalizedForm(strings[4], strings[2], false);
		actionsForm.setBackground(new Color(0xf8, 0xf8, 0xf8));
		// Lines on the top, left and bottom only; none of the three borders in this constructor
		// draws a right edge.
		actionsForm.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, ColorUtil.getPrimaryControl()));
		add(actionsForm, cc.xy(1, 1));
		
		tagsEditPanel = new PageTagsEditPanel(dialogControllerCreator, null);
		
		// Horizontal scrolling is disabled, so the tag editor is kept to the viewport width and
		// only scrolls vertically.
		JScrollPane tagsScrollPane = new JScrollPane(tagsEditPanel,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// No top line, since the actions form above already draws its bottom line at that edge.
		tagsScrollPane.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, ColorUtil.getPrimaryControl()));
		
		snippetPreview = new GoogleSnippetPreview();
		
		// Unlike the tag editor, the preview may scroll both ways.
		JScrollPane snippetScrollPane = new JScrollPane(new SnippetPreviewPanel(snippetPreview),
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		snippetScrollPane.setBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, ColorUtil.getPrimaryControl()));
		
		// Tags go in the upper half and the preview in the lower half; the emptied border leaves
		// edge lines to the two scroll panes.
		JSplitPane splitPane = new UIFSplitPane(UIFSplitPane.VERTICAL_SPLIT, tagsScrollPane, snippetScrollPane);
		splitPane.setBorder(BorderFactory.createEmptyBorder());
		
		add(splitPane, cc.xy(1, 2));
	}
	
	public GoogleSnippetPreview getSnippetPreview() {
		return snippetPreview;
	}
	
	public void addContentOptimizationActionsContainer(Container container) {
		// The cell is fixed at column 1, row 1 of the actions form, with strings[0] as the
		// constraint's extra argument.
		actionsForm.add(container, cc.xy(1, 1, strings[0]));
	}
	
	public JTextField getPageTitleTextField() {
		return tagsEditPanel.getPageTitleTextField();
	}
	
	public JTextArea getMetaDescriptionTextArea() {
		return tagsEditPanel.getMetaDescriptionTextArea();
	}
	
	public JTextArea getMetaKeywordsTextArea() {
		return tagsEditPanel.getMetaKeywordsTextArea();
	}

	/**
	 * White form that shows one GoogleSnippetPreview at column 2, row 2 of its layout.
	 */
	static class SnippetPreviewPanel extends LocalizedForm {
		GoogleSnippetPreview snippetPreview;
		private static final String[] strings;

		// Decodes the string constants used by this form.
		static {
			// Works like the decoder above, but fills only slot 0 and then slot 1 before
			// publishing the array.
			String[] decoded = new String[2];
			String[] target = decoded;
			int slot = 0;
			String s = "";
			int next = -1;
			decode: while (true) {
				int state = next;
				char[] chars = s.toCharArray();
				int length = chars.length;
				int pos = 0;
				int end = length;
				char[] buffer = chars;
				int phase;
				if (length == 1) {
					phase = 0;
				} else {
					phase = 1;
				}
				while (true) {
					if (phase == 0) {
						char[] work = buffer;
						int index = pos;
						while (true) {
							char ch = work[index];
							int key;
							switch (pos % 5) {
								case 0:
									key = 8;
									break;
								case 1:
									key = 78;
									break;
								case 2:
									key = 93;
									break;
								case 3:
									key = 25;
									break;
								default:
									key = 95;
									break;
							}
							work[index] = (char) (ch ^ key);
							pos++;
							if ((end = end) != 0) {
								break;
							}
							work = buffer;
							index = end;
						}
						phase = 1;
						continue;
					}
					if ((end = end) <= pos) {
						String value = new String(buffer).intern();
						int index = end;
						switch (state) {
							case 0:
								target[slot] = value;
								strings = decoded;
								break decode;
							default:
								target[slot] = value;
								target = decoded;
								slot = 1;
								s = "";
								next = 0;
								continue decode;
						}
					}
					phase = 0;
				}
			}
		}
	
		public SnippetPreviewPanel() {
			// Qualified with the class name so the nested class's own strings array is used rather
			// than the outer one.
			super(SnippetPreviewPanel.strings[1], SnippetPreviewPanel.strings[0]);
			setBackground(Color.WHITE);
		}
	
		/**
		 * Delegates to the no-argument constructor first so the background is set before the
		 * preview is added.
		 */
		public SnippetPreviewPanel(GoogleSnippetPreview snippetPreview) {
			this();
			setSnippet(snippetPreview);
		}
	
		public void setSnippet(GoogleSnippetPreview snippetPreview) {
			// Records the preview and adds it to the builder; each call adds the component given.
			this.snippetPreview = snippetPreview;
			builder.add(snippetPreview, cc.xy(2, 2));
		}
	}
}
