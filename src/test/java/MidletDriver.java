import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts GameMidlet in MicroEmulator's headless host inside this JVM (once:
 * GameMidlet starts once per JVM) and drives its canvas: key codes in, a
 * paint into an offscreen Image after each key.
 */
public abstract class MidletDriver {

    /**
     * Negative codes are the directional and soft keys the canvas handles. Positive codes are
     * characters, as '7' in StartTest.
     */
    static final int UP = -59, DOWN = -60, LEFT = -61, RIGHT = -62, FIRE = -26, LEFT_SOFT = -1, RIGHT_SOFT = -4;

    /**
     * Static, because the MIDlet starts once per JVM and every test class shares it.
     */
    static ScreenManager canvas;
    private static Image offscreen;

    /** Starts the MIDlet and waits, on its own frame loop, for the "Press Any Key" screen. */
    static void startMidlet() throws Exception {
        // With the system class loader, the MIDlet's classes are the test's own, so the cast to
        // ScreenManager and the reflective reads work.
        Headless.main(new String[] { "--usesystemclassloader", "GameMidlet" });
        // One 10 second budget covers both waits below.
        long end = System.currentTimeMillis() + 10000;
        while (!(Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof ScreenManager)) {
            assertTrue("canvas shown", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        canvas = (ScreenManager) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        assertEquals(ScreenManager.SCREEN_SPLASH, canvas.getScreenIndex());
        // Sized to the canvas, so each paint draws as the screen would.
        offscreen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        while (canvas.getScreenIndex() != ScreenManager.SCREEN_START) {
            assertTrue("splash gives way", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        paint();
    }

    /** Starts the MIDlet, opens the main menu and holds the frame loop, so that the test ticks it. */
    static void startAtMenu() throws Exception {
        startMidlet();
        key(FIRE);
        assertEquals(ScreenManager.SCREEN_MENU, canvas.getScreenIndex());
        // Holds the frame loop. The sleep gives a frame already running time to end, so frames
        // then advance only through tick().
        canvas.hideNotify();
        Thread.sleep(250);
    }

    /** Presses and releases a key, then paints. */
    static void key(int code) {
        // Press and release together, so no key stays held. TextScreensTest presses without
        // releasing to test repeat.
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        paint();
    }

    static void keys(int code, int times) {
        for (int i = 0; i < times; i++) {
            key(code);
        }
    }

    /** Runs frames of the held frame loop, painting each. */
    static void tick(int frames) {
        for (int i = 0; i < frames; i++) {
            canvas.tick();
            paint();
        }
    }

    static void paint() {
        canvas.paint(offscreen.getGraphics());
    }

    /** MENU (right soft key) on a screen of SceneManager: the next frame shows the main menu. */
    static void menuKey() {
        key(RIGHT_SOFT);
        // The switch to the main menu takes effect on the next frame.
        tick(1);
        assertEquals(ScreenManager.SCREEN_MENU, canvas.getScreenIndex());
    }

    /** From the main menu, opens entry n (0 is Body Assessment). */
    static void openMenuEntry(int n) {
        assertEquals(ScreenManager.SCREEN_MENU, canvas.getScreenIndex());
        keys(DOWN, n);
        key(FIRE);
    }

    static Object field(Object owner, String name) throws Exception {
        // A Class owner means a static field, which is read with a null instance.
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    static int intField(Object owner, String name) throws Exception {
        return ((Number) field(owner, name)).intValue();
    }

    /** Record id of a record store, read as the next start would. */
    static byte[] record(String store, int id) throws Exception {
        // Opened without create, so a missing store throws instead of being made empty.
        RecordStore records = RecordStore.openRecordStore(store, false);
        try {
            return records.getRecord(id);
        } finally {
            records.closeRecordStore();
        }
    }

    /** The screen object that SceneManager keeps in its field of that name. */
    static Object scene(String name) throws Exception {
        return field(SceneManager.class, name);
    }
}
