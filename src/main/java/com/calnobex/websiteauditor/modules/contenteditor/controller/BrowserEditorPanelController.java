/*
 * Hosts an embedded Chromium page and passes its HTML to a content updater, throttled, whenever a
 * DOM event fires while the panel is active. After a main-frame load, a script runs and a DOM
 * listener is added once per page. Each event sets a pending flag and restarts a 500 ms timer, and
 * the tick sends browser.getHtml() to the updater and clears the flag. activated and deactivated
 * toggle whether events count, and released stops the timer. The updater must be set before the
 * first tick, because the tick calls it without a null check.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.SingleBrowserPageController;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.dom.DOMElement;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEvent;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Timer;

import jxbrowser.event.URLClickListener;
import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserView;

public class BrowserEditorPanelController extends SingleBrowserPageController {
	/**
	 * Created in setBrowserListeners and null before then, hence the null check in released.
	 */
	private Timer refreshTimer;
	private boolean active;
	/**
	 * Receives the page HTML on each timer tick that finds a change pending.
	 */
	private Consumer<String> contentUpdater;
	private static final String PAGE_STRING;
	// script to execute and DOM event type to listen for
	private static final String[] LISTENER_STRINGS;

	static {
		// XOR-encoded string constant
		char[] chars = "".toCharArray();
		int[] mask = {34, 56, 47, 47, 123, 33, 39};
		int index = 0;
		while (index < chars.length) {
			chars[index] = (char) (chars[index] ^ (120 ^ mask[index % 7]));
			index++;
		}
		PAGE_STRING = new String(chars).intern();
	}

	static {
		// XOR-encoded strings; each segment is followed by the length of the next one
		String packed = "";
		int[] mask = {74, 6, 46, 75, 117, 53, 96};
		String[] strings = new String[2];
		int count = 0;
		int position = 0;
		int segmentLength = '\'';
		while (true) {
			char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + segmentLength, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				chars[index] = (char) (chars[index] ^ (103 ^ mask[index % 7]));
				index++;
			}
			strings[count++] = new String(chars).intern();
			position += segmentLength;
			if (position >= packed.length()) {
				break;
			}
			segmentLength = packed.charAt(position);
			position++;
		}
		LISTENER_STRINGS = strings;
	}

	public BrowserEditorPanelController() {
		super(PAGE_STRING, false);
	}

	@Override
	protected void _refreshData() {
	}

	@Override
	protected URLClickListener getUrlClickListener() {
		return s -> {
		};
	}

	@Override
	protected void setBrowserListeners(final JxBrowserView browserView) {
		// True means a DOM change has happened and its HTML has not been sent yet; the DOM
		// listener and the timer share it.
		AtomicBoolean needRecalculate = new AtomicBoolean();
		JxBrowser browser = browserView.getBrowser();
		// A Swing Timer repeats by default and is started only by restart below. Example: events
		// at 0 and 200 ms. The first sets the flag and restarts the timer, the second finds the
		// flag already set, and the tick at 500 ms sends the HTML once.
		refreshTimer = new Timer(500, e -> {
			// Sends only when a change is pending and clears the flag in the same step, so each
			// batch is sent once.
			if (needRecalculate.compareAndSet(true, false)) {
				contentUpdater.accept(browser.getHtml());
			}
		});

		browser.addLoadListener(new LoadAdapter() {
			// Reset when a new main frame starts, so each new page gets its listener added again.
			private boolean loaded;

			@Override
			public void onStartLoadingFrame(final StartLoadingEvent event) {
				if (event.isMainFrame()) {
					loaded = false;
				}
			}

			@Override
			public void onFinishLoadingFrame(final FinishLoadingEvent event) {
				if (event.isMainFrame()) {
					inject(event.getBrowser());
				}
			}

			@Override
			public void onDocumentLoadedInMainFrame(final LoadEvent event) {
				// Both finish hooks call inject; the loaded flag turns the later call into a
				// no-op.
				inject(event.getBrowser());
			}

			private void inject(Browser browser) {
				if (!loaded) {
					DOMElement documentElement = browser.getDocument().getDocumentElement();
					// With no document element yet, loaded stays false, so a later hook retries.
					if (documentElement != null) {
						browser.executeJavaScript(LISTENER_STRINGS[0]);
						documentElement.addEventListener(new DOMEventType(LISTENER_STRINGS[1]), (DOMEvent event) -> {
							// Only the first event of a batch restarts the timer; events while
							// inactive are ignored.
							if (active && needRecalculate.compareAndSet(false, true)) {
								refreshTimer.restart();
							}
						}, false);
						loaded = true;
					}
				}
			}
		});
	}

	@Override
	protected void activated() {
		active = true;
	}

	@Override
	protected void deactivated() {
		active = false;
	}

	@Override
	protected void released() {
		// The timer is absent if setBrowserListeners never ran.
		if (refreshTimer != null) {
			refreshTimer.stop();
		}
		// Stops the timer before the superclass releases the browser page.
		super.released();
	}

	public void setContentUpdater(final Consumer<String> contentUpdater) {
		this.contentUpdater = contentUpdater;
	}
}
