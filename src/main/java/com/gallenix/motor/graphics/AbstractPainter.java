/*
 * A component that redraws itself on every Timer tick by drawing the subclass's frame into an
 * off-screen image and then copying that image to the screen. As an observer of its MapContainer,
 * it rebuilds one translucent image per map layer whenever notified: tile layers are drawn into
 * them once, and game-object layers are cleared and redrawn on every drawMap call. Map and body
 * positions are in tile units and are turned into pixels by multiplying by the tile width and
 * height. Subclasses supply drawFrame and drawGameObjects and build on the drawing helpers.
 */
package com.gallenix.motor.graphics;

import com.gallenix.motor.maps.GameObject;
import com.gallenix.motor.maps.GameObjectLayer;
import com.gallenix.motor.maps.Layer;
import com.gallenix.motor.maps.Map;
import com.gallenix.motor.maps.MapContainer;
import com.gallenix.motor.maps.Tile;
import com.gallenix.motor.maps.TileLayer;
import com.gallenix.motor.math.AverageNumber;
import com.gallenix.motor.timing.Timeable;
import com.gallenix.motor.timing.Timer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.dyn4j.dynamics.Body;

/**
 * The {@link AbstractPainter} class provides easy access to perform operation on the Graphics object.
 * The {@link AbstractPainter} is meant for abstracting to a higher level aspects that are often needed
 * by the user, such as drawing Tiled Maps. 
 * 
 *
 */
public abstract class AbstractPainter extends Component implements Observer, Timeable{
	private static final long serialVersionUID = 8107108940698347641L;
	/**
	 * Holds one image per map layer, in the same order as map.getLayers(); the buffering methods
	 * find a layer's image by that position.
	 */
	private List<BufferedImage> mapLayerBuffer;
	private BufferedImage buffer;
	private AverageNumber averageFPS;
	private MapContainer mapContainer;
	private boolean isShowingFPS;
	
	/**
	 * Starting at 1 gives the first back buffer a valid non-zero size before the component has
	 * been laid out.
	 */
	private int width = 1, height = 1;
	
	/**
	 * Registers as an observer so that map changes rebuild the layer images, and registers with
	 * Timer so that tick drives repainting.
	 */
	public AbstractPainter(MapContainer mapContainer) {
		buffer = newBuffer(width, height, BufferedImage.OPAQUE);
		this.mapContainer = mapContainer;
		this.mapContainer.addObserver(this);
		averageFPS = new AverageNumber(200);
		isShowingFPS = false;
		Timer.addTimeable(this);
	}
	
	/**
	 * Any notification from a MapContainer rebuilds all the layer images, whatever its argument.
	 */
	@Override
	public void update(Observable o,Object arg) {
		if(o instanceof MapContainer)
			initMapLayerBuffer();
	}
	
	@Override
	public void tick() {
		// getGraphics returns null while the component is not displayable, so ticks before the
		// window is shown draw nothing.
		Graphics g = getGraphics();
		if(g != null) {
			paintComponent(g);
			g.dispose();
		}
		
	}
	
	/**
	 * The back buffer is reallocated only when the component's size changes, so it always matches
	 * the on-screen area.
	 */
	final public void paintComponent(Graphics g) {
		if(width != getWidth() || height != getHeight()) {
			width = getWidth();
			height = getHeight();
			buffer = newBuffer(width, height, BufferedImage.OPAQUE);
		}
		
		Graphics2D bGraphics = (Graphics2D) buffer.getGraphics();

		// The whole frame is composed off-screen and copied in one drawImage, so a half-drawn
		// frame is never visible.
		drawFrame(bGraphics);
		if (isShowingFPS) {
			bGraphics.setColor(new Color(0f, 0f, 0f, 0.7f));
			bGraphics.fillRect(0, 0, 100, 20);
			// Instantaneous FPS is 10^9 divided by the elapsed nanoseconds, for example 16,666,666
			// gives 60, and it is smoothed over the last 200 samples.
			averageFPS.addNumber((long) Math.pow(10, 9) / Timer.getPassedTime());
			bGraphics.setColor(Color.YELLOW);
			bGraphics.drawString(
					"FPS: " + averageFPS,
					5, 15);
		}

		bGraphics.dispose();
		g.drawImage(buffer, 0, 0, null);
	}

	/**
	 * Images compatible with the default screen's configuration can be copied to the display
	 * without pixel format conversion.
	 */
	protected BufferedImage newBuffer(int width, int height, int transparency) {
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		GraphicsConfiguration gc = ge.getDefaultScreenDevice()
				.getDefaultConfiguration();
		return gc.createCompatibleImage(width, height, transparency);
	}

	abstract protected void drawFrame(Graphics2D g);

	/**
	 * A fresh list is built even when there is no map, leaving it empty so drawMap draws no
	 * layers.
	 */
	private void initMapLayerBuffer() {
		Map map = getMap();
		mapLayerBuffer = new ArrayList<BufferedImage>();
		if (map != null) {
			int mapWidth = map.getWidth() * map.getTileWidth();
			int mapHeight = map.getHeight() * map.getTileHeight();
			// Each layer gets its own image so clearing one layer leaves the others intact
			for (int i = 0; i < map.getLayers().size(); i++)
				mapLayerBuffer.add(newBuffer(mapWidth, mapHeight, BufferedImage.TRANSLUCENT));
			bufferTiles();
		}
	}

	/**
	 * The count advances for every layer, including ones that are skipped, so it always points at
	 * the image belonging to the current layer.
	 */
	protected void bufferTiles() {
		Map map = getMap();
		if (map != null) {
			int count = 0;
			for (Layer layer : map.getLayers()) {
				if(layer instanceof TileLayer) {
					BufferedImage image = mapLayerBuffer.get(count);
					Graphics2D bufG = (Graphics2D) image.getGraphics();

					// Clearing with a fully transparent colour removes old tiles and lets lower
					// layers show through the empty cells.
					bufG.setBackground(new Color(255, 255, 255, 0));
					bufG.clearRect(0, 0, image.getWidth(), image.getHeight());
					TileLayer tileLayer = (TileLayer) layer;

					// Get all preliminary info
					int stepX = map.getTileWidth();
					int stepY = map.getTileHeight();
					int i = 0;

					List<Tile> tiles = tileLayer.getTiles();

					
					// Tiles are read row by row through one running index; y starts at 1 so that
					// y*stepY is the bottom edge of the row.
					for (int y = 1; y <= layer.getHeight(); y++) {
						for (int x = 0; x < layer.getWidth(); x++) {
							int gid = tiles.get(i++).getGID();
							if (gid != 0) {
								// Let the image manager take care of the tile image
								BufferedImage tileImage = ImageManager.getTile(gid);
								// Each tile is aligned by its bottom edge, so taller tile images
								// extend upward: with a row height of 32, a 64 pixel tile in the
								// first row is drawn at y -32.
								bufG.drawImage(tileImage, x *  stepX,
										y  * stepY - tileImage.getHeight(), null);
							}
						}
					}
					bufG.dispose();
				}
				count++;
			}
		}
	}

	/**
	 * Game-object layers are cleared and redrawn on every frame, unlike tile layers, which are
	 * drawn only when the map changes.
	 */
	protected void bufferGameObjects() {
		Map map = getMap();
		if (map != null) {
			int count = 0;
			for (Layer layer : map.getLayers()) {
				if (layer instanceof GameObjectLayer) {
					BufferedImage image = mapLayerBuffer.get(count);
					Graphics2D bufG = image.createGraphics();

					bufG.setBackground(new Color(255, 255, 255, 0));
					bufG.clearRect(0, 0, image.getWidth(), image.getHeight());
					GameObjectLayer gameObjectLayer = (GameObjectLayer) layer;
					drawGameObjects(bufG, gameObjectLayer.getGameObjects());

					bufG.dispose();

				}
				count++;
			}
		}
	}

	/**
	 * Layer images are drawn in list order, so later layers cover earlier ones, and all of them
	 * share the same top-left corner.
	 */
	protected void drawMap(Graphics2D g, int x, int y) {
		if (getMap() != null) {
			// The layer images are built here if no map change has been announced yet.
			if(mapLayerBuffer == null)
				initMapLayerBuffer();
			bufferGameObjects();
			for (BufferedImage layerImage : mapLayerBuffer) {
				g.drawImage(layerImage, x, y, null);
			}
		}
	}
	
	/**
	 * x and y are a map position in tiles that will appear at the screen point offX, offY; with 32
	 * pixel tiles, x of 2.5 and offX of 100 give a shift of 20.
	 */
	protected void drawMap(Graphics2D g, int offX, int offY, double x, double y) {
		Map map = getMap();
		int shiftX = -(int) (x * map.getTileWidth()) + offX;
		int shiftY = -(int) (y * map.getTileHeight()) + offY;
		
				
		drawMap(g, shiftX, shiftY);
	}

	abstract protected void drawGameObjects(Graphics2D g,
			List<GameObject> gameObjects);

	protected void drawWrappedGameObject(Graphics2D g, Sprite sprite,
			GameObject gameObject) {
		drawWrappedGameObject(g, sprite, gameObject, false);
	}
	
	protected void drawWrappedGameObject(Graphics2D g, BufferedImage bufferedImage,
			GameObject gameObject) {
		drawWrappedGameObject(g, bufferedImage, gameObject, false);
	}


	protected void drawWrappedGameObject(Graphics2D g, Sprite sprite,
			GameObject gameObject, Boolean covered) {
		drawWrappedGameObject(g, sprite.getImage(), gameObject, covered);
	}
	
	/**
	 * Fills the body's shape with the image repeated as a tile and rotates the result with the
	 * body. The output buffer uses the current axis-aligned bounding box, which grows as the body
	 * rotates, while the texture uses the original unrotated bounding box. For example, a 2 by 1
	 * tile body with 32 pixel tiles, rotated 90 degrees, gets a 32 by 64 buffer that holds the
	 * rotated 64 by 32 texture.
	 */
	protected void drawWrappedGameObject(Graphics2D g, BufferedImage bufferedImage,
			GameObject gameObject, Boolean covered) {
		Map map = getMap();
		Body body = gameObject.getBody();
		int maxWidth = (int) (body.createAABB().getWidth() * map.getTileWidth());
		int maxHeight = (int) (body.createAABB().getHeight() * map.getTileHeight());
		
		BufferedImage buffer = newBuffer(maxWidth, maxHeight, BufferedImage.TRANSLUCENT);

		Graphics2D bufG = (Graphics2D) buffer.getGraphics();

		AffineTransform rt = new AffineTransform();
		// The rotation is about the buffer's centre, which is where the texture is centred below.
		rt.rotate(body.getTransform().getRotation(), maxWidth / 2, maxHeight / 2);
		bufG.transform(rt);

		// Create the texture image, a representation of what the
		// object should look like.
		int textureWidth = (int) (gameObject.getOriginalAABB().getWidth() * map
				.getTileWidth());
		int textureHeight = (int) (gameObject.getOriginalAABB().getHeight() * map
				.getTileHeight());
		
		// Create a mask image, the shape of the object
		// DST_IN keeps the texture only where the mask is drawn.
		BufferedImage mask = newBuffer(textureWidth, textureHeight, BufferedImage.TRANSLUCENT);
		Graphics2D maskG = (Graphics2D) mask.getGraphics();
		// When covered is true, no shape is drawn into the mask.
		if(!covered) {
			// The local centre, converted to pixels, offsets the shape's origin from the middle of
			// the texture, so the body's centre of mass sits at that middle.
			int shiftX = (int) (body.getLocalCenter().x * map.getTileWidth());
			int shiftY = (int) (body.getLocalCenter().y * map.getTileHeight());
			maskG.setColor(Color.BLACK);
			new BodyPainter().drawBodyShape(maskG, body, textureWidth / 2 - shiftX, textureHeight / 2 - shiftY, map.getTileWidth());		
		}
		
		maskG.dispose();
		
		
		int spriteWidth = bufferedImage.getWidth(), spriteHeight = bufferedImage.getHeight();
		BufferedImage texture = newBuffer(textureWidth, textureHeight, BufferedImage.TRANSLUCENT);
		Graphics2D texG = (Graphics2D) texture.getGraphics();
		
		// The image is repeated from the top-left corner at its own size until it covers the
		// texture; tiles at the right and bottom edges are cut off.
		for (int x = 0; x < textureWidth; x += spriteWidth) {
			for (int y = 0; y < textureHeight; y += spriteHeight) {
				texG.drawImage(bufferedImage, x, y, null);
			}
		}
		texG.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_IN));
		texG.drawImage(mask, 0, 0, null);
		
		
		texG.dispose();

		bufG.drawImage(texture, maxWidth / 2 - textureWidth / 2, maxHeight / 2
				- textureHeight / 2, null);
		
		
		int locX, locY;
		// The buffer is centred on the body's world centre in pixels, which matches how the
		// texture was centred above.
		locX = (int) (body.getWorldCenter().x * map.getTileWidth());
		locY = (int) (body.getWorldCenter().y * map.getTileHeight());
		g.drawImage(buffer, locX - maxWidth / 2, locY - maxHeight / 2, null);
		bufG.dispose();

	}

	protected void drawRepresentedGameObject(Graphics2D g, Sprite sprite,
			GameObject gameObject) {
		drawRepresentedGameObject(g, sprite.getImage(), gameObject);
	}
	
	/**
	 * Unlike the wrapped form, the image is placed with its top-left corner at the body's
	 * translation and is rotated about the image's own centre; the caller's transform is restored
	 * afterwards.
	 */
	protected void drawRepresentedGameObject(Graphics2D g, BufferedImage bufferedImage,
			GameObject gameObject) {
		Map map = getMap();
		Body body = gameObject.getBody();
		int locX, locY;

		locX = (int) (body.getTransform().getTranslationX() * map
				.getTileWidth());
		locY = (int) (body.getTransform().getTranslationY() * map
				.getTileHeight());

		int spriteWidth = bufferedImage.getWidth(), spriteHeight = bufferedImage
				.getHeight();

		AffineTransform ot = g.getTransform();
		AffineTransform rt = new AffineTransform();
		rt.translate(locX, locY);
		rt.rotate(body.getTransform().getRotation(),
				spriteWidth / 2, spriteHeight / 2);
		g.transform(rt);
		g.drawImage(bufferedImage, 0, 0, null);
		g.setTransform(ot);
	}

	protected void drawBlankGameObject(Graphics2D g, GameObject gameObject) {
		Map map = getMap();
		Body body = gameObject.getBody();
		int locX, locY;
		
		locX = (int) (body.getTransform().getTranslationX() * map
				.getTileWidth());
		locY = (int) (body.getTransform().getTranslationY() * map
				.getTileHeight());
		
		AffineTransform ot = g.getTransform();
		AffineTransform rt = new AffineTransform();
		// The shape is rotated about the body's translation origin and drawn in the caller's
		// current colour.
		rt.translate(locX, locY);
		rt.rotate(body.getTransform().getRotation());
		g.transform(rt);
		new BodyPainter().drawBodyShape(g, body, 0, 0, map.getTileWidth());
		g.setTransform(ot);
	}

	protected void drawSprite(Graphics g, Sprite sprite, int x, int y) {
		int sprWidth = sprite.getImage().getWidth();
		int sprHeight = sprite.getImage().getHeight();
		drawSprite(g, sprite, x, y, sprWidth, sprHeight);
	}

	/**
	 * The image is scaled to the given width and height; a null sprite draws nothing.
	 */
	protected void drawSprite(Graphics g, Sprite sprite, int x, int y,
			int sprWidth, int sprHeight) {
		if(sprite != null) {
			BufferedImage image = sprite.getImage();
			g.drawImage(image, x, y, sprWidth, sprHeight, null);	
		}
		
	}
	
	/**
	 * Measures the string at the requested size and then restores the caller's font, so measuring
	 * leaves no side effects.
	 */
	protected Rectangle2D getStringSize(Graphics g, String string, float size, Font font) {
		Font originalFont = g.getFont();
		g.setFont(font.deriveFont(size));
		
		FontMetrics fm = g.getFontMetrics();
		Rectangle2D r = fm.getStringBounds(string, g);
		
		g.setFont(originalFont);
		return r;
	}
	
	/**
	 * The baseline is placed half the text height below y, so y is about the vertical middle of
	 * the text; when centred, x is shifted back by the horizontal centre of the bounds.
	 */
	protected void drawString(Graphics g, String string, int x, int y, float size, boolean centered, Font font) {
		Font originalFont = g.getFont();
		Rectangle2D r = getStringSize(g, string, size, font);
		
		g.setFont(font.deriveFont(size));
		if(centered)
			g.drawString(string, x - (int) r.getCenterX(), y + (int) r.getHeight() / 2);
		else
			g.drawString(string, x,y + (int) r.getHeight() / 2);
		g.setFont(originalFont);
	}

	public final void showFPS(boolean show) {
		this.isShowingFPS = show;
	}
	
	public final void toggleFPS() {
		this.isShowingFPS = !isShowingFPS;
	}
	
	public final Map getMap() {
		return mapContainer.getMap();
	}
	
	/**
	 * Returns false so that the Timer always treats this painter as still running.
	 */
	@Override
	public boolean isDone() {
		return false;
	}

}
