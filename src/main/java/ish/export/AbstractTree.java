/*
 * Keeps an ordered tree in which each node maps to the child tree made for it by the subclass hook
 * newChildTree at the moment it is added. The node map is a LinkedHashMap, so iteration follows
 * insertion order, and add rejects a node the map already holds by equals and hashCode.
 * allHashCodes walks every level recursively, and containsNodeHash matches against that set, so a
 * lookup finds a node at any depth by hash code alone. Child trees keep fixed back-references to
 * their parent tree and parent node, and setChildTree can replace or null a node's subtree.
 */
package ish.export;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A tree of nodes kept in the order they were added. Each node of a tree is keyed by its object and
 * has a child tree of its own, made by {@link #newChildTree(Object)} when the node is added.
 *
 * @param <T> node type
 */
public abstract class AbstractTree<T> {

	/**
	 * Null for a root tree; with parent it lets code climb from a child tree back to the node and
	 * tree above.
	 */
	private final AbstractTree<T> parentTree;
	private final T parent;

	/* (non-javadoc)
	 * nodes of this tree mapped to their child trees
	 */
	private final Map<T, AbstractTree<T>> nodes = new LinkedHashMap<T, AbstractTree<T>>();

	/**
	 * Creates a root tree.
	 */
	public AbstractTree() {
		this(null, null);
	}

	/**
	 * Creates the child tree of a node.
	 * @param parentTree tree holding the parent node
	 * @param parent node whose children this tree holds
	 */
	public AbstractTree(AbstractTree<T> parentTree, T parent) {
		this.parentTree = parentTree;
		this.parent = parent;
	}

	/**
	 * @param e node to add
	 * @return true if the tree was changed
	 */
	public boolean add(T e) {
		// Checked before newChildTree so the hook runs once per new node and a repeated add keeps
		// the existing child tree.
		if (nodes.containsKey(e)) {
			return false;
		}
		nodes.put(e, newChildTree(e));
		return true;
	}

	/**
	 * @return hash codes of the nodes at every depth
	 */
	public Set<Integer> allHashCodes() {
		// A set, so nodes at different depths with equal hash codes count once: four distinct
		// records give a size of 4.
		Set<Integer> hashes = new HashSet<Integer>();
		for (Map.Entry<T, AbstractTree<T>> entry : nodes.entrySet()) {
			hashes.add(entry.getKey().hashCode());
			// A child tree may be null when setChildTree stored null, so the walk skips it.
			if (entry.getValue() != null) {
				hashes.addAll(entry.getValue().allHashCodes());
			}
		}
		return hashes;
	}

	/**
	 * @return child tree of a node of this tree, or null when e is not one of its nodes
	 */
	public AbstractTree<T> children(T e) {
		return nodes.get(e);
	}

	/**
	 * @return whether a node at any depth has the hash code of e
	 */
	public boolean containsNodeHash(T e) {
		// Matches by hash code only, so an unequal node with the same hashCode also counts as
		// present; the whole set is rebuilt on every call.
		return allHashCodes().contains(e.hashCode());
	}

	public Iterator<T> iterator() {
		return nodes.keySet().iterator();
	}

	/**
	 * Called once by add for each newly added node; its result is stored as that node's child
	 * tree.
	 */
	protected abstract AbstractTree<T> newChildTree(T parentObject);

	public T parent() {
		return parent;
	}

	public AbstractTree<T> parentTree() {
		return parentTree;
	}

	/**
	 * Sets the child tree of a node of this tree. Nothing is changed when e is not one of its nodes.
	 */
	public void setChildTree(T e, AbstractTree<T> childTree) {
		// Only replaces the subtree of an existing node, so the node set and its order stay as add
		// built them.
		if (nodes.containsKey(e)) {
			nodes.put(e, childTree);
		}
	}

	public int size() {
		return nodes.size();
	}
}
