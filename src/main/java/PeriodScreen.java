/*
 * Keeps menstrual cycle records in the record store named "PERIOD" and shows them on a
 * month-by-month timeline, where the user can add a start date, edit a start and end pair, read a
 * random tip or delete a record. The public handleKey, update and paint each branch on the byte
 * state: 0 menu, 1 create, 2 details, 3 edit and 4 exit. Records are strings of the form
 * "type:start:end:duration", with dates as "d/m/yyyy". After every store change, recordCount, the
 * parallel record arrays, openCycle and the timeline rows are rebuilt in that order. Index 0 of
 * the arrays is treated as the latest record and the last index as the earliest, while
 * selectedIndex counts the other way.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class PeriodScreen {
    /**
     * Current screen mode: 0 menu with timeline, 1 entering a new start date, 2 record details
     * with a tip, 3 editing a record, 4 leaving for the main menu on the next update. It is
     * changed through setState, which clears the renderer images on every switch.
     */
    private byte state;
    /**
     * Set to the current time once, at the end of the constructor; the create path reads today's
     * day, month and year from it, so the date reflects when the screen was built, not when Add is
     * chosen.
     */
    private Calendar calendar;
    private ScreenManager controller;

    private String[] tips; // to display tips in PERIOD_RECORD_DETAILS state
    private int tipScroll; // to record the line number of the first line of tips in PERIOD_RECORD_DETAILS state
    /**
     * Tip layout in pixels: tipWidth is the wrap width passed to wrapText, tipLeft is the x of
     * each line, tipBottom is the y of the first line despite its name, and tipTop is the visible
     * height the constructor divides by the line step to get tipLines, the number of tip lines
     * shown at once.
     */
    private int tipWidth;
    private int tipTop;
    private int tipLeft;
    private int tipBottom;
    private int tipLines;

    private int scrollStep; // to record the scroll step size for the selection menu when entering/ exiting state
    private int menuOffset; // to record the vertical offset for the selection menu when entering/ exiting state
    private int selectedOption; // to record the selected option for the selection menu

    private int subState; // to record the state of the slection menu

    private int recordCount; // to record the number of records
    private int[] recordIds; // to record the id of recordes in the database
    private String[] recordTypes; // to record the types of records: cycle record "C" or cycle info "I"
    private String[] recordStarts; // to record the starting date of records in the format "dd/mm/yyyy"
    private String[] recordEnds; // to record the ending date of records in the format "dd/mm/yyyy"
    private String[] recordDurations; // to record the duration of records in the unit of day
    private String pendingRecord; // to hold an unsaved record in the form of a temporary String

    /**
     * Index of the leftmost timeline row drawn. Up to 9 rows from here are shown, so when rowCount
     * exceeds 9 the navigation code keeps it between 0 and rowCount - 9.
     */
    private int firstRow;
    /**
     * Month number 1 to 12 for each timeline row, kept in step with rowYears and rowMonthNames;
     * row 0 is the month of the earliest record's start date.
     */
    private int[] rowMonths;
    private String[] rowMonthNames; // month names of the rows
    private int[] rowYears; // years
    private int rowCount; // number of rows to display

    /**
     * Position of the highlighted record, counted from the earliest (0) to the latest (recordCount
     * - 1). The record arrays run the other way, which is why the code reads the selected record
     * at recordCount - 1 - selectedIndex. It becomes -1 after the last record is deleted.
     */
    private int selectedIndex;

    /**
     * Wrapped text for whichever overlay is up, the notice or the yes/no dialog; it is set just
     * before showingNotice or showingDialog is raised, and both painters read it.
     */
    private String[] dialogLines;
    /**
     * First dialog line drawn by both overlay painters. dialogWidth is the wrap width for dialog
     * text.
     */
    private int dialogScroll;
    private int dialogWidth;
    /**
     * listLines, derived from listWidth in the constructor, caps how many dialog lines are drawn
     * from dialogScroll onward.
     */
    private int listWidth;
    private int listLines;

    private int dateField; // 0 for day, 1 for month, 2 for year
    /**
     * Which part of the start and end dates the edit cursor is on, with the same 0 day, 1 month, 2
     * year meaning as dateField; activeDate decides which of the two fields is live.
     */
    private int startField;
    private int endField;
    private int activeDate; // 0 for start date, 1 for ending date

    private int dayValue; // to record the Day value in SET_START_DATE state
    private int monthValue; // to record the Month value in SET_START_DATE state
    private int yearValue; // to record the Year value in SET_START_DATE state

    private int startDay; // to record the Start Day value in EDIT_PERIOD_RECORD state
    private int endDay; // to record the Ending Day value in EDIT_PERIOD_RECORD state
    private int startMonth; // to record the Start Month value in EDIT_PERIOD_RECORD state
    private int endMonth; // to record the Ending Month value in EDIT_PERIOD_RECORD state
    private int startYear; // to record the Start Year value in EDIT_PERIOD_RECORD state
    private int endYear; // to record the Ending Year value in EDIT_PERIOD_RECORD state

    /**
     * showingNotice raises a message that any key dismisses; showingDialog raises a yes/no
     * question whose keys go to the matching confirm handler. In the create and edit states
     * handleKey checks the notice first.
     */
    private boolean showingNotice;
    private boolean showingDialog;
    /**
     * True when the latest record (index 0) is an "I" record, a start with no end yet. The menu
     * then drops Add, and selectedOption runs from 1 to 3 instead of 0 to 3.
     */
    private boolean openCycle;

    /**
     * Records which neighbour check in isValidRange failed: 1 against the next later record, 2
     * against the previous earlier one, 3 for a record between two others. It is cleared only when
     * the edit notice is dismissed.
     */
    private byte rangeError;

    /**
     * The order matters: recordCount must be read before reloadRecords sizes the arrays, and
     * computeRows needs those arrays filled. The latest record starts out selected, and the
     * timeline window is pushed to its last 9 months.
     */
    public PeriodScreen(ScreenManager controller, final SceneManager scene, final byte theState) {
        recordCount = 0;
        scrollStep = 5;
        selectedOption = 0;
        subState = 0;
        dayValue = 0;
        monthValue = 0;
        yearValue = 0;
        startDay = 0;
        endDay = 0;
        startMonth = 0;
        endMonth = 0;
        startYear = 0;
        endYear = 0;
        dateField = 0;
        startField = 0;
        endField = 0;
        activeDate = 1;
        tipScroll = 0;
        tipWidth = 94;
        tipTop = 50;
        tipLeft = 23;
        tipBottom = 70;
        // Tip lines that fit in tipTop pixels at one line height plus a 1-pixel gap; if the line
        // height were 9, 50 / 10 gives 5 lines.
        tipLines = tipTop / (FontData.fontSymbols.getLineHeight() + 1);
        dialogScroll = 0;
        dialogWidth = 90;
        listWidth = 80;
        // Number of dialog lines that fit in listWidth pixels, worked out the same way as
        // tipLines.
        listLines = listWidth / (FontData.fontSymbols.getLineHeight() + 1);
        firstRow = 0;
        selectedIndex = 0;
        rowCount = 0;
        showingNotice = false;
        showingDialog = false;
        openCycle = false;
        rangeError = 0;
        calendar = Calendar.getInstance();
        this.controller = controller;
        state = theState;
        // Letter spacing is set on the FontData fonts reached through the class, so it stays in
        // effect for any later drawing with those fonts.
        FontData.fontBody.setLetterSpacing(1);
        FontData.fontSmall.setLetterSpacing(1);
        FontData.fontHeading.setLetterSpacing(2);
        // Option 4 matches no case in accessRecordStore, so this call only opens the store
        // (creating it if needed) and returns its record count.
        recordCount = accessRecordStore(4, 0, null);
        reloadRecords();
        computeRows();
        // Select the latest record and, when there are more than 9 months, show the last 9 of
        // them.
        selectedIndex = recordCount - 1;
        if (rowCount > 9) firstRow = rowCount - 9;
        else firstRow = 0;
        calendar.setTime(new Date());
    }

    /**
     * Drives the option list's slide in and out by scrollStep pixels per call. With scrollStep 5,
     * entering goes 0, 5, 10; the next step of 15 would pass 13, so it stops at 13 and the list
     * becomes fully open (subState 2). Leaving goes 13, 8, 3; the next step would fall below 0, so
     * it stops at 0 and the list is closed (subState 0). Keys only act on the list in subState 2.
     */
    public final void update() {
        switch (state) {
            case 0: // PERIOD_MENU
                switch (subState) {
                    case 1: // ENTERING_PERIOD_MENU
                        if (menuOffset + scrollStep > 13) {
                            menuOffset = 13;
                            subState = 2;
                        } else menuOffset = menuOffset + scrollStep;
                        break;
                    case 3: // EXITING_PERIOD_MENU
                        if (menuOffset - scrollStep < 0) {
                            menuOffset = 0;
                            subState = 0;
                        } else menuOffset = menuOffset - scrollStep;
                        break;
                }
                break;
            case 4: // PERIOD_EXITING_SCREEN
                // State 4 is set by BACK while the list is closed; the next update hands control
                // to the main menu screen.
                controller.setScreen(ScreenManager.SCREEN_MENU);
                break;
        }
    }

    /**
     * Redraws the whole 128 by 128 frame on every call: background, heading, then the view for the
     * current state. Each state painter draws its own overlays last, so they sit on top.
     */
    public final void paint(final SpriteSheet sheet) {
        // Re-draw everything
        drawBackground(sheet); // Draw background
        FontData.fontHeading.drawString(sheet, 5, 5, "Period Record"); // Draw "Period Record" heading
        switch (state) {
            case 0: // PERIOD_MENU
                drawMenu(sheet); // Draw timeline, soft keys, selection list, yes/no dialog
                break;
            case 1: // PERIOD_CREATE
                drawStartDate(sheet); // Draw date, softkey text, soft keys, dialog, date slot, date field, yes/no dialog
                break;
            case 2: // PERIOD_RECORD_DETAILS
                drawDetails(sheet); // Draw "Details", softkey text, soft keys, tips, scroll up/ down indicator
                break;
            case 3: // PERIOD_EDIT
                drawEdit(sheet); // Draw "Edit", tags, softkey text, soft keys, date slots, date field, dialog, yes/no dialog
        }
    }

    /**
     * Sends a key to the open overlay if there is one, otherwise to the state's own handler. In
     * create and edit, any key clears a notice and is then used up. In edit, clearing the notice
     * also resets rangeError, so the next failure sets it afresh. State 4 ignores keys.
     */
    public final void handleKey(final int keyCode) {
        switch (state) {
            case 0: // PERIOD_MENU
                if (!showingDialog) handleMenuKey(keyCode);
                else if (showingDialog) handleDeleteConfirm(keyCode);
                break;
            case 1: // PERIOD_CREATE
                if (!showingNotice && !showingDialog) handleStartDateKey(keyCode);
                else if (showingNotice) showingNotice = false;
                else if (showingDialog) handleCreateConfirm(keyCode);
                break;
            case 2: // PERIOD_RECORD_DETAILS
                handleTipKey(keyCode);
                break;
            case 3: // PERIOD_EDIT
                if (!showingNotice && !showingDialog) handleEditKey(keyCode);
                else if (showingNotice) {
                    showingNotice = false;
                    rangeError = 0;
                } else if (showingDialog) handleEditConfirm(keyCode);
                break;
        }
    }

    public final void setState(final byte theNewState) {
        controller.getRenderer().clearImages();
        state = theNewState;
    }

    /**
     * Clears the screen to white and draws the fixed top and bottom images; drawYesNo redraws the
     * bottom bar the same way so the soft key labels stay readable over its dimming.
     */
    private void drawBackground(SpriteSheet sheet) {
        sheet.setPaintColor(0xFFFFFF);
        sheet.fillRect(0, 0, 128, 128);
        sheet.drawImage(18, 0, 0);
        sheet.drawImage(24, 0, 115);
        sheet.drawCentered(24, 64, 115, 1);
    }

    /**
     * The heading shows the years of the first and last timeline rows, such as "2023 / 2024". It
     * is skipped when there are no records, because rowYears is not built until computeRows runs
     * with at least one record.
     */
    private void drawMenu(SpriteSheet sheet) { // Date, softkey text, softkeys, selection list, yes/no dialog
        if (recordCount > 0)
            FontData.fontLarge.drawStringAligned(sheet, 52, 24, "" + rowYears[0] + " / " + rowYears[rowCount - 1], (byte)1);
        drawTimeline(sheet); // Draw Tiemline: calendar, monthname slot, month name, date slot, date string
        switch (subState) {
            case 0: // PERIOD_MENU,
                drawSoftKeys(sheet, "OPTIONS", "MENU"); // Draw soft keys
                break;
            case 1: // ENTERING_PERIOD_MENU
            case 2: // IN_PERIOD_MENU
            case 3: // EXITING_PERIOD_MENU
                drawSoftKeys(sheet, "SELECT", "BACK"); // Draw selection menu soft keys
                // Items match selectedOption by position from the top. With four items, 0 is Add,
                // 1 Details, 2 Edit and 3 Delete. The three-item list is given selectedOption - 1,
                // so option 1 still lands on Details. The single-item list is highlighted when the
                // option is 0.
                if (!openCycle) {
                    if (recordCount == 0) drawList(sheet, new String[] { "Add" }, selectedOption); // Draw selection menu
                    else drawList(sheet, new String[] { "Delete", "Edit", "Details", "Add" }, selectedOption); // Draw selection menu
                } else drawList(sheet, new String[] { "Delete", "Edit", "Details" }, selectedOption - 1); // Draw selection menu
                break;
        }
        if (showingDialog) drawYesNo(sheet); // Draw yes/ no dialog
    }

    /**
     * Each two-digit value is drawn as separate tens and units digits, so day 7 appears as "0" and
     * "7". The year is drawn as a fixed "20" followed by yearValue. The cursor images are placed
     * at the x of the active field.
     */
    private void drawStartDate(SpriteSheet sheet) { // Date, softkey text, softkeys, dialog, date slot, date field, yes/no dialog
        FontData.fontLarge.drawStringAligned(sheet, 52, 24, "Menstruation Cycle", (byte)1);
        FontData.fontBody.drawStringAligned(sheet, 64, 50, "Starting Date:", (byte)1);
        FontData.fontSymbols.drawStringAligned(sheet, 46 - 7, 80, "" + dayValue / 10, (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 51 - 7, 80, "" + dayValue % 10, (byte)2);
        FontData.fontSymbols.drawString(sheet, 53 - 7, 80, "/");
        FontData.fontSymbols.drawStringAligned(sheet, 66 - 7, 80, "" + monthValue / 10, (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 71 - 7, 80, "" + monthValue % 10, (byte)2);
        FontData.fontSymbols.drawString(sheet, 73 - 7, 80, "/");
        FontData.fontSymbols.drawStringAligned(sheet, 86 - 7, 80, "2", (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 91 - 7, 80, "0", (byte)2);
        // While the year field is active, its two digits shift 3 pixels right of their usual
        // place.
        if (dateField != 2) {
            FontData.fontSymbols.drawStringAligned(sheet, 96 - 7, 80, "" + yearValue / 10, (byte)2);
            FontData.fontSymbols.drawStringAligned(sheet, 101 - 7, 80, "" + yearValue % 10, (byte)2);
        } else {
            FontData.fontSymbols.drawStringAligned(sheet, 99 - 7, 80, "" + yearValue / 10, (byte)2);
            FontData.fontSymbols.drawStringAligned(sheet, 104 - 7, 80, "" + yearValue % 10, (byte)2);
        }
        switch (dateField) {
            case 0: // DAY
                sheet.drawImage(21, 32, 79);
                sheet.drawImage(27, 34, 72);
                sheet.drawCentered(27, 34, 92, 2);
                break;
            case 1: // MONTH
                sheet.drawImage(21, 52, 79);
                sheet.drawImage(27, 54, 72);
                sheet.drawCentered(27, 54, 92, 2);
                break;
            case 2: // YEAR
                sheet.drawImage(21, 85, 79);
                sheet.drawImage(27, 87, 72);
                sheet.drawCentered(27, 87, 92, 2);
                break;
        }
        drawSoftKeys(sheet, "ENTER", "BACK"); // Draw soft keys
        if (showingNotice) drawDialog(sheet); // Draw dialog
        if (showingDialog) drawYesNo(sheet); // Draw date confirmation dialog
    }

    /**
     * Shows the selected record as start-end and its duration. An "I" record shows its stored
     * placeholders here: the start followed by "-NA/NA/NA", and "0 day(s)".
     */
    private void drawDetails(SpriteSheet sheet) { // Date, softkey text, softkeys, tips, scroll up/ down indicator
        FontData.fontLarge.drawStringAligned(sheet, 52, 24, "Details", (byte)1);
        FontData.fontBody.drawString(sheet, 2, 40, "Date:");
        FontData.fontBody.drawString(sheet, 2, 55, "Duration:");
        FontData.fontBody.drawString(sheet, 2, 70, "Tips:");
        FontData.fontSymbols.drawString(sheet, 25, 40, recordStarts[recordCount - 1 - selectedIndex] + "-" + recordEnds[recordCount - 1 - selectedIndex]);
        FontData.fontSymbols.drawString(sheet, 41, 55, recordDurations[recordCount - 1 - selectedIndex] + " day(s)");
        drawTips(sheet); // Draw tips, scroll up/ down indicator
        drawSoftKeys(sheet, null, "BACK"); // Draw soft keys
    }

    /**
     * Uses the same digit layout as drawStartDate, for the start row at y 50 and the end row at y
     * 80. The 3-pixel year shift applies only to the year field under the cursor, which activeDate
     * and startField or endField decide together.
     */
    private void drawEdit(SpriteSheet sheet) { // Date, tags, softkey text, softkeys, date slots, date field, dialog, yes/no dialog
        FontData.fontLarge.drawStringAligned(sheet, 52, 24, "Edit Cycle", (byte)1);
        // The labels are cut from fixed strings: "Starting Date:" gives "Starting" and "Date:",
        // and "Ending Date:" gives "Ending" and "Date:", each on its own line.
        FontData.fontBody.drawString(sheet, 10, 40, "Starting Date:".substring(0, 8));
        FontData.fontBody.drawString(sheet, 10, 50, "Starting Date:".substring(9, 14));
        FontData.fontBody.drawString(sheet, 10, 70, "Ending Date:".substring(0, 6));
        FontData.fontBody.drawString(sheet, 10, 80, "Ending Date:".substring(7, 12));
        FontData.fontSymbols.drawStringAligned(sheet, 62, 50, "" + startDay / 10, (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 67, 50, "" + startDay % 10, (byte)2);
        FontData.fontSymbols.drawString(sheet, 69, 50, "/");
        FontData.fontSymbols.drawStringAligned(sheet, 82, 50, "" + startMonth / 10, (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 87, 50, "" + startMonth % 10, (byte)2);
        FontData.fontSymbols.drawString(sheet, 89, 50, "/");
        FontData.fontSymbols.drawStringAligned(sheet, 102, 50, "2", (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 107, 50, "0", (byte)2);
        if (activeDate != 0 || startField != 2) {
            FontData.fontSymbols.drawStringAligned(sheet, 112, 50, "" + startYear / 10, (byte)2);
            FontData.fontSymbols.drawStringAligned(sheet, 117, 50, "" + startYear % 10, (byte)2);
        } else {
            FontData.fontSymbols.drawStringAligned(sheet, 115, 50, "" + startYear / 10, (byte)2);
            FontData.fontSymbols.drawStringAligned(sheet, 120, 50, "" + startYear % 10, (byte)2);
        }
        FontData.fontSymbols.drawStringAligned(sheet, 62, 80, "" + endDay / 10, (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 67, 80, "" + endDay % 10, (byte)2);
        FontData.fontSymbols.drawString(sheet, 69, 80, "/");
        FontData.fontSymbols.drawStringAligned(sheet, 82, 80, "" + endMonth / 10, (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 87, 80, "" + endMonth % 10, (byte)2);
        FontData.fontSymbols.drawString(sheet, 89, 80, "/");
        FontData.fontSymbols.drawStringAligned(sheet, 102, 80, "2", (byte)2);
        FontData.fontSymbols.drawStringAligned(sheet, 107, 80, "0", (byte)2);
        if (activeDate != 1 || endField != 2) {
            FontData.fontSymbols.drawStringAligned(sheet, 112, 80, "" + endYear / 10, (byte)2);
            FontData.fontSymbols.drawStringAligned(sheet, 117, 80, "" + endYear % 10, (byte)2);
        } else {
            FontData.fontSymbols.drawStringAligned(sheet, 115, 80, "" + endYear / 10, (byte)2);
            FontData.fontSymbols.drawStringAligned(sheet, 120, 80, "" + endYear % 10, (byte)2);
        }
        switch (activeDate) {
            case 0: // START_DATE
                switch (startField) {
                    case 0: // DAY
                        sheet.drawImage(21, 55, 49);
                        sheet.drawImage(27, 57, 42);
                        sheet.drawCentered(27, 57, 62, 2);
                        break;
                    case 1: // MONTH
                        sheet.drawImage(21, 75, 49);
                        sheet.drawImage(27, 77, 42);
                        sheet.drawCentered(27, 77, 62, 2);
                        break;
                    case 2: // YEAR
                        sheet.drawImage(21, 108, 49);
                        sheet.drawImage(27, 110, 42);
                        sheet.drawCentered(27, 110, 62, 2);
                        break;
                }
                break;
            case 1: // ENDING_DATE
                switch (endField) {
                    case 0: // DAY
                        sheet.drawImage(21, 55, 79);
                        sheet.drawImage(27, 57, 72);
                        sheet.drawCentered(27, 57, 92, 2);
                        break;
                    case 1: // MONTH
                        sheet.drawImage(21, 75, 79);
                        sheet.drawImage(27, 77, 72);
                        sheet.drawCentered(27, 77, 92, 2);
                        break;
                    case 2: // YEAR
                        sheet.drawImage(21, 108, 79);
                        sheet.drawImage(27, 110, 72);
                        sheet.drawCentered(27, 110, 92, 2);
                        break;
                }
                break;
        }
        drawSoftKeys(sheet, "ENTER", "BACK"); // Draw soft keys
        if (showingNotice) drawDialog(sheet); // Draw dialog
        if (showingDialog) drawYesNo(sheet); // Draw confirmation dialog
    }

    /**
     * Draws items from the bottom bar upward. The item for counter temp, which counts down from
     * menu.length, sits at y = 115 - menuOffset * temp, so at menuOffset 13 four items land at 63,
     * 76, 89 and 102 and rise together as the list slides in. That slot shows menu[temp - 1],
     * putting the last array entry on top. It is highlighted when selected == menu.length - temp,
     * so selected 0 is the top item.
     */
    private void drawList(SpriteSheet sheet, String[] menu, int selected) { // Draw selection menu
        int temp = menu.length;
        while (temp > 0) { // Loop for menu items
            if (selected == menu.length - temp) {
                sheet.drawImage(23, 0, 115 - menuOffset * temp);// Draw selection list menu item selected
            } else {
                sheet.drawImage(22, 0, 115 - menuOffset * temp); // Draw selection list menu item  unselected
            }
            FontData.fontMenu.drawString(sheet, 14, 118 - menuOffset * temp, menu[temp -1]); // Draw selection menu item text
            temp = temp - 1;
        }
        sheet.drawImage(24, 0, 115); // Draw selection menu top bar
        FontData.fontSmall.drawStringAligned(sheet, 26, 118, "SELECT", (byte)1); // Draw "SELECT"
    }

    /**
     * Dims the area above the bar by painting every other pixel row, then draws a bordered white
     * box. The text lines are centred vertically around y 65: the first starts at 65 - step *
     * lines / 2, where step is the line height + 1. The bottom bar and the YES/NO labels are
     * redrawn over the dimming.
     */
    private void drawYesNo(SpriteSheet sheet) { // Draw transparent dialog background and a dialog
        sheet.setPaintColor(0xBEA5B4);
        for (int m = 0; m < 115; m = m + 2) {
            sheet.drawLine(0, m, 128, m); // Draw menu base background with trasparent line
        }

        sheet.setPaintColor(0xFFFFFF);
        sheet.fillRect(10, 28, 109, 73); // Fill dialog background
        sheet.setPaintColor(0xCF0084);
        sheet.drawRect(10, 28, 109, 73); // Draw dialog edge
        int temp = dialogScroll;
        while (temp < dialogScroll + listLines && temp < dialogLines.length) {
            FontData.fontSymbols.drawStringAligned(sheet, 64, 65 - (FontData.fontSymbols.getLineHeight() + 1) * dialogLines.length / 2 + (temp - dialogScroll) * (FontData.fontSymbols.getLineHeight() + 1), dialogLines[temp], (byte)1);
            temp = temp + 1;
        }
        sheet.drawImage(24, 0, 115); // Draw selection menu top bar
        sheet.drawCentered(24, 64, 115, 1); // Draw selection menu top bar
        drawSoftKeys(sheet, "YES", "NO"); // Draw soft keys
    }

    /**
     * Uses the same box and text layout as drawYesNo, but dims all 128 rows including the bar and
     * draws no soft keys, since handleKey lets any key dismiss a notice.
     */
    private void drawDialog(SpriteSheet sheet) { // Draw transparent dialog background and a dialog
        sheet.setPaintColor(0xBEA5B4);
        for (int m = 0; m < 128; m = m + 2) sheet.drawLine(0, m, 128, m); // Draw menu base background with trasparent line
        sheet.setPaintColor(0xFFFFFF);
        sheet.fillRect(10, 28, 109, 73); // Fill dialog background
        sheet.setPaintColor(0xCF0084);
        sheet.drawRect(10, 28, 109, 73); // Draw dialog edge
        int temp = dialogScroll; // First dialog line to draw
        while (temp < dialogScroll + listLines && temp < dialogLines.length) {
            FontData.fontSymbols.drawStringAligned(sheet, 64, 65 - (FontData.fontSymbols.getLineHeight() + 1) * dialogLines.length / 2 + (temp - dialogScroll) * (FontData.fontSymbols.getLineHeight() + 1), dialogLines[temp], (byte)1);
            temp = temp + 1;
        }
    }

    /**
     * A null label leaves that corner empty, as drawDetails does for the left key.
     */
    private void drawSoftKeys(SpriteSheet sheet, String first, String second) { // Draw softkeys
        if (first != null) FontData.fontSmall.drawStringAligned(sheet, 26, 118, first, (byte)1);
        if (second != null) FontData.fontSmall.drawStringAligned(sheet, 102, 118, second, (byte)1);
    }

    /**
     * Looks up each character in FontData.monthNameChars while adding up the widths of the glyphs
     * before it. That sum is the negative x offset into the glyph strip passed to drawTiled. After
     * a glyph is drawn, y moves down by its height plus 1, which stacks the label vertically. A
     * character missing from the table draws nothing and does not move y.
     */
    private void drawText(SpriteSheet sheet, int x, int y, String txt) { // Draw a string vertically, one glyph below the other
        char[] stringArray = txt.toCharArray();
        int index = 0;
        int h = 0;
        while (h < stringArray.length) {
            int i = 0;
            while (i < FontData.monthNameChars.length) {
                if (stringArray[h] == FontData.monthNameChars[i]) {
                    sheet.drawTiled(11, x, y, FontData.monthNameCharWidths[i], FontData.monthNameCharHeights[i], -index, 0);
                    index = 0;
                    y = y + FontData.monthNameCharHeights[i] + 1;
                    break;
                } else {
                    index = index + FontData.monthNameCharWidths[i];
                }
                i = i + 1;
            }
            h = h + 1;
        }
        sheet.resetClip();
    }

    /**
     * Each visible row is a 7-pixel-wide column, 10 pixels from the next, with 2 pixels of height
     * per day of its month. Day d sits at y = 99 - 2d, so day 1 is at the bottom. Records are
     * painted from earliest to latest, red for the selected one and pink for the rest, so later
     * records draw over earlier ones.
     */
    private void drawTimeline(SpriteSheet sheet) { // Draw Tiemline: calendar, monthname slot, month name, date slot, date string
        sheet.drawImage(17, 8, 35); // Draw Calendar Background
        if (recordCount == 0) return;
        for (int p = firstRow; p < rowCount && p < firstRow + 9; p++) {
            sheet.setPaintColor(0xFFFFFF);
            // Blank column for the month; February's height comes from whatever daysInMonth[1] was
            // last set to.
            sheet.fillRect(22 + 10 * (p - firstRow), 99 - FontData.daysInMonth[rowMonths[p] - 1] * 2 , 7, FontData.daysInMonth[rowMonths[p] - 1] * 2);
            for (int g = recordCount - 1; g >= 0; g--) {
                if (g == recordCount - 1 - selectedIndex) sheet.setPaintColor(0xFF0000); // Selected record in red
                else sheet.setPaintColor(0xFFBEBE);
                // Only rows matching the record's start month and year draw here. A "C" record
                // that ends in a later month fills from its start day to the top of the column.
                // For example, start day 27 in a 30-day month fills from y 39 with height 8,
                // covering days 27 to 30.
                if (parseField(recordStarts[g], (byte)2) == rowMonths[p] && parseField(recordStarts[g], (byte)3) == rowYears[p]) {
                    if (recordTypes[g].compareTo("C") == 0) {
                        if (parseField(recordEnds[g], (byte)2) != parseField(recordStarts[g], (byte)2) || parseField(recordEnds[g], (byte)3) != parseField(recordStarts[g], (byte)3)) sheet.fillRect(22 + 10 * (p - firstRow), 99 - FontData.daysInMonth[rowMonths[p] - 1] * 2, 7, (FontData.daysInMonth[rowMonths[p] - 1] - parseField(recordStarts[g], (byte)1) + 1) * 2); // Draw from the starting day to the end of the month
                    } else if (recordTypes[g].compareTo("I") == 0) {
                        // An "I" record has no end, so only a marker tile is drawn at its start
                        // day. The selected one uses a larger 9 by 5 tile, one pixel further left
                        // and one further up.
                        if (g == recordCount - 1 - selectedIndex) sheet.drawTiled(26, 22 + 10 * (p - firstRow) - 1, 99 - parseField(recordStarts[g], (byte)1) * 2 - 2, 9, 5, 0, -15);
                        else sheet.drawTiled(26, 22 + 10 * (p - firstRow), 99 - parseField(recordStarts[g], (byte)1) * 2 - 1, 7, 3, 0, -12);
                    }
                }

                // In the record's end month, a cycle that starts and ends in the same month is
                // filled from the end day down by duration + 1 days. For example, days 3 to 7
                // (duration 4) fill from y 85 with height 10. Otherwise days 1 to the end day are
                // filled.
                if (recordTypes[g].compareTo("C") == 0 && parseField(recordEnds[g], (byte)2) == rowMonths[p] && parseField(recordEnds[g], (byte)3) == rowYears[p]) { // If current row month equals the month of the record, draw range line
                    if (parseField(recordEnds[g], (byte)2) == parseField(recordStarts[g], (byte)2) && parseField(recordEnds[g], (byte)3) == parseField(recordStarts[g], (byte)3)) sheet.fillRect(22 + 10 * (p - firstRow), 99 - parseField(recordEnds[g], (byte)1) * 2, 7, (Integer.parseInt(recordDurations[g]) + 1) * 2);
                    else sheet.fillRect(22 + 10 * (p - firstRow), 99 - parseField(recordEnds[g], (byte)1) * 2, 7, parseField(recordEnds[g], (byte)1) * 2); // Draw the range of the menstruation phase
                }
            }
            // The month name goes under its column, drawn downward from y 101.
            drawText(sheet, 22 + 10 * (p - firstRow), 101, rowMonthNames[p]); // Draw month name
        }
        // One arrow shows when an earlier record exists (selectedIndex above 0), the other when a
        // later one does.
        if (selectedIndex != 0) sheet.drawCentered(41, 119, 40, 1); // Draw arrow for interacting with screen: scroll up
        if (selectedIndex < recordCount - 1) sheet.drawImage(41, 119, 50); // Draw arrow for interacting with screen: scroll down
    }

    /**
     * Draws up to tipLines wrapped lines starting at tipScroll, one line step apart, from
     * tipBottom downward. The arrows show when lines are hidden above or below. For example, 8
     * wrapped lines with tipLines 5 let tipScroll run from 0 to 3.
     */
    private void drawTips(SpriteSheet sheet) { // Draw tips, scroll up indicator, scroll down indicator
        int temp = tipScroll; // Determine the beginning and end of the for loop line for tips
        while (temp < tipScroll + tipLines && temp < tips.length) {
            FontData.fontSymbols.drawString(sheet, tipLeft, tipBottom + (temp - tipScroll) * (FontData.fontSymbols.getLineHeight() + 1), tips[temp]);
            temp = temp + 1;
        }
        if (tipScroll != 0) sheet.drawImage(27, 115, tipBottom); // Draw arrow for interacting with screen: scroll up
        // Same limit that handleTipKey uses to stop scrolling down.
        if (tipScroll < tips.length - tipLines) sheet.drawCentered(27, 115, 105, 2); // Draw arrow for interacting with screen: scroll down
    }

    /**
     * SELECT opens the closed list (subState 0 to 1) or, when the list is fully open, runs the
     * chosen option. BACK starts the slide-out or, with the list closed, leaves the screen. LEFT
     * and RIGHT move between records only while the list is closed, and UP and DOWN move the
     * option only while it is fully open. During the slide, SELECT and BACK do nothing but reset
     * the option.
     */
    private void handleMenuKey(int keyCode) {
        switch (keyCode) {
            case -26: // SELECT
            case -1:
            case Canvas.KEY_NUM5:
                if (subState == 0) subState = 1;
                else if (subState == 2) {
                    switch (selectedOption) {
                        case 0: // CREATE
                            // Start from the calendar's date. clampStartDate then moves it to the
                            // day after the latest record's end unless it is already later, and
                            // February's length is set for the chosen year before any day editing.
                            dayValue = calendar.get(Calendar.DAY_OF_MONTH);
                            monthValue = calendar.get(Calendar.MONTH) + 1;
                            yearValue = calendar.get(Calendar.YEAR) % 100;
                            clampStartDate();
                            if (monthValue == 2) FontData.daysInMonth[1] = daysInFebruary(yearValue + 2000);
                            setState((byte)1);
                            break;
                        case 1: // DETAILS
                            if (recordCount != 0) {
                                tipScroll = 0;
                                pickTip();
                                setState((byte)2);
                            }
                            break;
                        case 2: // EDIT
                            if (recordCount != 0) { // No records, do not enter PERIOD_EDIT STATE
                                // Load the selected record into the editor, keeping two-digit
                                // years, so 2024 becomes 24. An "I" record has no end, so the end
                                // is zeroed; clampEndDate below sees that as on or before the
                                // start and replaces it with the day after the start.
                                startDay = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)1);
                                startMonth = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2);
                                startYear = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3) % 100;
                                if (recordTypes[recordCount - 1 - selectedIndex].compareTo("C") == 0) {
                                    endDay = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)1);
                                    endMonth = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)2);
                                    endYear = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)3) % 100;
                                } else {
                                    endDay = 0;
                                    endMonth = 0;
                                    endYear = 0;
                                }
                                setState((byte)3);
                                clampEndDate();
                            }
                            break;
                        // This only asks for confirmation; the store is changed in
                        // handleDeleteConfirm.
                        case 3: // DELETE
                            if (recordCount != 0) {
                                showingDialog = true;
                                dialogLines = FontData.fontSymbols.wrapText("Delete the Record?".toCharArray(), dialogWidth);
                            }
                            break;
                    }
                    // Any option closes the list at once, without the slide-out animation, even
                    // one skipped for lack of records.
                    menuOffset = 0;
                    subState = 0;
                }
                // Reset to the first listed option: 0 (Add) normally, 1 (Details) when Add is
                // hidden.
                if (!openCycle) selectedOption = 0;
                else selectedOption = 1; // Selection menu default value is the first valid item
                break;
            case -4: // BACK
                // Fully open starts the slide-out; closed leaves the screen. While sliding, BACK
                // only resets the option.
                if (subState == 2) subState = 3;
                else if (subState == 0) setState((byte)4);
                if (!openCycle) selectedOption = 0;
                else selectedOption = 1; // Selection menu default value is the first valid item
                break;
            case -61: // LEFT
            case Canvas.KEY_NUM4:
                // Searches rows from firstRow back toward row 0 for the newly selected record's
                // start month. A match moves the window only when there are more than 9 rows. For
                // example, with 15 rows, firstRow 6 and the record in row 3, the search stops at 3
                // and rows 3 to 11 are shown. If the month lies after firstRow, the search runs
                // off the start and the window stays.
                if (subState == 0 && selectedIndex > 0) { // Scroll up timeline
                    selectedIndex--;
                    int temp = firstRow;
                    while (temp >= 0) {
                        if (parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2) != rowMonths[temp] || parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3) != rowYears[temp]) temp--;
                        else {
                            if (rowCount > 9) {
                                if (temp < rowCount - 9 && temp >= 0) {
                                    firstRow = temp;
                                    return;
                                } else {
                                    if (temp > rowCount - 9) {
                                        firstRow = rowCount - 9;
                                        return;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case -62: // RIGHT
            case Canvas.KEY_NUM6:
                // Searches rows from firstRow forward for the newly selected record's start month.
                // A match below rowCount - 9 becomes firstRow. A match above it pins the window to
                // the last 9 rows: with 15 rows, a record in row 10 gives firstRow 6.
                if (subState == 0 && selectedIndex < recordCount - 1) { // Scroll down timeline
                    selectedIndex++;
                    int temp = firstRow;
                    while (temp < rowCount) {
                        if (parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2) != rowMonths[temp] || parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3) != rowYears[temp]) temp++;
                        else {
                            if (rowCount > 9) {
                                if (temp < rowCount - 9 && temp >= 0) {
                                    firstRow = temp;
                                    return;
                                } else {
                                    if (temp > rowCount - 9) {
                                        firstRow = rowCount - 9;
                                        return;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            case -59: // UP
            case Canvas.KEY_NUM2:
                // With no records and no open cycle the option stays 0, since Add is the only
                // item; with an open cycle it cycles 3, 2, 1, 3.
                if (subState == 2) {
                    if (!openCycle) {
                        if (recordCount > 0) selectedOption--;
                        if (selectedOption < 0 ) selectedOption = 3; // Cycling selection menu
                    } else {
                        selectedOption--;
                        if (selectedOption < 1) selectedOption = 3; // Cycling selection menu
                    }
                }
                break;
            case -60: // DOWN
            case Canvas.KEY_NUM8:
                if (subState == 2) {
                    if (!openCycle) {
                        if (recordCount > 0) selectedOption++;
                        if (selectedOption > 3) selectedOption = 0; // Cycling selection menu
                    } else {
                        selectedOption++;
                        if (selectedOption > 3) selectedOption = 1; // Cycling selection menu
                    }
                }
                break;
        }
    }

    /**
     * Edits the new start date. DOWN raises and UP lowers the active field, each wrapping: day
     * between 1 and the month's length, month between 1 and 12, year between 1 and 99 (2001 to
     * 2099). After a month or year change, the day is cut to the new month's length, so 31/1 moved
     * to month 2 of 2023 becomes 28/2.
     */
    private void handleStartDateKey(int keyCode) {
        switch (keyCode) {
            case -4: // BACK
                dateField = 0;
                setState((byte)0);
                break;
            case -26: // SELECT
            case -1:
            case Canvas.KEY_NUM5:
                // With no records any date is accepted. Otherwise the start must fall strictly
                // after the end of the record at index 0, since isBefore counts an equal date as
                // before.
                if (recordCount == 0) {
                    showingDialog = true;
                    dialogLines = FontData.fontSymbols.wrapText("Are you sure to create the record?".toCharArray(), dialogWidth);
                    dateField = 0;
                } else {
                    if (!isBefore(dayValue, monthValue, yearValue + 2000, parseField(recordEnds[0], (byte)1), parseField(recordEnds[0], (byte)2), parseField(recordEnds[0], (byte)3))) {
                        showingDialog = true;
                        dialogLines = FontData.fontSymbols.wrapText("Are you sure to create the record?".toCharArray(), dialogWidth);
                        dateField = 0;
                    } else {
                        // On rejection the fields jump to the day after that end and the notice
                        // names it, so pressing SELECT again passes.
                        Calendar next = dateAfter(parseField(recordEnds[0], (byte)1), parseField(recordEnds[0], (byte)2), parseField(recordEnds[0], (byte)3));
                        dayValue = next.get(Calendar.DAY_OF_MONTH);
                        monthValue = next.get(Calendar.MONTH) + 1;
                        yearValue = next.get(Calendar.YEAR) % 100;
                        showingNotice = true;
                        dialogLines = FontData.fontSymbols.wrapText(("The allowed dates are from " + dayValue + "/" + monthValue + "/" + (yearValue + 2000) + " onwards").toCharArray(), dialogWidth);
                        EffectPlayer.vibrate();
                    }
                }
                break;
            case -61: // LEFT
            case Canvas.KEY_NUM4:
                dateField--;
                if (dateField < 0) dateField = 2;
                break;
            case -62: // RIGHT
            case Canvas.KEY_NUM6:
                dateField++;
                if (dateField > 2) dateField = 0;
                break;
            case -60: // DOWN
            case Canvas.KEY_NUM8:
                switch (dateField) {
                    case 0: // DAY
                        // The day wraps against the month's length as stored in daysInMonth; for
                        // February that is the value set by the last month or year change.
                        if (dayValue + 1 > FontData.daysInMonth[monthValue - 1]) dayValue = 1;
                        else dayValue = dayValue + 1;
                        break;
                    case 1: // MONTH
                        if (monthValue + 1 > 12) monthValue = 1;
                        else monthValue = monthValue + 1;
                        if (monthValue == 2) FontData.daysInMonth[1] = daysInFebruary(yearValue + 2000);
                        if (dayValue > FontData.daysInMonth[monthValue - 1]) dayValue = FontData.daysInMonth[monthValue - 1];
                        break;
                    case 2: // YEAR
                        // The year wraps from 99 to 1, so value 0 (2000) appears only if the
                        // starting value was already 0.
                        if (yearValue + 1 > 99) yearValue = 1;
                        else yearValue = yearValue + 1;
                        if (monthValue == 2) FontData.daysInMonth[1] = daysInFebruary(yearValue + 2000);
                        if (dayValue > FontData.daysInMonth[monthValue - 1]) dayValue = FontData.daysInMonth[monthValue - 1];
                        break;
                }
                break;
            case -59: // UP
            case Canvas.KEY_NUM2:
                switch (dateField) {
                    case 0: // DAY
                        if (monthValue == 2) FontData.daysInMonth[1] = daysInFebruary(yearValue + 2000);
                        if (dayValue - 1 < 1) dayValue = FontData.daysInMonth[monthValue - 1];
                        else dayValue = dayValue - 1;
                        break;
                    case 1: // MONTH
                        if (monthValue - 1 < 1) monthValue = 12;
                        else monthValue = monthValue - 1;
                        if (monthValue == 2) FontData.daysInMonth[1] = daysInFebruary(yearValue + 2000);
                        if (dayValue > FontData.daysInMonth[monthValue - 1]) dayValue = FontData.daysInMonth[monthValue - 1];
                        break;
                    case 2: // YEAR
                        if (yearValue - 1 < 1) yearValue = 99;
                        else yearValue = yearValue - 1;
                        if (monthValue == 2) FontData.daysInMonth[1] = daysInFebruary(yearValue + 2000);
                        if (dayValue > FontData.daysInMonth[monthValue - 1]) dayValue = FontData.daysInMonth[monthValue - 1];
                        break;
                }
                break;
        }
    }

    /**
     * BACK returns to the menu; DOWN and UP scroll the tip within 0 to tips.length - tipLines, the
     * same bound drawTips uses for its arrows.
     */
    private void handleTipKey(int keyCode) {
        switch (keyCode) {
            case -4: // BACK
                setState((byte)0);
                break;
            case -60: // DOWN
            case Canvas.KEY_NUM8:
                // When the tip fits in tipLines lines, the bound is zero or negative and the tip
                // does not scroll.
                if (tipScroll < tips.length - tipLines) tipScroll++; // Scroll down tips
                break;
            case -59: // UP
            case Canvas.KEY_NUM2:
                if (tipScroll > 0) tipScroll--; // Scroll up tips
                break;
        }
    }

    /**
     * Keys for editing the selected record's start and end dates. On SELECT, every path ends with
     * the cursor on the end date's day field. Any failed check shows a notice, vibrates and
     * reloads both dates from the stored record, discarding the edits.
     */
    private void handleEditKey(int keyCode) {
        switch (keyCode) {
            case -4: // BACK
                activeDate = 1;
                endField = 0;
                setState((byte)0);
                break;
            case -26: // SELECT
            case -1:
            case Canvas.KEY_NUM5:
                // The first check is that the end is strictly after the start; isBefore is
                // inclusive, so an end on the start day also fails.
                if (!isBefore(endDay, endMonth, endYear + 2000, startDay, startMonth, startYear + 2000)) {
                    // The second check is against the neighbouring records. The third is that the
                    // end is at most 20 days after the start. For example, 1/3/2024 to 25/3/2024
                    // passes the first two checks, but daysBetween gives 24, over the limit.
                    if (isValidRange(startDay, startMonth, startYear + 2000, endDay, endMonth, endYear + 2000)) {
                        if (daysBetween(startDay, startMonth, startYear + 2000, endDay, endMonth, endYear + 2000) <= 20) {
                            showingDialog = true;
                            dialogLines = FontData.fontSymbols.wrapText("Save the Edited Record?".toCharArray(), dialogWidth);
                        } else {
                            showingNotice = true;
                            dialogLines = FontData.fontSymbols.wrapText(("The ending date should be within 20 days from " + startDay + "/" + startMonth + "/" + (startYear + 2000)).toCharArray(), dialogWidth);
                            EffectPlayer.vibrate();
                            startDay = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)1);
                            startMonth = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2);
                            startYear = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3) % 100;
                            if (recordTypes[recordCount - 1 - selectedIndex].compareTo("C") == 0) {
                                endDay = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)1);
                                endMonth = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)2);
                                endYear = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)3) % 100;
                            } else {
                                endDay = 0;
                                endMonth = 0;
                                endYear = 0;
                            }
                            clampEndDate();
                        }
                    } else {
                        showingNotice = true;
                        switch (rangeError) {
                            case 1:
                                // rangeError 1: the earliest record's end must come before the
                                // next record's start, which sits at array index recordCount - 2.
                                dialogLines = FontData.fontSymbols.wrapText(("Ending Date should be earlier than " + parseField(recordStarts[recordCount - 2], (byte)1) + "/" + parseField(recordStarts[recordCount - 2], (byte)2) + "/" + parseField(recordStarts[recordCount - 2], (byte)3)).toCharArray(), dialogWidth);
                                break;
                            case 2:
                                // rangeError 2: the latest record (array index 0) must start after
                                // the end of the record before it, at index 1.
                                dialogLines = FontData.fontSymbols.wrapText(("Starting Date should be later than " + parseField(recordEnds[1], (byte)1) + "/" + parseField(recordEnds[1], (byte)2) + "/" + parseField(recordEnds[1], (byte)3)).toCharArray(), dialogWidth);
                                break;
                            case 3:
                                // rangeError 3: a middle record must fit between the previous
                                // record's end (array index one higher) and the next record's
                                // start (one lower).
                                dialogLines = FontData.fontSymbols.wrapText(("Starting Date and Ending Date should be within " + parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)1) + "/" + parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)2) + "/" + parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)3) +  " and " + parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)1) + "/" + parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)2) + "/" + parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)3)).toCharArray(), dialogWidth);
                                break;
                        }
                        EffectPlayer.vibrate();
                        startDay = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)1);
                        startMonth = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2);
                        startYear = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3) % 100;
                        if (recordTypes[recordCount - 1 - selectedIndex].compareTo("C") == 0) {
                            endDay = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)1);
                            endMonth = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)2);
                            endYear = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)3) % 100;
                        } else {
                            endDay = 0;
                            endMonth = 0;
                            endYear = 0;
                        }
                        clampEndDate();
                    }
                } else {
                    showingNotice = true;
                    dialogLines = FontData.fontSymbols.wrapText(("The ending date should be after the starting date.").toCharArray(), dialogWidth);
                    EffectPlayer.vibrate();
                    startDay = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)1);
                    startMonth = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2);
                    startYear = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3) % 100;
                    if (recordTypes[recordCount - 1 - selectedIndex].compareTo("C") == 0) {
                        endDay = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)1);
                        endMonth = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)2);
                        endYear = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)3) % 100;
                    } else {
                        endDay = 0;
                        endMonth = 0;
                        endYear = 0;
                    }
                    clampEndDate();
                }
                // After SELECT, whatever the outcome, the cursor returns to the end date's day
                // field.
                activeDate = 1;
                endField = 0;
                break;
            case -61: // LEFT
            case Canvas.KEY_NUM4:
                // The cursor walks a ring of six fields: start day, month, year, then end day,
                // month, year. RIGHT from the end year goes back to the start day, and LEFT from
                // the start day goes to the end year.
                switch (activeDate) {
                    case 0: // START_DATE
                        startField--;
                        if (startField < 0) {
                            activeDate = 1;
                            endField = 2;
                        }
                        break;
                    case 1: // ENDING_DATE
                        endField--;
                        if (endField < 0) {
                            activeDate = 0;
                            startField = 2;
                        }
                        break;
                }
                break;
            case -62: // RIGHT
            case Canvas.KEY_NUM6:
                switch (activeDate) {
                    case 0: // START_DATE
                        startField++;
                        if (startField > 2) {
                            activeDate = 1;
                            endField = 0;
                        }
                        break;
                    case 1: // ENDING_DATE
                        endField++;
                        if (endField > 2) {
                            activeDate = 0;
                            startField = 0;
                        }
                        break;
                }
                break;
            case -60: // DOWN
            case Canvas.KEY_NUM8:
                // The same wrap and day-cut rules as the start-date editor, applied to whichever
                // date activeDate selects; DOWN raises the value and UP lowers it.
                if (activeDate == 0) { // START_DATE
                    switch (startField) {
                        case 0: // DAY
                            if (startMonth == 2) FontData.daysInMonth[1] = daysInFebruary(startYear + 2000);
                            if (startDay + 1 > FontData.daysInMonth[startMonth - 1]) startDay = 1;
                            else startDay = startDay + 1;
                            break;
                        case 1: // MONTH
                            if (startMonth + 1 > 12) startMonth = 1;
                            else startMonth = startMonth + 1;
                            if (startMonth == 2) FontData.daysInMonth[1] = daysInFebruary(startYear + 2000);
                            if (startDay > FontData.daysInMonth[startMonth - 1]) startDay = FontData.daysInMonth[startMonth - 1];
                            break;
                        case 2: // YEAR
                            if (startYear + 1 > 99) startYear = 1;
                            else startYear = startYear + 1;
                            if (startMonth == 2) FontData.daysInMonth[1] = daysInFebruary(startYear + 2000);
                            if (startDay > FontData.daysInMonth[startMonth - 1]) startDay = FontData.daysInMonth[startMonth - 1];
                            break;
                    }
                } else if (activeDate == 1) { // ENDING_DATE
                    switch (endField) {
                        case 0: // DAY
                            if (endMonth == 2) FontData.daysInMonth[1] = daysInFebruary(endYear + 2000);
                            if (endDay + 1 > FontData.daysInMonth[endMonth - 1]) endDay = 1;
                            else endDay = endDay + 1;
                            break;
                        case 1: // MONTH
                            if (endMonth + 1 > 12) endMonth = 1;
                            else endMonth = endMonth + 1;
                            if (endMonth == 2) FontData.daysInMonth[1] = daysInFebruary(endYear + 2000);
                            if (endDay > FontData.daysInMonth[endMonth - 1]) endDay = FontData.daysInMonth[endMonth - 1];
                            break;
                        case 2: // YEAR
                            if (endYear + 1 > 99) endYear = 1;
                            else endYear = endYear + 1;
                            if (endMonth == 2) FontData.daysInMonth[1] = daysInFebruary(endYear + 2000);
                            if (endDay > FontData.daysInMonth[endMonth - 1]) endDay = FontData.daysInMonth[endMonth - 1];
                            break;
                    }
                }
                break;
            case -59: // UP
            case Canvas.KEY_NUM2:
                if (activeDate == 0) { // START_DATE
                    switch (startField) {
                        case 0: // DAY
                            if (startMonth == 2) FontData.daysInMonth[1] = daysInFebruary(startYear + 2000);
                            if (startDay - 1 < 1) startDay = FontData.daysInMonth[startMonth - 1];
                            else startDay = startDay - 1;
                            break;
                        case 1: // MONTH
                            if (startMonth - 1 < 1) startMonth = 12;
                            else startMonth = startMonth - 1;
                            if (startMonth == 2) FontData.daysInMonth[1] = daysInFebruary(startYear + 2000);
                            if (startDay > FontData.daysInMonth[startMonth - 1]) startDay = FontData.daysInMonth[startMonth - 1];
                            break;
                        case 2: // YEAR
                            if (startYear - 1 < 1) startYear = 99;
                            else startYear = startYear - 1;
                            if (startMonth == 2) FontData.daysInMonth[1] = daysInFebruary(startYear + 2000);
                            if (startDay > FontData.daysInMonth[startMonth - 1]) startDay = FontData.daysInMonth[startMonth - 1];
                            break;
                    }
                } else if (activeDate == 1) { // ENDING_DATE
                    switch (endField) {
                        case 0: // DAY
                            if (endMonth == 2) FontData.daysInMonth[1] = daysInFebruary(endYear + 2000);
                            if (endDay - 1 < 1) endDay = FontData.daysInMonth[endMonth - 1];
                            else endDay = endDay - 1;
                            break;
                        case 1: // MONTH
                            if (endMonth - 1 < 1) endMonth = 12;
                            else endMonth = endMonth - 1;
                            if (endMonth == 2) FontData.daysInMonth[1] = daysInFebruary(endYear + 2000);
                            if (endDay > FontData.daysInMonth[endMonth - 1]) endDay = FontData.daysInMonth[endMonth - 1];
                            break;
                        case 2: // YEAR
                            if (endYear - 1 < 1) endYear = 99;
                            else endYear = endYear - 1;
                            if (endMonth == 2) FontData.daysInMonth[1] = daysInFebruary(endYear + 2000);
                            if (endDay > FontData.daysInMonth[endMonth - 1]) endDay = FontData.daysInMonth[endMonth - 1];
                            break;
                    }
                }
                break;
        }
    }

    /**
     * NO closes the dialog and stays on the date editor. YES stores the start as a new record,
     * then rebuilds the arrays and rows, selects the latest record, shows the last 9 months and
     * returns to the menu.
     */
    private void handleCreateConfirm(int keyCode) {
        switch (keyCode) {
            case -4: // BACK (CANCEL)
                showingDialog = false;
                setState((byte)1);
                break;
            case -26: // SELECT
            case -1:
            case Canvas.KEY_NUM5:
                // The record is stored with the end placeholder "NA/NA/NA" and duration 0. For
                // example, 5/3/2024 becomes "I:5/3/2024:NA/NA/NA:0". reloadRecords sets openCycle
                // if it reads this record back at index 0.
                pendingRecord = "I:" + dayValue + "/" + monthValue + "/" + (yearValue + 2000) + ":" + "NA/NA/NA" + ":" + 0;
                recordCount = accessRecordStore(0, 0, pendingRecord); // Add the record to a disk record store
                reloadRecords();
                computeRows();
                selectedIndex = recordCount - 1;
                if (rowCount > 9) firstRow = rowCount - 9;
                else firstRow = 0;
                showingDialog = false;
                setState((byte)0);
                break;
        }
    }

    /**
     * NO returns to the edit view with the edited values still in place. YES overwrites the
     * selected record in place by its store id, then rebuilds everything and returns to the menu
     * with the latest record selected.
     */
    private void handleEditConfirm(int keyCode) {
        switch (keyCode) {
            case -4: // BACK (CANCEL)
                showingDialog = false;
                setState((byte)3);
                break;
            case -26: // SELECT
            case -1:
            case Canvas.KEY_NUM5:
                // The record is saved as a "C" record with its day count, so an "I" record edited
                // here becomes a cycle. For example, 1/3/2024 to 5/3/2024 is stored as
                // "C:1/3/2024:5/3/2024:4".
                pendingRecord = "C:" + startDay + "/" + startMonth + "/" + (startYear + 2000) + ":" + endDay + "/" + endMonth + "/" + (endYear + 2000) + ":" + daysBetween(startDay, startMonth, startYear + 2000, endDay, endMonth, endYear + 2000);
                recordCount = accessRecordStore(3, recordIds[recordCount - 1 - selectedIndex], pendingRecord); // Save the record
                reloadRecords();
                computeRows();
                selectedIndex = recordCount - 1;
                if (rowCount > 9) firstRow = rowCount - 9;
                else firstRow = 0;
                showingDialog = false;
                setState((byte)0);
                break;
        }
    }

    /**
     * NO falls through to close the dialog without deleting. YES deletes the selected record by
     * its store id and rebuilds the view. Any other key returns early, so the dialog stays up.
     */
    private void handleDeleteConfirm(int keyCode) {
        switch (keyCode) {
            case -4: // BACK (CANCEL)
                break;
            case -26: // SELECT
            case -1:
            case Canvas.KEY_NUM5:
                recordCount = accessRecordStore(2, recordIds[recordCount - 1 - selectedIndex], null);
                reloadRecords();
                computeRows();
                selectedIndex = recordCount - 1;
                if (rowCount > 9) firstRow = rowCount - 9;
                else firstRow = 0;
                break;
            default:
                return;
        }
        showingDialog = false;
    }

    /**
     * Reallocates the parallel arrays at the current recordCount before the read fills them, so
     * recordCount must already hold the store's count. Afterwards it derives openCycle from the
     * record at index 0 and, when that is set, moves the option default to 1.
     */
    private void reloadRecords() {
        recordTypes = new String[recordCount];
        recordStarts = new String[recordCount];
        recordEnds = new String[recordCount];
        recordDurations = new String[recordCount];
        recordIds = new int[recordCount];
        accessRecordStore(1, 0, null);
        // The recordCount check keeps isCycleRecord from reading index 0 of an empty array.
        if (recordCount > 0 && !isCycleRecord()) {
            openCycle = true;
            selectedOption = 1;
        } else openCycle = false;
    }

    /**
     * With no records it returns early, leaving rowCount and the row arrays as they were; the menu
     * painters check recordCount before using them.
     */
    private void computeRows() { // Compute rowCount, rowMonths and rowYears
        int temp = 0;
        if (recordCount == 0) return;
        // The last row is the latest record's end month when that record is a "C" record, or its
        // start month when it is an "I" record with no end. For example, an earliest start of
        // 20/11/2023 and a latest end of 3/2/2024 give 4 rows: November, December, January and
        // February.
        if (recordTypes[0].compareTo("C") == 0) rowCount = monthsBetween(parseField(recordStarts[recordCount - 1], (byte)2), parseField(recordStarts[recordCount - 1], (byte)3), parseField(recordEnds[0], (byte)2), parseField(recordEnds[0], (byte)3));
        else rowCount = monthsBetween(parseField(recordStarts[recordCount - 1], (byte)2), parseField(recordStarts[recordCount - 1], (byte)3), parseField(recordStarts[0], (byte)2), parseField(recordStarts[0], (byte)3));
        rowMonthNames = new String[rowCount];
        rowMonths = new int[rowCount];
        rowYears = new int[rowCount];
        int year = parseField(recordStarts[recordCount - 1], (byte)3);
        while (temp < rowCount) {
            rowYears[temp] = year;
            // Month numbers wrap with % 12, where 0 stands for December. In the example above, row
            // 1 gives (11 + 1) % 12 = 0, which maps to month 12 and name index 11.
            int month = (parseField(recordStarts[recordCount - 1], (byte)2) + temp) % 12;
            rowMonthNames[temp] = FontData.monthNames[month == 0 ? 11 : month - 1]; // Compute month name
            rowMonths[temp] = month == 0 ? 12 : month;
            // The year is stored before it is advanced, so December keeps its own year and the
            // next row starts the new one.
            if (rowMonths[temp] == 12) year++;
            temp++;
        }
    }

    /**
     * Splits a "d/m/yyyy" string on "/" and returns the day (part 1), the month (part 2) or the
     * year (part 3) as an int; any other part returns 0. For the "NA/NA/NA" end of an "I" record,
     * Integer.parseInt throws a NumberFormatException.
     */
    private int parseField(String str, byte part) {
        int value = 0;
        if (part == 1) {
            Vector vec = splitFields(str,"/");
            value = Integer.parseInt(String.valueOf(vec.elementAt(0)));
        } if (part == 2) {
            Vector vec = splitFields(str,"/");
            value = Integer.parseInt(String.valueOf(vec.elementAt(1)));
        } if (part == 3) {
            Vector vec = splitFields(str,"/");
            value = Integer.parseInt(String.valueOf(vec.elementAt(2)));
        }
        return value;
    }

    /**
     * Splits a stored record on ":" into type, start, end and duration at the given array index.
     * Fields after the fourth are ignored. With fewer than four, Vector.elementAt throws,
     * accessRecordStore's catch absorbs it, and the read stops there.
     */
    private void parseRecord(String theRecord, int index) {
        Vector vec = splitFields(theRecord,":");
        recordTypes[index] = String.valueOf(vec.elementAt(0));
        recordStarts[index] = String.valueOf(vec.elementAt(1));
        recordEnds[index] = String.valueOf(vec.elementAt(2));
        recordDurations[index] = String.valueOf(vec.elementAt(3));
    }

    /**
     * Options: 0 appends theRecord, 1 reads every record into the arrays, 2 deletes the record
     * whose id is index, and 3 overwrites record index with theRecord; any other value only opens
     * the store. The store is created if missing and closed in finally. Exceptions are swallowed:
     * a failure after opening still returns the store's count, and one before opening returns 0.
     */
    private int accessRecordStore(int option, int index, String theRecord) { // Returns the number of records in the store
        int count = 0;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("PERIOD", true);
            switch (option) {
                case 0: // Append
                    // Append and overwrite are skipped without notice when the store reports less
                    // free space than the record's byte length.
                    if (store.getSizeAvailable() >= theRecord.getBytes().length) store.addRecord(theRecord.getBytes(), 0, theRecord.getBytes().length);
                    break;
                case 1: // Read all
                    count = store.getNumRecords();
                    // With zero or one record the enumeration order cannot matter, so the array is
                    // filled from index 0.
                    if (count <= 1) {
                        int h = 0;
                        RecordEnumeration renum = store.enumerateRecords(null, null, true);
                        while (renum.hasNextElement()) {
                            int i = renum.nextRecordId();
                            parseRecord(new String(store.getRecord(i)), h);
                            recordIds[h] = i;
                            h++;
                        }
                    } else {
                        // Peeks at the first two ids to learn which way the enumeration runs. If
                        // they descend, the array is filled from index 0 forward; otherwise it is
                        // filled from the last index backward, so ids 1, 2, 3 give recordIds 3, 2,
                        // 1. Either way, the larger of those two ids lands at the lower index.
                        int[] recordIDs = new int[2];
                        RecordEnumeration renum = store.enumerateRecords(null, null, true);
                        int t = 0;
                        while (t < 2) {
                            recordIDs[t] = renum.nextRecordId();
                            t++;
                        }
                        if (recordIDs[0] > recordIDs[1]) {
                            int h = 0;
                            RecordEnumeration renum2 = store.enumerateRecords(null, null, true);
                            while (renum2.hasNextElement()) {
                                int i = renum2.nextRecordId();
                                parseRecord(new String(store.getRecord(i)), h);
                                recordIds[h] = i;
                                h++;
                            }
                        } else {
                            int h = 1;
                            RecordEnumeration renum2 = store.enumerateRecords(null, null, true);
                            while (renum2.hasNextElement()) {
                                int i = renum2.nextRecordId();
                                parseRecord(new String(store.getRecord(i)), count - h);
                                recordIds[count - h] = i;
                                h++;
                            }
                        }
                    }
                    break;
                case 2: // Delete one
                    // Here index is a store record id, which the callers take from recordIds.
                    store.deleteRecord(index);
                    break;
                case 3: // Save one
                    if (store.getSizeAvailable() >= theRecord.getBytes().length) store.setRecord(index, theRecord.getBytes(), 0, theRecord.getBytes().length);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        } finally {
            try {
                if (store != null) {
                    // Every option returns the count read here, after its operation, so the
                    // callers get the post-delete or post-append size.
                    count = store.getNumRecords();
                    store.closeRecordStore();
                }
            } catch (Exception ex) {
            }
        }
        return count;
    }

    /**
     * Chooses one of 18 fixed texts by ScreenManager.randomInt(18) + 1 and wraps it to tipWidth; a
     * value outside 1 to 18 would leave the previous tips in place.
     */
    private void pickTip() {
        switch (ScreenManager.randomInt(18) + 1) {
            case 1:
                tips = FontData.fontSymbols.wrapText("Did intensive exercises lately? Ladies who suddenly lost a lot of body fat will have an unstable menstruation cycle.".toCharArray(), tipWidth);
                break;
            case 2:
                tips = FontData.fontSymbols.wrapText("Having a severe diet? Ladies who suddenly lost a lot of body fat will have an unstable menstruation cycle.".toCharArray(), tipWidth);
                break;
            case 3:
                tips = FontData.fontSymbols.wrapText("Feeling stressful recently? Take some rest!".toCharArray(), tipWidth);
                break;
            case 4:
                tips = FontData.fontSymbols.wrapText("Just stopped the Pill? It takes 6 to 8 weeks to resume menstruation.".toCharArray(), tipWidth);
                break;
            case 5:
                tips = FontData.fontSymbols.wrapText("It will take from several weeks to several months to resume menstruation if you had just given birth, especially if you are breastfeeding.".toCharArray(), tipWidth);
                break;
            case 6:
                tips = FontData.fontSymbols.wrapText("It is normal to have your period every 28 days to 35 days.".toCharArray(), tipWidth);
                break;
            case 7:
                tips = FontData.fontSymbols.wrapText("It is normal for the menstruation cycle to vary by a few days.".toCharArray(), tipWidth);
                break;
            case 8:
                tips = FontData.fontSymbols.wrapText("The number of days for a period ranges from 3 to 7 days.".toCharArray(), tipWidth);
                break;
            case 9:
                tips = FontData.fontSymbols.wrapText("It is normal if you have constipation just before your period.".toCharArray(), tipWidth);
                break;
            case 10:
                tips = FontData.fontSymbols.wrapText("It is normal to reach extremes both high and low sex drives during your period.".toCharArray(), tipWidth);
                break;
            case 11:
                tips = FontData.fontSymbols.wrapText("Consult your doctor if you have had heavy bleeding for more than a week.".toCharArray(), tipWidth);
                break;
            case 12:
                tips = FontData.fontSymbols.wrapText("Consult your doctor if your menstruation cycle is extremely irregular.".toCharArray(), tipWidth);
                break;
            case 13:
                tips = FontData.fontSymbols.wrapText("Exercises and stretches can alleviate the pain during your period.".toCharArray(), tipWidth);
                break;
            case 14:
                tips = FontData.fontSymbols.wrapText("A hot water bottle or a heating pad on your abdomen will help to alleviate the pain during your period.".toCharArray(), tipWidth);
                break;
            case 15:
                tips = FontData.fontSymbols.wrapText("Try not to take caffeine or alcohol before or during the period.".toCharArray(), tipWidth);
                break;
            case 16:
                tips = FontData.fontSymbols.wrapText("Have a light, healthy diet during the period with less grease and starch and more vegetables and fruit.".toCharArray(), tipWidth);
                break;
            case 17:
                tips = FontData.fontSymbols.wrapText("The cycle of your period may not be the same every month.".toCharArray(), tipWidth);
                break;
            case 18:
                tips = FontData.fontSymbols.wrapText("It is normal to have intestinal core dumps on the first day of your period.".toCharArray(), tipWidth);
                break;
        }
    }

    /**
     * Cuts the input at each delimiter and keeps the pieces in order, including empty ones:
     * "12/3/2024" gives "12", "3", "2024", and "a::b" gives "a", "", "b". Input with no delimiter
     * comes back as a single element.
     */
    private Vector splitFields(String input, String delimiter) { // Method for split a String by delimiter to fileds and store in a vector
        String str = input;
        Vector substrings = new Vector();
        int substringsAt = str.indexOf(delimiter);
        while(substringsAt != -1) {
            substrings.addElement(str.substring(0, substringsAt));
            // Skips exactly one character past the match, so only one-character delimiters split
            // correctly; both callers pass "/" or ":".
            str = str.substring(substringsAt + 1);
            substringsAt = str.indexOf(delimiter);
        }
        substrings.addElement(str);
        return substrings;
    }

    /**
     * Checks month 1 to 12, day 1 to 31, no 31st in April, June, September or November, and
     * February's limit by the Gregorian leap rule. For example, 29/2/2023 is invalid and 29/2/2024
     * is valid. dateAfter uses it to spot a day that ran past its month.
     */
    private boolean isValidDate(int day, int month, int year) { // Return true if date is valid
        boolean r = true;
        if (month < 1 || month > 12) r = false;
        if (day < 1 || day > 31) r = false;
        if (day == 31) {
            if (month == 4 || month == 6 || month == 9 || month == 11) r = false;
        }
        if (month == 2) {
            if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                if (day > 29) r = false;
            } else if (day > 28) r = false;
        }
        return r;
    }

    /**
     * Compares the year, then the month, then the day. For example, (5, 3, 2024) against itself is
     * true, and (6, 3, 2024) against (5, 3, 2024) is false. Callers that need "strictly after"
     * therefore test for !isBefore with the dates swapped.
     */
    private boolean isBefore(int day1, int month1, int year1, int day2, int month2, int year2) { // Return true if the first date is on or before the second date
        boolean r = false;
        if (year1 < year2) r = true;
        else if (year1 == year2) {
            if (month1 < month2) r = true;
            else if (month1 == month2) {
                if (day1 <= day2) r = true;
            }
        }
        return r;
    }

    /**
     * For example, November 2023 to February 2024 gives 12 + (2 - 11) + 1 = 4, and the same month
     * gives 1. The timeline uses this count as its row total.
     */
    private int monthsBetween(int curMonth, int curYear, int targetMonth, int targetYear) { // Count the months from one month to another, both included
        int r = (targetYear - curYear) * 12;
        r = r + (targetMonth - curMonth) + 1;
        return r;
    }

    /**
     * Builds both dates on GMT calendars, so a daylight-saving change cannot shift the difference,
     * and subtracts their millisecond times. The time-of-day fields are left as getInstance set
     * them. For example, 1/3/2024 to 5/3/2024 gives 4.
     */
    private int daysBetween(int day1, int month1, int year1, int day2, int month2, int year2) { // Compute the number of days between one date to another
        Date firstDate;
        Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date secDate;
        Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal1.set(Calendar.YEAR, year1);
        cal1.set(Calendar.MONTH, month1 - 1);
        cal1.set(Calendar.DAY_OF_MONTH, day1);
        firstDate = cal1.getTime();
        cal2.set(Calendar.YEAR, year2);
        cal2.set(Calendar.MONTH, month2 - 1);
        cal2.set(Calendar.DAY_OF_MONTH, day2);
        secDate = cal2.getTime();
        // Division truncates toward zero, so any leftover part of a day is dropped.
        long diff = (secDate.getTime() - firstDate.getTime()) / 1000 / 60 / 60 / 24;
        return (int) diff;
    }

    /**
     * Sets the day one past the given day on a default-zone calendar. If the fields read back do
     * not form a valid date, it moves to day 1 of the next month. For example, 30/4/2023 yields
     * 1/5/2023, and 31/12/2023 yields 1/1/2024.
     */
    private Calendar dateAfter(int day, int month, int year) { // Return the day after the given date
        Calendar result = Calendar.getInstance();
        result.set(Calendar.YEAR, year);
        result.set(Calendar.MONTH, month - 1);
        result.set(Calendar.DAY_OF_MONTH, day + 1);
        // This catches a day past the month's end, such as day 31 in April or day 32 in any month.
        if (!isValidDate(result.get(Calendar.DAY_OF_MONTH), result.get(Calendar.MONTH) + 1, result.get(Calendar.YEAR))) {
            result.set(Calendar.DAY_OF_MONTH, 1);
            // month % 12 is the zero-based index of the following month: December (12) gives 0,
            // which is January, and the year then moves on by one.
            result.set(Calendar.MONTH, month % 12);
            if (result.get(Calendar.MONTH) == 0) result.set(Calendar.YEAR, year + 1);
        }
        return result;
    }

    /**
     * Gregorian leap rule: 2024 and 2000 give 29, 2023 and 2100 give 28. The result is written
     * into FontData.daysInMonth[1] before February days are bounded.
     */
    private byte daysInFebruary(int year) { // Number of days in February of the given year
        int r = 0;
        if ((year % 4 == 0) && ((year % 100) != 0 || (year % 400) == 0)) r = 29;
        else r = 28;
        return (byte)r;
    }

    /**
     * Checks the edited dates against the selected record's neighbours in time. The next later
     * record (array index one lower) must start strictly after the new end. The previous earlier
     * record (array index one higher) must end strictly before the new start. The earliest and
     * latest records have one neighbour each, and a lone record passes. rangeError is set for the
     * message but not cleared here.
     */
    private boolean isValidRange(int startD, int startM, int startY, int endD, int endM, int endY) {
        boolean r = true;
        // With zero or one record there is no neighbour to compare against.
        if (recordCount <= 1) return r;
        // selectedIndex 0 is the earliest record, so only the next record's start bounds its end.
        if (selectedIndex == 0) {
            if (isBefore(parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)1), parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)2), parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)3), endD, endM, endY)) {
                r = false;
                rangeError = 1;
            }
        } else if (selectedIndex == recordCount - 1) {
            // The latest record has only an earlier neighbour, so only that record's end bounds
            // its start.
            if (isBefore(startD, startM, startY, parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)1), parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)2), parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)3))) {
                r = false;
                rangeError = 2;
            }
        } else {
            // A middle record is checked on both sides; either failure sets rangeError 3, whose
            // message names both bounds.
            if (isBefore(parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)1), parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)2), parseField(recordStarts[recordCount - 1 - (selectedIndex + 1)], (byte)3), endD, endM, endY)) {
                r = false;
                 rangeError = 3;
            }
            if (isBefore(startD, startM, startY, parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)1), parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)2), parseField(recordEnds[recordCount - 1 - (selectedIndex - 1)], (byte)3))) {
                r = false;
                rangeError = 3;
            }
        }
        return r;
    }

    /**
     * Only the latest record (index 0) is checked, and any type other than "I" counts as a cycle;
     * the array must hold at least one entry.
     */
    private boolean isCycleRecord() {
        boolean r = true;
        if (recordTypes[0].compareTo("I") == 0) r = false;
        return r;
    }

    /**
     * For example, a latest end of 31/12/2023 and a chosen date of 20/12/2023 give a start of
     * 1/1/2024, held as day 1, month 1, year 24. A date already after that end is kept. The method
     * reads recordEnds[0], so index 0 must hold a record with a real end date.
     */
    private void clampStartDate() {
        if (recordCount == 0) return;
        if (isBefore(dayValue, monthValue, yearValue + 2000, parseField(recordEnds[0], (byte)1), parseField(recordEnds[0], (byte)2), parseField(recordEnds[0], (byte)3))) {
            Calendar next = dateAfter(parseField(recordEnds[0], (byte)1), parseField(recordEnds[0], (byte)2), parseField(recordEnds[0], (byte)3));
            dayValue = next.get(Calendar.DAY_OF_MONTH);
            monthValue = next.get(Calendar.MONTH) + 1;
            yearValue = next.get(Calendar.YEAR) % 100;
        }
    }

    /**
     * Acts only when the end is on or before the start, which always holds for the zeroed end
     * loaded for an "I" record. A "C" record gets both dates back from the store.
     */
    private void clampEndDate() {
        if (isBefore(endDay, endMonth, endYear + 2000, startDay, startMonth, startYear + 2000)) {
            startDay = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)1);
            startMonth = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2);
            startYear = parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3) % 100;
            if (recordTypes[recordCount - 1 - selectedIndex].compareTo("C") == 0) {
                endDay = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)1);
                endMonth = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)2);
                endYear = parseField(recordEnds[recordCount - 1 - selectedIndex], (byte)3) % 100;
            } else {
                // An "I" record gets its stored start and the day after it as its end, so a start
                // of 28/2/2024 gives an end of 29/2/2024.
                Calendar next = dateAfter(parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)1), parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)2), parseField(recordStarts[recordCount - 1 - selectedIndex], (byte)3));
                endDay = next.get(Calendar.DAY_OF_MONTH);
                endMonth = next.get(Calendar.MONTH) + 1;
                endYear = next.get(Calendar.YEAR) % 100;
            }
        }
    }
}
