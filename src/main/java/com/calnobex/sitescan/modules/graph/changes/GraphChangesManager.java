/*
 * Edits a site link graph for the user and records each edit so it can be replayed later. Each
 * public edit method changes the Storage held by the PageNodeModel and the visual model of the
 * GraphPanelWorkspace together, and collects matching GraphOperation objects into one list. It
 * then rebuilds the spanning tree, repaints, files the list with GraphService under a
 * GraphChangeType and notifies listeners. The private helpers call one another recursively, so
 * removing a page can cascade through redirect pages that point at it, and all of them append to
 * the same operation list. The static applyOperations path is separate: it replays stored changes
 * against a bare Storage, treats operations whose preconditions no longer hold as failed, and
 * prunes those from the service.
 */
package com.calnobex.sitescan.modules.graph.changes;

import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.sitescan.modules.graph.storage.GraphRef;
import com.calnobex.sitescan.modules.graph.storage.PageNode;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.storage.Storage;
import com.calnobex.sitescan.modules.graph.storage.StorageUtil;
import com.calnobex.websiteauditor.data.ALinkResourceSource;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.graph.GraphChange;
import com.calnobex.websiteauditor.data.graph.GraphChangeType;
import com.calnobex.websiteauditor.data.graph.operation.AddLinkGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.AddPageGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.AddRedirectGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperationType;
import com.calnobex.websiteauditor.data.graph.operation.RemoveLinkGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.RemovePageGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.RemoveRedirectGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.ReplaceLinkGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.ReplaceRedirectGraphOperation;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.service.GraphOperationService;
import com.calnobex.websiteauditor.service.GraphService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.swing.event.EventListenerList;

public class GraphChangesManager {
   private static final String operationErrorPrefix = "";

   /**
    * Receives each finished operation list through addOperation, and supplies settings, the
    * analyze method and project data such as pins and labels.
    */
   private final GraphService graphService;
   /**
    * Owns the Storage that every helper reads and writes, and maps URLs to the graph ids used by
    * the panel.
    */
   private final PageNodeModel pageNodeModel;
   /**
    * Visual side of each edit: its model holds the nodes and edges that are cleared and rebuilt
    * after changes, and its panel holds the marked and selected node.
    */
   private final GraphPanelWorkspace panelWorkspace;
   /**
    * Holds GraphChangeListener instances; notifyChangeListeners fires them at the end of every
    * public edit and discard.
    */
   private final EventListenerList changeListeners = new EventListenerList();

   public GraphChangesManager(GraphService graphService, PageNodeModel pageNodeModel, GraphPanelWorkspace panelWorkspace) {
      this.graphService = graphService;
      this.pageNodeModel = pageNodeModel;
      this.panelWorkspace = panelWorkspace;
   }

   /**
    * Shows one page in the filtered view and marks it. A change is filed only when the URL was
    * unknown to storage; re-showing a stored page that was filtered out alters the view but
    * produces no operation, so nothing is filed.
    */
   public void addActionAddPage(UnicodeURL url, String detailsMessage) {
      Storage storage = this.pageNodeModel.getStorage();
      List<GraphOperation> operations = new ArrayList();
      this.addPageIfAbsent(url, this.pageNodeModel.getSelectedUrl(), storage, operations);
      if(!operations.isEmpty()) {
         this.graphService.addOperation(GraphChangeType.ADD_PAGE, detailsMessage, operations);
      }

      // Read before setMarked overwrites it. When a node was already marked, the mark and repaint
      // are applied again through invokeLater, so they run after work already queued on the event
      // thread.
      boolean isMarked = this.panelWorkspace.getPanel().isMarked();
      this.panelWorkspace.getPanel().setMarked(this.pageNodeModel.toGraphId(url));
      this.panelWorkspace.refreshPreviewAndRepaint();
      this.notifyChangeListeners();
      if(isMarked) {
         ThreadSafeUtil.invokeLater(() -> {
            this.panelWorkspace.getPanel().setMarked(this.pageNodeModel.toGraphId(url));
            this.panelWorkspace.refreshPreviewAndRepaint();
         });
      }

   }

   /**
    * Returns true when the URL was not in the filtered set and now is, and false with no effect
    * when it already was. A page already in full storage is only moved into the filtered set, with
    * the spanning tree rebuilt here and no operation, because storage content is unchanged. An
    * unknown URL gets a new node and an AddPageGraphOperation. selectedUrl is only passed through
    * to addNode.
    */
   private boolean addPageIfAbsent(UnicodeURL url, UnicodeURL selectedUrl, Storage storage, List<GraphOperation> operations) {
      if(storage.getFromFiltered(url) == null) {
         PageNode pageNode = storage.get(url);
         if(pageNode != null) {
            storage.setFiltered(pageNode);
            this.pageNodeModel.addNode(this.panelWorkspace.getModel(), url, selectedUrl, this.graphService);
            this.panelWorkspace.getModel().clearEdges();
            this.pageNodeModel.buildSpanningTree(this.panelWorkspace.getModel());
            return true;
         } else {
            storage.setFiltered(storage.createNewNode(url));
            this.pageNodeModel.addNode(this.panelWorkspace.getModel(), url, selectedUrl, this.graphService);
            operations.add(new AddPageGraphOperation(url));
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Always stores a new GraphRef and records an AddLinkGraphOperation, even when refs between the
    * pair already exist, so repeated calls give parallel links. The return value only tells
    * whether the pair had no ref before, which callers use to decide on a spanning tree rebuild. A
    * null type gives a plain link with its type cleared; TEXT_TYPE builds the link from
    * customExtension; any other type builds it from originalContent and originalUrl without
    * passing the type.
    */
   private boolean addLinkOperation(UnicodeURL sourceUrl, UnicodeURL targetUrl, AdditionalType additionalType, String customExtension, UnicodeURL originalUrl, String originalContent, List<GraphOperation> operations) {
      Storage storage = this.pageNodeModel.getStorage();
      // Must be evaluated before addLink below, or the new ref would make the pair look already
      // linked.
      boolean linkIsNew = storage.getRefs(sourceUrl, targetUrl).isEmpty();
      LinkResourceSource addedLink;
      if(additionalType == null) {
         addedLink = new ALinkResourceSource();
         addedLink.setAdditionalType((AdditionalType)null);
      } else if(additionalType == AdditionalType.TEXT_TYPE) {
         addedLink = new ALinkResourceSource(customExtension, false, additionalType);
      } else {
         addedLink = new ALinkResourceSource(originalContent, originalUrl, false);
      }

      storage.addLink(sourceUrl, targetUrl, new GraphRef(addedLink));
      operations.add(new AddLinkGraphOperation(sourceUrl, targetUrl, addedLink));
      return linkIsNew;
   }

   /**
    * Links every source URL to one target, adding any source page missing from the view first.
    * Because addLinkOperation always appends an operation, the list is empty, and no change is
    * filed, only when sourceUrls is empty.
    */
   public void addIncomingLink(List<UnicodeURL> sourceUrls, UnicodeURL targetUrl, AdditionalType additionalType, String customExtension, UnicodeURL originalUrl, String originalContent, String detailsMessage) {
      Storage storage = this.pageNodeModel.getStorage();
      List<GraphOperation> operations = new ArrayList();
      Iterator sourceUrlIterator = sourceUrls.iterator();

      while(sourceUrlIterator.hasNext()) {
         UnicodeURL sourceUrl = (UnicodeURL)sourceUrlIterator.next();
         // The target is passed as the selected URL for a newly added source node.
         boolean addedPage = this.addPageIfAbsent(sourceUrl, targetUrl, storage, operations);
         boolean addedLink = this.addLinkOperation(sourceUrl, targetUrl, additionalType, customExtension, originalUrl, originalContent, operations);
         // Edges are rebuilt once per source that brought a new page or a new link pair; a
         // parallel link to an already linked, already shown page skips the rebuild.
         if(addedLink || addedPage) {
            this.panelWorkspace.getModel().clearEdges();
            this.pageNodeModel.buildSpanningTree(this.panelWorkspace.getModel());
            this.pageNodeModel.updateSelection(this.panelWorkspace);
         }
      }

      // Marking is done only for a single source; with several, none of them is singled out.
      if(sourceUrls.size() == 1) {
         this.panelWorkspace.getPanel().setMarked(this.pageNodeModel.toGraphId((UnicodeURL)sourceUrls.get(0)));
      }

      this.panelWorkspace.refreshPreviewAndRepaint();
      if(!operations.isEmpty()) {
         this.graphService.addOperation(GraphChangeType.ADD_INCOMING_LINK, detailsMessage, operations);
      }

      this.notifyChangeListeners();
   }

   /**
    * Mirror of addIncomingLink with the roles swapped: one source linked to each target, targets
    * added to the view when missing, and the target marked only when exactly one was given.
    */
   public void addOutgoingLink(UnicodeURL sourceUrl, List<UnicodeURL> targetUrls, AdditionalType additionalType, String customExtension, UnicodeURL originalUrl, String originalContent, String detailsMessage) {
      Storage storage = this.pageNodeModel.getStorage();
      List<GraphOperation> operations = new ArrayList();
      Iterator targetUrlIterator = targetUrls.iterator();

      while(targetUrlIterator.hasNext()) {
         UnicodeURL targetUrl = (UnicodeURL)targetUrlIterator.next();
         boolean addedPage = this.addPageIfAbsent(targetUrl, sourceUrl, storage, operations);
         boolean addedLink = this.addLinkOperation(sourceUrl, targetUrl, additionalType, customExtension, originalUrl, originalContent, operations);
         if(addedLink || addedPage) {
            this.panelWorkspace.getModel().clearEdges();
            this.pageNodeModel.buildSpanningTree(this.panelWorkspace.getModel());
            this.pageNodeModel.updateSelection(this.panelWorkspace);
         }
      }

      if(targetUrls.size() == 1) {
         this.panelWorkspace.getPanel().setMarked(this.pageNodeModel.toGraphId((UnicodeURL)targetUrls.get(0)));
      }

      this.panelWorkspace.refreshPreviewAndRepaint();
      if(!operations.isEmpty()) {
         this.graphService.addOperation(GraphChangeType.ADD_OUTGOING_LINK, detailsMessage, operations);
      }

      this.notifyChangeListeners();
   }

   /**
    * Turns sourceNode into a redirect to anchorNode, adding the anchor to the view if needed. The
    * change is always filed as ADD_REDIRECT, even when replaceRedirect records a
    * ReplaceRedirectGraphOperation because the source already redirected.
    */
   public void addRedirectLink(UnicodeURL sourceNode, UnicodeURL anchorNode, int statusCode, String detailsMessage) {
      // Checked only when assertions are enabled; otherwise a non-3xx code is passed on unchecked.
      assert PageNodeModel.in3xx(statusCode);

      Storage storage = this.pageNodeModel.getStorage();
      ArrayList operations = new ArrayList();
      this.addPageIfAbsent(anchorNode, sourceNode, storage, operations);
      this.replaceRedirect(sourceNode, anchorNode, Integer.valueOf(statusCode), operations);
      // Rerun because the source page's status code may just have changed.
      this.pageNodeModel.updateAnalyzeMethod(this.graphService.getAnalyzeMethod(), this.panelWorkspace.getModel(), this.graphService);
      this.panelWorkspace.getModel().clearEdges();
      this.pageNodeModel.buildSpanningTree(this.panelWorkspace.getModel());
      this.pageNodeModel.updateSelection(this.panelWorkspace);
      this.panelWorkspace.getPanel().setMarked(this.pageNodeModel.toGraphId(anchorNode));
      this.panelWorkspace.refreshPreviewAndRepaint();
      this.graphService.addOperation(GraphChangeType.ADD_REDIRECT, detailsMessage, operations);
      this.notifyChangeListeners();
   }

   /**
    * Chooses the removal path from the stored page's status code; the page must be in storage,
    * since a null PageNode would fail on getHttpStatusCode. Pages linking into the removed one are
    * retargeted to nodeToSelect, or lose those links when it is null.
    */
   public void removePage(UnicodeURL pageToRemove, UnicodeURL nodeToSelect, String detailsMessage) {
      Storage storage = this.pageNodeModel.getStorage();
      ArrayList operations = new ArrayList();
      PageNode pageNode = storage.get(pageToRemove);
      if(PageNodeModel.isRedirect(pageNode.getHttpStatusCode())) {
         this.removeRedirectPage(pageToRemove, nodeToSelect, operations);
      } else {
         this.removePageAndLinks(pageToRemove, nodeToSelect, operations);
      }

      this.panelWorkspace.getModel().clearEdges();
      this.pageNodeModel.buildSpanningTree(this.panelWorkspace.getModel());
      // A null nodeToSelect clears the selection.
      this.pageNodeModel.changeSelectionAndFire(nodeToSelect == null?null:this.pageNodeModel.toGraphId(nodeToSelect), this.panelWorkspace);
      this.panelWorkspace.refreshPreviewAndRepaint();
      this.graphService.addOperation(GraphChangeType.REMOVE_PAGE, detailsMessage, operations);
      this.notifyChangeListeners();
   }

   /**
    * Incoming refs are copied before redirectIncomingNodes changes storage, so the loop sees the
    * original senders. Outgoing links go before the node itself, and the node leaves the graph
    * model last. The assert forbids retargeting incoming links onto the page being removed.
    */
   private void removePageAndLinks(UnicodeURL pageToRemove, UnicodeURL nodeToSelect, List<GraphOperation> operations) {
      assert !Objects.equals(pageToRemove, nodeToSelect);

      Storage storage = this.pageNodeModel.getStorage();
      PageNode pageNode = storage.get(pageToRemove);
      ArrayList refs = new ArrayList(pageNode.getAllIn());
      this.redirectIncomingNodes(pageToRemove, nodeToSelect, operations, storage, refs);
      storage.removeAllOutLinks(pageToRemove);
      this.removeNodeOperation(pageToRemove, operations);

      assert pageToRemove != null;

      this.panelWorkspace.getModel().removeNode(this.pageNodeModel.toGraphId(pageToRemove));
   }

   /**
    * Removes a redirect page, its redirect link and, through redirectIncomingNodes, every redirect
    * page in front of it. Example: for A→R1→R2→X, removing R2 with nodeToSelect Y finds R1 as a
    * redirect sender and removes it recursively, then A, a normal page, has its link to R1
    * retargeted to Y.
    */
   private void removeRedirectPage(UnicodeURL pageToRemove, UnicodeURL nodeToSelect, List<GraphOperation> list) {
      Storage storage = this.pageNodeModel.getStorage();
      PageNode pageNode = storage.get(pageToRemove);
      // Only a URL wholly absent from storage is added here; redirectIncomingNodes below calls
      // addPageIfAbsent again, which also covers stored pages that are filtered out.
      if(nodeToSelect != null && storage.get(nodeToSelect) == null) {
         this.addPageIfAbsent(nodeToSelect, pageToRemove, storage, list);
      }

      ArrayList refs = new ArrayList(pageNode.getAllIn());
      List outs = new ArrayList(pageNode.getAllOut());

      // a redirect page has at most one outgoing link, its redirect target
      UnicodeURL redirect;
      if(outs.isEmpty()) {
         redirect = null;
      } else {
         assert outs.size() == 1;

         redirect = (UnicodeURL)outs.get(0);
      }

      // The redirect link goes before the senders are handled, so recursive removals no longer
      // reach this page's target.
      storage.removeRedirect(pageToRemove, redirect);
      this.redirectIncomingNodes(pageToRemove, nodeToSelect, list, storage, refs);
      // The pin is cleared on a later event-thread pass, while the node is removed from storage at
      // once.
      ThreadSafeUtil.invokeLater(() -> {
         this.graphService.getGraphProjectData().pinNode(pageToRemove, null);
      });
      storage.removeNode(pageToRemove);
      // Keeps the old target and status code; replay through applyRemoveRedirect checks that the
      // target still exists.
      list.add(new RemoveRedirectGraphOperation(pageToRemove, redirect, pageNode.getHttpStatusCode()));

      assert pageToRemove != null;

      this.panelWorkspace.getModel().removeNode(this.pageNodeModel.toGraphId(pageToRemove));
   }

   /**
    * refs is the caller's snapshot of pages linking to pageToRemove, and each must be in storage.
    * Redirect senders are removed recursively with the same nodeToSelect; normal senders are
    * retargeted to nodeToSelect, or with null simply lose their links to the removed page.
    */
   private void redirectIncomingNodes(UnicodeURL pageToRemove, UnicodeURL nodeToSelect, List<GraphOperation> list, Storage storage, List<UnicodeURL> refs) {
      Iterator refIterator;
      UnicodeURL in;
      if(nodeToSelect != null) {
         this.addPageIfAbsent(nodeToSelect, pageToRemove, storage, list);
         refIterator = refs.iterator();

         while(refIterator.hasNext()) {
            in = (UnicodeURL)refIterator.next();
            if(PageNodeModel.isRedirect(storage.get(in).getHttpStatusCode())) {
               this.removeRedirectPage(in, nodeToSelect, list);
            } else {
               this.retargetLink(in, pageToRemove, nodeToSelect, list);
            }
         }
      } else {
         refIterator = refs.iterator();

         while(refIterator.hasNext()) {
            in = (UnicodeURL)refIterator.next();
            if(PageNodeModel.isRedirect(storage.get(in).getHttpStatusCode())) {
               this.removeRedirectPage(in, (UnicodeURL)null, list);
            } else {
               this.removeLinks(in, pageToRemove, list);
            }
         }
      }

   }

   /**
    * A sender that is the new destination itself loses its link instead, so no self-link appears:
    * removing B with nodeToSelect A, where A links to B, deletes A→B rather than turning it into
    * A→A.
    */
   private void retargetLink(UnicodeURL sourcePage, UnicodeURL oldDestination, UnicodeURL newDestination, List<GraphOperation> list) {
      if(!sourcePage.equals(newDestination)) {
         this.replaceLinks(sourcePage, oldDestination, newDestination, list);
      } else {
         this.removeLinks(sourcePage, oldDestination, list);
      }

   }

   /**
    * The pin is cleared on a later event-thread pass; the node, its project label and its label
    * color are removed at once.
    */
   private void removeNodeOperation(UnicodeURL pageToRemove, List<GraphOperation> list) {
      Storage storage = this.pageNodeModel.getStorage();
      ThreadSafeUtil.invokeLater(() -> {
         this.graphService.getGraphProjectData().pinNode(pageToRemove, null);
      });
      storage.removeNode(pageToRemove);
      list.add(new RemovePageGraphOperation(pageToRemove));
      this.graphService.getGraphProjectData().removeLabel(pageToRemove);
      this.pageNodeModel.removeLabelColor(pageToRemove);
   }

   /**
    * Calls storage.replaceLink once per ref that existed between the pair, iterating over a copy
    * since replacing alters the stored list. Each call carries only URLs, so two refs A→B mean two
    * calls and, if both succeed, two ReplaceLinkGraphOperations.
    */
   private void replaceLinks(UnicodeURL sourceUrl, UnicodeURL targetUrl, UnicodeURL replacingUrl, List<GraphOperation> list) {
      Storage storage = this.pageNodeModel.getStorage();
      List<GraphRef> storageRefs = storage.getRefs(sourceUrl, targetUrl);
      if(!storageRefs.isEmpty()) {
         Iterator refIterator = (new ArrayList(storageRefs)).iterator();

         while(refIterator.hasNext()) {
            GraphRef ref = (GraphRef)refIterator.next();
            if(storage.replaceLink(sourceUrl, targetUrl, replacingUrl)) {
               list.add(new ReplaceLinkGraphOperation(sourceUrl, targetUrl, replacingUrl));
            }
         }

      }
   }

   /**
    * Removes all refs of the pair in one storage call, then records one RemoveLinkGraphOperation
    * per ref carrying its ResourceSource, so replay can remove each ref individually. The copy
    * keeps the recorded refs stable while storage alters its own list.
    */
   private void removeLinks(UnicodeURL sourceUrl, UnicodeURL targetUrl, List<GraphOperation> list) {
      Storage storage = this.pageNodeModel.getStorage();
      List<GraphRef> storageRefs = storage.getRefs(sourceUrl, targetUrl);
      if(!storageRefs.isEmpty()) {
         List<GraphRef> refsCopy = new ArrayList(storageRefs);
         storage.removeLinks(sourceUrl, targetUrl, refsCopy);
         Iterator refIterator = refsCopy.iterator();

         while(refIterator.hasNext()) {
            GraphRef ref = (GraphRef)refIterator.next();
            list.add(new RemoveLinkGraphOperation(sourceUrl, targetUrl, ref.getSource()));
         }

      }
   }

   /**
    * Unlike removeLinks, removes only the refs given by the caller, not every ref of the pair.
    */
   private void removeLinkRefs(UnicodeURL sourceUrl, UnicodeURL targetUrl, Collection<GraphRef> refs, List<GraphOperation> list) {
      Storage storage = this.pageNodeModel.getStorage();
      storage.removeLinks(sourceUrl, targetUrl, refs);

      GraphRef ref;
      // The operation is appended in the loop's update clause, after the body has read the ref, so
      // each ref yields exactly one operation.
      for(Iterator refIterator = refs.iterator(); refIterator.hasNext(); list.add(new RemoveLinkGraphOperation(sourceUrl, targetUrl, ref.getSource()))) {
         ref = (GraphRef)refIterator.next();
      }

   }

   /**
    * Removes links in both directions between two nodes: sourceRefs from source to target and
    * targetRefs from target to source. When the sending side of a non-empty group is a redirect
    * page, that whole redirect page is removed instead. Selection starts on the source, moves to
    * the target when the source is removed, and is cleared when both are removed.
    */
   public void removeLink(UnicodeURL sourceNode, UnicodeURL targetNode, Collection<GraphRef> sourceRefs, Collection<GraphRef> targetRefs, String detailsMessage) {
      Storage storage = this.pageNodeModel.getStorage();
      ArrayList operations = new ArrayList();
      PageNode sourcePageNode = storage.get(sourceNode);
      PageNode targetPageNode = storage.get(targetNode);
      boolean sourceFromRedirect = !sourceRefs.isEmpty() && PageNodeModel.isRedirect(sourcePageNode.getHttpStatusCode());
      boolean targetFromRedirect = !targetRefs.isEmpty() && PageNodeModel.isRedirect(targetPageNode.getHttpStatusCode());
      UnicodeURL nodeToSelect = sourceNode;
      // a redirect link is removed together with its redirect page
      if(sourceFromRedirect) {
         assert sourceRefs.size() <= 1;

         this.removeRedirectPage(sourceNode, targetNode, operations);
         nodeToSelect = targetNode;
      } else {
         this.removeLinkRefs(sourceNode, targetNode, sourceRefs, operations);
      }

      if(targetFromRedirect) {
         assert targetRefs.size() <= 1;

         // A reference comparison, true only when nodeToSelect was assigned from targetNode above,
         // that is when the source was a redirect page.
         if(nodeToSelect == targetNode) {
            nodeToSelect = null;
         }

         // When both sides are redirects, they redirect to each other, and removing the source
         // already reached the target as an incoming redirect page in redirectIncomingNodes.
         if(!sourceFromRedirect) {
            this.removeRedirectPage(targetNode, sourceNode, operations);
         }
      } else {
         this.removeLinkRefs(targetNode, sourceNode, targetRefs, operations);
      }

      this.pageNodeModel.updateAnalyzeMethod(this.graphService.getAnalyzeMethod(), this.panelWorkspace.getModel(), this.graphService);
      this.panelWorkspace.getModel().clearEdges();
      this.pageNodeModel.buildSpanningTree(this.panelWorkspace.getModel());
      // The chosen node is looked up again because cascading removals may have deleted it from
      // storage.
      Object nodeToSelectGraphId = nodeToSelect == null||storage.get(nodeToSelect)==null?null:this.pageNodeModel.toGraphId(nodeToSelect);
      this.pageNodeModel.changeSelectionAndFire(nodeToSelectGraphId, this.panelWorkspace);
      this.panelWorkspace.refreshPreviewAndRepaint();
      this.graphService.addOperation(GraphChangeType.REMOVE_LINK, detailsMessage, operations);
      this.notifyChangeListeners();
   }

   /**
    * If the source already redirects, only its target is swapped and a
    * ReplaceRedirectGraphOperation records old target, new target and status. Otherwise every
    * outgoing link is removed, the status code is set on both the PageNode and its graph node, a
    * REDIRECT_HEADER link to the new target is added and an AddRedirectGraphOperation is recorded.
    * The source must be in storage.
    */
   private void replaceRedirect(UnicodeURL sourceUrl, UnicodeURL newRedirectUrl, Integer statusCode, List<GraphOperation> list) {
      Storage storage = this.pageNodeModel.getStorage();
      PageNode pageNode = storage.get(sourceUrl);
      Integer oldStatusCode = pageNode.getHttpStatusCode();
      ArrayList redirects = new ArrayList(pageNode.getAllOut());
      if(PageNodeModel.isRedirect(oldStatusCode)) {
         assert redirects.size() <= 1;

         UnicodeURL oldRedirect;
         if(redirects.isEmpty()) {
            oldRedirect = null;
         } else {
            oldRedirect = (UnicodeURL)redirects.get(0);
         }

         storage.replaceRedirect(sourceUrl, oldRedirect, newRedirectUrl, statusCode);
         list.add(new ReplaceRedirectGraphOperation(sourceUrl, oldRedirect, newRedirectUrl, statusCode));
      } else {
         // a page turning into a redirect loses all its outgoing links
         Iterator redirectIterator = redirects.iterator();

         UnicodeURL redirect;
         while(redirectIterator.hasNext()) {
            redirect = (UnicodeURL)redirectIterator.next();
            storage.removeAllLinks(sourceUrl, redirect);
         }

         pageNode.setStatusCode(statusCode);
         PageNodeModel.updateByStatusCode(this.panelWorkspace.getModel().getNode(this.pageNodeModel.toGraphId(sourceUrl)), statusCode);
         ResourceSource redirectSource = new ResourceSource(ResourceSourceType.REDIRECT_HEADER);
         storage.addLink(sourceUrl, newRedirectUrl, new GraphRef(redirectSource));
         list.add(new AddRedirectGraphOperation(sourceUrl, newRedirectUrl, statusCode.intValue()));
      }

   }

   /**
    * Replays every stored change in order and returns false if any operation failed. Per change,
    * failed operations are collected; if all fail the whole change is removed, if some fail only
    * those are: with three operations and one failure removeOperations gets that one, with three
    * failures removeChange is called. The change list is copied so removals do not disturb the
    * iteration.
    */
   public static boolean applyOperations(Storage storage, GraphOperationService graphOperationService) {
      boolean applied = true;
      List<GraphChange> changes = new ArrayList(graphOperationService.getGraphChanges());
      Iterator changeIterator = changes.iterator();

      while(changeIterator.hasNext()) {
         GraphChange change = (GraphChange)changeIterator.next();
         List<GraphOperation> removableOperations = new ArrayList();
         Iterator operationIterator = change.getOperations().iterator();

         while(operationIterator.hasNext()) {
            GraphOperation operation = (GraphOperation)operationIterator.next();
            if(!applyOperation(storage, operation)) {
               applied = false;
               removableOperations.add(operation);
            }
         }

         try {
            if(removableOperations.size() == change.getOperations().size()) {
               // Runs on the event thread and blocks until done. On interruption the trace is
               // printed, those operations stay in the service and replay goes on with the next
               // change.
               ThreadSafeUtil.invokeAndWait(() -> {
                  graphOperationService.removeChange(change);
               });
            } else if(!removableOperations.isEmpty()) {
               ThreadSafeUtil.invokeAndWait(() -> {
                  graphOperationService.removeOperations(change, removableOperations);
               });
            }
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      return applied;
   }

   /**
    * An unknown type throws IllegalArgumentException, which leaves applyOperations and stops the
    * replay.
    */
   private static boolean applyOperation(Storage storage, GraphOperation o) {
      GraphOperationType type = o.getType();
      switch(type) {
      case ADD_PAGE:
         return applyAddPage(storage, (AddPageGraphOperation)o);
      case REMOVE_PAGE:
         return applyRemovePage(storage, (RemovePageGraphOperation)o);
      case ADD_LINK:
         return applyAddLink(storage, (AddLinkGraphOperation)o);
      case REPLACE_LINK:
         return applyReplaceLink(storage, (ReplaceLinkGraphOperation)o);
      case REMOVE_LINK:
         return applyRemoveLink(storage, (RemoveLinkGraphOperation)o);
      case ADD_REDIRECT:
         return applyAddRedirect(storage, (AddRedirectGraphOperation)o);
      case REMOVE_REDIRECT:
         return applyRemoveRedirect(storage, (RemoveRedirectGraphOperation)o);
      case REPLACE_REDIRECT:
         return applyReplaceRedirect(storage, (ReplaceRedirectGraphOperation)o);
      default:
         throw new IllegalArgumentException(operationErrorPrefix + type);
      }
   }

   /**
    * Fails when the page already exists; otherwise creates a bare node.
    */
   private static boolean applyAddPage(Storage storage, AddPageGraphOperation operation) {
      UnicodeURL pageUrl = operation.getSourceUrl();
      PageNode pageNode = storage.get(pageUrl);
      if(pageNode != null) {
         return false;
      } else {
         storage.createNewNode(pageUrl);
         return true;
      }
   }

   /**
    * Redirect pages are refused because they are removed by REMOVE_REDIRECT operations. Pages with
    * incoming links are refused: during editing the senders' link operations are recorded before
    * RemovePageGraphOperation in the same change, so on replay they run first and leave no
    * incoming links.
    */
   private static boolean applyRemovePage(Storage storage, RemovePageGraphOperation operation) {
      UnicodeURL pageUrl = operation.getSourceUrl();
      PageNode pageNode = storage.get(pageUrl);
      if(pageNode == null) {
         return false;
      } else if(PageNodeModel.isRedirect(pageNode.getHttpStatusCode())) {
         return false;
      } else if(!pageNode.getAllIn().isEmpty()) {
         return false;
      } else {
         storage.removeAllOutLinks(pageUrl);
         storage.removeNode(pageUrl);
         return true;
      }
   }

   /**
    * The source must exist and not have a 3xx, 4xx or 5xx status, and the target must exist. The
    * details hold the link's ResourceSource.
    */
   private static boolean applyAddLink(Storage storage, AddLinkGraphOperation operation) {
      UnicodeURL sourceUrl = operation.getSourceUrl();
      UnicodeURL targetUrl = operation.getTargetUrl();
      PageNode sourcePageNode = storage.get(sourceUrl);
      if(sourcePageNode != null && !PageNodeModel.in3xx4xx5xx(sourcePageNode.getHttpStatusCode())) {
         PageNode targetPageNode = storage.get(targetUrl);
         if(targetPageNode == null) {
            return false;
         } else {
            storage.addLink(sourceUrl, targetUrl, new GraphRef((ResourceSource)operation.getDetails()));
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Source, old target and new target must all exist, with the same status rule for the source as
    * applyAddLink. The details hold the new target URL, and the result is whatever
    * storage.replaceLink reports.
    */
   private static boolean applyReplaceLink(Storage storage, ReplaceLinkGraphOperation operation) {
      UnicodeURL sourceUrl = operation.getSourceUrl();
      UnicodeURL oldTargetUrl = operation.getTargetUrl();
      UnicodeURL newTargetUrl = (UnicodeURL)operation.getDetails();
      PageNode sourcePageNode = storage.get(sourceUrl);
      if(sourcePageNode != null && !PageNodeModel.in3xx4xx5xx(sourcePageNode.getHttpStatusCode())) {
         PageNode oldTargetPageNode = storage.get(oldTargetUrl);
         if(oldTargetPageNode == null) {
            return false;
         } else {
            PageNode newTargetPageNode = storage.get(newTargetUrl);
            if(newTargetPageNode == null) {
               return false;
            } else {
               return storage.replaceLink(sourceUrl, oldTargetUrl, newTargetUrl);
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Here only redirect sources are refused, whereas adding and replacing also refuse 4xx and 5xx
    * sources. A fresh GraphRef is built from the recorded ResourceSource, and the result is what
    * storage.removeLinks reports.
    */
   private static boolean applyRemoveLink(Storage storage, RemoveLinkGraphOperation operation) {
      UnicodeURL sourceUrl = operation.getSourceUrl();
      UnicodeURL targetUrl = operation.getTargetUrl();
      PageNode sourceNode = storage.get(sourceUrl);
      if(sourceNode != null && !PageNodeModel.isRedirect(sourceNode.getHttpStatusCode())) {
         PageNode targetNode = storage.get(targetUrl);
         return targetNode == null?false:storage.removeLinks(operation.getSourceUrl(), targetUrl, Collections.singleton(new GraphRef((ResourceSource)operation.getDetails())));
      } else {
         return false;
      }
   }

   /**
    * Mirrors the non-redirect branch of replaceRedirect: the source must not already redirect, the
    * target must exist, all outgoing links are cleared, then the header link is added and the
    * status code from the details is set.
    */
   private static boolean applyAddRedirect(Storage storage, AddRedirectGraphOperation operation) {
      UnicodeURL sourceUrl = operation.getSourceUrl();
      UnicodeURL targetUrl = operation.getTargetUrl();
      PageNode sourceNode = storage.get(sourceUrl);
      if(sourceNode != null && !PageNodeModel.isRedirect(sourceNode.getHttpStatusCode())) {
         PageNode targetNode = storage.get(targetUrl);
         if(targetNode == null) {
            return false;
         } else {
            storage.removeAllOutLinks(sourceUrl);
            storage.addLink(sourceUrl, targetUrl, new GraphRef(new ResourceSource(ResourceSourceType.REDIRECT_HEADER)));
            storage.get(sourceUrl).setStatusCode((Integer)operation.getDetails());
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Requires a redirect page with no incoming links, matching removeRedirectPage, which records
    * the senders' operations before RemoveRedirectGraphOperation. The recorded target must still
    * exist.
    */
   private static boolean applyRemoveRedirect(Storage storage, RemoveRedirectGraphOperation operation) {
      UnicodeURL sourceUrl = operation.getSourceUrl();
      UnicodeURL targetUrl = operation.getTargetUrl();
      PageNode sourceNode = storage.get(sourceUrl);
      if(sourceNode != null && PageNodeModel.isRedirect(sourceNode.getHttpStatusCode())) {
         if(!sourceNode.getAllIn().isEmpty()) {
            return false;
         } else {
            PageNode targetNode = storage.get(targetUrl);
            if(targetNode == null) {
               return false;
            } else {
               storage.removeRedirect(sourceUrl, targetUrl);
               storage.removeNode(operation.getSourceUrl());
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * A null old anchor is accepted and skips its existence check; a non-null one and the new
    * anchor must both exist. The result comes from storage.replaceRedirect.
    */
   private static boolean applyReplaceRedirect(Storage storage, ReplaceRedirectGraphOperation operation) {
      UnicodeURL sourceUrl = operation.getSourceUrl();
      UnicodeURL oldAnchorUrl = operation.getTargetUrl();
      UnicodeURL newAnchorUrl = operation.getAnchorUrl();
      PageNode sourceNode = storage.get(sourceUrl);
      if(sourceNode != null && PageNodeModel.isRedirect(sourceNode.getHttpStatusCode())) {
         if(oldAnchorUrl != null) {
            PageNode oldAnchorNode = storage.get(oldAnchorUrl);
            if(oldAnchorNode == null) {
               return false;
            }
         }

         PageNode newAnchorNode = storage.get(newAnchorUrl);
         if(newAnchorNode == null) {
            return false;
         } else {
            return storage.replaceRedirect(sourceUrl, oldAnchorUrl, newAnchorUrl, operation.getStatusCode());
         }
      } else {
         return false;
      }
   }

   /**
    * Waits for the service to drop the last change on the event thread, then regenerates the whole
    * graph. After an interruption the reload and notification still happen.
    */
   public void discardLastChange() {
      try {
         ThreadSafeUtil.invokeAndWait(this.graphService::discardLastChange);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      this.reloadGraph();
      this.notifyChangeListeners();
   }

   /**
    * Same sequence as discardLastChange, but the service drops every change.
    */
   public void discardAllChanges() {
      try {
         ThreadSafeUtil.invokeAndWait(this.graphService::discardAllChanges);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      this.reloadGraph();
      this.notifyChangeListeners();
   }

   /**
    * Clears the selection first, then regenerates graph data through a filter built from the
    * current settings, and reapplies the analyze method to the new model before repainting.
    */
   private void reloadGraph() {
      this.panelWorkspace.getPanel().setSelected(null);
      this.pageNodeModel.dataGenerated(this.graphService, this.panelWorkspace, (collection) -> {
         return StorageUtil.filter(this.graphService.getSettings(), collection);
      }, this.graphService, false);
      this.pageNodeModel.updateAnalyzeMethod(this.graphService.getAnalyzeMethod(), this.panelWorkspace.getModel(), this.graphService);
      this.panelWorkspace.refreshPreviewAndRepaint();
   }

   public void addChangeListener(GraphChangeListener listener) {
      this.changeListeners.add(GraphChangeListener.class, listener);
   }

   public void removeChangeListener(GraphChangeListener listener) {
      this.changeListeners.remove(GraphChangeListener.class, listener);
   }

   /**
    * getListeners returns an array, so listeners added or removed during this loop do not affect
    * the current round. Each listener is called synchronously on the calling thread.
    */
   private void notifyChangeListeners() {
      GraphChangeListener[] listeners = (GraphChangeListener[])this.changeListeners.getListeners(GraphChangeListener.class);
      int count = listeners.length;

      for(int i = 0; i < count; ++i) {
         GraphChangeListener changeListener = listeners[i];
         changeListener.graphChanged();
      }

   }
}
