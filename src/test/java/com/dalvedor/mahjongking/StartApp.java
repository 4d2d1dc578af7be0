package com.dalvedor.mahjongking;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here, as the launcher does, and writes the home screen
 * it draws to target/home-screen.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Bitmap frame = AppTest.homeFrame(Robolectric.buildActivity(HomePageActivity.class).setup().get());

		File out = new File("target/home-screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Home screen written to " + out.getAbsolutePath());
	}
}
