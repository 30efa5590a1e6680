/*
 * Checks ImageManager's static image cache. A PNG written to the temporary folder loads with its
 * pixels, and the same object comes back on a second call. A missing path or a file no reader can
 * decode yields a 64 pixel wide error image, which is also cached. loadTileSet cuts an image into
 * tiles numbered up from its first ID.
 */
package com.gallenix.motor.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void cachesImagesAndGivesAnErrorImageForAnUnreadableFile() throws Exception {
		BufferedImage picture = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
		picture.setRGB(20, 0, Color.BLUE.getRGB());
		File file = new File(folder.getRoot(), "picture.png");
		ImageIO.write(picture, "png", file);

		BufferedImage loaded = ImageManager.getImage(file.getPath());
		assertEquals(Color.BLUE.getRGB(), loaded.getRGB(20, 0));
		assertSame(loaded, ImageManager.getImage(file.getPath()));

		String missing = new File(folder.getRoot(), "missing.png").getPath();
		BufferedImage error = ImageManager.getImage(missing);
		assertEquals(64, error.getWidth());
		assertEquals(Color.RED.getRGB(), error.getRGB(60, 2));
		assertSame(error, ImageManager.getImage(missing));
		// So does a file that no image reader knows; it cuts into no tiles
		String text = folder.newFile("text.png").getPath();
		assertEquals(64, ImageManager.getImage(text).getWidth());
		assertTrue(ImageManager.imageToTiles(text, 16, 16).isEmpty());

		// A tile set's tiles take the IDs upward from its first
		ImageManager.loadTileSet(file.getPath(), 7, 16, 16);
		// The 32x16 picture gives two 16x16 tiles. ID 7 covers x 0 to 15, and ID 8 covers x 16 to
		// 31, where the blue pixel (20, 0) becomes (4, 0).
		assertEquals(Color.BLACK.getRGB(), ImageManager.getTile(7).getRGB(4, 0));
		assertEquals(Color.BLUE.getRGB(), ImageManager.getTile(8).getRGB(4, 0));
	}
}
