/*
 * Keeps exportable records in a tree that mirrors their exportable-parent chains, so a record sits
 * in the child tree of its parent. Adding a record climbs from the called subtree to the root
 * tree, inserts missing ancestors top-down, then puts the record into its parent's child tree.
 * Child trees come from newChildTree and link back to their owning tree.
 */
package ish.export;

import java.util.Collection;

import org.apache.log4j.Logger;

public class ExportableTree extends AbstractTree<IExportableRecord> {
	private static final Logger logger = Logger.getLogger(ExportableTree.class);
	
	public ExportableTree() {
		super();
	}
	
	/**
	 * @param parentTree
	 * @param parent
	 */
	public ExportableTree(ExportableTree parentTree, IExportableRecord parent) {
		super(parentTree, parent);
	}
	
	/**
	 * 
	 * @param e
	 * @return true if the tree was changed
	 */
	@Override
	public boolean add(IExportableRecord e) {
		if (e != null) {
			// A record with no parent gets this tree back from addRecursively, so it lands here
			// rather than in the root.
			ExportableTree tree = addRecursively(e.getExportableParent());
			return tree.addNoRecursion(e);
		}
		return false;
	}
	
	/**
	 * @param e
	 * @return child tree associated with added element
	 */
	public ExportableTree addNode(IExportableRecord e) {
		if (e != null) {
			ExportableTree tree = addRecursively(e.getExportableParent());
			tree.addNoRecursion(e);
			return tree.childTree(e);
		}
		return this;
	}

	/**
	 * @param e child entry
	 * @param childTree child tree of e
	 */
	public void addNode(
		IExportableRecord e, ExportableTree childTree
	) {
		if (e != null && childTree != null) {
			ExportableTree origChildTree = addNode(e);
			if (origChildTree != null) {
				setChildTree(e, childTree);
			}
		}
	}
	
	public void addNodes(Collection<? extends IExportableRecord> collection) {
		if(collection!=null) {
			for(IExportableRecord e : collection) {
				add(e);
			}
		}
	}
	
	public boolean addNoRecursion(IExportableRecord e) {
		if (e != null) {
			return super.add(e);
		}
		return false;
	}

	/**
	 * Example: for C under B under A, add(C) passes B here, which recurses to A; A goes into the
	 * root, B into A's child tree, and B's child tree is returned for C.
	 */
	private ExportableTree addRecursively(IExportableRecord e) {
		if (e != null) {
			if (parentTree() != null) {
				return parentTree().addRecursively(e);
			}
			ExportableTree tree = this;
			if (e.getExportableParent() != null) {
				// walk up until we reach a record without a parent
				tree = addRecursively(e.getExportableParent());
			}
			tree.addNoRecursion(e);
			return tree.childTree(e);
		}
		return this;
	}

	public ExportableTree childTree(IExportableRecord e) {
		return (ExportableTree) children(e);
	}

	@Override
	protected AbstractTree<IExportableRecord> newChildTree(IExportableRecord parentObject) {
		// The back link lets parentTree() walk up to the root.
		return new ExportableTree(this, parentObject);
	}

	@Override
	public ExportableTree parentTree() {
		return (ExportableTree) super.parentTree();
	}
}
