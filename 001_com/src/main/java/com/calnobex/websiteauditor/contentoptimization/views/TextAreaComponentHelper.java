package com.calnobex.websiteauditor.contentoptimization.views;

import javax.swing.text.JTextComponent;

public class TextAreaComponentHelper {
	
	public static final int DEFAULT_DELAY = 200;
	
	public static void addListener(JTextComponent component, TextAreaComponentHelper$TextChangedListener listener) {
		addListener(component, listener, DEFAULT_DELAY);
	}
	
	public static void addListener(JTextComponent component, TextAreaComponentHelper$TextChangedListener listener, final int time) {
		component.getDocument().addDocumentListener(new TextChangedDocumentListener(time, listener, component));
	}
}
