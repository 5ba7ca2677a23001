/*
 * Holds the title, date and HTML body of one feed item, each copied once from the item's child
 * elements as text.
 */
package com.evsania.kissy.info_storage;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One post of the blog's RSS feed, read from its item element.
 */
public class BlogInfoStorage {

	private String title = null;
	private String date = null;
	private String content = null;

	/**
	 * A child that the item lacks leaves its field null.
	 */
	public BlogInfoStorage(Element item) {
		this.title = childText(item, "title");
		this.date = childText(item, "pubDate");
		this.content = childText(item, "content:encoded");
	}

	private static String childText(Element item, String tagName) {
		// getElementsByTagName searches all descendants in document order, and only the first
		// match is kept; content:encoded is matched by its full prefixed name.
		NodeList nodes = item.getElementsByTagName(tagName);
		return (nodes.getLength() > 0) ? nodes.item(0).getTextContent() : null;
	}

	public String getTitle() {return title;}
	public String getDate() {return date;}
	public String getContent() {return content;}
}
