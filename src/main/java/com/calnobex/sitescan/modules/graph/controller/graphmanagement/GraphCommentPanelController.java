/*
 * Builds the comment field panel for graph editing and puts a document filter on it, so every
 * replace edit to the field is length-checked and has its newline characters removed. createView
 * reads GraphManagementPanelController's shared static state before it builds the view. It raises
 * WebsiteAuditorStringKey's state by one only when that read gives zero. refreshData empties the
 * field and getCommentText reads it back, so both need createView to have run first.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.GraphCommentPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class GraphCommentPanelController extends PanelController {
	/**
	 * Set only in createView; refreshData and getCommentText use it without a null check.
	 */
	private GraphCommentPanelView view;

    @Override
    protected LocalizedPanel createView() {
        // Calling this static method makes GraphManagementPanelController initialize if it has not
        // yet, which moves its state from the default 0 to 73, so the value here is 73 unless
        // setState has changed it since.
        int snap = GraphManagementPanelController.getState();
        this.view = new GraphCommentPanelView();

        Document document = view.getCommentField().getDocument();        
        ((AbstractDocument)document).setDocumentFilter(new CommentTextFilter(document));

        if (snap == 0) {
            int i = WebsiteAuditorStringKey.getState();
            i++;
            WebsiteAuditorStringKey.setState(i);
        }

        return this.view;    	
    }
    
    // limits the comment to 400 characters and strips line breaks
    private class CommentTextFilter extends DocumentFilter {
    	private final Document document;
    	
    	CommentTextFilter(Document document) {
    		this.document = document;
    	}
    	
		@Override
		public void replace(FilterBypass fb, int offset, int length,
				String text, AttributeSet attrs) throws BadLocationException {
			// The whole edit is dropped, not cut short, when the document length plus the incoming
			// text would pass 400; the replaced span is not subtracted and newlines count before
			// removal, so at 395 characters a 6-character paste is rejected.
			if (document.getLength() + text.length() <= 400) {
				// Only "\n" is removed here; a "\r" passes through unchanged.
				super.replace(fb, offset, length, text.replaceAll("\n", ""), attrs);
			}
		}    	
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        // Setting empty text adds zero characters, so the 400 check cannot block the clear.
        view.getCommentField().setText("");
    }

	public String getCommentText() {
		return view.getCommentField().getText();
	}
}
