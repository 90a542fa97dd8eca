package ish.export;

/**
 * Linked chain of relation keys describing a path.
 */
public class RelationPathDescriptor {

	private String key;

	private RelationPathDescriptor next;
	
	/**
	 * @param key
	 */
	public RelationPathDescriptor(String key) {
		super();
		this.key = key;
	}

	/**
	 * Appends a key to the end of the chain.
	 * @param key
	 * @return this
	 */
	public RelationPathDescriptor add(String key) {
		// Each append walks to the tail, and the head is returned for chaining. For example, new
		// RelationPathDescriptor("a").add("b").add("c") gives a→b→c.
		RelationPathDescriptor tail = this;

		while (tail.next() != null) {
			tail = tail.next();
		}

		tail.next = new RelationPathDescriptor(key);

		return this;
	}

	public RelationPathDescriptor next() {
		return next;
	}

	public String getKey() {
		return key;
	}
	
}
