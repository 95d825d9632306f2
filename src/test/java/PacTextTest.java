/*
 * Drives a PacText applet without a browser: Host stands in for stub and context, feeding
 * parameters and recording every URL or status string the applet sends out. The applet helper
 * builds a fresh, initialised applet for each call. Tests paint it frame by frame into an
 * offscreen image, run its thread inside a visible frame, dispatch mouse events and read fields to
 * check how parameters are parsed.
 */
import static org.junit.Assert.*;

import java.applet.*;
import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.*;
import java.util.List;
import org.junit.Test;

// Runs under Xvfb: Host plays the browser that holds the applet.
public class PacTextTest
{
	/**
	 * Calls the tests do not need return null or do nothing.
	 */
	static class Host implements AppletStub, AppletContext
	{
		Map<String, String> params = new HashMap<String, String>();
		/**
		 * Holds, in call order, URLs from both showDocument forms and strings from showStatus, so
		 * a test can compare the whole list at once.
		 */
		List<Object> shown = new ArrayList<Object>();
		public boolean isActive() { return true; }
		public URL getDocumentBase() { return null; }
		public URL getCodeBase() { return null; }
		public String getParameter(String name) { return params.get(name); }
		public AppletContext getAppletContext() { return this; }
		public void appletResize(int width, int height) {}
		public AudioClip getAudioClip(URL url) { return null; }
		public Image getImage(URL url) { return null; }
		public Applet getApplet(String name) { return null; }
		public Enumeration<Applet> getApplets() { return null; }
		public void showDocument(URL url) { shown.add(url); }
		public void showDocument(URL url, String target) { shown.add(url); }
		public void showStatus(String status) { shown.add(status); }
		public void setStream(String key, InputStream stream) {}
		public InputStream getStream(String key) { return null; }
		public Iterator<String> getStreamKeys() { return null; }
	}

	Host host = new Host();

	/**
	 * Takes name and value pairs; an odd count throws on the last name. Clearing first keeps
	 * parameters from an earlier call in the same test out of this applet.
	 */
	PacText applet(String... params)
	{
		host.params.clear();
		for (int i = 0; i < params.length; i += 2)
			host.params.put(params[i], params[i + 1]);
		PacText a = new PacText();
		a.setStub(host);
		a.setSize(200, 20);
		a.init();
		return a;
	}

	@Test(timeout = 10000)
	public void pacEatsEachTextInTurn()
	{
		PacText a = applet("text1", "ab", "text2", "cd");
		Graphics g = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB).getGraphics();
		// The third pass expects "ab" again, so the applet returns to the first text after the
		// last one.
		for (String text : new String[] {"ab", "cd", "ab"})
		{
			assertEquals(text, new String(a.characters));
			// Painting advances until every character is eaten, then until the next text replaces
			// it; the timeout stops the test if either loop never ends.
			while (a.first_living_char < a.strLength)
				a.paint(g);
			while (text.equals(new String(a.characters)))
				a.paint(g);
		}
	}

	@Test(timeout = 10000)
	public void startMovesThePacAndStopEndsTheThread() throws Exception
	{
		Frame frame = new Frame();
		PacText a = applet();
		frame.add(a);
		frame.setSize(200, 60);
		frame.setVisible(true);
		try
		{
			a.start();
			// The thread is kept before stop so join can still wait for it, and pac_x must differ
			// after 300 ms.
			Thread artist = a.artist;
			int x = a.pac_x;
			Thread.sleep(300);
			assertNotEquals(x, a.pac_x);
			a.stop();
			artist.join();
		}
		finally
		{
			frame.dispose();
		}
	}

	@Test
	public void clickOpensTheUrl() throws Exception
	{
		PacText a = applet("url", "http://localhost/pactext");
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		assertEquals(Arrays.asList(new URL("http://localhost/pactext")), host.shown);
	}

	@Test
	public void mouseOverShowsTheCopyright()
	{
		PacText a = applet();
		a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
		assertEquals(Arrays.asList(PacText.Copyright), host.shown);
	}

	@Test
	public void appletInfoGivesVersionAndCopyright()
	{
		assertEquals("V. 1.03, PacText made by A. Sample and B. Example (c)2001", applet().getAppletInfo());
	}

	@Test
	public void colorsAreHexOrDefault()
	{
		assertEquals(new Color(0x00ff00), applet("bgcolor", "00ff00").getBackground());
		// A value that is not hex falls back to white.
		assertEquals(Color.white, applet("bgcolor", "green").getBackground());
	}

	@Test
	public void textsStopAtNumtextOrDefault()
	{
		// With numtext 2, max is 1 although three texts are given.
		assertEquals(1, applet("numtext", "2", "text1", "a", "text2", "b", "text3", "c").max);
		assertEquals("H I L F E !", new String(applet().characters));
	}

	@Test
	public void fontFallsBackToSansSerif()
	{
		Font font = applet("font", "Serif", "fontsize", "12").getFont();
		assertEquals(new Font("Serif", Font.BOLD, 12), font);
		// Arial is not used; the font falls back to bold SansSerif at size 20.
		assertEquals(new Font("SansSerif", Font.BOLD, 20), applet("font", "Arial").getFont());
	}

	@Test
	public void handCursorUnlessSaidNo()
	{
		assertEquals(Cursor.HAND_CURSOR, applet().getCursor().getType());
		assertEquals(Cursor.DEFAULT_CURSOR, applet("handcursor", "no").getCursor().getType());
	}

	@Test
	public void urlDefaultsToThePacTextSite() throws Exception
	{
		assertEquals(new URL("http://www.pactext.example"), applet().ziel);
	}
}
