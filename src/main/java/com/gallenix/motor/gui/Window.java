/*
 * Wraps a painter in a fixed-size Swing frame centred on screen, and starts a GameUpdater as soon
 * as the frame is built. It switches between exclusive full-screen and windowed mode on the
 * default screen device. The fullscreen flag records the current mode, and toggleFullScreen relies
 * on it to choose the switch.
 */
package com.gallenix.motor.gui;

import com.gallenix.motor.demo.DemoGame;
import com.gallenix.motor.graphics.AbstractPainter;
import com.gallenix.motor.graphics.GameUpdater;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

public class Window extends JFrame {

	private static final long serialVersionUID = 800741972102970395L;

	private AbstractPainter painter;
	private boolean fullscreen;

	public Window(int width, int height, AbstractPainter painter) {
		this("MOTOR - Simple 2D Game Engine", width, height, painter);
	}

	public Window(String title, int width, int height, AbstractPainter painter) {
		setTitle(title);
		setPreferredSize(new Dimension(width, height));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		add(painter);

		// The frame ignores operating-system paint requests, so it is drawn only through the
		// painter.
		setIgnoreRepaint(true);

		pack();
		setResizable(false);
		setLocationRelativeTo(null);

		this.painter = painter;
		fullscreen = false;

		GameUpdater updater = new GameUpdater();
		updater.start();
	}

	public void setIcon(String path) {
		// The path is resolved as a classpath resource relative to DemoGame's class, not the file
		// system. A read error is only printed, leaving the current icon in place.
		try (InputStream imgStream = DemoGame.class.getResourceAsStream(path)) {
			BufferedImage icon = ImageIO.read(imgStream);
			setIconImage(icon);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setFullScreen() {
		GraphicsDevice gDevice = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		// If the device does not support full-screen mode, nothing changes and the flag stays
		// false.
		if (gDevice.isFullScreenSupported()) {
			// The frame must not be displayable while its decoration changes, otherwise Swing
			// throws IllegalComponentStateException, hence dispose() first.
			dispose();
			setResizable(true);
			setUndecorated(true);
			gDevice.setFullScreenWindow(this);
			fullscreen = true;
		}
	}

	public void setWindowed() {
		GraphicsDevice gDevice = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		// dispose() is needed here before setUndecorated for the same reason, and setVisible
		// reopens the frame afterwards.
		dispose();
		setUndecorated(false);
		gDevice.setFullScreenWindow(null);
		setResizable(false);
		setVisible(true);
		fullscreen = false;
	}

	public void toggleFullScreen() {
		if (isFullScreen())
			setWindowed();
		else
			setFullScreen();
	}

	public boolean isFullScreen() {
		return fullscreen;
	}

	public AbstractPainter getPainter() {
		return painter;
	}
}
