/*
 * Keeps global sound, vibration and backlight settings and plays MIDI tunes, all through static
 * state shared by every instance. The constructor sizes the player table and loads the on/off
 * flags from the GameEffect store, creating the store with both flags on when it is absent.
 * Running an instance starts the tune at currentIndex, creating its Player from "/<index>.mid" on
 * first use. Turning sound off closes that tune. Failures from the media and display calls are
 * swallowed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class EffectPlayer implements Runnable {
    private static boolean soundEnabled = true;
    private static boolean vibrateEnabled = true;
    private static boolean backlightEnabled = true;
    private static Player[] players;
    private static int currentIndex;
    private static boolean looping;
    private static Display display;

    protected EffectPlayer(short playerCount, Display display) {
        EffectPlayer.display = display;
        players = new Player[playerCount];
        loadSettings();
    }

    /**
     * Leaves the slot null if the resource or the player cannot be created, and run checks for
     * that before starting.
     */
    private static void loadPlayer(int index) {
        try {
            players[index] = Manager.createPlayer(ResourceStore.openStream("/" + index + ".mid"), "audio/midi");
        } catch (Exception ex) {
        }
    }

    /**
     * Only the tune at currentIndex is closed, and other indices are ignored. Nulling the slot
     * makes the next run build a new Player.
     */
    public static final void closePlayer(int index) {
        try {
            if (currentIndex == index && players[index] != null) {
                players[index].close();
                players[index] = null;
            }
        } catch (Exception ex) {
        }
    }

    public static final void vibrate() {
        if (vibrateEnabled) {
            try {
                display.vibrate(500);
            } catch (Exception ex) {
            }
        }
    }

    public static final void flashBacklight() {
        if (backlightEnabled) {
            display.flashBacklight(10000);
        }
    }

    private static void loadSettings() {
        if (ResourceStore.exists("GameEffect")) {
            byte[] soundData = ResourceStore.readRecord("GameEffect", 1);
            byte[] vibrateData = ResourceStore.readRecord("GameEffect", 2);
            // A nonzero first byte means on. Going through the setters writes the same value back
            // to the store and, when sound is off, closes the current tune.
            setSoundEnabled(soundData[0] != 0);
            setVibrateEnabled(vibrateData[0] != 0);
            return;
        }
        ResourceStore.createStore("GameEffect");
        ResourceStore.addRecord("GameEffect", new byte[]{1});
        ResourceStore.addRecord("GameEffect", new byte[]{1});
    }

    public static final void setSoundEnabled(boolean enabled) {
        ResourceStore.setRecord("GameEffect", 1, new byte[]{(byte) (enabled ? 1 : 0)});
        soundEnabled = enabled;
        if (!enabled) {
            closePlayer(currentIndex);
        }
    }

    public static final boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public static final void setVibrateEnabled(boolean enabled) {
        ResourceStore.setRecord("GameEffect", 2, new byte[]{(byte) (enabled ? 1 : 0)});
        vibrateEnabled = enabled;
    }

    public final void run() {
        if (!soundEnabled) {
            return;
        }
        try {
            if (players[currentIndex] == null) {
                loadPlayer(currentIndex);
            }
            if (players[currentIndex] != null) {
                // A loop count of -1 repeats until the player is stopped, and 1 plays the tune
                // once.
                if (looping) {
                    players[currentIndex].setLoopCount(-1);
                } else {
                    players[currentIndex].setLoopCount(1);
                }
                players[currentIndex].start();
            }
        } catch (Exception ex) {
        }
    }
}
