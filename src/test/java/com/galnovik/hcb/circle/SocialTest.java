/*
 * row() draws a list row through the adapter with no view to reuse, so it gets a fresh view even
 * for rows off screen, and its positions count header rows because ListView's adapter includes
 * them.
 */
package com.galnovik.hcb.circle;

import android.view.View;
import android.widget.ListView;

import com.galnovik.testing.StubTest;

/** What the ask bar and circle tests share: a list's row as the list draws it. */
public abstract class SocialTest extends StubTest {

	/** The row at position (header rows counted), as the list draws it. */
	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
