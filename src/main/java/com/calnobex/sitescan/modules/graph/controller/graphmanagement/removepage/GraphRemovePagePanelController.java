/*
 * Builds the form for removing the selected graph page, with an option to point its links at
 * another page picked from a filterable table. refreshData fills the table with graph URLs,
 * leaving out the selected page and every URL reached by recursively following REDIRECT entries of
 * the storage's in-edge maps. createView wires the check box, URL label, table and Escape key to
 * the dialog's button, table visibility and dialog size, and released puts them back. collectData
 * writes the chosen node, only if the box is ticked, and the comment text into the dialog
 * controller. A static int flag is read and changed by several methods and alters how the redirect
 * walk and refresh behave.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.removepage;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphCommentPanelController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphManagementPanelController;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.storage.EdgeType;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.removepage.GraphRemovePagePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public class GraphRemovePagePanelController extends GraphManagementPanelController implements CustomizableTableInfoProvider {
	private GraphRemovePagePanelView view;
	/**
	 * Rebuilt on every refresh; URLs in it are kept out of the table.
	 */
	private Set<UnicodeURL> visitedUrls = new HashSet();
	private GraphCommentPanelController commentController;
	private SearchFieldWithPopup searchField;

	/**
	 * Zero by default; collectRedirectChain follows more than one redirect source only while it
	 * stays zero.
	 */
	private static int flag;
	private static final String hotKeyName;

	static {
		if (getFlag() != 0) {
			setFlag(18);
		}

		// decodes the hot key name
		char[] arr = "".toCharArray();
		// Same per-character XOR as the dialog controller's table, but with key 49 ^ mask, for
		// example index 0 gives 49 ^ 99 = 82.
		int charIndex = 0;
		// a text of one character is decoded before its length is checked
		boolean checkLength = arr.length != 1;

		while(true) {
			if (!checkLength) {
				int mask;
				switch(charIndex % 7) {
				case 0:
					mask = 99;
					break;
				case 1:
					mask = 81;
					break;
				case 2:
					mask = 55;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 76;
					break;
				case 5:
					mask = 77;
					break;
				default:
					mask = 71;
				}

				arr[charIndex] = (char)(arr[charIndex] ^ (49 ^ mask));
				++charIndex;
				checkLength = true;
				continue;
			}

			if (arr.length <= charIndex) {
				break;
			}

			checkLength = false;
		}

		hotKeyName = (new String(arr)).intern();
	}

	@Override
	protected LocalizedPanel createView() {
		this.view = new GraphRemovePagePanelView();
		int flag = getFlag();
		LocalizedCheckBox checkBox = this.view.getReplaceLinksCheckBox();
		int alternateFlag1 = flag;
		CustomizableTable table = this.view.getNodeTable();
		LocalizedButton singleButton = this.dialogController().getSingleButton();
		ActionListener listener = ErrorProofActionListener.newInstance(() -> {
			// Replacing links needs a target, so with the box ticked the button stays off until a
			// record is selected; with it unticked removal needs nothing more.
			singleButton.setEnabled(!checkBox.isSelected() || !((SelectableTableModel)table.getCustomizibleTableModel()).getSelectedRecords().isEmpty());
			this.view.getTablePanel().setVisible(checkBox.isSelected());
			// Packing resizes the dialog to fit the table panel being shown or hidden.
			this.dialogController().getView().pack();
		});
		checkBox.addActionListener((e) -> {
			listener.actionPerformed(e);
			if (checkBox.isSelected()) {
				UiUtil.requestFocus(this.searchField);
			}

		});
		this.view.getUrlLabel().addMouseListener(new ErrorProofMouseAdapter() {
			@Override
			public void mousePressedProofed(MouseEvent e) {
				// setSelected fires no action event, so the shared listener is called by hand; it
				// ignores its event, so null is fine.
				checkBox.setSelected(!checkBox.isSelected());
				listener.actionPerformed((ActionEvent)null);
			}
		});
		table.addMouseListener(new ErrorProofMouseAdapter() {
			@Override
			public void mousePressedProofed(MouseEvent e) {
				((JButton)singleButton).setEnabled(true);
			}
		});
		ErrorProofAbstractAction action = new ErrorProofAbstractAction() {
			@Override
			public void actionPerformedProofed(ActionEvent e) {
				// Escape closes the dialog only when the search text is empty; with text present
				// this action does nothing.
				if (StringUtil.isEmpty(GraphRemovePagePanelController.this.searchField.getText())) {
					GraphRemovePagePanelController.this.dialogController().close();
				}

			}
		};
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the key fire while focus is in the search field
		// or inside it.
		UiUtil.addHotKey(this.searchField, action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), hotKeyName, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		if (alternateFlag1 != 0) {
			WebsiteAuditorStringKey.setMarker("");
		}

		return this.view;
	}

	@Override
	protected void initController() throws Exception {
		// The comment child's view is placed in this panel, and collectData reads its text.
		this.commentController = (GraphCommentPanelController)this.addChildContainerHandler(GraphCommentPanelController.class, (container) -> {
			this.view.addCommentView(container);
		});
		// The quick-search text field is kept so the check box can focus it and the Escape binding
		// can check its text.
		this.searchField = ((QuickSearchLayoutItem)((QuickSearchOneFilterLayoutItemController)this.addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, (item) -> {
			this.view.setQuickFilterContainer(item.getQuickSearchTextField());
		})).getLayoutItem()).getQuickSearchTextField();
	}

	@Override
	protected void refreshData() throws Exception {
		this.visitedUrls.clear();
		PageNodeModel model = this.getPageNodeModel();
		UnicodeURL selectedUrl = model.getSelectedUrl();
		this.view.setSelectedUrl(selectedUrl.toUnicodeString());
		int flag = getFlag();
		// Example: if getAllInEdgeType(A) maps B to REDIRECT and getAllInEdgeType(B) maps C to
		// REDIRECT, the visited set ends as {B, C, A} and the table shows every other URL.
		this.addRedirectChain(selectedUrl);
		this.visitedUrls.add(selectedUrl);
		int alternateFlag1 = flag;
		List<Node> nodes = this.getFilteredUrlStrings((Predicate<UnicodeURL>)(url) -> {
			return !this.visitedUrls.contains(url);
		}).stream().map((nodeUrl) -> {
			UnicodeURL url = UnicodeURLUtil.getURLOrNull(nodeUrl);
			// Title and status code become null where the model has none.
			return new Node(url, (String)model.getTitleOptional(url).orElse(null), (Integer)this.getPageNodeModel().getHttpStatusCodeOptional(url).orElse(null), this.getGraphService().isTrial(url));
		}).collect(Collectors.toList());

		try {
			this.view.getNodeTable().getCustomizibleTableModel().setData(nodes);
			// With a marker present the flag value read at the start is increased by one and
			// stored.
			if (WebsiteAuditorStringKey.getMarker() != null) {
				++alternateFlag1;
				setFlag(alternateFlag1);
			}

		} catch (Exception exception) {
			// passThrough returns the exception unchanged, so the original is rethrown.
			throw passThrough(exception);
		}
	}

	@Override
	protected void released() {
		// Resets the button, box and table panel so the next showing starts unticked with the
		// table hidden.
		this.dialogController().getSingleButton().setEnabled(true);
		this.view.getReplaceLinksCheckBox().setSelected(false);
		this.view.getTablePanel().setVisible(false);
		this.dialogController().getView().pack();
	}

	@Override
	protected void collectData() {
		GraphRemovePageDialogController dialogController = this.dialogController();
		// The anchor is null unless links are to be replaced.
		dialogController.setAnchorUrl(this.view.getReplaceLinksCheckBox().isSelected() ? this.view.getSelectedNode() : null);
		dialogController.setComment(this.commentController.getCommentText());
	}

	@NotNull
	private GraphRemovePageDialogController dialogController() {
		return (GraphRemovePageDialogController)this.getNotNullProvider(GraphRemovePageDialogController.class);
	}

	private void addRedirectChain(UnicodeURL fromUrl) {
		// A fresh set per call, so sources found on earlier refreshes do not hide any now.
		this.collectRedirectChain(fromUrl, new HashSet());
	}

	private void collectRedirectChain(UnicodeURL fromUrl, Set<UnicodeURL> redirectSources) {
		int flag = getFlag();
		// Sources already in redirectSources are filtered out, and new ones are added before
		// recursing, so each URL is expanded at most once and cycles end.
		Set<UnicodeURL> newRedirectSources = this.findRedirectTargets(fromUrl, redirectSources);
		int alternateFlag1 = flag;
		redirectSources.addAll(newRedirectSources);
		if (!newRedirectSources.isEmpty()) {
			this.visitedUrls.addAll(newRedirectSources);
			Iterator iterator = newRedirectSources.iterator();

			// The loop continues only while the flag read on entry is zero; with a non-zero flag
			// only the first new source is followed.
			do {
				if (!iterator.hasNext()) {
					return;
				}

				UnicodeURL newUrl = (UnicodeURL)iterator.next();
				this.collectRedirectChain(newUrl, redirectSources);
			} while(alternateFlag1 == 0);

		}
	}

	private Set<UnicodeURL> findRedirectTargets(UnicodeURL fromUrl, Set<UnicodeURL> redirectSources) {
		// Keeps keys of the in-edge map whose edge type is REDIRECT and that are not yet in
		// redirectSources.
		return this.getPageNodeModel().getStorage().getAllInEdgeType(fromUrl).entrySet().stream().filter((entry) -> {
			return entry.getValue() == EdgeType.REDIRECT && !redirectSources.contains(entry.getKey());
		}).map(Map.Entry::getKey).collect(Collectors.toSet());
	}

	@Override
	public AbstractCustomizableTable getCustomizableTable() {
		return this.view.getNodeTable();
	}

	public static void setFlag(int flag0) {
		flag = flag0;
	}

	public static int getFlag() {
		return flag;
	}

	/**
	 * Returns 85 when the flag is zero and 0 otherwise.
	 */
	public static int getAlternateFlag() {
		return getFlag() == 0 ? 85 : 0;
	}

	private static Exception passThrough(Exception exception) {
		return exception;
	}
}
