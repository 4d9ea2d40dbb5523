/*
 * Drives the splash, start, main menu, vibration setting, instructions and about screens from one
 * Scene class that branches on the parent's current screen index in enter, update, paint and
 * keyPressed. enter builds the items array for that screen, update advances the tick and
 * key-repeat timers, paint picks a drawing routine, and keyPressed picks a handler that moves the
 * selection, edits the vibration label or asks the parent to switch screens. The menu,
 * confirmation and list screens read items, so enter must run before they are painted or receive
 * keys; ScreenManager.setScreen calls it right after creating the scene.
 */
import javax.microedition.lcdui.Canvas;

/**
 * Handles rendering and interaction for the menu-based screens (splash,
 * start, menu, confirmation prompts, list views).
 */
public final class MenuScreen implements Scene {

    private ScreenManager parent;
    /**
     * Counts update calls: on the splash it climbs until it passes 20, on the start screen it
     * cycles 0 to 9 to blink the prompt.
     */
    private int tick = 0;
    private String[] items;
    /**
     * Index of the shown entry on the main menu, but of the top visible line on the list screens;
     * it starts at 0 in each new instance.
     */
    private int selected;
    /**
     * Key held for auto-repeat, or -9999 after release; its initial 0 is never replayed because
     * holdTimer also starts at 0 and only keyPressed arms it.
     */
    private int pendingKey;
    /**
     * Updates left before a held key repeats; keyPressed sets it to 5.
     */
    private int holdTimer;
    /**
     * The list box spans the full 128-pixel width, so listX works out to (128 - 128) / 2 = 0.
     */
    private int screenWidth = 128;
    private int listHeight = 42;
    private int listX;
    private int listY;
    /**
     * Number of wrapped lines that fit in the list box, derived in enter from the font's line
     * height.
     */
    private int visibleCount;

    public MenuScreen(ScreenManager parent, FontData fontData) {
        this.parent = parent;
        listX = (128 - screenWidth) / 2;
        // This gives 128 - 42 = 86, but enter recomputes listY once the font's line height is
        // known.
        listY = 128 - listHeight;
    }

    /**
     * Called when this screen becomes active. Configures fonts and builds
     * the item list for the current screen constant.
     */
    public final void enter() {
        FontData.fontSmall.setLetterSpacing(1);
        // Lifts the list box above the soft-key labels: with a line height of 10, for example,
        // listY = 86 - 10 - 3 = 73.
        listY = (128 - listHeight) - FontData.fontSymbols.getLineHeight() - 3;
        // paintScrollList advances each line by lineHeight + 1, so this is how many lines fit: 42
        // / 11 = 3 for a line height of 10.
        visibleCount = listHeight / (FontData.fontSymbols.getLineHeight() + 1);

        switch (parent.getScreenIndex()) {
            /* MENU */
            case ScreenManager.SCREEN_MENU:
                // keyMenu matches these exact strings to choose the next screen, so renaming an
                // entry here needs the same change there.
                items = new String[]{
                        "Body Assessment",
                        "Period Record",
                        "Fitness",
                        "Setting",
                        "Instructions",
                        "About"
                };
                break;

            /* Instructions */
            case ScreenManager.SCREEN_INSTRUCTIONS:
                String instructions =
                        "INSTRUCTIONS\n"
                                + "\n"
                                + "Input your personal data for a health evaluation, "
                                + "after which you will get suggestions of the optimum "
                                + "weight you should aim for and your daily calorie "
                                + "intake level.\n"
                                + "\n"
                                + "BMI: Body Mass Index\n"
                                + "BEE: Basal Energy Expenditure\n"
                                + "\n"
                                + "Your menstruation dates can be recorded to "
                                + "understand the overall pattern and some useful tips "
                                + "will be given.\n"
                                + "\n"
                                + "At Exercise for Fitness, there are exercise "
                                + "suggestions to help you tone up your arms, legs, "
                                + "chest, waist and hips.";
                // Each wrapped line becomes one item, so selected scrolls line by line; the wrap
                // width is 128 - 15 = 113 pixels.
                items = FontData.fontSymbols.wrapText(
                        instructions.toCharArray(), screenWidth - 15);
                break;

            /* Vibration */
            case ScreenManager.SCREEN_VIBRATION:
                // The label starts from the stored setting; keyConfirm toggles only the label and
                // writes the setting back when the confirm key is pressed.
                items = new String[]{"Vibration"};
                if (EffectPlayer.isVibrateEnabled()) {
                    items[0] += " On";
                } else {
                    items[0] += " Off";
                }
                break;

            /* ABOUT */
            case ScreenManager.SCREEN_ABOUT:
                String aboutText =
                        "ABOUT\n"
                                + "\n"
                                + "Nimbus Apps\n"
                                + "Fitness Bible: For Girls\n"
                                + "V.1.0.0\n"
                                + "\n"
                                + "Program by Nimbus Apps\n"
                                + "(c)Nimbus Apps 2005.\n"
                                + "All Rights Reserved.\n"
                                + "www.nimbusapps.example";
                items = FontData.fontSymbols.wrapText(
                        aboutText.toCharArray(), screenWidth - 15);
                break;

            default:
                break;
        }
    }

    /** Called when leaving this screen. Clears cached graphics. */
    public final void exit() {
        // setScreen calls this before creating and entering the next scene.
        parent.getRenderer().clearImages();
    }

    /** Updates transient state for the current screen. */
    public final void update() {
        switch (parent.getScreenIndex()) {
            case ScreenManager.SCREEN_SPLASH:
                // tick starts at 0 in each new instance, so the splash lasts 21 updates before the
                // start screen replaces it.
                tick++;
                if (tick > 20) {
                    parent.setScreen(ScreenManager.SCREEN_START);
                }
                break;

            case ScreenManager.SCREEN_START:
                tick++;
                // Keeps tick in 0..9; paintStart shows the prompt while tick <= 6, so it is
                // visible for 7 of every 10 updates.
                tick %= 10;
                break;

            case ScreenManager.SCREEN_INSTRUCTIONS:
            case ScreenManager.SCREEN_ABOUT:
                /* KEY REPEAT DELAY */
                if (pendingKey != -9999) {
                    // While a key stays down the timer counts 5 updates and then replays the key;
                    // keyPressed resets holdTimer to 5, so scrolling repeats every 5 updates until
                    // keyReleased stores -9999. Only these two list screens repeat.
                    if (holdTimer > 0) {
                        holdTimer--;
                        if (holdTimer == 0) {
                            keyPressed(pendingKey);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /** Draws the current screen. */
    public final void paint(SpriteSheet spriteSheet) {
        switch (parent.getScreenIndex()) {
            case ScreenManager.SCREEN_SPLASH:
                paintSplash(spriteSheet);
                break;

            case ScreenManager.SCREEN_START:
                paintStart(spriteSheet);
                break;

            case ScreenManager.SCREEN_MENU:
                paintMenu(spriteSheet);
                break;

            case ScreenManager.SCREEN_VIBRATION:
                paintConfirm(spriteSheet);
                break;

            case ScreenManager.SCREEN_INSTRUCTIONS:
                paintList(spriteSheet);
                break;

            case ScreenManager.SCREEN_ABOUT:
                paintAbout(spriteSheet);
                break;

            default:
                break;
        }
    }

    /** Draws the shared background and logo. */
    private void paintLogo(SpriteSheet spriteSheet) {
        spriteSheet.drawImage(1, 0, 0);
        spriteSheet.drawRepeated(1, 88, 0, 40, 115, -48, 0, 1);
        spriteSheet.resetClip();
        spriteSheet.drawImage(2, 55, 0);
        spriteSheet.drawImage(3, 3, 11);
        spriteSheet.drawCentered(24, 64, 115, 1);
        spriteSheet.drawImage(24, 0, 115);
    }

    /** Draws the splash screen. */
    private void paintSplash(SpriteSheet spriteSheet) {
        /* LOGO */
        spriteSheet.setColor(0xFF, 0xFF, 0xFF);
        spriteSheet.fillRect(0, 0, 128, 128);
        // Centres image 0: the spare width and height are halved with >> 1, so an image 100 pixels
        // wide would land at x = 14.
        int midX = 128 - spriteSheet.getImageWidth(0);
        int midY = 128 - spriteSheet.getImageHeight(0);
        spriteSheet.drawImage(0, midX >> 1, midY >> 1);
    }

    /** Draws the "Press Any Key" start screen. */
    private void paintStart(SpriteSheet spriteSheet) {
        spriteSheet.drawImage(1, 0, 0);
        spriteSheet.drawRepeated(1, 88, 0, 40, 115, -48, 0, 1);
        spriteSheet.resetClip();
        spriteSheet.drawImage(2, 55, 0);
        spriteSheet.drawImage(3, 3, 11);
        // Drawn only on ticks 0 to 6 of each 10-tick cycle, which makes the prompt blink.
        if (tick <= 6) {
            FontData.fontBody.drawStringAligned(spriteSheet, 64, 96, "Press Any Key", (byte) 1);
        }
    }

    /** Draws the main menu showing the selected item. */
    private void paintMenu(SpriteSheet spriteSheet) {
        paintLogo(spriteSheet);

        spriteSheet.drawImage(4, 0, 87);
        // Only the selected entry is shown; up and down replace it in the same spot.
        FontData.fontMenu.drawString(spriteSheet, 12, 89, items[selected]);

        /* SCROLLBAR */
        if (selected != 0) {
            // The upper arrow appears unless the first entry is selected and the lower one unless
            // the last is, matching the limits keyMenu clamps to.
            spriteSheet.drawImage(27, 1, 85);
        }
        if (selected != items.length - 1) {
            spriteSheet.drawCentered(27, 1, 94, 2);
        }

        paintSoftKeys(spriteSheet, "SELECT", "EXIT");
    }

    /** Draws a confirmation prompt with a single selected item. */
    private void paintConfirm(SpriteSheet spriteSheet) {
        paintLogo(spriteSheet);

        /* PROMPT */
        spriteSheet.setPaintColor(0xCF0084);
        spriteSheet.fillRect(0, 90, 128, 25);
        spriteSheet.setPaintColor(0xFFFFFF);
        spriteSheet.fillRect(2, 92, 124, 21);
        // items holds a single label on this screen and nothing here changes selected, so it stays
        // 0.
        FontData.fontSymbols.drawStringAligned(spriteSheet, 64, 97, items[selected], (byte) 1);

        paintSoftKeys(spriteSheet, "SELECT", "CONFIRM");
    }

    /** Draws the framed text list. */
    private void paintList(SpriteSheet spriteSheet) {
        paintLogo(spriteSheet);
        paintFrame(spriteSheet, listX, listY, screenWidth, listHeight);
        paintScrollList(spriteSheet, listX, listY, screenWidth, listHeight);
        paintSoftKeys(spriteSheet, null, "BACK");
    }

    /** Draws the about screen. */
    private void paintAbout(SpriteSheet spriteSheet) {
        // Reuses the list layout; its items are the wrapped about text built in enter.
        paintList(spriteSheet);
    }

    /** Draws the scrollable list of text lines. */
    private void paintScrollList(SpriteSheet spriteSheet, int x, int y, int w, int h) {
        /* POST TEXT */
        for (int i = selected; i < selected + visibleCount && i < items.length; i++) {
            // Draws lines selected through selected + visibleCount - 1, stopping early at the end
            // of items; row i sits (i - selected) steps of lineHeight + 1 below the top.
            FontData.fontSymbols.drawString(spriteSheet,
                    x + 4,
                    y + 4 + (i - selected) * (FontData.fontSymbols.getLineHeight() + 1),
                    items[i]);
        }

        /* SCROLLBAR */
        if (selected != 0) {
            spriteSheet.drawImage(27, x + w - 12, y + 4);
        }
        // The lower arrow hides once selected reaches items.length - visibleCount, the same limit
        // keyList stops at, so the last page fills the box.
        if (selected != items.length - visibleCount) {
            spriteSheet.drawCentered(27, x + w - 12, (y + h) - 10, 2);
        }
    }

    /** Draws a nested double-border frame. */
    private void paintFrame(SpriteSheet spriteSheet, int x, int y, int w, int h) {
        // Three nested fills leave a 2-pixel coloured border: for the 128 x 42 list box the white
        // interior is 124 x 38 starting at (x + 2, y + 2).
        spriteSheet.setPaintColor(0xCF0084);
        spriteSheet.fillRect(x, y, w, h);
        spriteSheet.setPaintColor(0xCF0084);
        spriteSheet.fillRect(x + 1, y + 1, w - 2, h - 2);
        spriteSheet.setPaintColor(0xFFFFFF);
        spriteSheet.fillRect(x + 2, y + 2, w - 4, h - 4);
    }

    /** Draws the soft key labels at the bottom of the screen. */
    private void paintSoftKeys(SpriteSheet spriteSheet, String left, String right) {
        /* COMMAND */
        if (left != null) {
            // A null label skips that side; left labels are drawn at x = 26 and right ones at x =
            // 102, both at y = 118.
            FontData.fontSmall.drawStringAligned(spriteSheet, 26, 118, left, (byte) 1);
        }
        if (right != null) {
            FontData.fontSmall.drawStringAligned(spriteSheet, 102, 118, right, (byte) 1);
        }
    }

    /** Clears the pending key state when a key is released. */
    public final void keyReleased(int keyCode) {
        // Stops the auto-repeat in update, which only replays while pendingKey is not -9999.
        pendingKey = -9999;
    }

    /** Handles key presses during menu interaction. */
    public final void keyPressed(int keyCode) {
        // Every press arms the repeat timer, but update only replays keys on the two list screens.
        pendingKey = keyCode;
        holdTimer = 5;

        switch (parent.getScreenIndex()) {
            case ScreenManager.SCREEN_START:
                // Any key on the start screen opens the menu.
                parent.setScreen(ScreenManager.SCREEN_MENU);
                break;

            case ScreenManager.SCREEN_MENU:
                keyMenu(keyCode);
                break;

            case ScreenManager.SCREEN_VIBRATION:
                keyConfirm(keyCode);
                break;

            case ScreenManager.SCREEN_INSTRUCTIONS:
            case ScreenManager.SCREEN_ABOUT:
                keyList(keyCode);
                break;

            default:
                break;
        }
    }

    /** Handles key presses on the main menu. */
    private void keyMenu(int keyCode) {
        switch (keyCode) {
            /* up */
            case -59:
            case Canvas.KEY_NUM2:
                // Up and down clamp at the ends rather than wrapping around.
                if (selected > 0) {
                    selected--;
                }
                break;

            /* down */
            case -60:
            case Canvas.KEY_NUM8:
                if (selected < items.length - 1) {
                    selected++;
                }
                break;

            /* select */
            case -26:
            case -1:
            case Canvas.KEY_NUM5:
                // The next screen is picked by the entry's text, so it must match the strings
                // built in enter; Body Assessment opens SCREEN_BMI_RESULT rather than SCREEN_BMI.
                String str = items[selected];
                if (str.equals("Setting")) {
                    parent.setScreen(ScreenManager.SCREEN_VIBRATION);
                } else if (str.equals("Instructions")) {
                    parent.setScreen(ScreenManager.SCREEN_INSTRUCTIONS);
                } else if (str.equals("About")) {
                    parent.setScreen(ScreenManager.SCREEN_ABOUT);
                } else if (str.equals("Body Assessment")) {
                    parent.setScreen(ScreenManager.SCREEN_BMI_RESULT);
                } else if (str.equals("Period Record")) {
                    parent.setScreen(ScreenManager.SCREEN_MENSES);
                } else if (str.equals("Fitness")) {
                    parent.setScreen(ScreenManager.SCREEN_EXERCISE);

                }
                break;

            /* exit */
            case -4:
                // On the main menu this key stops the application through the parent, while on the
                // other menu screens the same key confirms or goes back.
                parent.stop();
                break;

            default:
                break;
        }
    }

    /** Handles key presses on the vibration setting confirmation. */
    private void keyConfirm(int keyCode) {
        boolean enabled;

        switch (keyCode) {
            /* select */
            case -26:
            case -1:
            case Canvas.KEY_NUM5:
                // Selecting flips only the label; switching it to On also calls
                // EffectPlayer.vibrate().
                if (items[0].endsWith(" Off")) {
                    items[0] = "Vibration On";
                    EffectPlayer.vibrate();
                } else {
                    items[0] = "Vibration Off";
                }
                break;

            /* confirm */
            case -4:
                // Writes the setting only when the label differs from the stored value, then
                // returns to the menu; this handler offers no other way out, so leaving always
                // commits the label.
                enabled = EffectPlayer.isVibrateEnabled();

                if (!enabled && items[0].endsWith(" On")) {
                    EffectPlayer.setVibrateEnabled(true);
                } else if (enabled && items[0].endsWith(" Off")) {
                    EffectPlayer.setVibrateEnabled(false);
                }

                parent.setScreen(ScreenManager.SCREEN_MENU);
                break;

            default:
                break;
        }
    }

    /** Handles key presses during scrolling lists. */
    private void keyList(int keyCode) {
        switch (keyCode) {
            /* up */
            case -59:
            case Canvas.KEY_NUM2:
                if (selected > 0) {
                    selected--;
                }
                break;

            /* down */
            case -60:
            case Canvas.KEY_NUM8:
                if (selected < items.length - visibleCount) {
                    selected++;
                }
                break;

            /* back */
            case -4:
                parent.setScreen(ScreenManager.SCREEN_MENU);
                break;

            default:
                break;
        }
    }
}
