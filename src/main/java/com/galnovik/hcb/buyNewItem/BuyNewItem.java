/*
 * Plain bean for one product in the two-column lists; prices and the image path are stored as
 * strings.
 */
package com.galnovik.hcb.buyNewItem;

/**
 * One product in the two-column lists (service products, and the hotels and tickets of a club
 * activity): its id, name, prices and image path.
 */
public class BuyNewItem {
	private String ID;
	private String introduction;
	private String price;
	private String oprice;
	private String image_url;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOprice(String oprice) {
		this.oprice = oprice;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
