/*
 * Debounces edits to a text component. Each insert or removal restarts a one-shot Swing timer, and
 * only when the timer fires, the given delay after the last edit, is the component's whole current
 * text passed to the listener. For example, with a 500 ms delay and edits at 0, 200 and 400 ms,
 * the listener is called once, at about 900 ms. A Swing timer fires on the event dispatch thread,
 * so the listener runs there.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Hands a component's text to its listener once no edit has come for the given delay (in milliseconds). */
class TextChangedDocumentListener implements DocumentListener, ActionListener {
	private final TextAreaComponentHelper.TextChangedListener listener;
	private final JTextComponent component;
	private final Timer timer;

	TextChangedDocumentListener(int delay, TextAreaComponentHelper.TextChangedListener listener, JTextComponent component) {
		this.listener = listener;
		this.component = component;
		this.timer = new Timer(delay, this);
		// Without this the timer would keep firing every delay after the first edit, even with no
		// further edits.
		timer.setRepeats(false);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		timer.restart();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		timer.restart();
	}

	/**
	 * Attribute changes leave the text as it is, so they don't restart the timer.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The text is read when the timer fires, so the listener gets the latest text, not the
		// text as it stood at any one edit.
		listener.textChanged(component.getText());
	}
}
