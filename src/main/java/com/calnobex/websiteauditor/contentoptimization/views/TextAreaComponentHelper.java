/*
 * Attaches a TextChangedListener to a text component by registering a TextChangedDocumentListener
 * on its document. That listener receives the delay, the listener and the component, and the
 * two-argument form passes DEFAULT_DELAY (200).
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import javax.swing.text.JTextComponent;

public class TextAreaComponentHelper {
	
	public static final int DEFAULT_DELAY = 200;
	
	public static void addListener(JTextComponent component, TextChangedListener listener) {
		addListener(component, listener, DEFAULT_DELAY);
	}
	
	public static void addListener(JTextComponent component, TextChangedListener listener, final int time) {
		// The listener is attached to the document the component holds now, so a document set on
		// the component later will not report to it.
		component.getDocument().addDocumentListener(new TextChangedDocumentListener(time, listener, component));
	}

	/** Told a text component's text once its changes have paused. */
	public interface TextChangedListener {
		void textChanged(String text);
	}
}
