/*
 * Drives the wizard step where the user lists the pages to add to a site scan project, one per
 * line. refreshData fills the text area from CollectedUrlsProvider, or with the project domain for
 * a remote project. validate parses each line, offers to drop duplicate lines and pages already in
 * the project, and rejects hosts other than the project's. It then checks that the URLs answer
 * (remote) or that the files exist (local) and stores the result in CollectedUrlsProvider.
 * getNextController reads that stored result to choose the following step.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.providers.CollectedUrlsProvider;
import com.calnobex.sitescan.views.SiteScanAddPagePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

public class SiteScanAddPageWizardPanelController extends WizardPanelController {
	/**
	 * Set by createView; refreshData and validate dereference it, so they rely on createView
	 * having run first.
	 */
	private SiteScanAddPagePanelView pagePanelView;
	/**
	 * Twelve entries filled by the static initializer; they serve as resource keys and extensions,
	 * and index 11 is the charset name passed to URLDecoder.decode.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string table.
	static {
		String[] table = new String[12];
		String[] target = table;
		int index = 0;
		String encoded = "";
		int nextCase = -1;
		// Each pass turns the current encoded string into a String, stores it at index, then picks
		// the next slot and next case.
		decodeAll: while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int skipDecode;
			if (length == 1) {
				skipDecode = 0;
			} else {
				skipDecode = 1;
			}
			while (true) {
				if (skipDecode == 0) {
					char[] work = buffer;
					int slot = position;
					while (true) {
						char ch = work[slot];
						int mask;
						switch (position % 5) {
							case 0:
								mask = 125;
								break;
							case 1:
								mask = 48;
								break;
							case 2:
								mask = 1;
								break;
							case 3:
								mask = 79;
								break;
							default:
								mask = 28;
								break;
						}
						work[slot] = (char) (ch ^ mask);
						position++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						slot = limit;
					}
					skipDecode = 1;
					continue;
				}
				if ((limit = limit) <= position) {
					String decoded = new String(buffer).intern();
					int end = limit;
					// Slot order: nextCase starts at -1, so the default branch stores slot 0 and
					// moves to slot 1 with case 0; each case k stores slot k+1, and case 10 stores
					// slot 11, publishes the table as STRINGS and leaves the loop.
					switch (currentCase) {
						case 0:
							target[index] = decoded;
							target = table;
							index = 2;
							encoded = "";
							nextCase = 1;
							continue decodeAll;
						case 1:
							target[index] = decoded;
							target = table;
							index = 3;
							encoded = "";
							nextCase = 2;
							continue decodeAll;
						case 2:
							target[index] = decoded;
							target = table;
							index = 4;
							encoded = "";
							nextCase = 3;
							continue decodeAll;
						case 3:
							target[index] = decoded;
							target = table;
							index = 5;
							encoded = "";
							nextCase = 4;
							continue decodeAll;
						case 4:
							target[index] = decoded;
							target = table;
							index = 6;
							encoded = "";
							nextCase = 5;
							continue decodeAll;
						case 5:
							target[index] = decoded;
							target = table;
							index = 7;
							encoded = "";
							nextCase = 6;
							continue decodeAll;
						case 6:
							target[index] = decoded;
							target = table;
							index = 8;
							encoded = "";
							nextCase = 7;
							continue decodeAll;
						case 7:
							target[index] = decoded;
							target = table;
							index = 9;
							encoded = "";
							nextCase = 8;
							continue decodeAll;
						case 8:
							target[index] = decoded;
							target = table;
							index = 10;
							encoded = "";
							nextCase = 9;
							continue decodeAll;
						case 9:
							target[index] = decoded;
							target = table;
							index = 11;
							encoded = "";
							nextCase = 10;
							continue decodeAll;
						case 10:
							target[index] = decoded;
							STRINGS = table;
							break decodeAll;
						default:
							target[index] = decoded;
							target = table;
							index = 1;
							encoded = "";
							nextCase = 0;
							continue decodeAll;
					}
				}
				skipDecode = 0;
			}
		}
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(STRINGS[0]));
	}

	@Override
	protected LocalizedPanel createView() {
		// The view is kept so the other methods can reach its page-path text area.
		pagePanelView = new SiteScanAddPagePanelView(this);
		return pagePanelView;
	}

	/**
	 * Nothing to set up here; the text area is filled in refreshData instead.
	 */
	@Override
	protected void initController() {
		
	}

	@Override
	protected void refreshData() throws Exception {
		// Previously collected URLs are shown again, the found ones first and then the not-found
		// ones, so the user sees every page gathered earlier.
		CollectedUrlsProvider collectedUrlsProvider = getProvider(CollectedUrlsProvider.class);
		Collection paths = new ArrayList();
		paths.addAll(collectedUrlsProvider.getFoundedUrls());
		paths.addAll(collectedUrlsProvider.getNotFoundedUrls());

		String pagePaths = "";
		// With nothing collected, a remote project starts from its domain, while a local one gets
		// an empty text area.
		if (!paths.isEmpty()) {
			pagePaths = StringUtil.mergeLines(paths);
		} else if (isRemoteSite()) {
			pagePaths = toUnicodeStringWithSlash(getWebsiteAuditorProject().getDomain());
		}

		pagePanelView.getPagePathsTextArea().setText(pagePaths);
	}

	/**
	 * Renders the project domain as Unicode text for the text area.
	 */
	private static String toUnicodeStringWithSlash(UnicodeURL url) {
		String domain = url.toUnicodeString();
		if (!domain.endsWith("")) {
			domain += '/';
		}
		return domain;
	}

	/**
	 * Every call reads the project again through the provider; the answer decides parsing rules,
	 * the host check and whether URLs or files are verified.
	 */
	private boolean isRemoteSite() {
		return !getWebsiteAuditorProject().getDomain().isLocal();
	}

	@Override
	protected void validate() throws ValidationException {
		// Blank lines are dropped before any check, so a text area holding only blank lines counts
		// as empty.
		List<String> pagePaths = StringUtil.splitNotEmptyLines(pagePanelView.getPagePathsTextArea().getText());

		if (pagePaths.isEmpty()) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[9]), pagePanelView.getPagePathsTextArea());
		}
		
		List<String> duplicateCheckPathsList = new ArrayList<String>();
		// LinkedHashSet keeps the parsed URLs in input order; later passes and the stored result
		// iterate it, and the set itself drops equal URLs.
		Set<UnicodeURL> duplicateCheckURLList = new LinkedHashSet<UnicodeURL>();
		
		try {
			for(String pagePath : pagePaths) {
				UnicodeURL currentURL = parseUrl(pagePath);
				// A line counts as a duplicate only when UnicodeURL.equals(..., true) holds and
				// the file parts match ignoring case; the break records each duplicate line once,
				// even if several earlier URLs match.
				for(UnicodeURL duplicatedCheckURL : duplicateCheckURLList) {
					String filePart = duplicatedCheckURL.getFile();
					
					if(duplicatedCheckURL.equals(currentURL, true)) {
						if(filePart.equalsIgnoreCase(currentURL.getFile())) {
							duplicateCheckPathsList.add(pagePath);
							break;
						}
					}
				}
				duplicateCheckURLList.add(currentURL);
			}
		} catch (MalformedURLException e) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[8]), pagePanelView.getPagePathsTextArea());
		}
		
		if(!duplicateCheckPathsList.isEmpty()) {
			StringKey dialogMessagesKey = new WebsiteAuditorStringKey(STRINGS[2]);
			int dialogResult = JOptionPane.showConfirmDialog(
					getWindowController().getWindowView(),
					dialogMessagesKey.createExtension(STRINGS[6]).getString(duplicateCheckPathsList.size()),
					dialogMessagesKey.createExtension(STRINGS[5]).getString(),
					JOptionPane.YES_NO_OPTION);
			
			// Yes removes the duplicate lines from the text area and validation continues; No
			// selects the first duplicate line and fails without a message key.
			if(dialogResult == JOptionPane.YES_OPTION) {
				pagePanelView.getPagePathsTextArea().removeDuplicatedLines(duplicateCheckPathsList);
			} else {
				UiUtil.selectLine(pagePanelView.getPagePathsTextArea(), duplicateCheckPathsList.get(0));
				throw new LocalizedValidationException(pagePanelView.getPagePathsTextArea());
			}
		}

		Iterator<UnicodeURL> it = duplicateCheckURLList.iterator();
		Collection<String> exceedLimitPathPairs = new ArrayList<String>();
		// A remote project fails on the first URL whose host differs from the project domain;
		// pages the project already holds are only gathered here, not rejected.
		while(it.hasNext()) {
			UnicodeURL url = it.next();

			if(isRemoteSite() && !isSameHost(url)) {
				UiUtil.selectLine(pagePanelView.getPagePathsTextArea(), url.toUnicodeString());
				throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[3]), pagePanelView.getPagePathsTextArea());
			}

			if (!isPageInProject(url)) {
			} else {
				UiUtil.selectLine(pagePanelView.getPagePathsTextArea(), url.toUnicodeString());
				exceedLimitPathPairs.add(url.toUnicodeString());
			}
		}
		
		// The text area is read again because the duplicate dialog may have changed it.
		List<String> allPagePaths = StringUtil.splitNotEmptyLines(pagePanelView.getPagePathsTextArea().getText());
		if(!exceedLimitPathPairs.isEmpty() ) {
			StringKey stringKey = new WebsiteAuditorStringKey(STRINGS[7]);
			int result = JOptionPane.showConfirmDialog(
					getContainer(),
					stringKey.createExtension(STRINGS[4]).getString(),
					new WebsiteAuditorStringKey(STRINGS[1]).getString(),
					JOptionPane.YES_NO_OPTION);
			// Refusing leaves the text unchanged and fails with no message, so the wizard stays on
			// this step.
			if (result != JOptionPane.YES_OPTION) {
				throw new LocalizedValidationException(null);
			}
			try {
				// Lines whose parsed URL text matches a gathered page are removed; after the text
				// area is rewritten, validate runs again so the remaining checks and storage
				// happen in that call.
				for (Iterator<String> lines = allPagePaths.iterator(); lines.hasNext();) {
					if (exceedLimitPathPairs.contains(parseUrl(lines.next()).toUnicodeString())) {
						lines.remove();
					}
				}
			} catch (MalformedURLException e) {
				throw new LocalizedValidationException(new WebsiteAuditorStringKey(STRINGS[8]), pagePanelView.getPagePathsTextArea());
			}

			pagePanelView.getPagePathsTextArea().setText(StringUtil.mergeLines(allPagePaths));
			validate();
			return;
		}
		// checkUrlAvailability stores its own found and not-found lists, so the store below runs
		// only for local projects.
		if (isRemoteSite()) {
			checkUrlAvailability(new ArrayList<UnicodeURL>(duplicateCheckURLList));
			return;
		}else {
			validateLocalFiles(allPagePaths);
		}
		// For a local project every parsed URL is stored as found.
		getProvider(CollectedUrlsProvider.class).setFoundedUrls(new ArrayList<UnicodeURL>(duplicateCheckURLList));
	}

	/**
	 * Runs UrlsAvailableOperationImpl, built from the application's proxy settings, through a
	 * SingleOperationDialogController and reads the operation state once show returns.
	 */
	private void checkUrlAvailability(List<UnicodeURL> duplicateCheckURLList) throws LocalizedValidationException {
		IProxifiedConnectionSettings connectionSettings = ((ApplicationControllerImpl)getApplicationController()).getConnectionSettings();
		UrlsAvailableOperationImpl urlsAvailableOperationImpl = new UrlsAvailableOperationImpl(connectionSettings, duplicateCheckURLList, null);

		SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);

		dialogController.show(urlsAvailableOperationImpl);

		// A STOPPED operation fails validation with no message and leaves the provider unchanged.
		if (urlsAvailableOperationImpl.getOperationState() == OperationState.STOPPED) {
			throw new LocalizedValidationException(null);
		}

		CollectedUrlsProvider collectedUrlsProvider = getProvider(CollectedUrlsProvider.class);
		collectedUrlsProvider.setNotFoundedUrls(urlsAvailableOperationImpl.getNotFoundedUrl());
		collectedUrlsProvider.setFoundedUrls(urlsAvailableOperationImpl.getFoundedUrls());
	}

	/**
	 * Each line becomes a URL or a file URL, and its file part is percent-decoded with charset
	 * STRINGS[11]; a path that doesn't exist or isn't a regular file selects that line and fails
	 * with the STRINGS[10] key.
	 */
	private void validateLocalFiles(Iterable<String> pagePaths) throws LocalizedValidationException {
		for(String pageUrl : pagePaths) {
			URL url = toUrlOrFile(pageUrl);
			String pageUrlDecode = null;
			try {
				// URLDecoder turns "+" into a space, so a literal plus is first escaped as %2B; a
				// name such as "a+b.html" stays "a+b.html".
				pageUrlDecode = URLDecoder.decode(url.getFile().replace("+", "%2B"), STRINGS[11]);
			} catch (UnsupportedEncodingException e){
			}
			if (url != null && url.getFile() != null && (!new File(pageUrlDecode).exists() || !new File(pageUrlDecode).isFile())) {
				UiUtil.selectLine(pagePanelView.getPagePathsTextArea(), pageUrl);
				throw new LocalizedValidationException(new BundleOptionPaneStringKeySet(new CommonsStringKey(STRINGS[10])),
						pagePanelView.getPagePathsTextArea());
			}
		}
	}

	/**
	 * A remote line goes through UnicodeURLUtil.getURL; a local line is first made into a URL or
	 * file URL by toUrlOrFile.
	 */
	private UnicodeURL parseUrl(String pageUrl) throws MalformedURLException {
		if (isRemoteSite()) {
			return UnicodeURLUtil.getURL(pageUrl);
		} else {
			return new UnicodeURL(toUrlOrFile(pageUrl));
		}
	}

	/**
	 * Tries the text as a URL first; text with no protocol, such as "pages/a.html", throws and is
	 * then turned into an absolute file URL. Returns null when both attempts fail.
	 */
	private static URL toUrlOrFile(String pageUrl) {
		URL url = null;
		try {
			url = new URL(pageUrl);
		} catch (MalformedURLException e) {
			try {
				url = new File(pageUrl).toURI().toURL();
			} catch (MalformedURLException e2) {
			}
		}
		return url;
	}

	private boolean isSameHost(UnicodeURL url) {
		// Compares the two getHostWithoutWWW results ignoring case.
		return UnicodeURLUtil.getHostWithoutWWW(getWebsiteAuditorProject().getDomain()).equalsIgnoreCase(UnicodeURLUtil.getHostWithoutWWW(url));
	}

	private boolean isPageInProject(UnicodeURL url) {
		// Looks the page up by its file part, then by the StringUtil.getSimilarUrl form; a hit on
		// either counts.
		String pagePath = url.getFile();
		WebsiteAuditorProject project = getWebsiteAuditorProject();
		return project.findWebsiteAuditorPage(pagePath, true) != null || project.findWebsiteAuditorPage(StringUtil.getSimilarUrl(pagePath), true) != null;
	}

	private WebsiteAuditorProject getWebsiteAuditorProject() {
		// The project comes from ProjectInfoProvider and is cast to WebsiteAuditorProject.
		return (WebsiteAuditorProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		// Reads the lists stored by validate: only a remote project with not-found URLs goes to
		// the not-found step, and every other case goes to ranking factor selection.
		Collection<?> notFoundedUrls = getProvider(CollectedUrlsProvider.class).getNotFoundedUrls();
		if (isRemoteSite() && !notFoundedUrls.isEmpty()) {
			return SiteScanAddPageNotFoundedWizardPanelController.class;
		} else {
			return UpdateSiteScanSelectRankingFactorsForPageWizardPanelController.class;
		}
	}
}
