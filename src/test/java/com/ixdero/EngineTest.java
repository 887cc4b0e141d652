/*
 * Plain JUnit tests, without Robolectric, of loadText, the safe number parsers, high-score parsing
 * and AsyncLoader. FileEngine answers its screen, name and joystick calls with zero, empty or
 * false and keeps paths as given, and text writes bytes to a temporary file and reads them back
 * through loadText.
 */
package com.ixdero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Plain Java parts, without Android.
 */
public class EngineTest
{
	/**
	 * An engine over local files.
	 */
	static class FileEngine extends GameEngine
	{
		int getScreenWidth()
		{
			return 0;
		}

		int getScreenHeight()
		{
			return 0;
		}

		public String getAppName()
		{
			return "";
		}

		public boolean pollJoystick(int port, float joyx[], float joyy[], float joyz[], boolean buttons[])
		{
			return false;
		}

		String resolvePath(String path)
		{
			return path;
		}
	}

	static String text(int... bytes) throws Exception
	{
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			// The cast keeps each int's low eight bits, so values up to 0xFF cover every byte.
			data[i] = (byte)bytes[i];
		}
		File file = File.createTempFile("text", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		return new FileEngine().loadText(file.getPath());
	}

	@Test
	public void loadTextDecodesUtf8Utf16AndFallsBackToLatin1() throws Exception
	{
		assertEquals("A\u00e9\u20ac", text(0xEF, 0xBB, 0xBF, 0x41, 0xC3, 0xA9, 0xE2, 0x82, 0xAC));
		assertEquals("AB", text(0xFE, 0xFF, 0x00, 0x41, 0x00, 0x42, 0x00));
		assertEquals("AB", text(0xFF, 0xFE, 0x41, 0x00, 0x42, 0x00));
		assertEquals("A\u00e9B", text(0x41, 0xE9, 0x42));
		assertEquals("\u00c3", text(0xC3));
		// A file that cannot be read gives an empty string.
		assertEquals("", new FileEngine().loadText("/no/such/file"));
	}

	@Test
	public void parseSafeFallsBackToTheLeadingNumber()
	{
		DeviceUtils utils = new DeviceUtils();
		// Trailing units are dropped, so "12.5kg" gives 12.5 and "42px" gives 42, but "1.2.3"
		// gives 0 and the int parse of "3.9" stops at 3.
		assertEquals(12.5f, utils.parseFloatSafe("12.5kg"), 0.0f);
		assertEquals(0.0f, utils.parseFloatSafe("abc"), 0.0f);
		assertEquals(0.0f, utils.parseFloatSafe("1.2.3"), 0.0f);
		assertEquals(-2.5f, utils.parseFloatSafe("-2.5m"), 0.0f);
		assertEquals(0.0f, utils.parseFloatSafe(""), 0.0f);
		assertEquals(42, utils.parseIntSafe("42px"));
		assertEquals(-7, utils.parseIntSafe("-7x"));
		assertEquals(3, utils.parseIntSafe("3.9"));
		assertEquals(0, utils.parseIntSafe(""));
	}

	@Test
	public void parseHighScoresNeedsTheStartMarker()
	{
		HighScoreScreen screen = new HighScoreScreen();
		// Text without the [HighScore] marker leaves hasScores false and maxScroll at 100.
		screen.parseHighScores("Requesting");
		assertEquals(false, screen.hasScores);
		assertEquals(100, screen.maxScroll);
		// Only the part between the markers is split on |, giving three lines with an empty last
		// one.
		screen.parseHighScores("x[HighScore]30:d:Ann|20:d:Bob|[EndHighScore]y");
		assertEquals(true, screen.hasScores);
		assertEquals(3, screen.highScoreLines.length);
		assertEquals("20:d:Bob", screen.highScoreLines[1]);
		assertEquals("", screen.highScoreLines[2]);
		assertEquals(4, screen.maxScroll);
		assertEquals("agiidjrsz", screen.digitsToLetters(104));
	}

	@Test
	public void asyncLoaderIgnoresANewRequestWhileOneRuns() throws Exception
	{
		// A loopback socket that never accepts or answers keeps the first request running.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		TaskListener first = task -> { };
		AsyncLoader loader = new AsyncLoader();
		loader.load("GET", "http://127.0.0.1:" + silent.getLocalPort() + "/", first, 2000);
		loader.send();
		HttpRequestTask running = loader.loader;
		assertTrue(running.isRunning());
		loader.load("GET", "http://127.0.0.1:" + silent.getLocalPort() + "/other", task -> { }, 2000);
		assertSame(running, loader.loader);
		assertSame(first, loader.listener);
		silent.close();
		// TaskRunner's list is static, so the loader is unregistered to keep it from running in
		// later tests.
		TaskRunner.unregister(loader);
	}
}
