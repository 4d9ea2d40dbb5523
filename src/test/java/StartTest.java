/*
 * Runs the start-up path on its own, without startAtMenu. It goes from splash to the "Press Any
 * Key" screen, where any key, here '7', opens the main menu. It then checks the menu bounds, and
 * RIGHT_SOFT ends the MIDlet, so the emulator no longer reports GameMidlet as current.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends MidletDriver {

    @Test
    public void splashThenAnyKeyThenMenuThenExit() throws Exception {
        startMidlet();
        assertEquals(ScreenManager.SCREEN_START, canvas.getScreenIndex());
        key('7');
        assertEquals(ScreenManager.SCREEN_MENU, canvas.getScreenIndex());
        Object menu = canvas.scenes[ScreenManager.SCREEN_MENU];
        // UP at entry 0 stays there, seven DOWNs stop at the last entry 5, and two UPs give 3.
        key(UP);
        assertEquals(0, intField(menu, "selected"));
        keys(DOWN, 7);
        assertEquals(5, intField(menu, "selected"));
        keys(UP, 2);
        assertEquals(3, intField(menu, "selected"));

        key(RIGHT_SOFT);
        // Polls for up to five seconds while the MIDlet shuts down.
        long end = System.currentTimeMillis() + 5000;
        while (MIDletBridge.getCurrentMIDlet() instanceof GameMidlet) {
            assertTrue("MIDlet ended", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMidlet);
    }
}
