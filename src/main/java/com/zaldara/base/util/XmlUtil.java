package com.zaldara.base.util;

import org.jdom.Element;

public final class XmlUtil {

	/**
	 * Obtain the characters of an Element.
	 * 
	 * @param e
	 *            An element
	 * @param childName
	 *            An element's child
	 * @return The child's characters
	 */
	public static String getChildText(Element e, String childName) {
		String result = null;
		if (e != null) {
			Element child = e.getChild(childName);
			if (child != null) {
				result = child.getTextTrim();
			}
		}
		return result;
	}

}
