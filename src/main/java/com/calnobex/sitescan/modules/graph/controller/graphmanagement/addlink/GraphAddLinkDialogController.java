/*
 * Base for undecorated single-button add-link dialogs. It holds the details gathered for a new
 * link through plain getters and setters, and it places the dialog relative to the component that
 * opened it. The title comes from a key built at class load and wrapped in a
 * WebsiteAuditorStringKey. Subclasses supply the properties key and a position factor.
 * setWindowPosition opens the dialog under the invoker unless the factor-scaled height would pass
 * the application window's height.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

public abstract class GraphAddLinkDialogController extends UndecoratedSingleButtonDialogController {
	/**
	 * Set by subclasses through setSourceUrlList; null until then.
	 */
	private List<UnicodeURL> sourceUrlList;
	private UnicodeURL imageUrl;
	private String altText;
	private String anchorText;
	private String commentText;
	private AdditionalType linkType;

	protected GraphAddLinkDialogController(String controllerPropertiesKey) {
		super(controllerPropertiesKey,new WebsiteAuditorStringKey(titleKey));
	}

	@Override
	protected void setWindowPosition(DialogView dialogView) {
		int snap = GraphAddLinkPanelController.getState();
		// A component that is not showing has no screen location (getLocationOnScreen would
		// throw), so in that case the dialog keeps the position it already has.
		if (this.invoker.isShowing()) {
			float positionFactor = getPositionFactor();
			Rectangle windowBounds = getApplicationController().getWindowView().getBounds();
			Point invokerLocationOnScreen = this.invoker.getLocationOnScreen();
			int locationY;
			// The invoker's on-screen bottom plus the scaled dialog height is compared with the
			// window's height: for an invoker at y 700 that is 30 high, a dialog 200 high, a
			// factor of 1.2 and a 900-high window, 700 + 30 + 240 = 970 > 900.
			if (invokerLocationOnScreen.y + this.invoker.getHeight() + dialogView.getSize().height * positionFactor > windowBounds.height) {
				 // For that example, 700 - 200 * 0.2 = 660, so the dialog opens 40 pixels above
				 // the invoker's top; the int cast drops any fraction.
				 locationY = (int) (invokerLocationOnScreen.y - (dialogView.getSize().height * (positionFactor - 1)));
				 // When the state read at entry is zero, the upward shift is overridden and the
				 // dialog still opens just below the invoker.
				 if (snap == 0) {
					 locationY = invokerLocationOnScreen.y + this.invoker.getHeight();
				 }
			}else {
				locationY = invokerLocationOnScreen.y + this.invoker.getHeight();
			}
			
			// The x coordinate matches the invoker's left edge in both branches, and the dialog
			// keeps its current width and height.
			Point location = new Point(invokerLocationOnScreen.x, locationY);
			dialogView.setBounds(new Rectangle(location, new Dimension(dialogView.getWidth(), dialogView.getHeight())));
		}
	}
	
	protected abstract float getPositionFactor();

	@Override
	protected void refreshData() throws Exception {
	}

	protected void setSourceUrlList(List<UnicodeURL> sourceUrlList) {
		this.sourceUrlList = sourceUrlList;
	}

	protected List<UnicodeURL> getSourceUrlList() {
		return sourceUrlList;
	}

	public void setImageUrl(UnicodeURL imageUrl) {
		this.imageUrl = imageUrl;
	}

	public UnicodeURL getImageUrl() {
		return imageUrl;
	}

	public void setAltText(String altText) {
		this.altText = altText;
	}

	public String getAltText() {
		return altText;
	}

	public void setAnchorText(String anchorText) {
		this.anchorText = anchorText;
	}

	public String getAnchorText() {
		return anchorText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setLinkType(AdditionalType linkType) {
		this.linkType = linkType;
	}

	public AdditionalType getLinkType() {
		return linkType;
	}

	private static final String titleKey;

	static {
		// XOR-decodes the key at class load
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		boolean decodeFirst = length <= 1;
		while (index < length) {
			decodeFirst = false;
			int mask;
			switch (index % 7) {
				case 0:
					mask = 122;
					break;
				case 1:
					mask = 43;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 115;
					break;
				case 4:
					mask = 31;
					break;
				case 5:
					mask = 127;
					break;
				default:
					mask = 102;
					break;
			}
			// Same scheme as the incoming-link key, but each character is XORed with 48 XOR a mask
			// picked by its index modulo 7.
			chars[index] = (char) (chars[index] ^ (48 ^ mask));
			index++;
		}
		titleKey = new String(chars).intern();
	}

}
