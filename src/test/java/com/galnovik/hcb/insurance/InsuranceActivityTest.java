/*
 * Opens the insurance screen under Robolectric and checks its title bar text and that its main
 * picture is finally drawn with an intrinsic width of 64.
 */
package com.galnovik.hcb.insurance;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.hcbvip.R;
import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InsuranceActivityTest extends StubTest {

	@Test
	public void showsTheInsurancePicture() {
		InsuranceActivity a = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
		assertEquals("车辆保险", ((TextView) a.findViewById(R.id.title_bar_text)).getText().toString());
		ImageView picture = (ImageView) a.findViewById(R.id.insurance_main_activity_new_image);
		// the image loader decodes on its own threads after the download
		for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
			settle();
		}
		// If 50 rounds pass and there is still no drawable, getDrawable() returns null here, so
		// the test ends in a NullPointerException rather than an assertion failure.
		assertEquals(64, picture.getDrawable().getIntrinsicWidth());
	}
}
