/*
 * Finds the launcher activity from the package's manifest instead of naming a class, takes it
 * through Robolectric's lifecycle, then prints every visible text and draws the window into a PNG.
 * The qualifiers give a 360x640 dp screen, which is 720x1280 pixels at xhdpi; native graphics mode
 * makes the drawing produce real pixels.
 */
package com.galnovik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.testing.StubTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start: `mvn -B test -Dtest=Start`. StubTest starts stubs/server (StubServer.start())
 * and points the proxy setting at it; this launches the manifest's MAIN/LAUNCHER activity, lets its
 * first requests finish, prints the texts visible on the screen and writes a screenshot to
 * target/start.png. Surefire leaves this class out of the plain test run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends StubTest {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// Takes the first match; a manifest with no launcher activity makes this throw.
		ActivityInfo launcher = found.get(0).activityInfo;
		System.out.println("Launcher: " + launcher.name + " (stub on 127.0.0.1:" + server.port() + ")");

		main.setClassName(launcher.packageName, launcher.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.name);
		// setup runs create, start and resume and makes the window visible, so the views are laid
		// out before being drawn.
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		settle();

		View decor = activity.getWindow().getDecorView();
		System.out.println("Visible texts:");
		printTexts(decor);

		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		File png = new File("target", "start.png");
		// FileOutputStream does not create directories, so target is made first.
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void printTexts(View v) {
		// isShown also checks every ancestor, so a hidden container drops its whole subtree.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			String text = ((TextView) v).getText().toString().trim();
			if (text.length() > 0) {
				// Newlines are flattened so each text prints on one line.
				System.out.println("  " + text.replace('\n', ' '));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printTexts(g.getChildAt(i));
			}
		}
	}
}
