package br.com.db1.library.tree;

import org.apache.commons.lang.StringUtils;

/**
 * Tree classifications such as "001.002.003".
 */
public final class ClassificationUtil {

	private ClassificationUtil() {
	}

	/**
	 * @return the levels of the classification
	 */
	public static String[] getArray(String classification) {
		return classification.split("\\.");
	}

	/**
	 * @return the levels joined back into a classification
	 */
	public static String transformArrayInClassification(String[] levels) {
		return StringUtils.join(levels, ".");
	}
}
