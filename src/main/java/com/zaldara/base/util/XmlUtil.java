/*
 * Reads the trimmed text of a named child of a JDOM element, and returns null when the element is
 * null or has no such child.
 */
package com.zaldara.base.util;

import org.jdom.Element;

public final class XmlUtil {

	/**
	 * Obtain the characters of an Element.
	 * 
	 * @param element
	 *            An element
	 * @param childName
	 *            An element's child
	 * @return The child's characters
	 */
	public static String getChildText(Element element, String childName) {
		String result = null;
		if (element != null) {
			Element child = element.getChild(childName);
			if (child != null) {
				// getTextTrim strips surrounding whitespace, so a child holding "  U \n" gives
				// "U".
				result = child.getTextTrim();
			}
		}
		return result;
	}

}
