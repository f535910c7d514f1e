/*
 * Shows a file system hierarchy in a Swing tree, and setFile replaces its model with a
 * FileTreeModel rooted at the given file. The model lists a folder's children lazily on first
 * request and keeps them in a cache keyed by File. Each non-directory it meets is recorded with a
 * shared marker, so isLeaf is a single map lookup. The static restrictListing flag is read at each
 * listing; when it is set, the listing stops after the first entry and the folder is cached as
 * empty. PagesPanelView and PagesChooserPanelView also read or change this flag.
 */
package com.calnobex.websiteauditor.views.pages;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class PagesTree extends JTree {
	public static boolean restrictListing;

	public PagesTree() {
		// Starts with an empty model until setFile supplies one.
		super(new Object[0]);
		this.setCellRenderer(new PagesTreeCellRenderer(null));
	}

	public void setFile(File file) {
		this.setModel(new FileTreeModel(file));
	}

	public static class FileTreeModel implements TreeModel, Serializable, Cloneable {
		protected EventListenerList listenerList;
		// Stored in the cache for files that are known to have no children
		private static final Object LEAF_MARKER = new FileLeafMarker();
		/**
		 * Each key maps either to LEAF_MARKER or to a folder's child list; a missing key means the
		 * node has not been listed yet.
		 */
		private Map<File, Object> nodeCache;
		private File root;

		public FileTreeModel(File root) {
			this.root = root;
			this.listenerList = new EventListenerList();
			this.nodeCache = new HashMap();
			// A non-directory root is a leaf from the start. Nodes never seen are reported as
			// non-leaf by isLeaf.
			if (!root.isDirectory()) {
				this.nodeCache.put(root, LEAF_MARKER);
			}

		}

		@Override
		public Object getRoot() {
			return this.root;
		}

		@Override
		public boolean isLeaf(Object node) {
			return this.nodeCache.get(node) == LEAF_MARKER;
		}

		@Override
		public int getChildCount(Object parent) {
			// listChildren returns null only for a known leaf, which counts as zero children.
			List children = this.listChildren(parent);
			return children == null ? 0 : children.size();
		}

		@Override
		public Object getChild(Object parent, int position) {
			return this.listChildren(parent).get(position);
		}

		@Override
		public int getIndexOfChild(Object parent, Object child) {
			return this.listChildren(parent).indexOf(child);
		}

		protected List listChildren(Object parent) {
			boolean restrictListing = PagesTree.restrictListing;
			File folder = (File)parent;
			// A cache hit returns the stored list without reading the file system again.
			Object retObj = this.nodeCache.get(folder);
			if (retObj == LEAF_MARKER) {
				return null;
			} else {
				List list = (List)retObj;
				if (list == null) {
					// listFiles returns null when the folder is not a directory or cannot be read,
					// and that case falls through to cache an empty list.
					File[] listing = folder.listFiles();
					if (listing != null) {
						list = new ArrayList(listing.length);
						int i = 0;
						int count = listing.length;

						while (i < count) {
							File node = listing[i];
							list.add(node);
							if (!node.isDirectory()) {
								this.nodeCache.put(node, LEAF_MARKER);
							}

							++i;
							// With the flag set, the loop stops after the first entry, but that
							// entry's leaf marker, if any, stays cached.
							if (restrictListing) {
								break;
							}
						}

						// Only a full listing is cached and returned here. A restricted listing
						// falls through and the folder is cached with an empty list instead, so a
						// folder of three files reports zero children.
						if (!restrictListing) {
							this.nodeCache.put(folder, list);
							return list;
						}
					}

					list = new ArrayList(0);
					this.nodeCache.put(folder, list);
				}

				return list;
			}
		}

		@Override
		public void valueForPathChanged(TreePath path, Object newValue) {
		}

		@Override
		public void addTreeModelListener(TreeModelListener listener) {
			this.listenerList.add(TreeModelListener.class, listener);
		}

		@Override
		public void removeTreeModelListener(TreeModelListener listener) {
			this.listenerList.remove(TreeModelListener.class, listener);
		}

		@Override
		public Object clone() {
			try {
				PagesTree.FileTreeModel newModel = (PagesTree.FileTreeModel)super.clone();
				newModel.listenerList = new EventListenerList();
				newModel.nodeCache = new HashMap(this.nodeCache);
				return newModel;
			} catch (CloneNotSupportedException e) {
				throw new InternalError();
			}
		}
	}
}
