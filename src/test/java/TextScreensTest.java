/*
 * Checks the instructions and about text screens, menu entries 4 and 5. Each line must fit within
 * 113 pixels in the symbol font, and selected scrolls from 0 up to lines minus visibleCount. A
 * held key repeats, and RIGHT_SOFT returns to the menu. A second test covers the font's wrapping
 * and aligned drawing.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TextScreensTest extends MidletDriver {

    @BeforeClass
    public static void start() throws Exception {
        startAtMenu();
    }

    @Test
    public void instructionsAndAboutScrollWithinTheirTextAndGoBack() throws Exception {
        String[] firstLines = { "INSTRUCTIONS", "ABOUT" };
        int[] screens = { ScreenManager.SCREEN_INSTRUCTIONS, ScreenManager.SCREEN_ABOUT };
        for (int s = 0; s < 2; s++) {
            openMenuEntry(4 + s);
            assertEquals(screens[s], canvas.getScreenIndex());
            Object text = canvas.scenes[screens[s]];
            String[] lines = (String[]) field(text, "items");
            int shown = intField(text, "visibleCount");
            assertEquals(firstLines[s], lines[0].trim());
            assertTrue(lines.length > shown);
            for (int i = 0; i < lines.length; i++) {
                char[] line = lines[i].trim().toCharArray();
                // Widths are measured on trimmed lines, so leading and trailing spaces do not
                // count.
                assertTrue(lines[i], FontData.fontSymbols.textWidth(line, 0, line.length) <= 113);
            }

            // The key is pressed but not released, so five frames let it repeat and reach selected
            // 2. After release, five more frames leave it at 2.
            canvas.keyPressed(DOWN);
            tick(5);
            assertEquals("a held key repeats", 2, intField(text, "selected"));
            canvas.keyReleased(DOWN);
            tick(5);
            assertEquals(2, intField(text, "selected"));
            // More DOWNs than lines stop at lines minus shown, and as many UPs return to 0.
            keys(DOWN, lines.length);
            assertEquals(lines.length - shown, intField(text, "selected"));
            keys(UP, lines.length);
            assertEquals(0, intField(text, "selected"));

            key(RIGHT_SOFT);
            assertEquals(ScreenManager.SCREEN_MENU, canvas.getScreenIndex());
        }
    }

    @Test
    public void aCharacterWiderThanTheLineGetsItsOwnLineAndAlignedDrawingTakesASubRange() throws Exception {
        // A width of 1 is narrower than any letter, so each character gets its own line.
        assertArrayEquals(new String[] { "W", "i", "d", "e" }, FontData.fontSymbols.wrapText("Wide".toCharArray(), 1));
        // Painting first prepares the renderer; the test passes if the aligned draw returns
        // without an exception.
        paint();
        FontData.fontSymbols.drawCharsAligned(canvas.getRenderer(), 64, 0, "Press Any Key".toCharArray(), 6, 13, (byte) 1);
    }
}
