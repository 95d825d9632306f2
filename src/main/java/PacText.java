/*
 * An applet that draws a line of jittering characters and a pie-shaped figure with an opening and
 * closing mouth moving left to right across them, erasing each character once the figure's centre
 * passes it. init reads the appearance, speed, colour, link and text parameters and loads the
 * first text. start launches a thread whose run loop paints each frame into an off-screen image
 * about every 30 ms and copies it to the screen. When the figure leaves the right edge,
 * initialize_variables loads the next text in a cycle and puts the figure back at the left.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

public class PacText extends Applet implements Runnable
{
	static final String Copyright="PacText made by A. Sample and B. Example (c)2001";
	static final String Version="V. 1.03";
	
	String defaultZiel="http://www.pactext.example";
	
	URL ziel;
	Thread artist =null;
	int jaw_angle=0;
	String[] dieTexte;
	int strLength;
	int count=0;
	int max=10;
	char[] characters;
	int pac_size=50;
	int pac_x=0;
	int pac_y=0;
	int text_start_x=100;
	int text_y=35;
	int tremble=5;
	int space=30;
	int speed=5;
	Dimension Dim;
	int first_living_char;
	boolean jaw_opening=true;
	private Image offScreenImage;
	private Dimension offScreenSize;
	private Graphics offScreenGraphics;
	
	private Color bgcolor;
	private Color paccolor;
	private Color textcolor;
	
	public void stop()
	{
		// Clearing the thread field ends run's loop once its current frame finishes.
		artist = null;
	}
	public boolean mouseEnter (Event e, int x, int y)
	{
		showStatus(Copyright);
		return true;
	}
	
	public void paint(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0,0,Dim.width,Dim.height);
		g.setColor(textcolor);
		for (int i = first_living_char; i < strLength;i++)
		{
			// Each character sits at its slot i*space plus a random offset below tremble; with
			// text_start_x=100, space=30 and tremble=5, character 2 lands between 160 and 164.
			int x_coord=text_start_x+(int)(Math.random()*tremble+space*i);
			int y_coord=text_y+(int)(Math.random()*tremble);
			g.drawChars(characters,i,1,x_coord, y_coord);
			// Once the figure's centre passes a character, later frames start drawing after it, so
			// it stays erased.
			if (pac_x + pac_size/2 > x_coord)
				first_living_char++;
		}
		g.setColor(paccolor);
		change_jaw_angle();
		pac_x+=speed;
		// The arc starts at jaw_angle and leaves out 2*jaw_angle degrees, so the gap faces right;
		// jaw_angle=30 draws 300 degrees with a 60-degree mouth.
		g.fillArc(pac_x,pac_y,pac_size,pac_size,jaw_angle,360-jaw_angle*2);
		
		if (pac_x > Dim.width - pac_size)
			initialize_variables();
	}
	
	public void start()
	{
		if(artist == null)
		{
			artist = new Thread(this);
			artist.start();
		}
	}
	
	// Parses the parameter as a hexadecimal RGB value; null if absent or invalid
	protected Color getColorParameter(String name)
	{
	       String value = getParameter(name);
	       int intvalue;
	       try
	       {
		    intvalue = Integer.parseInt(value, 16);
	       }
	       catch (NumberFormatException e)
	       {
		    return null;
	       }
	       return new Color(intvalue);
	}
	
	public String getAppletInfo()
	{
		return Version + ", " + Copyright;
	}
	
	public void initialize_variables()
	{
		// After init, max is the index of the last stored text, so three texts make count cycle 0,
		// 1, 2.
		count =count % (max+1);
		strLength=dieTexte[count].length();
		characters =new char[strLength];
		dieTexte[count].getChars(0,strLength,characters,0);
		count++;
		// Starting one figure width to the left keeps the figure fully off-screen at first.
		pac_x=-pac_size;
		first_living_char=0;
	}
	
	public boolean mouseDown(Event e, int x, int y)
	{
		// If the url parameter failed to parse in init, ziel is still null here.
		getAppletContext().showDocument(ziel);
		return false;
	}
	
	public void run()
	{
		Graphics g =getGraphics();
		// Dim comes from init, so init must run before start.
		if(offScreenImage == null || Dim.width != offScreenSize.width || Dim.height != offScreenSize.height)
		{
			offScreenImage=createImage(Dim.width,Dim.height);
			offScreenSize=Dim;
			offScreenGraphics =offScreenImage.getGraphics();
		}

		while(artist != null)
		{
			try
			{
				Thread.sleep(30);
			}
			catch ( InterruptedException e){}
			
			// Drawing off-screen and copying the finished frame in one step avoids flicker.
			paint(offScreenGraphics);
			
			g.drawImage(offScreenImage, 0,0,this);
		}
		artist = null;
	}

	public void init()
	{
		int fsize=20;
		String f=getParameter("font");
		if (f==null) f="";
		if (!(f.equals("SansSerif") || f.equals("Serif") || f.equals("Monospaced")
			           || f.equals("Dialog") || f.equals("DialogInput")
			            || f.equals("ZapfDingbats"))) {
			   f="SansSerif";
			}
		String pm=getParameter("fontsize");
		if (pm != null)
			fsize=Integer.parseInt(pm);
		Font tfont=new Font(f, Font.BOLD,  fsize);
		
		pm=getParameter("tremble");
		if (pm != null)
			tremble=Integer.parseInt(pm);
		pm=getParameter("space");
		if (pm != null)
			space=Integer.parseInt(pm);
		pm=getParameter("speed");
		if (pm != null)
			speed=Integer.parseInt(pm);
		
		Dim=getSize();
		// The figure is as tall as the applet, and the text baseline sits just below the vertical
		// middle.
		pac_size=Dim.height;
		text_y=Dim.height/2+5;
		pm=getParameter("textstart");
		if (pm != null)
			text_start_x=Integer.parseInt(pm);
		else
			text_start_x=Dim.height;
		pm=getParameter("numtext");
		if (pm != null)
			max=Integer.parseInt(pm);
		
		
		bgcolor = getColorParameter("bgcolor");
		if (bgcolor == null)
			bgcolor = Color.white;
		
		paccolor = getColorParameter("paccolor");
		if (paccolor == null)
			paccolor = Color.red;
		
		textcolor = getColorParameter("textcolor");
		if (textcolor == null)
			textcolor = Color.blue;
		
		setFont(tfont);
		
		// The array holds at most numtext entries, 10 by default, so further text parameters are
		// never read.
		dieTexte=new String[max];
		
		boolean done=false;
		
		// Reads text1, text2, ... until a parameter is missing or the array is full
		while (!done)
		{
			String s=getParameter("text"+(count+1));
			
			if (s != null && count<max)
			{
				dieTexte[count]=s;
				count++;
			}
			else
			{
				// A fallback text ensures initialize_variables always has a string to load.
				if (count == 0)
				{
					dieTexte[0]="H I L F E !";
					count++;
				}
				
				// From here on, max holds the last valid index rather than the capacity.
				max =count-1;
				count=0;
				done=true;
			}
		}
		setBackground(bgcolor);
		String strZiel=getParameter("url");
		if (strZiel==null)
			strZiel=defaultZiel;
		
		try
		{
			ziel=new URL(strZiel);
		}
		catch (Exception ie) {}
		
		String handcursor=getParameter("handcursor");
		if (handcursor==null)
			handcursor="yes";
		
		if (handcursor.equalsIgnoreCase("yes") ||
				handcursor.equalsIgnoreCase("ja") ||
				handcursor.equalsIgnoreCase("true"))
		
			setCursor(new Cursor(Cursor.HAND_CURSOR));
		initialize_variables();
	}
	
	public void change_jaw_angle()
	{
		
		if (jaw_opening)
		{
			// The angle steps by 10, so it runs 0, 10, 20, 30, 40, 50, then the test fails at 50
			// and the jaw starts closing back down to 0.
			if (jaw_angle<45) jaw_angle+=10;
			else jaw_opening=false;
		}
		else
		{
			if (jaw_angle>0) jaw_angle-=10;
			else jaw_opening=true;
		}
	}
}
