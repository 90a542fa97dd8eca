package ish.messaging;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Fills "<key.path>" tags in a responder's templates with the values the responder supplies.
 */
public class MessagingTemplateEngine {

	private static final Logger logger = Logger.getLogger(MessagingTemplateEngine.class);
	
	/**
	 * pattern to extract all key paths of form "<key.path>"
	 */
	public static final Pattern TAGS_PATTERN = Pattern.compile("<[ ]*([\\w]+(?:\\.[\\w]+)*)[ ]*>", Pattern.MULTILINE);
	
	protected MessagingTemplateEngine() {
		// empty protected constructor to prevent direct instantiation
	}
	
	/**
	 * Returns one entry per template key. The value is the translated text, or the template itself
	 * when it has no tags, or void.class when the template is null. A null responder throws
	 * NullPointerException.
	 */
	public static Map<String,Object> generateResponseForTemplateResponder(MessagingTemplateResponder responder) throws NullPointerException,IllegalArgumentException {
		Map<String,String> templates = responder.responderTemplates();
		Map<String,Object> results = Collections.synchronizedMap(new HashMap<String,Object>());
		
		logger.debug("generating response for templates:"+templates);
		for (String aKey : templates.keySet()) {
			// for each template, extract keypaths
			// for each keypath, get responder to supply keyvalues
			// translate template and append to results using original key
			String aTemplate = templates.get(aKey);
			// void.class marks a null template, so it stays distinct from a null value.
			Object aResult = void.class;
			if (aTemplate != null) {
				Collection<String> keypaths = keyPathsForTemplate(aTemplate);
				logger.debug("keypaths......."+keypaths);
				if (keypaths.size() > 0) {
					Map<String,Object> keypathValues = responder.responderValuesForKeys(keypaths);
					logger.debug("keypath values......"+keypathValues);
					// The key sets must be equal. Missing keys and extra keys both throw.
					if (!keypaths.equals(keypathValues.keySet())) {
						throw new IllegalArgumentException("keyValues keys do not match keys of the given template: "+responder.getClass().getName());
					}
					aResult = translatedTemplateFromValues(aTemplate, keypathValues);
				}
				else {
					aResult = aTemplate;
				}
			}
			results.put(aKey, aResult);
		}
		
		return results;
	}
		
	public static Collection<String> keyPathsForTemplate(String template) throws NullPointerException {
		logger.debug("getting template keys:"+template);
		Set<String> keyPaths = new HashSet<String>();
		if (template.length() > 0) {
			Matcher matcher = TAGS_PATTERN.matcher(template);
			// This pattern always has exactly one group, so the loop ends only when there are no
			// more matches. Spaces inside the brackets are dropped, so "< college.abn >" yields
			// "college.abn". Repeated tags collapse to one path in the set.
			while (matcher.find() && matcher.groupCount() == 1) {
				keyPaths.add(matcher.group(1));
			}
		}
		logger.debug("template keys:"+keyPaths);
		return keyPaths;
	}
	
	public static String translatedTemplateFromValues(String template, Map<String,Object> keyValues) throws NullPointerException, IllegalArgumentException {
		logger.debug("translated values:"+keyValues);
		String result = template;
		Object value;
		String pattern;
		
		for (String keyPath : keyValues.keySet()) {
			value = keyValues.get(keyPath);
			if (value instanceof MessagingTemplateResponder) {
				// A nested responder is rendered recursively, and its "message" entry is
				// what gets substituted.
				value = generateResponseForTemplateResponder((MessagingTemplateResponder) value).get("message");
			}
			// build the regex for the tag directly from the key path
			pattern = "<[ ]*"+keyPath+"[ ]*>";
			
			// replace the tag with the value - a null value removes the tag, void.class leaves it untouched
			if (void.class != value) {
				if (value != null) {
					logger.debug("pattern = "+pattern+" value = "+value.toString()+" result = "+result);
					// quoteReplacement keeps "$" and "\" in values literal, so a value such as
					// "$5.00" is inserted unchanged.
					result = result.replaceAll(pattern, Matcher.quoteReplacement(value.toString()));
				}
				else {
					result = result.replaceAll(pattern, "");
				}
			}
		}
		logger.debug("translated template:" +result);
		return result;
	}
	
}
