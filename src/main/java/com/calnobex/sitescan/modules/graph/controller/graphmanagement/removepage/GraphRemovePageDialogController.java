/*
 * Holds what a remove-page dialog returns: the panel controller it shows writes an optional anchor
 * URL and a comment through the setters, and callers read them back through the getters. The
 * constructor hands two strings decoded in the static block to the single-button superclass.
 * initController sets GraphRemovePagePanelController as the content pane.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.removepage;

import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class GraphRemovePageDialogController extends UndecoratedSingleButtonDialogController {
	/**
	 * Set by the panel's collectData to the selected table node only when the replace-links check
	 * box is ticked, otherwise null, which is why the getter is marked nullable.
	 */
	private UnicodeURL anchorUrl;
	private String comment;

	/**
	 * Filled once by the static block; index 0 becomes a string key and index 1 is the
	 * constructor's first argument.
	 */
	private static final String[] STRINGS;

	static {
		// decodes the length-prefixed parts of the encoded text
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		// Only the first part's length is fixed here; each later length is read from the character
		// that follows the previous part.
		char partLength = '\u0014';
		int offset = -1;

		while(true) {
			// The pre-increment skips the length character that ends the previous part, and
			// Math.min keeps substring inside the text however the lengths run.
			offset++;
			char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + partLength, encoded.length())).toCharArray();
			int charIndex = 0;
			// a part of one character is decoded before its length is checked
			boolean checkLength = chars.length != 1;

			while(true) {
				if (!checkLength) {
					int mask;
					// The key repeats every seven characters, for example character 8 gives 8 % 7
					// = 1, mask 70, key 2 ^ 70 = 68.
					switch(charIndex % 7) {
					case 0:
						mask = 11;
						break;
					case 1:
						mask = 70;
						break;
					case 2:
						mask = 9;
						break;
					case 3:
						mask = 103;
						break;
					case 4:
						mask = 89;
						break;
					case 5:
						mask = 84;
						break;
					default:
						mask = 72;
					}

					chars[charIndex] = (char)(chars[charIndex] ^ (2 ^ mask));
					++charIndex;
					checkLength = true;
					continue;
				}

				if (chars.length <= charIndex) {
					break;
				}

				checkLength = false;
			}

			// The array has room for two parts, the number the constructor reads.
			decoded[count++] = (new String(chars)).intern();
			if ((offset += partLength) < encodedLength) {
				partLength = encoded.charAt(offset);
				continue;
			}

			break;
		}

		STRINGS = decoded;
	}

	public GraphRemovePageDialogController() {
		super(STRINGS[1], new WebsiteAuditorStringKey(STRINGS[0]));
	}

	@Override
	protected void initController() throws Exception {
		this.setContentPane(GraphRemovePagePanelController.class);
	}

	/**
	 * Nothing to reload, since the only state is the two fields the panel fills.
	 */
	@Override
	protected void refreshData() throws Exception {
	}

	public void setAnchorUrl(UnicodeURL anchorUrl) {
		this.anchorUrl = anchorUrl;
	}

	@Nullable
	public UnicodeURL getAnchorUrl() {
		return this.anchorUrl;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return this.comment;
	}
}
