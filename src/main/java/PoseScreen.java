/*
 * Runs the fitness section as a small state machine on mode: 0 picks one of five body areas, 1
 * lists that area's exercises, 2 plays the chosen exercise's animation, 3 shows its wrapped
 * instructions, 4 shows a scrolling disclaimer, and 5 hands control back to the menu on the next
 * tick. tick, render and onKey each switch on mode, and the key handlers move between modes
 * through setMode. The selected exercise is carried as poseId, category*10+row+1, which picks its
 * animation, name and text. Long names in the list scroll as a marquee driven by tick and by
 * clipText during drawing.
 */
import javax.microedition.lcdui.Canvas;

public final class PoseScreen {
    private ScreenManager app;
    private byte mode;
    private byte category = 0;
    /**
     * Indexed by the frame's sprite id minus 28, so frames are expected to use sprite ids 28 to
     * 40. Each pair gives where image 42 is drawn under that frame.
     */
    private final int[] xOffsets = new int[]{23, 25, 25, 25, 26, 25, 25, 25, 25, 25, 25, 25, 25};
    private final int[] yOffsets = new int[]{100, 86, 105, 109, 86, 92, 94, 108, 109, 108, 110, 109, 112};
    private int frameTick = 0;
    private int frameIndex = 0;
    private AnimationFrames[] frames;
    private int[] frameTimes;
    private int poseCount;
    private int poseId;
    private int selectedRow = 0;
    private String poseName;
    private String[] descriptionLines;
    private int wrapWidth = 110;
    private int panelHeight = 80;
    private int textX = 7;
    private int textY = 35;
    private int scrollIndex;
    /**
     * Field initializers run in textual order, so panelHeight must stay declared above this line.
     * For example, a line height of 9 gives 80/10 = 8 lines.
     */
    private int linesPerPage = this.panelHeight / (FontData.fontSymbols.getLineHeight() + 1);
    private boolean scrollable = true;
    /**
     * 111 matches the height of the white panel in drawHelp. The disclaimer is wrapped once, here,
     * using wrapWidth, which must therefore stay declared above.
     */
    private int helpLinesPerPage = 111 / (FontData.fontSymbols.getLineHeight() + 1);
    private String[] helpLines = FontData.fontSymbols.wrapText("DISCLAIMER\nWe have no warranty or representation whatsoever regarding the suitability of poses for everyone. We encourage user to be careful when practicing the poses especially who are pregnant or have serious neck, shoulder and back problems. Use your own discretion when performing the postures. Respect your body's limitations and inner wisdom. If you feel something wrong, please stop it. Any medical, financial, legal, health, psychological or other information provided on this application is not intended as a replacement for professional consultations with qualified practitioners.".toCharArray(), this.wrapWidth);
    private int tick = 0;
    private int scrollTick = 0;
    /**
     * clipText sets this when the scrolling name reaches its end, and tick then holds the marquee
     * for pauseCounter ticks before restarting it.
     */
    private boolean pausing = false;
    private int pauseCounter = 10;

    public PoseScreen(ScreenManager app, SceneManager sceneManager, byte mode) {
        this.app = app;
        this.mode = mode;
        // These spacings are set on the static font objects, so they stay in effect after this
        // screen is gone.
        FontData.fontSmall.setLetterSpacing(1);
        FontData.fontHeading.setLetterSpacing(2);
    }

    /**
     * Called once per frame, and only modes 1, 2 and 5 change anything over time.
     */
    public final void tick() {
        switch (mode) {
            case 1: {
                // Mode 1 advances scrollTick once every 5 ticks, so the marquee moves one
                // character per 5 frames. Both counters wrap to 0 before they can overflow.
                if (!this.pausing) {
                    if (++this.tick == Integer.MAX_VALUE) {
                        this.tick = 0;
                    }
                    if (this.tick % 5 == 0 && ++this.scrollTick == Integer.MAX_VALUE) {
                        this.scrollTick = 0;
                    }
                    break;
                }
                // After 10 paused ticks the marquee restarts from the first character.
                if (--this.pauseCounter == 0) {
                    this.pausing = false;
                    this.tick = 0;
                    this.scrollTick = 0;
                    this.pauseCounter = 10;
                    break;
                }
                break;
            }
            case 2: {
                // frameTick is only reset when the cycle wraps, so each frameTimes entry is the
                // tick, counted from the start of the cycle, at which the next frame begins. With
                // frameTimes {4, 9}, frame 0 shows for 4 ticks and frame 1 for 5 more, and then
                // both counters return to 0.
                if (++this.frameTick == this.frameTimes[this.frameIndex] && ++this.frameIndex == this.frameTimes.length) {
                    this.frameIndex = 0;
                    this.frameTick = 0;
                    break;
                }
                break;
            }
            case 5: {
                // The menu and back keys set mode 5. render has no case for it, so only the
                // background and heading show for that frame.
                this.app.setScreen(ScreenManager.SCREEN_MENU);
                break;
            }
        }
    }

    /**
     * Every page redraws the background and the Fitness heading first, and then its own content on
     * top.
     */
    public final void render(SpriteSheet spriteSheet) {
        this.drawBackground(spriteSheet);
        FontData.fontHeading.drawString(spriteSheet, 5, 5, "Fitness");
        switch (this.mode) {
            case 0: {
                this.drawCategorySelect(spriteSheet);
                break;
            }
            case 1: {
                this.drawPoseListScreen(spriteSheet);
                break;
            }
            case 2: {
                this.drawDetails(spriteSheet);
                break;
            }
            case 3: {
                this.drawInstructions(spriteSheet);
                break;
            }
            case 4: {
                this.drawHelp(spriteSheet);
                break;
            }
        }
    }

    /**
     * Key codes reach the current mode's handler unchanged, and mode 5 ignores keys.
     */
    public final void onKey(int key) {
        switch (this.mode) {
            case 0: {
                this.handleCategoryKey(key);
                break;
            }
            case 1: {
                this.handlePoseKey(key);
                break;
            }
            case 2: {
                this.handleDetailsKey(key);
                break;
            }
            case 3: {
                this.handleInstructionsKey(key);
                break;
            }
            case 4: {
                this.handleHelpKey(key);
                break;
            }
        }
    }

    public final void setMode(byte mode) {
        this.app.getRenderer().clearImages();
        this.mode = mode;
    }

    private void drawBackground(SpriteSheet spriteSheet) {
        spriteSheet.setPaintColor(0xFFFFFF);
        spriteSheet.fillRect(0, 0, 128, 128);
        spriteSheet.drawImage(18, 0, 0);
        spriteSheet.drawImage(24, 0, 115);
        // Mode 1 of drawCentered draws image 24 mirrored left to right, here at x 64 beside the
        // unmirrored copy at x 0.
        spriteSheet.drawCentered(24, 64, 115, 1);
    }

    private void drawCategoryMenu(SpriteSheet spriteSheet) {
        // The clip is reset first because earlier drawing may have left it narrowed. Each case
        // then draws a line from y 38 down to its area and a clipped window of image 16.
        spriteSheet.resetClip();
        switch (this.category) {
            case 0: {
                spriteSheet.setPaintColor(0xFF60AF);
                spriteSheet.drawLine(35, 38, 35, 45);
                spriteSheet.drawTiled(16, 11, 46, 25, 2, 0, 0);
                FontData.fontLarge.drawStringAligned(spriteSheet, 78, 30, "Arms", (byte) 1);
                break;
            }
            case 1: {
                spriteSheet.setPaintColor(0xFF60AF);
                spriteSheet.drawLine(35, 38, 35, 50);
                spriteSheet.drawTiled(16, 21, 51, 15, 2, 0, -2);
                FontData.fontLarge.drawStringAligned(spriteSheet, 78, 30, "Chest", (byte) 1);
                break;
            }
            case 2: {
                spriteSheet.setPaintColor(0xFF60AF);
                spriteSheet.drawLine(35, 38, 35, 59);
                spriteSheet.drawTiled(16, 21, 60, 15, 2, 0, -2);
                FontData.fontLarge.drawStringAligned(spriteSheet, 78, 30, "Waist", (byte) 1);
                break;
            }
            case 3: {
                spriteSheet.setPaintColor(0xFF60AF);
                spriteSheet.drawLine(35, 38, 35, 66);
                spriteSheet.drawTiled(16, 13, 66, 23, 2, 0, 0);
                FontData.fontLarge.drawStringAligned(spriteSheet, 78, 30, "Hips", (byte) 1);
                break;
            }
            case 4: {
                spriteSheet.setPaintColor(0xFF60AF);
                spriteSheet.drawLine(35, 38, 35, 83);
                spriteSheet.drawTiled(16, 21, 84, 15, 2, 0, -2);
                FontData.fontLarge.drawStringAligned(spriteSheet, 78, 30, "Legs", (byte) 1);
                break;
            }
        }
    }

    private void drawDescription(SpriteSheet spriteSheet) {
        // Draws at most linesPerPage lines starting at scrollIndex, each placed one line height
        // plus 1 pixel below the previous one.
        for (int line = this.scrollIndex; line < this.scrollIndex + this.linesPerPage && line < this.descriptionLines.length; ++line) {
            FontData.fontSymbols.drawString(spriteSheet, this.textX, this.textY + (line - this.scrollIndex) * (FontData.fontSymbols.getLineHeight() + 1), this.descriptionLines[line]);
        }
        // Image 27 marks more text above. Its vertically mirrored copy at y 105 marks more text
        // below and shows until the last page is reached.
        if (this.scrollIndex != 0) {
            spriteSheet.drawImage(27, 115, this.textY);
        }
        if (this.scrollIndex != this.descriptionLines.length - this.linesPerPage) {
            spriteSheet.drawCentered(27, 115, 105, 2);
        }
    }

    /**
     * A coloured border comes from filling the whole area and then a white rectangle 2 pixels
     * inside it.
     */
    private void drawHelp(SpriteSheet spriteSheet) {
        spriteSheet.setPaintColor(0xCF0084);
        spriteSheet.fillRect(0, 0, 128, 115);
        spriteSheet.setPaintColor(0xFFFFFF);
        spriteSheet.fillRect(2, 2, 124, 111);
        // Lines start 3 pixels from the top, inside the white panel drawn above.
        for (int line = this.scrollIndex; line < this.scrollIndex + this.helpLinesPerPage && line < this.helpLines.length; ++line) {
            FontData.fontSymbols.drawString(spriteSheet, this.textX, 3 + (line - this.scrollIndex) * (FontData.fontSymbols.getLineHeight() + 1), this.helpLines[line]);
        }
        if (this.scrollable && this.scrollIndex != 0) {
            spriteSheet.drawImage(27, 115, 3);
        }
        if (this.scrollable && this.scrollIndex != this.helpLines.length - this.helpLinesPerPage) {
            spriteSheet.drawCentered(27, 115, 105, 2);
        }
        this.drawSoftKeys(spriteSheet, "START", "MENU");
    }

    /**
     * Uses the same header images as the pose list, and drawCategoryMenu adds the marker for the
     * selected area.
     */
    private void drawCategorySelect(SpriteSheet spriteSheet) {
        spriteSheet.drawImage(15, 0, 21);
        spriteSheet.drawImage(13, 35, 28);
        spriteSheet.drawImage(12, 4, 27);
        this.drawCategoryMenu(spriteSheet);
        // Arrows show only while the category can still move up (not 0) or down (not 4), matching
        // the clamp in handleCategoryKey.
        if (this.category != 0) {
            spriteSheet.drawImage(27, 100, 31);
        }
        if (this.category != 4) {
            spriteSheet.drawCentered(27, 110, 31, 2);
        }
        this.drawSoftKeys(spriteSheet, "SELECT", "MENU");
    }

    private void drawPoseListScreen(SpriteSheet spriteSheet) {
        spriteSheet.drawImage(15, 0, 21);
        spriteSheet.drawImage(13, 35, 28);
        spriteSheet.drawImage(14, 36, 39);
        // Three copies of image 14 are stacked, each overlapping the previous one by one pixel.
        spriteSheet.drawImage(14, 36, 39 + spriteSheet.getImageHeight(14) - 1);
        spriteSheet.drawImage(14, 36, 39 + spriteSheet.getImageHeight(14) * 2 - 2);
        switch (this.category) {
            case 0: {
                // The second argument is the poseId this row would have, so clipText can tell
                // whether the row is selected. Rows sit 12 pixels apart starting at y 41.
                FontData.fontBody.drawString(spriteSheet, 51, 41, this.clipText("Dumbbell Triceps", 1));
                FontData.fontBody.drawString(spriteSheet, 51, 53, this.clipText("Dumbbell Row", 2));
                break;
            }
            case 1: {
                FontData.fontBody.drawString(spriteSheet, 51, 41, this.clipText("Dumbbell Chest", 11));
                break;
            }
            case 2: {
                FontData.fontBody.drawString(spriteSheet, 51, 41, this.clipText("Standing Rotation", 21));
                FontData.fontBody.drawString(spriteSheet, 51, 53, this.clipText("Weight V Up", 22));
                FontData.fontBody.drawString(spriteSheet, 51, 65, this.clipText("Weighted Sit Up", 23));
                FontData.fontBody.drawString(spriteSheet, 51, 77, this.clipText("Bridging", 24));
                break;
            }
            case 3: {
                FontData.fontBody.drawString(spriteSheet, 51, 41, this.clipText("Buttocks Worked", 31));
                FontData.fontBody.drawString(spriteSheet, 51, 53, this.clipText("Dumbbell Squat", 32));
                FontData.fontBody.drawString(spriteSheet, 51, 65, this.clipText("Dumbbell Side Lunge", 33));
                break;
            }
            case 4: {
                FontData.fontBody.drawString(spriteSheet, 51, 41, this.clipText("Dumbbell Lunge", 41));
                FontData.fontBody.drawString(spriteSheet, 51, 53, this.clipText("Dumbbell Straight", 42));
                FontData.fontBody.drawString(spriteSheet, 51, 65, this.clipText("Calf Raise", 43));
                break;
            }
        }
        // The marker follows the 12-pixel row spacing, so row 2 is drawn at y 64.
        spriteSheet.drawImage(19, 38, this.selectedRow * 12 + 40);
        spriteSheet.drawImage(12, 4, 27);
        this.drawCategoryMenu(spriteSheet);
        this.drawSoftKeys(spriteSheet, "SELECT", "BACK");
    }

    /**
     * Image 42 is drawn first so the current frame paints over it.
     */
    private void drawDetails(SpriteSheet spriteSheet) {
        FontData.fontLarge.drawStringAligned(spriteSheet, 52, 24, this.poseName, (byte) 1);
        // A frame sprite id outside 28 to 40 would index past the 13-entry offset tables.
        int index = this.frames[this.frameIndex].getSpriteId() - 28;
        spriteSheet.drawImage(42, this.xOffsets[index], this.yOffsets[index]);
        this.frames[this.frameIndex].draw(spriteSheet);
        this.drawSoftKeys(spriteSheet, "DETAILS", "BACK");
    }

    private void drawInstructions(SpriteSheet spriteSheet) {
        FontData.fontLarge.drawStringAligned(spriteSheet, 52, 24, "Instructions", (byte) 1);
        this.drawDescription(spriteSheet);
        // null omits the left label, since this page has no select action.
        this.drawSoftKeys(spriteSheet, null, "BACK");
    }

    private void drawSoftKeys(SpriteSheet spriteSheet, String leftKey, String rightKey) {
        if (leftKey != null) {
            FontData.fontSmall.drawStringAligned(spriteSheet, 26, 118, leftKey, (byte) 1);
        }
        if (rightKey != null) {
            FontData.fontSmall.drawStringAligned(spriteSheet, 102, 118, rightKey, (byte) 1);
        }
    }

    /**
     * Codes -59 and -60 are handled like keys 2 and 8 here and in the other handlers. 5, -26 and
     * -1 act as select, and -4 triggers the right-hand label's action.
     */
    private void handleHelpKey(int key) {
        switch (key) {
            case Canvas.KEY_NUM2:
            case -59: {
                // scrollIndex is kept between 0 and helpLines.length - helpLinesPerPage. If the
                // disclaimer fits on one page, the upper bound is not positive and the down key
                // does nothing.
                if (this.scrollIndex <= 0) break;
                --this.scrollIndex;
                break;
            }
            case Canvas.KEY_NUM8:
            case -60: {
                if (this.scrollIndex >= this.helpLines.length - this.helpLinesPerPage) break;
                ++this.scrollIndex;
                break;
            }
            case -1:
            case -26:
            case Canvas.KEY_NUM5: {
                // scrollIndex is shared with the instructions page, so it is cleared when leaving.
                this.tick = 0;
                this.scrollIndex = 0;
                this.setMode((byte) 0);
                break;
            }
            // MENU leaves through mode 5 instead of switching screens here, so the switch happens
            // in the next tick.
            case -4: {
                this.setMode((byte) 5);
                break;
            }
        }
    }

    private void handleCategoryKey(int key) {
        switch (key) {
            case Canvas.KEY_NUM2:
            case -59: {
                // Category moves are clamped to 0..4 without wrapping.
                if (this.category == 0) break;
                --this.category;
                break;
            }
            case Canvas.KEY_NUM8:
            case -60: {
                if (this.category >= 4) break;
                ++this.category;
                break;
            }
            case Canvas.KEY_NUM5:
            case -26:
            case -1: {
                // poseCount must match the number of names drawPoseListScreen shows for each
                // category: 2, 1, 4, 3 and 3.
                switch (this.category) {
                    case 0: {
                        this.poseCount = 2;
                        break;
                    }
                    case 1: {
                        this.poseCount = 1;
                        break;
                    }
                    case 2: {
                        this.poseCount = 4;
                        break;
                    }
                    case 3: {
                        this.poseCount = 3;
                        break;
                    }
                    case 4: {
                        this.poseCount = 3;
                        break;
                    }
                }
                this.selectedRow = 0;
                // This is the first row's id; for example, category 3 gives 31.
                this.poseId = this.category * 10 + this.selectedRow + 1;
                this.setMode((byte) 1);
                break;
            }
            case -4: {
                this.setMode((byte) 5);
                break;
            }
        }
    }

    private void handlePoseKey(int key) {
        switch (key) {
            case Canvas.KEY_NUM2:
            case -59: {
                // With a single entry, up and down do nothing.
                if (this.poseCount - 1 == 0) break;
                // Row moves wrap. With 4 entries, up from row 0 goes to row 3, and poseId becomes
                // category*10+4, for example 24 in category 2.
                if (--this.selectedRow < 0) {
                    this.selectedRow = this.poseCount - 1;
                }
                this.poseId = this.category * 10 + this.selectedRow + 1;
                // Resetting scrollTick starts the newly selected name's marquee from its first
                // character.
                this.scrollTick = 0;
                break;
            }
            case Canvas.KEY_NUM8:
            case -60: {
                if (this.poseCount - 1 == 0) break;
                if (++this.selectedRow > this.poseCount - 1) {
                    this.selectedRow = 0;
                }
                this.poseId = this.category * 10 + this.selectedRow + 1;
                this.scrollTick = 0;
                break;
            }
            case Canvas.KEY_NUM5:
            case -26:
            case -1: {
                this.scrollTick = 0;
                // Frames and their timing are read from AnimationData's static fields right after
                // loading them for poseId, and the animation always starts from frame 0.
                AnimationData.loadFrames(this.poseId);
                this.frames = AnimationData.frames;
                this.frameTimes = AnimationData.frameTimes;
                this.frameIndex = 0;
                this.frameTick = 0;
                this.poseName = this.getPoseName();
                this.setMode((byte) 2);
                break;
            }
            // Going back keeps category, so the same area stays selected.
            case -4: {
                this.scrollTick = 0;
                this.setMode((byte) 0);
                break;
            }
        }
    }

    /**
     * Select opens the instructions, and -4 returns to the list with category and selectedRow
     * unchanged.
     */
    private void handleDetailsKey(int key) {
        switch (key) {
            case Canvas.KEY_NUM5:
            case -26:
            case -1: {
                // The instructions are wrapped to wrapWidth each time the page opens, and
                // scrolling starts at the top.
                this.descriptionLines = FontData.fontSymbols.wrapText(this.getDescription().toCharArray(), this.wrapWidth);
                this.scrollIndex = 0;
                this.setMode((byte) 3);
                break;
            }
            case -4: {
                this.setMode((byte) 1);
                break;
            }
        }
    }

    private void handleInstructionsKey(int key) {
        switch (key) {
            case Canvas.KEY_NUM2:
            case -59: {
                if (this.scrollIndex <= 0) break;
                --this.scrollIndex;
                break;
            }
            case Canvas.KEY_NUM8:
            case -60: {
                // The bound is length - linesPerPage. When the text fits on one page it is zero or
                // negative, and down does nothing.
                if (this.scrollIndex >= this.descriptionLines.length - this.linesPerPage) break;
                ++this.scrollIndex;
                break;
            }
            case -4: {
                // frameIndex is not reset, so the animation resumes where it was.
                this.setMode((byte) 2);
                break;
            }
        }
    }

    /**
     * Returns the steps for poseId. An id outside the thirteen listed cases gives an empty string.
     */
    private String getDescription() {
        String description = "";
        switch (this.poseId) {
            case 1: {
                description = "1) Grasp a dumbbell behind your neck, keeping your elbow facing upward.\n\n2) Extend your arm until it becomes straight.\n\n3) Return to the neck level and repeat.\n\n4) Switch to the other arm.";
                break;
            }
            case 2: {
                description = "1) Kneel on a bench with one arm and leg, while the other arm grasps a dumbbell and the other leg on the floor.\n\n2) While kneeling on the bench, lift the dumbbell.\n\n3) Lower it slowly. Repeat.";
                break;
            }
            case 11: {
                description = "1) Lay on the floor with your legs bent.\n\n2) Hold a dumbbell in both hands. Stretch out your arm.\n\n3) Bend your arms and lower it to the side until it is the same level as your shoulders, keeping your wrists straight.\n\n4) Lift your arms back to a vertical position. Repeat.";
                break;
            }
            case 21: {
                description = "1) Stand Straight and put your hands behind your head, at the ear level.\n\n2) Lift one knee and touch with your alternate hand.\n\n3) Practice it for 30-45 seconds.";
                break;
            }
            case 22: {
                description = "1) Lay on a mat with your hands behind your head.\n\n2) Raise your legs and upper body simultaneously.\n\n3) Curl towards so that your hands reach towards your raised feet.\n\n4) Go to the lying position. Repeat.";
                break;
            }
            case 23: {
                description = "1) Lay on the mat with your hands on both sides.\n\n2) Raise knees and torso simultaneously.\n\n3) Go back to the lying position. Repeat.";
                break;
            }
            case 24: {
                description = "1) Lay on the floor with your palms facing the floor and legs bent.\n\n2) Lift your waist upwards slowly, until you form a \"bridge\".\n\n3) Hold for 5 seconds, relax.\n\n4) Go to the lying position. Repeat.";
                break;
            }
            case 31: {
                description = "1) Stand straight. Lean your hands on a chair.\n\n2) Make sure your foot is far enough to turn it backward for leaning.\n\n3) Shift all your weight on your left leg.\n\n4) Move your right leg as far backward as possible with knees slightly bent.\n\n5) Feel the contraction in your buttocks.\n\n6) Do not arch your back or overextend.\n\n7) Hold your leg at the highest point for few seconds while flexing your buttocks.\n\n8) Repeat for few times. Switch legs with the whole set of exercises.";
                break;
            }
            case 32: {
                description = "1) Stand straight. Grasp a dumbbell in both hands.\n\n2) Take a wide step forward with your right leg.\n\n3) Bend your right leg forward while bending your left leg towards the ground.\n\n4) Switch legs and repeat.";
                break;
            }
            case 33: {
                description = "1) Stand straight with your feet together. Grasp a dumbbell in both hands.\n\n2) Bend your knees slightly. Keep your back straight.\n\n3) With you arms remaining at your sides, rotate them so that your palm faces inward.\n\n4) Take one wide step to the right with your right leg.\n\n5) Bend your right leg, making sure your left leg is stretched and straight.\n\n6) Return to a standing position. Repeat with your left leg.";
                break;
            }
            case 41: {
                description = "1) Stand straight and grasp the dumbbells on both sides.\n\n2) Bend your knees, keeping your back straight until the dumbbells almost reach the floor.\n\n3) Go back to a standing position. Repeat.";
                break;
            }
            case 42: {
                description = "1) Stand with your legs apart at shoulder width. Grasp the dumbbells in both hands.\n\n2) Lower the dumbbells towards the sides of your feet by bending your waist, keeping your knees straight.\n\n3) Bend your waist until the dumbbells reach your feet.\n\n4) Lift the dumbbells by standing upright again.\n\n5) Pull shoulders back slightly. Repeat.";
                break;
            }
            case 43: {
                description = "1) Put a chair or get a handrail before you.\n\n2) Put your toe and ball of foot on lower fraction of the platform with heel and arch extension.\n\n3) Place hands on the handrail for balance supporting.\n\n4) Lift the other leg to rear by bending the knee.\n\n5) Raise heel by extending ankle as high as possible. Lower the heel by bending the ankle until the calf is stretched.\n\n6) Repeat. Shift to the other leg.";
            }
        }
        return description;
    }

    /**
     * These names must match the list labels in drawPoseListScreen for the same ids, and unknown
     * ids give an empty name.
     */
    private String getPoseName() {
        String poseName = "";
        switch (this.poseId) {
            case 1: {
                poseName = "Dumbbell Triceps";
                break;
            }
            case 2: {
                poseName = "Dumbbell Row";
                break;
            }
            case 11: {
                poseName = "Dumbbell Chest";
                break;
            }
            case 21: {
                poseName = "Standing Rotation";
                break;
            }
            case 22: {
                poseName = "Weight V Up";
                break;
            }
            case 23: {
                poseName = "Weighted Sit Up";
                break;
            }
            case 24: {
                poseName = "Bridging";
                break;
            }
            case 31: {
                poseName = "Buttocks Worked";
                break;
            }
            case 32: {
                poseName = "Dumbbell Squat";
                break;
            }
            case 33: {
                poseName = "Dumbbell Side Lunge";
                break;
            }
            case 41: {
                poseName = "Dumbbell Lunge";
                break;
            }
            case 42: {
                poseName = "Dumbbell Straight";
                break;
            }
            case 43: {
                poseName = "Calf Raise";
            }
        }
        return poseName;
    }

    // Cuts names to 12 characters; the selected row scrolls through the full name.
    private String clipText(String text, int row) {
        String t = null;
        int maxWidth = 12;
        if (text.length() > maxWidth) {
            // Only the selected row scrolls. Drawing it can set pausing, so this call made during
            // rendering changes marquee state that tick reads.
            if (row == this.poseId) {
                if (!this.pausing) {
                    // Example: "Standing Rotation" has 17 characters, so start runs from 0 to 5 as
                    // scrollTick % 6. At start 5 the window ends on the last character and pausing
                    // is set.
                    int start = this.scrollTick % (text.length() - maxWidth + 1);
                    t = text.substring(start, start + maxWidth);
                    if (start + maxWidth == text.length()) {
                        this.pausing = true;
                    }
                } else {
                    // While paused, the last 12 characters stay on screen.
                    t = text.substring(text.length() - maxWidth, text.length());
                }
            } else {
                t = text.substring(0, maxWidth);
            }
        } else {
            t = text;
        }
        return t;
    }
}
