package com.galnovik.hcb.buyNewItem;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galnovik.hcb.buyNewItem.ShoppingCart.MyShoppingListActivity;
import com.galnovik.hcb.buyNewItem.buyNewDetail.BuyNewDetailActivity;
import com.galnovik.hcb.buyNewItem.buynow.BuyNowPayforActivity;
import com.galnovik.hcb.myorderform.MyOrderForm_Activity;
import com.galnovik.hcb.oneYuan.OneYuanActivity;
import com.galnovik.hcb.account_huibi.HBpayforActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotTest extends ShoppingTest {
	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream f = new FileOutputStream("/tmp/shop_" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, f);
		}
	}

	@Test
	public void shots() throws Exception {
		login();
		server.list("carts").put(new JSONObject().put("id", "1").put("uid", "1").put("gid", "101").put("num", 2).put("time", ""));
		shot(open(BuyNewActivity.class), "grid");
		shot(open(BuyNewDetailActivity.class, "ID", "101"), "detail");
		shot(open(MyShoppingListActivity.class), "cart");
		shot(open(BuyNowPayforActivity.class, "MONEY", "50", "ORDERNO", "100004"), "pay");
		shot(open(OneYuanActivity.class), "oneyuan");
		shot(open(MyOrderForm_Activity.class, "intent_ss", "1"), "orders");
		shot(open(HBpayforActivity.class), "hb");
	}
}
