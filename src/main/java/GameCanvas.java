import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 *
 * Simple top-level screen manager
 */
public abstract class GameCanvas extends Canvas implements Runnable
{
    /**
     * Index into scenes for the active scene. paint, key handling and tick are synchronized, so a
     * scene update never overlaps a paint.
     */
    protected byte currentStateIndex;

    protected Scene[] scenes;

    private SpriteSheet renderer;

    private static Random random;

    private int frameDelay = 100;

    private MIDlet midlet;

    protected boolean stopped;
    protected boolean paused;
    protected boolean resumed;

    private boolean centred = true;

    private int maxUpdatesPerFrame;

    protected static final Font font = Font.getFont( Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL );

    // The offsets to draw the Scene at
    private int offsetX;
    private int offsetY;

    private int clearColor;

    public GameCanvas( MIDlet midlet, short imageCount, short soundCount )
    {
        this.midlet = midlet;

        // Engage full-screen mode
        this.setFullScreenMode( true );

        // Initialise renderer
        this.renderer = new SpriteSheet( imageCount );

        // Initialise player
        new EffectPlayer( soundCount, Display.getDisplay( midlet ) );
    }

    public final void start()
    {
        // Start the main game thread
        new Thread( this ).start();

        // Present the canvas
        Display.getDisplay( this.midlet ).setCurrent( this );
    }

    protected final synchronized void paint( Graphics g )
    {
        g.setFont( font );

        this.renderer.setGraphics( g );

        // Zeroing the offsets first stops translations from adding up across frames.
        this.renderer.offsetX = 0;
        this.renderer.offsetY = 0;

        this.renderer.translate( this.offsetX, this.offsetY );

        // Draw the current scene
        this.scenes[this.currentStateIndex].paint( this.renderer );

        // After the scene is drawn, the translation is undone so the bars around the 128x128 area
        // can be filled in clearColor.
        if ( this.offsetY > 0 || this.offsetX > 0 )
        {
            // Reset the graphics context
            this.renderer.translate( -this.offsetX, -this.offsetY );

            // Set the clip to the visible screen dimensions
            this.renderer.clipTo( 0, 0, getWidth(), getHeight() );

            // set the paint color
            this.renderer.setPaintColor( this.clearColor );
        }

        if ( this.offsetY > 0 )
        {
            // Draw top and bottom
            this.renderer.fillRect( 0, 0, getWidth(), this.offsetY );
            // The extra row covers an odd leftover, because layoutScreen rounds down. On a
            // 161-pixel screen offsetY is 16, and rows 144 to 160 need 17.
            this.renderer.fillRect( 0, 128 + this.offsetY, getWidth(), this.offsetY + 1 );
        }

        if ( this.offsetX > 0 )
        {
            // Draw left and right bars
            this.renderer.fillRect( 0, this.offsetY, this.offsetX, 128 );
            this.renderer.fillRect( 128 + this.offsetX, this.offsetY, this.offsetX + 1, 128 );
        }
    }

    protected final synchronized void keyReleased( int code )
    {
        this.scenes[this.currentStateIndex].keyReleased( code );
    }

    protected final synchronized void keyPressed( int code )
    {
        this.scenes[this.currentStateIndex].keyPressed( code );
    }

    protected final synchronized void tick()
    {
        this.scenes[this.currentStateIndex].update();
    }

    public final void run()
    {
        // time at start of frame
        long frameStartTime;

        while ( !stopped )
        {
            // Store the amount of time we have to wait
            int waitTime = ( this.frameDelay * ( this.maxUpdatesPerFrame + 1 ) );

            // Obtain the start time of the current frame
            frameStartTime = System.currentTimeMillis();

            // Only update while the canvas is shown
            if ( paused == false )
            {
                // Clear the resume flag
                if ( resumed == true )
                {
                    resumed = false;
                }

                // Perform the scene updates
                for ( int i = 0; i <= this.maxUpdatesPerFrame; i++ )
                {
                    tick();
                }

                repaint();
                // Waits for the paint to finish, so the elapsed time includes drawing.
                serviceRepaints();

                EffectPlayer.flashBacklight();
            }

            // determine the end time of the frame
            long elapsedTime;

            // Work out how long it took to create the current frame
            if ( ( elapsedTime = System.currentTimeMillis() - frameStartTime ) < waitTime )
            {
                // Sleep for the remainder of the frame
                try
                {
                    // Sleeps for the rest of the frame. An interrupt only shortens this one wait.
                    Thread.sleep( waitTime - elapsedTime );
                } catch ( Exception e )
                {
                }
            }
        }

        // Leaving the loop, after stop, ends the MIDlet.
        this.midlet.notifyDestroyed();
    }

    /**
     * Returns the renderer that will draw sprites and fonts
     *
     * @return the renderer instance
     */
    public final SpriteSheet getRenderer()
    {
        return renderer;
    }

    /**
     *
     * @return The current scene ID
     */
    public final int getScreenIndex()
    {
        return this.currentStateIndex;
    }

    /**
     * Returns a random integer from 0 to base - 1
     */
    public final static int randomInt( int base )
    {
        if ( random == null )
        {
            random = new Random( System.currentTimeMillis() );
        }

        int value;

        // Draw again until the remainder is non-zero
        while ( ( value = Math.abs( random.nextInt() ) % ( base + 1 ) ) == 0 )
        {
        }

        return value - 1;
    }

    /**
     * Stops the game loop
     */
    public final void stop()
    {
        stopped = true;
    }

    /**
     * Suspends the updates while the canvas is hidden
     */
    protected final void hideNotify()
    {
        paused = true;
    }

    /**
     * Resumes the updates, or lays out the screen when first shown
     */
    protected final void showNotify()
    {
        // The first show lays out the screen. A show after a hide only resumes updates and keeps
        // the existing layout.
        if ( paused == true )
        {
            paused = false;
            resumed = true;
        } else
        {
            layoutScreen( this.centred, this.clearColor );
        }
    }

    /**
     * Centres the 128x128 drawing area on the canvas, or places it at the
     * origin.
     *
     * @param centred
     *            whether to centre the drawing area
     * @param clearColor
     *            the color of the bars around a centred area
     */
    public final void layoutScreen( boolean centred, int clearColor )
    {
        this.centred = centred;

        if ( this.centred == true )
        {
            // Half the spare space goes on each side, so a 176x208 canvas gives offsets 24 and 40.
            // A canvas smaller than 128 gives negative offsets, and paint then draws no bars.
            this.offsetX = ( getWidth() - 128 ) >> 1;
            this.offsetY = ( getHeight() - 128 ) >> 1;

            // clearColor is updated only when centring.
            this.clearColor = clearColor;
        }
        else
        {
            this.offsetX = 0;
            this.offsetY = 0;
        }
    }
}
