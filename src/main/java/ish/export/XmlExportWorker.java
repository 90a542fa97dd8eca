package ish.export;

import ish.util.RuntimeUtil;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Runnable which generates XML for the export tree.
 *
 */
public class XmlExportWorker implements Runnable, IExportRecursing {
	
	public static final int INDENT_START_LEVEL = 1;
	public static final int INDENT_WIDTH = 2;
	private static final Logger logger = Logger.getLogger(XmlExportWorker.class);

	public static final String UNARY_PK_KEY = "id";
	
	private ExportableTree auxiliaryTree;
	
	
	/* (non-javadoc)
	 * set while categories of entities in <tt>mainTree</tt> are printed
	 */
	private boolean buildCategoriesTree;
	/*
	 * contains categories that have not been exported yet 
	 */
	private ExportableTree categoriesTree; 
	
	/* (non-javadoc)
	 * current indent
	 */
	private XmlExportCursor cursor;

	/* (non-javadoc)
	 * configured by the constructor
	 */
	private final List<? extends IExportableRecord> initialExportables;
	
	/* (non-javadoc)
	 * flag which gets turned on when we are iterating the objects passed in as an array.
	 */
	private boolean isPrintingInitialTree;

	/* (non-javadoc)
	 * tree of exportable parents and their children
	 * built on-demand by the run() method 
	 */
	private ExportableTree mainTree;
	
	/**
	 * Hash codes of exportables already printed in previous passes.
	 */
	private Set<Integer> recursedHashes;
	
	/**
	 * Tracks recursed records to limit output.
	 */
	private Map<String, Set<Number>> recursedRecordSets;
	
	/* (non-javadoc)
	 * used only during run-time. this is set to true 
	 * during printing of the main Tree so that records
	 * can be written as id references
	 */
	private transient boolean useIDReferences;
	
	/**
	 * 
	 * @param exportables items to export
	 * @param writer write stream
	 */
	public XmlExportWorker(
		List<? extends IExportableRecord> exportables
	,	PrintWriter writer
	) {
		this.auxiliaryTree = new ExportableTree();
		this.buildCategoriesTree = false;
		this.categoriesTree = new ExportableTree();
		// No threshold is given, so recursion depth is unlimited (-1).
		this.cursor = new XmlExportCursor(writer, INDENT_START_LEVEL, INDENT_WIDTH);
		this.recursedHashes = new HashSet<Integer>();
		this.initialExportables = exportables;
		this.isPrintingInitialTree = true;
		this.mainTree = null;
		this.recursedRecordSets = new HashMap<String, Set<Number>>();
	}

	/**
	 * outputs children of "current" Exportable
	 * @param exportable
	 * @param xmlCursor
	 */
	private void appendChildren(
		XmlExportCursor xmlCursor
	,	ExportableTree tree
	,	IExportableRecord exportable
	) {
		if (tree != null && exportable != null && xmlCursor.hasValidThreshold()) {
			ExportableTree childTree = tree.childTree(exportable);
			// A record with no children in the tree only loads its relation keys during the first
			// pass.
			if (childTree != null && childTree.size() > 0) {
				printTree(xmlCursor, childTree);
			} else if (isPrintingInitialTree) {
				logger.debug("kids...");
				// this exportable is a leaf record. try to see if has any relations that need to be added to the tree...
				appendChildren(xmlCursor, childTree, (IExportableRelations) exportable);
			}
		}
	}
	
	/**
	 * Generates children from the relation keys, either into the given tree or into a new tree per key.
	 * @param xmlCursor
	 * @param exportable
	 */
	private void appendChildren(
		XmlExportCursor xmlCursor
	,	ExportableTree tree
	,	IExportableRelations exportable
	) {
		if (xmlCursor != null && exportable != null) {
			List<ExportableRelationKey> keys = exportable.getExportableRelationKeys();
			logger.debug("getting relation keys for exportable..." + keys);
			if (keys != null) {
				for (ExportableRelationKey key : keys) {	
					logger.debug("appendChildren threshold:" + xmlCursor.recursiveThreshold());		
					XmlExportCursor childCursor = null;
					// With the budget used up, only mandatory relations are printed.
					if (xmlCursor.recursiveThreshold() == 0) {
						//omit any children which are not explicitly set...
						if (!key.isManditory()) {
							continue;
						}
						
						// increase the threshold by one for a manditory child
						childCursor = (XmlExportCursor) xmlCursor.clone();
						childCursor.incrementThreshold();
					} 
					else {
						childCursor = (XmlExportCursor) xmlCursor.clone();
					}			
					logger.debug(
						"getting relation keys for exportable..."
					+	key.getKey()
					+	" :"
					+	childCursor.recursiveThreshold()
					+	" >>"
					+	exportable.getClass()
					);
				
					// try to append children
					/*
					 * determine whether to add to current tree or a 
					 * new tree
					 */
					if (tree != null) {
						key.exportableTree(tree, exportable);
						logger.debug("adding key:" + key.getKey() + " to childTree");
						logger.debug("--- CHILD TREE START ---");
						debugPrintTree(tree, 2);
						logger.debug("--- CHILD TREE END ---");
					} 
					else {
						logger.debug("adding key:" + key.getKey() + " to newTree");
						ExportableTree subTree = new ExportableTree();
						key.exportableTree(subTree, exportable);
						logger.debug("subTree found:" + subTree.size());
						logger.debug("--- CHILD TREE START ---");
						debugPrintTree(subTree, 2);
						logger.debug("--- CHILD TREE END ---");
						printTree(childCursor, subTree);
					}
				}
				if (tree != null && tree.size() > 0) {
					logger.debug("dynamically loaded child Tree...");
					// The flag is cleared while the loaded tree prints so its leaves don't load
					// relations again. It is restored afterwards.
					boolean initialTree = isPrintingInitialTree;
					if(initialTree) 
						isPrintingInitialTree = false;
					printTree(xmlCursor, tree);
					isPrintingInitialTree = initialTree;
				}
			}
		}
	}
	
	@Override
	public void appendChildren(XmlExportCursor xmlCursor, IExportableRelations exportable) {
		appendChildren(xmlCursor, null, exportable);
	}

	private void appendElementEnd(
		XmlExportCursor xmlCursor
	,	ExportableTree exportableTree
	,	IExportableRecord exportable
	) {
		if (exportable != null) {
			
			// check whether this is a record we should append
			if (appendReference(exportableTree, exportable, xmlCursor.recursiveThreshold())) {
				// references have no end tag
				return;
			}
			
			xmlCursor.appendIndent();
			xmlCursor.append("</");
			xmlCursor.append(exportable.getExportableElementName());
			xmlCursor.append('>');
			xmlCursor.append(RuntimeUtil.LINE_SEPARATOR);
			// reset the auxiliary tree once it contains one of the initial exportables
			for (IExportableRecord r : initialExportables) {
				if (auxiliaryTree.containsNodeHash(r)) {
					auxiliaryTree = new ExportableTree();
				}
			}
		}
	}

	private void appendElementProperties(
		XmlExportCursor xmlCursor
	,	ExportableTree exportableTree	
	,	IExportableRecord exportable
	) {
		if (exportable != null) {
			
			// check whether this is a record we should append
			if (appendReference(exportableTree, exportable, xmlCursor.recursiveThreshold())) {
				// references have no properties
				return;
			}

			// fields come first...then child elements
			for (ExportableKey key : exportable.getExportableKeys()) {
				// The worker is passed in so a key can recurse into lazily loaded children through
				// IExportRecursing.
				key.appendXML(this, xmlCursor, exportable);
			}
		}
	}

	private void appendElementStart(
		XmlExportCursor xmlCursor
	,	ExportableTree exportableTree	
	,	IExportableRecord exportable
	) {
		if (xmlCursor != null && exportableTree != null && exportable != null) {
			xmlCursor.appendIndent();
			xmlCursor.append('<');
			xmlCursor.append(exportable.getExportableElementName());
			logger.debug("appended start for: " + exportable.getExportableElementName());
			if(exportable.isExportableIDAttributeRequired()) {
				xmlCursor.append(" id=\"");
				// With a composite key, the map's iteration order decides which value becomes the
				// id. An empty map throws NoSuchElementException.
				xmlCursor.append(
					exportable.getPrimaryKeyMap().values().iterator().next().toString()
				);
				xmlCursor.append("\"");
				// check whether we should append the end of the element
				if (appendReference(exportableTree, exportable, xmlCursor.recursiveThreshold())) {
					// A reference is written self-closing, as <name id="..."/>.
					xmlCursor.append('/');
					// While categories are printing, references are queued for the final
					// categories pass. Otherwise they are queued, with their child tree, for the
					// next pass, unless the record is a starting one, was printed in an earlier
					// pass or stands in the main tree printed by this pass.
					if(buildCategoriesTree) { 
						buildCategoriesTree(exportable);
					}
					else if (
						!initialExportables.contains(exportable)
					&&	!recursedHashes.contains(exportable.hashCode())
					&&	(isTreeADescendantOfTheMainTree(exportableTree) || !mainTree.containsNodeHash(exportable))
					) {
						logger.debug("appended reference");
						//the node was used for reference only
						buildAuxiliaryTree(exportable, exportableTree.childTree(exportable));
					}
				}			
			}
			xmlCursor.append('>');
			xmlCursor.append(RuntimeUtil.LINE_SEPARATOR);
		}
	}
	
	/**
	 * @param exportableTree
	 * @param exportable
	 * @param recursiveThreshold
	 * @return true if the input is merely being used to mark an actual object elsewhere in an export document
	 */
	private boolean appendReference(
		ExportableTree exportableTree, IExportableRecord exportable, int recursiveThreshold
	) {
		// This applies only when id references are on and the record both needs an id and is
		// referencable. In every other case the record prints in full.
		if (
			useIDReferences
		&&	exportable != null
		&&	exportable.isExportableIDAttributeRequired()
		&&	exportable.isExportableReferencable()
		) {
			// check for in recursed hashcodes and abort printing
			if(recursedHashes.contains(exportable.hashCode())) {
				logger.debug("ref in hashes. Append ref = true");
				return true;
			}
			else {
				// check to see if this candidate tree is a descendant of the main tree
				if(isTreeADescendantOfTheMainTree(exportableTree)) {
					// check to see if this exportable's parent is different than the parent of the passed in tree
					if(
						exportableTree.parent() != null
					&& 
						(
							exportable.getExportableParent() == null
						||
							exportable.getExportableParent() != exportableTree.parent()
						)
					) {
						logger.debug("parent of exportable differs. Append ref = true");
						return true;
					}
				}
				else {
					logger.debug("is not in main tree. Append ref = true");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds the auxiliary tree with the parameters passed.
	 * @param exportable
	 * @param tree
	 */
	private void buildAuxiliaryTree(
			IExportableRecord exportable, ExportableTree tree) {
		this.auxiliaryTree.addNode(exportable, tree);
	}

	/**
	 * Builds the auxiliary tree with the parameters passed.
	 * @param exportables
	 */
	private void buildAuxiliaryTree(List<? extends IExportableRecord> exportables) {
		this.auxiliaryTree.addNodes(exportables);
	}

	/**
	 * Builds the categories tree with the parameters passed.
	 * @param exportable
	 */
	private void buildCategoriesTree(IExportableRecord exportable) {
		this.categoriesTree.addNode(exportable);
	}

	/**
	 * Builds the categories tree with the parameters passed.
	 * @param exportables
	 */
	private void buildCategoriesTree(List<? extends IExportableRecord> exportables) {
		this.categoriesTree.addNodes(exportables);
	}

	/**
	 * Build root exportables tree.
	 * @param exportable root exportable (i.e., with no parent)
	 */
	private void buildMainTreeRoots(IExportableRecord exportable) {
		if (exportable != null) {
			buildMainTreeRoots(exportable.getExportableParent());
			mainTree.addNode(exportable);
		}
	}
	
	/**
	 * Logs the entire tree with each exportable as well as its child items.
	 */
	private void debugPrintTree(
		ExportableTree tree
	,	int indent
	) {
		if (logger.isDebugEnabled() && tree != null) {
			IExportableRecord rec;
			Iterator<IExportableRecord> iter = tree.iterator();
			while(iter.hasNext()) {
				rec = iter.next();
				StringBuilder buff = new StringBuilder();
				for (int i = 0; i < indent; i++) {
					buff.append(' ');
				}

				Map<String, Object> pk = rec.getPrimaryKeyMap();
				buff.append("entity class:" + rec.getClass().getSimpleName() + ">" + pk);
				logger.debug(buff);
				debugPrintTree(tree.childTree(rec), indent+2);
			}			
		}
	}
		
	public ExportableTree getAuxilliaryTree() {
		return this.auxiliaryTree;
	}
	
	/**
	 * Returns the Exportables that contains the top level elements 
	 * to be exported for generating the import XML.
	 * @return exportables 
	 */
	public List<? extends IExportableRecord> getExportables() {
		return initialExportables;
	}

	/**
	 * @return tree of Exportables connected to their child records
	 */
	public ExportableTree getMainTree() {
		return this.mainTree;
	}
	
	/**
	 * @param exportableTree to test
	 * @return whether or not <i>exportableTree</i> is a descendant of the main tree
	 */
	private boolean isTreeADescendantOfTheMainTree(ExportableTree exportableTree) {
		boolean isMainTreeDescendant = false;
		if(this.mainTree != null) {
			ExportableTree tree = exportableTree;
			// This follows parentTree links upward. It returns true only if mainTree is reached,
			// and false for a null tree.
			do {
				if(tree == this.mainTree) {
					isMainTreeDescendant = true;
					tree = null;
				}
				else {
					if (tree != null) {
						tree = tree.parentTree();							
					}
					continue;
				}
				break;
			} while(tree != null);
		}
		return isMainTreeDescendant;
	}

	/**
	 * 
	 * @param xmlCursor container for current write stream, indent, etc.
	 * @param exportableTree tree to print
	 */
	private void printTree(
		XmlExportCursor xmlCursor
	,	ExportableTree exportableTree
	) {
		if (
			xmlCursor != null 
		&& 
			exportableTree != null 
		&& 
			xmlCursor.hasValidThreshold()
		) {
			IExportableRecord exportable;
			
			Iterator<IExportableRecord> iter = exportableTree.iterator();
			while(iter.hasNext()) {
				exportable = iter.next();
				
				// print the start of the element
				appendElementStart(xmlCursor, exportableTree, exportable);
				// test if we should skip printing the rest of the element
				if (!appendReference(exportableTree, exportable, xmlCursor.recursiveThreshold())) {
					
					// The level is raised for properties and children and lowered before the end
					// tag, so the end tag lines up with the start tag.
					xmlCursor.incrementLevel();
					appendElementProperties(xmlCursor, exportableTree, exportable);
					// Each nesting level uses up one unit of the budget, and the unit is given
					// back once the children are done.
					xmlCursor.decrementThreshold();
					appendChildren(xmlCursor, exportableTree, exportable);
					xmlCursor.incrementThreshold();

					// only append categories when using IDs
					if (useIDReferences) {
						List<IExportableRecord> categories = exportable.getExportableCategories();
						if (categories != null) {
							// The flag sends references met while printing categories into
							// categoriesTree instead of auxiliaryTree.
							this.buildCategoriesTree = true;
							buildCategoriesTree(categories);
							// import related entities
							ExportableTree tempTree = new ExportableTree(exportableTree, exportable);
							for (IExportableRecord category : categories) {
								tempTree.addNoRecursion(category);
							}
							printTree(xmlCursor, tempTree);
							this.buildCategoriesTree = false;
						}
					}
					// end decrement
					xmlCursor.decrementLevel();
				}
				//append the ending tag
				appendElementEnd(xmlCursor, exportableTree, exportable);
			}
		}
	}

	@Override
	public void run() {
		// bootstrap the initial tree from the exportables that are provided
		buildAuxiliaryTree(getExportables());
		
		useIDReferences = true;
		// The loop ends when a pass queues no new references.
		for (int pass = 0; auxiliaryTree.size() > 0; ++pass) {
			logger.debug("Testing trees for records to print...");
			// build the recursedHashes as an optimization
			if(this.mainTree != null) {
				// add the previous tree's hashcodes 
				recursedHashes.addAll(mainTree.allHashCodes());
				// records queued for printing in the new tree are not references
				recursedHashes.removeAll(auxiliaryTree.allHashCodes());
			}
			logger.debug("--- DEBUG MAIN TREE START ---");
			debugPrintTree(auxiliaryTree, 2);
			logger.debug("--- DEBUG MAIN TREE END ---");
			
			this.mainTree = auxiliaryTree;
			auxiliaryTree = new ExportableTree();
			
			// Later passes start from a fresh cursor at the start level with unlimited depth.
			if (pass != 0) {
				logger.debug(
					"Printing tree now. Old threshold:"
				+	cursor.recursiveThreshold()
				);
				this.cursor = new XmlExportCursor(this.cursor.appendable(),  INDENT_START_LEVEL, INDENT_WIDTH);
			}
			logger.debug("Printing main tree...");
			printTree(cursor, mainTree);
			// After the first pass, leaves no longer load their relation keys.
			this.isPrintingInitialTree = false;
		}
		
		// force resolution of category references
		useIDReferences = false;
		this.cursor = new XmlExportCursor(this.cursor.appendable(),  INDENT_START_LEVEL, INDENT_WIDTH);
		printTree(cursor, categoriesTree);
	}
}
