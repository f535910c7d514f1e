/*
 * Base detail record for an audit factor, pairing an audited page with the pages it was found on.
 * Trial state is read from that page on every call rather than stored.
 */
package com.calnobex.sitescan.data.audit.details;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.Collection;

/**
 * Stores detail data for factor data
 */
public class PageDetails implements TrialAware {
	private final IPage page;
	/**
	 * Kept as passed in; subclasses may pass an empty collection when found-on pages do not apply.
	 */
	private final Collection<IPage> foundOnPages;
	private static boolean checked;

	static {
		if (!PageDetails.isNotChecked()) {
			setChecked(true);
		}
	}

	public PageDetails(IPage page, Collection<IPage> foundOnPages) {
		this.page = page;
		this.foundOnPages = foundOnPages;
	}

	public IPage getPage() {
		return page;
	}

	public Collection<IPage> getFoundOnPages() {
		return foundOnPages;
	}

	@Override
	public boolean isTrial() {
		return page.isTrial();
	}

	/**
	 * Trial state comes from {@link #page}; setting it has no effect.
	 */
	public void setTrial(boolean trial) {
	}

	public static void setChecked(boolean b) {
		PageDetails.checked = b;
	}

	public static boolean isChecked() {
		return checked;
	}

	public static boolean isNotChecked() {
		return !isChecked();
	}
}
