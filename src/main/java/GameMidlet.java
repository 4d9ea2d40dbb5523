/*
 * Starts the program only once: the first startApp builds a ScreenManager at the splash screen and
 * starts it.
 */
import javax.microedition.midlet.MIDlet;

/**
 * 
 * Main midlet entry point
 */
public class GameMidlet extends MIDlet 
{ 
	private static boolean started;
	
	public final void startApp() {
		if ( !started ) {

			new ScreenManager( this, ScreenManager.SCREEN_SPLASH, ( short ) 43, ( short ) 0 ).start();
			started = true;
		}
	}
	
	public final void pauseApp() {
	}
	
	public final void destroyApp( boolean uncond ) {
	}
}
