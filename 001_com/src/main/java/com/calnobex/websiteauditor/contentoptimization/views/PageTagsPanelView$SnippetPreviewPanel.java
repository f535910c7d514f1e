package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

public class PageTagsPanelView$SnippetPreviewPanel extends LocalizedForm {
	GoogleSnippetPreview snippetPreview;
	private static final String[] strings;

	// Decodes the string constants used by this form.
	static {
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
			if (length <= 1) {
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
	
	public PageTagsPanelView$SnippetPreviewPanel() {
		super(PageTagsPanelView$SnippetPreviewPanel.strings[1], PageTagsPanelView$SnippetPreviewPanel.strings[0]);
		setBackground(Color.WHITE);
	}
	
	public PageTagsPanelView$SnippetPreviewPanel(GoogleSnippetPreview snippetPreview) {
		this();
		setSnippet(snippetPreview);
	}
	
	public void setSnippet(GoogleSnippetPreview snippetPreview) {
		this.snippetPreview = snippetPreview;
		builder.add(snippetPreview, cc.xy(2, 2));
	}
}
