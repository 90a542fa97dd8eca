package ish.export;

import ish.example.Example;

/**
 * The example's record, with a lazily loaded "related" value of the test's choosing.
 */
public class TestRecord extends Example.Record {
	Object related;

	TestRecord(String element, int id, String name, TestRecord parent) {
		super(element, id, name, parent);
	}

	public Object getRelated() {
		return related;
	}
}
