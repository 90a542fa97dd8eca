/*
 * Pairs two LinkedHashMaps over the same keys. put and putAll always write both maps, so every key
 * of one is a key of the other, and allKeys takes its order from the A map. getA and getB return
 * null both for a missing key and for a stored null. The copy constructor copies the mappings, not
 * the values they refer to.
 */
package ish.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map from a key to two values, A and B. Keys keep the order they were first put in.
 *
 * @param <K> key
 * @param <A> first value
 * @param <B> second value
 */
public class ForkedMap<K, A, B> {

	private final Map<K, A> aValues = new LinkedHashMap<K, A>();
	private final Map<K, B> bValues = new LinkedHashMap<K, B>();

	public ForkedMap() {
		super();
	}

	/**
	 * @param map whose keys and values are copied
	 */
	public ForkedMap(ForkedMap<K, A, B> map) {
		putAll(map);
	}

	/**
	 * Puts both values of a key, replacing any earlier ones.
	 */
	public void put(K key, A a, B b) {
		aValues.put(key, a);
		bValues.put(key, b);
	}

	/**
	 * Puts every key of the given map with both its values.
	 */
	public void putAll(ForkedMap<K, A, B> map) {
		// A key already present keeps its first position, since LinkedHashMap does not reorder on
		// re-put; only its values are replaced.
		aValues.putAll(map.aValues);
		bValues.putAll(map.bValues);
	}

	/**
	 * @return the keys, in the order they were first put
	 */
	public Set<K> allKeys() {
		return aValues.keySet();
	}

	public A getA(K key) {
		return aValues.get(key);
	}

	public B getB(K key) {
		return bValues.get(key);
	}
}
