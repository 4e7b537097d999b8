/*
 * Sends a card activation for the current user's id, with the entered number and password as
 * request values, and parses the reply as CardActiveResult.
 */
package com.galnovik.hcb.cardActive;

import com.galnovik.hcb.account.VIPInfoManager;
import com.galnovik.model.BaseJsonItem;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;

/**
 * Activates a prepaid card for the current user; the backend checks number and password and puts
 * the card's value on the account.
 */
public class CardActiveScene extends NomalJsonSceneBase {

	public void doscene(OnSceneCallBack callBack, String card, String pwd) {
		SetCallBack(callBack);
		// The card number and password go into the request address as values, after the user id.
		targetUrl = UrlFactory.GetUrlMobile("order", "g", "card", "a", "active",
				"u", VIPInfoManager.getInstance().getUserid(), "card", card, "pwd", pwd);
		ThreadPoolUtils.execute(this);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new CardActiveResult();
	}
}
