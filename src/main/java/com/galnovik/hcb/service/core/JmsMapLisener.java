/*
 * Callback interface for a connection state change, a new order, nearby position text, and the
 * results of order and call requests, each result carrying an integer code and text.
 */
package com.galnovik.hcb.service.core;

import com.galnovik.hcb.service.extmodel.AcceptInfo;
import com.galnovik.hcb.service.extmodel.CallTaxiInfo;

public interface JmsMapLisener {
	void OnConnectionChange(Boolean state);
	void OnNewOrder(CallTaxiInfo neworder);
	void OnNearByPosition(String info);
	void OnOrderResultBack(int result,String info ,CallTaxiInfo order);//response result and calltaxiinfo
	void OnCallResultBack(int result,String info ,AcceptInfo  callinfo);
}
