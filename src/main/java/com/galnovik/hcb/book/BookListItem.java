/*
 * Holds one book entry as plain package-private string fields, without methods.
 */
package com.galnovik.hcb.book;

/**
 * 好书了解
 * 
 */
public class BookListItem {
	String id;
	String title;
	String author;
	String image;
	String synopsis;
	String price;
	String publisher;
	String date;
	String excerpt;
}
