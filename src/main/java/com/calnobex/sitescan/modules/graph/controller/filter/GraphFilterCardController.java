/*
 * Picks which filter card the graph filter dialog shows, based on the active filter type.
 * setActiveGraphFilterType stores the type and then calls invalidateData. For FILTERED_PAGES,
 * refreshData shows the FilteredPagesFilterPanelController card and returns while the static flag
 * is zero. Every other type reaches the IllegalArgumentException. The static flag is also read and
 * written by FilteredPagesFilterPanelController through setFlag, getFlag and flagCode.
 */
package com.calnobex.sitescan.modules.graph.controller.filter;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.websiteauditor.data.util.GraphFilterType;

public class GraphFilterCardController extends CardController {
	/**
	 * Starts as FILTERED_PAGES, so a new controller shows the filtered-pages card without any
	 * setter call.
	 */
	private GraphFilterType activeFilterType = GraphFilterType.FILTERED_PAGES;
	
	private static int flag;

	private static final String UNSUPPORTED_TYPE_MESSAGE;
	
	public static void setFlag(int flag) {
        GraphFilterCardController.flag = flag;
    }
	
	public static int getFlag() {
        return flag;
    }
	
	static {
	        if (getFlag() != 0) {
        		setFlag(124);
        	}

		// Decodes the encoded message prefix
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 125;
				break;
			case 1:
				mask = 42;
				break;
			case 2:
				mask = 11;
				break;
			case 3:
				mask = 74;
				break;
			case 4:
				mask = 24;
				break;
			case 5:
				mask = 97;
				break;
			default:
				mask = 3;
				break;
			}
			chars[index] = (char) (chars[index] ^ (57 ^ mask));
			index++;
		}
		UNSUPPORTED_TYPE_MESSAGE = new String(chars).intern();
	}
	
	
	@Override
	protected void initController() {

	}

	public void setActiveGraphFilterType(GraphFilterType activeFilterType) {
		this.activeFilterType = activeFilterType;
		
		invalidateData();
	}
	
	@Override
	protected void refreshData() {
		int flag = getFlag();
		switch (activeFilterType) {
		case FILTERED_PAGES:
			showCard(FilteredPagesFilterPanelController.class);
			if (flag == 0) {
				return;
			}
			break;
		default:
			break;
		}
		// The message is UNSUPPORTED_TYPE_MESSAGE followed by the type, so the unhandled type
		// appears in the exception text.
		throw new IllegalArgumentException(UNSUPPORTED_TYPE_MESSAGE + activeFilterType);
	}
	
    public static int flagCode() {
        return getFlag() == 0 ? 92 : 0;
    }
}
