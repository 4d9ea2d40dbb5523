/*
 * Exercises the period tracker screen, menu entry 1, against the real "PERIOD" record store.
 * Records are strings "type:start:end:length": "I" marks one with end NA/NA/NA and length 0, and
 * "C" one with an end date and a day count. Each test empties the store, may seed it, opens the
 * screen and drives the options menu, date fields and dialogs with keys. It then compares the
 * store in insertion order and reads scene fields by reflection. Tests return to the main menu
 * through leave, which requires the scene to be back in state 0.
 */
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PeriodTest extends MidletDriver {

    /**
     * Entry positions in the options menu, matched against selectedOption by choose.
     */
    private static final int ADD = 0, DETAILS = 1, EDIT = 2, DELETE = 3;

    private static Object period;

    @BeforeClass
    public static void start() throws Exception {
        startAtMenu();
    }

    /** Each test starts from an empty "PERIOD" store, or the records it names, oldest first. */
    @Before
    public void emptyStore() throws Exception {
        try {
            // With no store the call throws RecordStoreNotFoundException, and that already is the
            // empty state.
            RecordStore.deleteRecordStore("PERIOD");
        } catch (RecordStoreNotFoundException e) {
        }
    }

    private static void seed(String[] records) throws Exception {
        RecordStore store = RecordStore.openRecordStore("PERIOD", true);
        for (int i = 0; i < records.length; i++) {
            // The String length serves as the byte count, which matches for the ASCII seeds.
            // addRecord gives ids in order, so the first seed is the oldest.
            store.addRecord(records[i].getBytes(), 0, records[i].length());
        }
        store.closeRecordStore();
    }

    /** The records of "PERIOD", oldest first. */
    private static Vector stored() throws Exception {
        RecordStore store = RecordStore.openRecordStore("PERIOD", true);
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        Vector result = new Vector();
        // Ids start at 1, and a deleted id is not reused. The loop therefore walks ids upward and
        // skips any whose getRecord throws, until it holds numRecords strings. This gives
        // insertion order, which an enumeration without a comparator does not promise.
        for (int id = 1; result.size() < records.numRecords(); id++) {
            try {
                result.addElement(new String(store.getRecord(id)));
            } catch (Exception e) {
            }
        }
        store.closeRecordStore();
        return result;
    }

    private static void open() throws Exception {
        openMenuEntry(1);
        assertEquals(ScreenManager.SCREEN_MENSES, canvas.getScreenIndex());
        period = scene("periodScene");
    }

    private static void leave() throws Exception {
        assertEquals(0, intField(period, "state"));
        menuKey();
    }

    /** OPTIONS, waits for the menu to slide up, picks an entry and runs it. */
    private static void choose(int option) throws Exception {
        key(LEFT_SOFT);
        // Three frames let the options menu slide up until subState reads 2.
        tick(3);
        assertEquals(2, intField(period, "subState"));
        // At most four DOWNs; the assertion after the loop fails if the option was not reached.
        for (int i = 0; i < 4 && intField(period, "selectedOption") != option; i++) {
            key(DOWN);
        }
        assertEquals(option, intField(period, "selectedOption"));
        key(FIRE);
    }

    /** Moves a date field to the value with UP and DOWN. */
    private static void set(String field, int value) throws Exception {
        for (int i = 0; i < 100 && intField(period, field) != value; i++) {
            // One key per step: DOWN when the field is below the target, UP when above, capped at
            // 100 presses.
            key(intField(period, field) < value ? DOWN : UP);
        }
        assertEquals(field, value, intField(period, field));
    }

    /** In Add: picks the year, the month, then the day, with the keys. */
    private static void setStart(int day, int month, int year) throws Exception {
        // The count of RIGHT presses to reach field 2, the year. From field 0 it is (2 - 0 + 3) %
        // 3 = 2, and from field 2 it is 0; each LEFT then moves to month, then day.
        keys(RIGHT, (2 - intField(period, "dateField") + 3) % 3);
        set("yearValue", year % 100);
        key(LEFT);
        set("monthValue", month);
        key(LEFT);
        set("dayValue", day);
    }

    private static String dialog() throws Exception {
        String[] lines = (String[]) field(period, "dialogLines");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            // Lines are joined with no separator, so the expected dialog texts read as one string.
            text.append(lines[i]);
        }
        return text.toString();
    }

    private static int selected() throws Exception {
        // Turns the list selection into an index counted from the other end of the record arrays:
        // with 2 records and selectedIndex 1 this gives 0.
        return intField(period, "recordCount") - 1 - intField(period, "selectedIndex");
    }

    @Test
    public void addEditDetailsDeleteAndReopen() throws Exception {
        open();
        assertEquals(0, intField(period, "recordCount"));
        choose(ADD);
        assertEquals(1, intField(period, "state"));
        setStart(10, 6, 2030);
        key(LEFT_SOFT);
        assertEquals("Are you sure to create the record?", dialog());
        key(LEFT_SOFT);
        assertEquals(0, intField(period, "state"));
        // An added record starts open, with no end and length 0.
        assertEquals("[I:10/6/2030:NA/NA/NA:0]", stored().toString());

        choose(EDIT);
        assertEquals(3, intField(period, "state"));
        // Edit proposes an end day one past the start; setting 15 closes the record with 15 - 10 =
        // 5 days.
        assertEquals(11, intField(period, "endDay"));
        set("endDay", 15);
        key(LEFT_SOFT);
        assertEquals("Save the Edited Record?", dialog());
        key(LEFT_SOFT);
        assertEquals("[C:10/6/2030:15/6/2030:5]", stored().toString());

        choose(DETAILS);
        assertEquals(2, intField(period, "state"));
        assertEquals("10/6/2030", ((String[]) field(period, "recordStarts"))[selected()]);
        assertEquals("15/6/2030", ((String[]) field(period, "recordEnds"))[selected()]);
        assertEquals("5", ((String[]) field(period, "recordDurations"))[selected()]);
        assertTrue(((String[]) field(period, "tips")).length > 0);
        key(RIGHT_SOFT);
        assertEquals(0, intField(period, "state"));

        choose(ADD);
        setStart(5, 7, 2030);
        key(LEFT_SOFT);
        // The first LEFT_SOFT asks for the record, and the second confirms the dialog.
        key(LEFT_SOFT);
        assertEquals("[C:10/6/2030:15/6/2030:5, I:5/7/2030:NA/NA/NA:0]", stored().toString());
        // The new record is selected, so DELETE removes it and leaves the older one.
        assertEquals(1, intField(period, "selectedIndex"));
        choose(DELETE);
        assertEquals("Delete the Record?", dialog());
        key(LEFT_SOFT);
        assertEquals("[C:10/6/2030:15/6/2030:5]", stored().toString());

        // Opens the options and lets them slide up, then closes them with RIGHT_SOFT and three
        // more frames, back to subState 0.
        key(LEFT_SOFT);
        tick(3);
        key(RIGHT_SOFT);
        tick(3);
        assertEquals(0, intField(period, "subState"));
        leave();
        // Reopening reloads the list from the store, which now holds only the closed record.
        open();
        assertEquals(1, intField(period, "recordCount"));
        assertEquals("C", ((String[]) field(period, "recordTypes"))[0]);
        assertEquals("15/6/2030", ((String[]) field(period, "recordEnds"))[0]);
        leave();
    }

    @Test
    public void addOnOrBeforeTheLastEndGivesTheNotice() throws Exception {
        seed(new String[] { "C:10/6/2030:15/6/2030:5" });
        open();
        choose(ADD);
        setStart(15, 6, 2030);
        // A start on the last end date, 15/6, is refused. The notice names 16/6 and moves dayValue
        // there; FIRE dismisses it, and RIGHT_SOFT leaves Add without storing.
        key(LEFT_SOFT);
        assertTrue(((Boolean) field(period, "showingNotice")).booleanValue());
        assertEquals("The allowed dates are from 16/6/2030 onwards", dialog());
        assertEquals(16, intField(period, "dayValue"));
        key(FIRE);
        assertFalse(((Boolean) field(period, "showingNotice")).booleanValue());
        key(RIGHT_SOFT);
        assertEquals("[C:10/6/2030:15/6/2030:5]", stored().toString());
        leave();
    }

    @Test
    public void editIsCheckedAgainstItsStartLengthAndNeighbour() throws Exception {
        seed(new String[] { "C:10/6/2030:15/6/2030:5", "C:5/7/2030:9/7/2030:4" });
        String before = stored().toString();
        open();
        // LEFT moves the selection to index 0, the record starting 10/6 that the notices name.
        key(LEFT);
        assertEquals(0, intField(period, "selectedIndex"));
        choose(EDIT);

        String[] notices = { "The ending date should be after the starting date.",
                "The ending date should be within 20 days from 10/6/2030",
                "Ending Date should be earlier than 5/7/2030" };
        // Pairs of {day, month}. 9/6 lies before the start. 1/7 is 21 days after 10/6, since June
        // has 30 days. 5/7 is the next record's start. After each refusal the end goes back to
        // 15/6 and the store stays unchanged.
        int[][] ends = { { 9, 6 }, { 1, 7 }, { 5, 7 } };
        for (int i = 0; i < notices.length; i++) {
            key(RIGHT);
            set("endMonth", ends[i][1]);
            key(LEFT);
            set("endDay", ends[i][0]);
            key(LEFT_SOFT);
            assertEquals(notices[i], dialog());
            assertEquals(15, intField(period, "endDay"));
            assertEquals(6, intField(period, "endMonth"));
            key(FIRE);
            assertEquals(before, stored().toString());
        }
        key(RIGHT_SOFT);
        leave();
    }

    @Test
    public void noOnDeleteKeepsTheRecord() throws Exception {
        seed(new String[] { "C:10/6/2030:15/6/2030:5" });
        open();
        choose(DELETE);
        // RIGHT_SOFT answers no to the delete dialog.
        key(RIGHT_SOFT);
        assertFalse(((Boolean) field(period, "showingDialog")).booleanValue());
        assertEquals("[C:10/6/2030:15/6/2030:5]", stored().toString());
        leave();
    }

    @Test
    public void februaryFollowsLeapYearsInAdd() throws Exception {
        open();
        choose(ADD);
        setStart(28, 2, 2027);
        // DOWN raises the day. In 2027 February has 28 days, so it goes to 1 and the month stays
        // 2; in 2028 it goes to 29.
        key(DOWN);
        assertEquals(1, intField(period, "dayValue"));
        assertEquals(2, intField(period, "monthValue"));
        setStart(28, 2, 2028);
        key(DOWN);
        assertEquals(29, intField(period, "dayValue"));
        key(RIGHT_SOFT);
        leave();
    }

    @Test
    public void aCycleOverTheSpringClockChangeCountsWholeDays() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Under Europe/London the span 28/3 to 2/4 crosses the spring clock change, which has a
        // 23-hour day. The expected length 5 (29, 30, 31, 1, 2) shows that days are counted whole.
        // The finally block restores the default zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            seed(new String[] { "I:28/3/2030:NA/NA/NA:0" });
            open();
            choose(EDIT);
            key(RIGHT);
            set("endMonth", 4);
            key(LEFT);
            set("endDay", 2);
            key(LEFT_SOFT);
            key(LEFT_SOFT);
            assertEquals("[C:28/3/2030:2/4/2030:5]", stored().toString());
            leave();
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
