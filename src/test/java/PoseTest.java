/*
 * Drives the fitness screen, menu entry 2. The scene's mode field tracks where it is: 4 disclaimer
 * with scrolling help, 0 body-part list, 1 exercise list, 2 animation, 3 step text. RIGHT_SOFT
 * steps back one mode at a time, and leave returns to the main menu from mode 0. The checks read
 * scene fields by reflection after each key.
 */
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PoseTest extends MidletDriver {

    private static Object pose;

    @BeforeClass
    public static void start() throws Exception {
        startAtMenu();
    }

    /** Opens Fitness and passes the disclaimer with START. */
    private static void openBodyParts() throws Exception {
        openMenuEntry(2);
        assertEquals(ScreenManager.SCREEN_EXERCISE, canvas.getScreenIndex());
        pose = scene("poseScene");
        // Fitness opens on the disclaimer, mode 4, and START (LEFT_SOFT) goes to the body-part
        // list.
        assertEquals(4, intField(pose, "mode"));
        key(LEFT_SOFT);
        assertEquals(0, intField(pose, "mode"));
    }

    private static void leave() throws Exception {
        assertEquals(0, intField(pose, "mode"));
        menuKey();
    }

    @Test
    public void exerciseAnimatesShowsItsStepsAndLeadsBack() throws Exception {
        openMenuEntry(2);
        pose = scene("poseScene");
        int helpLines = ((String[]) field(pose, "helpLines")).length;
        // One DOWN per help line stops at the last page: scrollIndex ends at lines minus
        // helpLinesPerPage.
        keys(DOWN, helpLines);
        assertEquals(helpLines - intField(pose, "helpLinesPerPage"), intField(pose, "scrollIndex"));
        key(LEFT_SOFT);
        assertEquals(0, intField(pose, "mode"));
        // FIRE on the first body part opens its list, and FIRE again starts its first exercise.
        key(FIRE);
        assertEquals(1, intField(pose, "mode"));
        key(FIRE);
        assertEquals(2, intField(pose, "mode"));
        assertEquals("Dumbbell Triceps", field(pose, "poseName"));

        int[] times = (int[]) field(pose, "frameTimes");
        // frameTimes holds the tick counts at which frameIndex moves on. After the last one the
        // animation restarts at frame 0, so times[0] more ticks reach frame 1 again.
        for (int ticks = 0, frame = 0; ticks < times[times.length - 1]; ticks++) {
            if (ticks == times[frame]) {
                frame++;
            }
            assertEquals(frame, intField(pose, "frameIndex"));
            tick(1);
        }
        assertEquals(0, intField(pose, "frameIndex"));
        tick(times[0]);
        assertEquals(1, intField(pose, "frameIndex"));

        key(LEFT_SOFT);
        assertEquals(3, intField(pose, "mode"));
        String[] steps = (String[]) field(pose, "descriptionLines");
        assertTrue(steps[0].startsWith("1) Grasp a dumbbell"));
        // The steps scroll the same way and stop at steps.length minus linesPerPage.
        keys(DOWN, steps.length);
        assertEquals(steps.length - intField(pose, "linesPerPage"), intField(pose, "scrollIndex"));

        // Three RIGHT_SOFTs step back from mode 3 to 2, 1 and 0.
        for (int mode = 2; mode >= 0; mode--) {
            key(RIGHT_SOFT);
            assertEquals(mode, intField(pose, "mode"));
        }
        leave();
    }

    @Test
    public void bodyPartChoiceStopsAtArmsAndLegs() throws Exception {
        openBodyParts();
        // UP at category 0 stays there, and five DOWNs stop at 4, so this list does not wrap.
        key(UP);
        assertEquals(0, intField(pose, "category"));
        keys(DOWN, 5);
        assertEquals(4, intField(pose, "category"));
        leave();
    }

    @Test
    public void exerciseListWrapsAndChestHasOne() throws Exception {
        openBodyParts();
        key(FIRE);
        // In the first part's list, UP from the opening entry gives poseId 2 and DOWN then gives
        // 1. In the next part, DOWN and UP both keep poseId 11.
        key(UP);
        assertEquals(2, intField(pose, "poseId"));
        key(DOWN);
        assertEquals(1, intField(pose, "poseId"));
        key(RIGHT_SOFT);
        key(DOWN);
        key(FIRE);
        key(DOWN);
        assertEquals(11, intField(pose, "poseId"));
        key(UP);
        assertEquals(11, intField(pose, "poseId"));
        key(RIGHT_SOFT);
        leave();
    }

    @Test
    public void eachExerciseOpensItsOwnNameStepsAndFrames() throws Exception {
        // Rows give body part, position in its list, expected name, the sprite id shared by all
        // frames, and the frame count.
        Object[][] exercises = {
                { 0, 0, "Dumbbell Triceps", 30, 4 }, { 0, 1, "Dumbbell Row", 28, 4 },
                { 1, 0, "Dumbbell Chest", 29, 4 },
                { 2, 0, "Standing Rotation", 31, 6 }, { 2, 1, "Weight V Up", 32, 6 },
                { 2, 2, "Weighted Sit Up", 33, 4 }, { 2, 3, "Bridging", 34, 4 },
                { 3, 0, "Buttocks Worked", 35, 8 }, { 3, 1, "Dumbbell Squat", 36, 4 },
                { 3, 2, "Dumbbell Side Lunge", 37, 8 },
                { 4, 0, "Dumbbell Lunge", 38, 4 }, { 4, 1, "Dumbbell Straight", 39, 4 },
                { 4, 2, "Calf Raise", 40, 4 } };
        Set<String> allSteps = new HashSet<String>();
        openBodyParts();
        for (int e = 0; e < exercises.length; e++) {
            int part = ((Integer) exercises[e][0]).intValue();
            int sprite = ((Integer) exercises[e][3]).intValue();
            int frames = ((Integer) exercises[e][4]).intValue();
            // Four UPs return to category 0, because the list stops at its ends, and the DOWNs
            // then reach the row's part.
            keys(UP, 4);
            keys(DOWN, part);
            key(FIRE);
            keys(DOWN, ((Integer) exercises[e][1]).intValue());
            key(FIRE);
            assertEquals(exercises[e][2], field(pose, "poseName"));
            AnimationFrames[] poses = (AnimationFrames[]) field(pose, "frames");
            assertEquals(frames, poses.length);
            assertEquals(frames, ((int[]) field(pose, "frameTimes")).length);
            for (int i = 0; i < frames; i++) {
                assertEquals(sprite, poses[i].getSpriteId());
            }
            // Five ticks per frame let the animation run before FIRE opens the steps. Three
            // RIGHT_SOFTs then return to mode 0 for the next row.
            tick(5 * frames);

            key(FIRE);
            String steps = String.join("", (String[]) field(pose, "descriptionLines"));
            assertTrue(steps, steps.startsWith("1) "));
            allSteps.add(steps);
            keys(RIGHT_SOFT, 3);
        }
        // The set holds only distinct texts, so its size equal to the row count means each
        // exercise has steps of its own.
        assertEquals(exercises.length, allSteps.size());
        leave();
    }
}
