/*
 * A plain holder for one text line; title stays null until setTitle is called.
 */
package com.galnovik.hcb.carClub.viewFlowScroll;

/**
 * One line of the scrolling notice text.
 */
public class ScrolltextListItem_Data {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
