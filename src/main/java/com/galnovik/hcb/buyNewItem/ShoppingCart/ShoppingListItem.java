/*
 * Holds one cart row as parsed by DoShoppingListResult; its string fields keep the raw text of the
 * reply.
 */
package com.galnovik.hcb.buyNewItem.ShoppingCart;

public class ShoppingListItem 
{
	String ID;			//记录ID
	String F1_4248;
	String F2_4248;
	String F3_4248;		//商品ID
	String F4_4248;		//商品名称
	String F5_4248;
	String F6_4248;		//商品单价
	String F7_4248;		//商品数量
	String F8_4248;		//商品总价
	String F9_4248;
	String PRENAME;
	String img;
	boolean isVisibilty = false;
}
