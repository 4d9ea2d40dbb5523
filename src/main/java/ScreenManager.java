/*
 * Owns a table of scenes indexed by screen constant and switches between them: setScreen calls
 * exit on the current scene, drops it, records the new index, builds a MenuScreen or SceneManager
 * for that index and calls its enter. While transitionState keeps its initial STATE_USER, every
 * switch creates a new scene, so per-screen state such as a menu selection starts from zero.
 */
import javax.microedition.midlet.MIDlet;

/**
 * Manages scene transitions and ownership of the active {@link Scene}.
 * It instantiates scenes based on their screen index.
 */
public final class ScreenManager extends GameCanvas {

    /* Screen constants */
    public static final byte SCREEN_SPLASH = 1;
    public static final byte SCREEN_LOADING = 0;
    public static final byte SCREEN_START = 2;
    public static final byte SCREEN_MENU = 3;
    public static final byte SCREEN_VIBRATION = 4;
    public static final byte SCREEN_INSTRUCTIONS = 5;
    public static final byte SCREEN_ABOUT = 6;
    public static final byte SCREEN_BMI = 7;
    public static final byte SCREEN_MENSES = 8;
    public static final byte SCREEN_EXERCISE = 9;
    public static final byte SCREEN_BMI_RESULT = 10;

    /* Screen states */
    private static final byte STATE_USER = 0;
    private static final byte STATE_INGAME = 1;
    private static final byte STATE_RELOAD = 2;

    private FontData fontData;
    private byte transitionState = STATE_USER;

    public ScreenManager(MIDlet m, byte screenId,
                         short w, short h) {
        super(m, w, h);
        fontData = new FontData();
        // Twelve slots cover the screen constants 0 to 10; the array must exist before setScreen,
        // which indexes it straight away.
        scenes = new Scene[12];
        setScreen(screenId);
    }

    /**
     * Switches to a different screen by releasing the current scene and
     * instantiating the requested scene.
     */
    public final synchronized void setScreen(byte screenId) {
        /* RELEASING CURRENT GRAPHICS */
        if (scenes[currentStateIndex] != null) {
            scenes[currentStateIndex].exit();
        }
        // Outside STATE_INGAME the old scene is discarded; in STATE_RELOAD construction below is
        // skipped too, so enter runs on whatever scene that slot already holds.
        if (transitionState != STATE_INGAME) {
            scenes[currentStateIndex] = null;
        }
        currentStateIndex = screenId;

        /* LOADING NEW GRAPHICS */
        if (transitionState != STATE_RELOAD) {
            switch (screenId) {
                case SCREEN_LOADING:
                case SCREEN_SPLASH:
                case SCREEN_START:
                case SCREEN_MENU:
                case SCREEN_VIBRATION:
                case SCREEN_INSTRUCTIONS:
                case SCREEN_ABOUT:
                    scenes[screenId] = new MenuScreen(this, fontData);
                    break;

                case SCREEN_BMI:
                case SCREEN_MENSES:
                case SCREEN_EXERCISE:
                case SCREEN_BMI_RESULT:
                    scenes[screenId] = new SceneManager(this, fontData);
                    break;

                default:
                    break;
            }
        }
        // enter runs after construction on every switch, so a new scene can build its items before
        // its first paint or key event.
        scenes[screenId].enter();
    }
}
