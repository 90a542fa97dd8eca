/*
 * Supplies named templates and the values for the key paths found in them.
 */
package ish.messaging;

import java.util.Collection;
import java.util.Map;

public interface MessagingTemplateResponder {

	public Map<String, String> responderTemplates();
	public Map<String, Object> responderValuesForKeys(Collection<String> keyPaths);
}
