/*
 * Extends the example record with a mutable key list seeded with its "name" key, and with a
 * getRelated getter, so tests can point keys or relation keys named "related" at any value they
 * store.
 */
package ish.export;

import ish.example.Example;

import java.util.ArrayList;
import java.util.List;

/**
 * The example's record, with a lazily loaded "related" value and keys of the test's choosing.
 */
public class TestRecord extends Example.Record {
	Object related;
	final List<ExportableKey> keys = new ArrayList<ExportableKey>(super.getExportableKeys());

	TestRecord(String element, int id, String name, TestRecord parent) {
		super(element, id, name, parent);
	}

	public Object getRelated() {
		return related;
	}

	@Override
	public List<ExportableKey> getExportableKeys() {
		return keys;
	}
}
