/*
 * Page details for a redirect chain, adding the chain to the page and found-on pages held by
 * PageDetails. Cyclic and too-many checks read only the final chain element, and static versions
 * let callers test a chain without building these details.
 */
package com.calnobex.sitescan.data.audit.details;

import com.calnobex.sitescan.data.audit.factor.pages.result.RedirectChainElement;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ExcessiveRedirectsDetails extends PageDetails {
	private List<RedirectChainElement> redirectChain;

	/**
	 * The chain must not be null, since isCyclic and isTooMany call size() on it.
	 */
	public ExcessiveRedirectsDetails(IPage page, Collection<IPage> foundOnPages, @NotNull List<RedirectChainElement> redirectChain) {
		super(page, foundOnPages);
		this.redirectChain = redirectChain;
	}

	public List<RedirectChainElement> getRedirectChain() {
		return redirectChain;
	}

	public boolean isCyclic(){
		return isCyclic(redirectChain);
	}

	/**
	 * Only the last element decides; for a three-element chain the answer is element 2's isCyclic,
	 * and an empty list gives false instead of an out-of-range get.
	 */
	public static boolean isCyclic(List<RedirectChainElement> redirectChain){
		int last = redirectChain.size() - 1;
		if (last < 0) return false;

		return redirectChain.get(last).isCyclic();
	}

	public boolean isTooMany(){
		return isTooMany(redirectChain);
	}

	/**
	 * Same rule as isCyclic: the last element's isTooMany is the result, and an empty chain yields
	 * false.
	 */
	public static boolean isTooMany(List<RedirectChainElement> redirectChain){
		int last = redirectChain.size() - 1;
		if (last < 0) return false;

		return redirectChain.get(last).isTooMany();
	}
}
