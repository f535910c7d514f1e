/*
 * Add-keywords dialog whose only customization is its localization key, which it passes to
 * KeywordsDialogController wrapped in a CommonsStringKey.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/**
 * Controller for add keywords dialog
 */
public class AddKeywordsDialogController extends KeywordsDialogController {

	private static final String LOCALIZATION_KEY;

	// decodes the string constant
	static {
		// Each char is XORed with 100 XOR a mask chosen by its index modulo 7, so the masks repeat
		// every seven chars; because XOR undoes itself, the same step turns the stored text back
		// into the key.
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 75;
					break;
				case 1:
					mask = 47;
					break;
				case 2:
					mask = 3;
					break;
				case 3:
					mask = 84;
					break;
				case 4:
					mask = 76;
					break;
				case 5:
					mask = 1;
					break;
				default:
					mask = 3;
					break;
			}
			chars[index] = (char) (chars[index] ^ (100 ^ mask));
			index++;
		}
		LOCALIZATION_KEY = new String(chars).intern();
	}

	public AddKeywordsDialogController() {
		super(new CommonsStringKey(LOCALIZATION_KEY));
	}
}
