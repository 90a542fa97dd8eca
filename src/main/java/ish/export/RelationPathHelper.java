/*
 * Static checks over RelationPathDescriptor chains: whether a key heads any path, and which paths
 * continue with a key.
 */
package ish.export;

import java.util.ArrayList;
import java.util.List;

/**
 * RelationPathHelper
 *
 */
public class RelationPathHelper {
	
	public static boolean isKeyBelongToPaths(String key, List<RelationPathDescriptor> paths) {
		
		for (RelationPathDescriptor path : paths) {
			if (path.getKey().equals(key)) { //which means infinity recursive
				return true;
			}
		}
		return false;
	}
	
	public static List<RelationPathDescriptor> getSubPathsForKey(String key, List<RelationPathDescriptor> paths) {
		
		List<RelationPathDescriptor> pathsForKey = new ArrayList<RelationPathDescriptor>();
		
		for (RelationPathDescriptor path : paths) {
			// Collects the second links, so paths a→b and c→b give both b links for key b.
			if (path.next() != null && path.next().getKey().equals(key)) { //which means sub tree have sub pathes for key
				pathsForKey.add(path.next());
			}
		}

		return pathsForKey;
	}

}
