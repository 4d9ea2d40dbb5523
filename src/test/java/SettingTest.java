/*
 * Checks the vibration setting screen, menu entry 3, and its storage in the "GameEffect" record
 * store. Record 2 holds the flag as one byte, 1 for on and 0 for off. FIRE or LEFT_SOFT flips the
 * shown item, and RIGHT_SOFT confirms and returns to the menu.
 */
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends MidletDriver {

    @BeforeClass
    public static void start() throws Exception {
        startAtMenu();
    }

    private static String shown() throws Exception {
        // Item 0 of that screen's list is the on or off text.
        return ((String[]) field(canvas.scenes[ScreenManager.SCREEN_VIBRATION], "items"))[0];
    }

    @Test
    public void vibrationChoiceIsStoredAndReadAtTheNextStart() throws Exception {
        // Vibration is expected on here, and the test turns it back on at its end.
        assertTrue(EffectPlayer.isVibrateEnabled());
        openMenuEntry(3);
        assertEquals(ScreenManager.SCREEN_VIBRATION, canvas.getScreenIndex());
        assertEquals("Vibration On", shown());
        key(FIRE);
        assertEquals("Vibration Off", shown());
        key(RIGHT_SOFT);
        assertEquals(ScreenManager.SCREEN_MENU, canvas.getScreenIndex());
        assertFalse(EffectPlayer.isVibrateEnabled());
        assertArrayEquals(new byte[] { 0 }, record("GameEffect", 2));

        // A new EffectPlayer reads the stored settings as the next start would, and the flag stays
        // off.
        new EffectPlayer((short) 0, Display.getDisplay(MIDletBridge.getCurrentMIDlet()));
        assertFalse(EffectPlayer.isVibrateEnabled());
        assertArrayEquals(new byte[] { 1 }, record("GameEffect", 1));
        assertArrayEquals(new byte[] { 0 }, record("GameEffect", 2));

        openMenuEntry(3);
        assertEquals("Vibration Off", shown());
        key(LEFT_SOFT);
        assertEquals("Vibration On", shown());
        key(RIGHT_SOFT);
        assertTrue(EffectPlayer.isVibrateEnabled());
        assertArrayEquals(new byte[] { 1 }, record("GameEffect", 2));
    }

    @Test
    public void confirmWithoutAFlipChangesNothing() throws Exception {
        boolean before = EffectPlayer.isVibrateEnabled();
        // Snapshot of flag and record, both expected unchanged after confirming with no flip.
        byte[] stored = record("GameEffect", 2);
        openMenuEntry(3);
        key(RIGHT_SOFT);
        assertEquals(ScreenManager.SCREEN_MENU, canvas.getScreenIndex());
        assertEquals(before, EffectPlayer.isVibrateEnabled());
        assertArrayEquals(stored, record("GameEffect", 2));
    }
}
