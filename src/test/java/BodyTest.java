/*
 * Drives the body assessment screen, menu entry 0, with key presses and reads the scene's fields
 * by reflection. The shared MIDlet starts once at the menu with its frame loop held. Each test
 * opens the screen, types digits into the age, height and weight fields (DOWN moves between them),
 * and returns with menuKey, so the next test again starts at the menu.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

public class BodyTest extends MidletDriver {

    private static Object body;

    @BeforeClass
    public static void start() throws Exception {
        startAtMenu();
    }

    private static void open() throws Exception {
        openMenuEntry(0);
        assertEquals(ScreenManager.SCREEN_BMI_RESULT, canvas.getScreenIndex());
        // Read again on each open, because reaching the screen puts a new scene object into
        // SceneManager.
        body = scene("bodyScene");
    }

    private static void type(String digits) {
        for (int i = 0; i < digits.length(); i++) {
            key(digits.charAt(i));
        }
    }

    /** Types height and weight into a fresh screen and asks for the evaluation; returns the BMI text. */
    private static String bmi(String height, String weight) throws Exception {
        open();
        key(DOWN);
        type(height);
        key(DOWN);
        type(weight);
        key(FIRE);
        // The text is taken on the result screen, before RIGHT_SOFT returns to input and MENU
        // leaves.
        String text = (String) field(body, "bmiText");
        key(RIGHT_SOFT);
        menuKey();
        return text;
    }

    @Test
    public void exampleIsEvaluatedAndBackKeepsTheFields() throws Exception {
        open();
        type("025");
        // Three digits fill the age field, and the cursor then stands at its first digit again.
        assertEquals(0, intField(body, "ageCursor"));
        key(DOWN);
        type("165");
        key(DOWN);
        type("055");
        // LEFT_SOFT evaluates here, as FIRE does in bmi. Worked: 55 / (1.65 × 1.65) = 55 / 2.7225
        // ≈ 20.20.
        key(LEFT_SOFT);
        assertEquals(1, intField(body, "screen"));
        assertEquals("20.20/Normal", field(body, "bmiText"));
        assertEquals("57.0", field(body, "idealWeightText"));
        assertEquals("1362.5", field(body, "bmrText"));

        // RIGHT_SOFT goes back to input screen 0, and the typed digits are kept.
        key(RIGHT_SOFT);
        assertEquals(0, intField(body, "screen"));
        assertArrayEquals(new int[] { 0, 2, 5 }, (int[]) field(body, "ageDigits"));
        assertArrayEquals(new int[] { 1, 6, 5 }, (int[]) field(body, "heightDigits"));
        assertArrayEquals(new int[] { 0, 5, 5 }, (int[]) field(body, "weightDigits"));
        menuKey();
    }

    @Test
    public void bmiCategoriesAndHundredthsUnderTen() throws Exception {
        // Worked with 2.7225: 50 gives 18.365…, 70 gives 25.711… and 90 gives 33.057…, so the
        // expected texts keep two decimals without rounding up.
        assertEquals("18.36/Underweight", bmi("165", "050"));
        assertEquals("25.71/Overweight", bmi("165", "070"));
        assertEquals("33.05/Obese", bmi("165", "090"));
    }

    @Test
    public void eachFieldIsSetBackIntoItsRange() throws Exception {
        open();
        type("12");
        // Typing 1 then 2 leaves age 110, and two more zeros leave 001.
        assertArrayEquals(new int[] { 1, 1, 0 }, (int[]) field(body, "ageDigits"));
        type("00");
        assertArrayEquals(new int[] { 0, 0, 1 }, (int[]) field(body, "ageDigits"));
        key(DOWN);
        type("3");
        // Height ends at 245 after a 3 in the first digit, then at 090 after a 0 in the second;
        // weight ends at 245, then at 020.
        assertArrayEquals(new int[] { 2, 4, 5 }, (int[]) field(body, "heightDigits"));
        type("0");
        assertArrayEquals(new int[] { 0, 9, 0 }, (int[]) field(body, "heightDigits"));
        key(DOWN);
        type("3");
        assertArrayEquals(new int[] { 2, 4, 5 }, (int[]) field(body, "weightDigits"));
        type("01");
        assertArrayEquals(new int[] { 0, 2, 0 }, (int[]) field(body, "weightDigits"));
        menuKey();
    }

    @Test
    public void cursorStopsAtTheFieldEndsAndFieldsWrap() throws Exception {
        open();
        // LEFT at the first digit stays at 0, and three RIGHTs stop at the last digit 2. UP from
        // the first field goes to field 2, and DOWN from there comes back to 0.
        key(LEFT);
        assertEquals(0, intField(body, "ageCursor"));
        keys(RIGHT, 3);
        assertEquals(2, intField(body, "ageCursor"));
        key(UP);
        assertEquals(2, intField(body, "focus"));
        key(DOWN);
        assertEquals(0, intField(body, "focus"));
        menuKey();
    }

    @Test
    public void screenSevenOpensANewBodyAssessmentToo() throws Exception {
        Object before = scene("bodyScene");
        // setScreen puts a new scene in place, and one tick runs a frame on it before its screen
        // is checked.
        canvas.setScreen(ScreenManager.SCREEN_BMI);
        body = scene("bodyScene");
        assertNotSame(before, body);
        tick(1);
        assertEquals(0, intField(body, "screen"));
        menuKey();
    }
}
