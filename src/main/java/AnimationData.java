/**
 * Builds and holds the active animation frame set and its frame timings.
 */
public final class AnimationData {

    /**
     * The set chosen by the latest loadFrames call with a recognised id; it aliases one of the
     * private frameSet arrays, so nulling those fields in clearFrames leaves this reference, and
     * the objects it holds, in place.
     */
    public static AnimationFrames[] frames;
    /**
     * Timing table paired with frames, and the same array object as the chosen stepTimes table
     * rather than a copy, so writing through it changes that table for every later load of the
     * same id. Its length equals frames.length in every case below.
     */
    public static int[] frameTimes;
    /**
     * Per-set timing tables with one entry per frame of the matching set: each ascends by 5 from
     * 5, so the n-th entry (counting from 1) is 5n, e.g. the 8-frame sets 31 and 33 end at 40 and
     * the 6-frame sets 21 and 22 end at 30. The number in each name is the poseId that selects it.
     */
    private static final int[] stepTimes11 = {5, 10, 15, 20};
    private static final int[] stepTimes1 = {5, 10, 15, 20};
    private static final int[] stepTimes2 = {5, 10, 15, 20};
    private static final int[] stepTimes21 = {5, 10, 15, 20, 25, 30};
    private static final int[] stepTimes22 = {5, 10, 15, 20, 25, 30};
    private static final int[] stepTimes23 = {5, 10, 15, 20};
    private static final int[] stepTimes24 = {5, 10, 15, 20};
    private static final int[] stepTimes31 = {5, 10, 15, 20, 25, 30, 35, 40};
    private static final int[] stepTimes32 = {5, 10, 15, 20};
    private static final int[] stepTimes33 = {5, 10, 15, 20, 25, 30, 35, 40};
    private static final int[] stepTimes41 = {5, 10, 15, 20};
    private static final int[] stepTimes42 = {5, 10, 15, 20};
    private static final int[] stepTimes43 = {5, 10, 15, 20};
    /**
     * Per-id frame sets, rebuilt on each load; after loadFrames at most one of them is non-null,
     * because clearFrames runs first and only the matching case allocates.
     */
    private static AnimationFrames[] frameSet11;
    private static AnimationFrames[] frameSet1;
    private static AnimationFrames[] frameSet2;
    private static AnimationFrames[] frameSet21;
    private static AnimationFrames[] frameSet22;
    private static AnimationFrames[] frameSet23;
    private static AnimationFrames[] frameSet24;
    private static AnimationFrames[] frameSet31;
    private static AnimationFrames[] frameSet32;
    private static AnimationFrames[] frameSet33;
    private static AnimationFrames[] frameSet41;
    private static AnimationFrames[] frameSet42;
    private static AnimationFrames[] frameSet43;

    /**
     * Loads an animation set into the active frame array.
     */
    public static final void loadFrames(int poseId) {
        // Dropping every previously built set first means switching ids never keeps two sets alive
        // through these fields; frames and frameTimes are not reset, so an id with no case leaves
        // them pointing at the previous set.
        clearFrames();

        // Each case allocates an array as long as its stepTimes table and fills every slot with a
        // new AnimationFrames whose first argument is shared by the whole set and differs between
        // ids (28 to 40), and whose second argument equals the number of setFrame calls
        // loadFrameData later makes on that slot.
        switch (poseId) {
            case 1:
                // For id 1 this gives four entries, each later receiving two setFrame calls
                // (indices 1 and 2), paired with the four-entry stepTimes1.
                frameSet1 = new AnimationFrames[4];
                frameSet1[0] = new AnimationFrames(30, 2);
                frameSet1[1] = new AnimationFrames(30, 2);
                frameSet1[2] = new AnimationFrames(30, 2);
                frameSet1[3] = new AnimationFrames(30, 2);
                frames = frameSet1;
                frameTimes = stepTimes1;
                break;

            case 2:
                frameSet2 = new AnimationFrames[4];
                frameSet2[0] = new AnimationFrames(28, 2);
                frameSet2[1] = new AnimationFrames(28, 2);
                frameSet2[2] = new AnimationFrames(28, 2);
                frameSet2[3] = new AnimationFrames(28, 2);
                frames = frameSet2;
                frameTimes = stepTimes2;
                break;

            // Id 11 differs from ids 1 and 2 in its first entry, which is built with a count of
            // one instead of two; loadFrameData matches this by setting only index 1 on
            // frameSet11[0].
            case 11:
                frameSet11 = new AnimationFrames[4];
                frameSet11[0] = new AnimationFrames(29, 1);
                frameSet11[1] = new AnimationFrames(29, 2);
                frameSet11[2] = new AnimationFrames(29, 2);
                frameSet11[3] = new AnimationFrames(29, 2);
                frames = frameSet11;
                frameTimes = stepTimes11;
                break;

            case 21:
                frameSet21 = new AnimationFrames[6];
                frameSet21[0] = new AnimationFrames(31, 1);
                frameSet21[1] = new AnimationFrames(31, 1);
                frameSet21[2] = new AnimationFrames(31, 1);
                frameSet21[3] = new AnimationFrames(31, 1);
                frameSet21[4] = new AnimationFrames(31, 1);
                frameSet21[5] = new AnimationFrames(31, 1);
                frames = frameSet21;
                frameTimes = stepTimes21;
                break;

            case 22:
                frameSet22 = new AnimationFrames[6];
                frameSet22[0] = new AnimationFrames(32, 1);
                frameSet22[1] = new AnimationFrames(32, 1);
                frameSet22[2] = new AnimationFrames(32, 1);
                frameSet22[3] = new AnimationFrames(32, 1);
                frameSet22[4] = new AnimationFrames(32, 1);
                frameSet22[5] = new AnimationFrames(32, 1);
                frames = frameSet22;
                frameTimes = stepTimes22;
                break;

            case 23:
                frameSet23 = new AnimationFrames[4];
                frameSet23[0] = new AnimationFrames(33, 1);
                frameSet23[1] = new AnimationFrames(33, 1);
                frameSet23[2] = new AnimationFrames(33, 1);
                frameSet23[3] = new AnimationFrames(33, 1);
                frames = frameSet23;
                frameTimes = stepTimes23;
                break;

            case 24:
                frameSet24 = new AnimationFrames[4];
                frameSet24[0] = new AnimationFrames(34, 1);
                frameSet24[1] = new AnimationFrames(34, 1);
                frameSet24[2] = new AnimationFrames(34, 1);
                frameSet24[3] = new AnimationFrames(34, 1);
                frames = frameSet24;
                frameTimes = stepTimes24;
                break;

            // Entries here take one, two or three setFrame calls; the counts 1 and 3 given to
            // slots 4 and 5 must stay in step with loadFrameData's case 31, which sets one index
            // on frameSet31[4] and three on frameSet31[5].
            case 31:
                frameSet31 = new AnimationFrames[8];
                frameSet31[0] = new AnimationFrames(35, 1);
                frameSet31[1] = new AnimationFrames(35, 2);
                frameSet31[2] = new AnimationFrames(35, 2);
                frameSet31[3] = new AnimationFrames(35, 2);
                frameSet31[4] = new AnimationFrames(35, 1);
                frameSet31[5] = new AnimationFrames(35, 3);
                frameSet31[6] = new AnimationFrames(35, 2);
                frameSet31[7] = new AnimationFrames(35, 3);
                frames = frameSet31;
                frameTimes = stepTimes31;
                break;

            case 32:
                frameSet32 = new AnimationFrames[4];
                frameSet32[0] = new AnimationFrames(36, 2);
                frameSet32[1] = new AnimationFrames(36, 3);
                frameSet32[2] = new AnimationFrames(36, 3);
                frameSet32[3] = new AnimationFrames(36, 3);
                frames = frameSet32;
                frameTimes = stepTimes32;
                break;

            case 33:
                frameSet33 = new AnimationFrames[8];
                frameSet33[0] = new AnimationFrames(37, 1);
                frameSet33[1] = new AnimationFrames(37, 1);
                frameSet33[2] = new AnimationFrames(37, 1);
                frameSet33[3] = new AnimationFrames(37, 1);
                frameSet33[4] = new AnimationFrames(37, 1);
                frameSet33[5] = new AnimationFrames(37, 1);
                frameSet33[6] = new AnimationFrames(37, 1);
                frameSet33[7] = new AnimationFrames(37, 1);
                frames = frameSet33;
                frameTimes = stepTimes33;
                break;

            case 41:
                frameSet41 = new AnimationFrames[4];
                frameSet41[0] = new AnimationFrames(38, 2);
                frameSet41[1] = new AnimationFrames(38, 2);
                frameSet41[2] = new AnimationFrames(38, 2);
                frameSet41[3] = new AnimationFrames(38, 2);
                frames = frameSet41;
                frameTimes = stepTimes41;
                break;

            case 42:
                frameSet42 = new AnimationFrames[4];
                frameSet42[0] = new AnimationFrames(39, 1);
                frameSet42[1] = new AnimationFrames(39, 2);
                frameSet42[2] = new AnimationFrames(39, 1);
                frameSet42[3] = new AnimationFrames(39, 2);
                frames = frameSet42;
                frameTimes = stepTimes42;
                break;

            // The counts 5, 2, 5, 5 match the five, two, five and five setFrame calls in
            // loadFrameData's case 43; changing one side means changing the other.
            case 43:
                frameSet43 = new AnimationFrames[4];
                frameSet43[0] = new AnimationFrames(40, 5);
                frameSet43[1] = new AnimationFrames(40, 2);
                frameSet43[2] = new AnimationFrames(40, 5);
                frameSet43[3] = new AnimationFrames(40, 5);
                frames = frameSet43;
                frameTimes = stepTimes43;
                break;
        }

        // Runs after the switch because it dereferences the set the switch just allocated for the
        // same id; called for an id whose set was not built it would throw NullPointerException,
        // while an id with no case falls through both switches.
        loadFrameData(poseId);
    }

    /**
     * Releases the per-id set arrays so only the one rebuilt by the next loadFrames is held
     * through these fields; if called on its own, frames still reaches the last loaded set.
     */
    public static final void clearFrames() {
        frameSet11 = null;
        frameSet1 = null;
        frameSet2 = null;
        frameSet21 = null;
        frameSet22 = null;
        frameSet23 = null;
        frameSet24 = null;
        frameSet31 = null;
        frameSet32 = null;
        frameSet33 = null;
        frameSet41 = null;
        frameSet42 = null;
        frameSet43 = null;
    }

    /** Fills in the actual frame positions and dimensions for the animation set. */
    private static void loadFrameData(int setId) {

        // Each setFrame call passes an index as its first argument, running from 1 up to the count
        // given to that entry's constructor, followed by seven values; this must only be called
        // with the id whose set loadFrames has just allocated.
        switch (setId) {
            // The index 1 row is identical in all four frames and only index 2 varies; frames 1
            // and 3 repeat the same rows, so the sequence runs A, B, C, B.
            case 1:
                frameSet1[0].setFrame(1, 55, 69, 28, 36, -18, 0, 0);
                frameSet1[0].setFrame(2, 54, 44, 14, 26, 0, 0, 0);

                frameSet1[1].setFrame(1, 55, 69, 28, 36, -18, 0, 0);
                frameSet1[1].setFrame(2, 48, 46, 19, 24, 0, -30, 0);

                frameSet1[2].setFrame(1, 55, 69, 28, 36, -18, 0, 0);
                frameSet1[2].setFrame(2, 49, 52, 19, 18, -21, -36, 0);

                frameSet1[3].setFrame(1, 55, 69, 28, 36, -18, 0, 0);
                frameSet1[3].setFrame(2, 48, 46, 19, 24, 0, -30, 0);
                break;

            // Same shape as set 1: a constant index 1 row and an index 2 row whose frames 1 and 3
            // match, giving A, B, C, B.
            case 2:
                frameSet2[0].setFrame(1, 40, 53, 45, 47, 0, 0, 0);
                frameSet2[0].setFrame(2, 66, 63, 7, 33, -45, 0, 0);

                frameSet2[1].setFrame(1, 40, 53, 45, 47, 0, 0, 0);
                frameSet2[1].setFrame(2, 59, 55, 14, 23, -53, -20, 0);

                frameSet2[2].setFrame(1, 40, 53, 45, 47, 0, 0, 0);
                frameSet2[2].setFrame(2, 58, 51, 15, 17, -52, 0, 0);

                frameSet2[3].setFrame(1, 40, 53, 45, 47, 0, 0, 0);
                frameSet2[3].setFrame(2, 59, 55, 14, 23, -53, -20, 0);
                break;
            // Frame 0 sets only index 1, matching its count of 1; frames 1 to 3 add an index 2
            // row, with frames 1 and 3 identical.
            case 11:
                frameSet11[0].setFrame(1, 37, 63, 54, 23, 0, 0, 0);

                frameSet11[1].setFrame(1, 37, 63, 54, 23, 0, 0, 0);
                frameSet11[1].setFrame(2, 46, 64, 18, 21, 0, -23, 0);

                frameSet11[2].setFrame(1, 37, 63, 54, 23, 0, 0, 0);
                frameSet11[2].setFrame(2, 45, 59, 19, 26, -18, -23, 0);

                frameSet11[3].setFrame(1, 37, 63, 54, 23, 0, 0, 0);
                frameSet11[3].setFrame(2, 46, 64, 18, 21, 0, -23, 0);
                break;

            // Each of the six frames has a single row; frame 3 repeats frame 0, and frames 4 and 5
            // keep the third through seventh values of frames 1 and 2 but change the second value
            // and turn the last value from 1 to 0.
            case 21:
                frameSet21[0].setFrame(1, 48, 40, 33, 68, 0, 0, 0);

                frameSet21[1].setFrame(1, 48, 40, 26, 69, -33, 0, 1);

                frameSet21[2].setFrame(1, 50, 41, 23, 68, -59, 0, 1);

                frameSet21[3].setFrame(1, 48, 40, 33, 68, 0, 0, 0);

                frameSet21[4].setFrame(1, 54, 40, 26, 69, -33, 0, 0);

                frameSet21[5].setFrame(1, 55, 41, 23, 68, -59, 0, 0);
                break;

            // Frames 1 and 5 match and frames 2 and 4 match, so the six frames run A, B, C, D, C,
            // B.
            case 22:
                frameSet22[0].setFrame(1, 24, 73, 81, 13, 0, 0, 0);

                frameSet22[1].setFrame(1, 28, 64, 74, 20, 0, -51, 0);

                frameSet22[2].setFrame(1, 39, 46, 54, 38, 0, -13, 0);

                frameSet22[3].setFrame(1, 45, 47, 39, 37, -54, -13, 0);

                frameSet22[4].setFrame(1, 39, 46, 54, 38, 0, -13, 0);

                frameSet22[5].setFrame(1, 28, 64, 74, 20, 0, -51, 0);
                break;

            // Frames 1 and 3 match, giving A, B, C, B.
            case 23:
                frameSet23[0].setFrame(1, 27, 76, 74, 16, 0, -24, 0);

                frameSet23[1].setFrame(1, 35, 62, 59, 24, 0, 0, 0);

                frameSet23[2].setFrame(1, 47, 53, 35, 33, -74, 0, 0);

                frameSet23[3].setFrame(1, 35, 62, 59, 24, 0, 0, 0);
                break;

            // Frames 1 and 3 match, and frames 0 and 1 differ only in the seventh value (0 versus
            // -51).
            case 24:
                frameSet24[0].setFrame(1, 38, 69, 54, 25, 0, 0, 0);

                frameSet24[1].setFrame(1, 38, 69, 54, 25, 0, -51, 0);

                frameSet24[2].setFrame(1, 38, 68, 54, 26, 0, -25, 0);

                frameSet24[3].setFrame(1, 38, 69, 54, 25, 0, -51, 0);
                break;


            // Index 1 has the same row in all eight frames and frames 0 and 4 have nothing else;
            // frames 1, 3, 5 and 7 share one index 2 row, and 5 and 7 add the same index 3 row, so
            // only the higher indices change between frames.
            case 31:
                frameSet31[0].setFrame(1, 49, 40, 31, 68, 0, 0, 0);

                frameSet31[1].setFrame(1, 49, 40, 31, 68, 0, 0, 0);
                frameSet31[1].setFrame(2, 32, 67, 31, 41, -31, 0, 0);

                frameSet31[2].setFrame(1, 49, 40, 31, 68, 0, 0, 0);
                frameSet31[2].setFrame(2, 24, 67, 39, 41, -62, 0, 0);

                frameSet31[3].setFrame(1, 49, 40, 31, 68, 0, 0, 0);
                frameSet31[3].setFrame(2, 32, 67, 31, 41, -31, 0, 0);

                frameSet31[4].setFrame(1, 49, 40, 31, 68, 0, 0, 0);

                frameSet31[5].setFrame(1, 49, 40, 31, 68, 0, 0, 0);
                frameSet31[5].setFrame(2, 32, 67, 31, 41, -31, 0, 0);
                frameSet31[5].setFrame(3, 50, 67, 10, 13, -31, -41, 0);

                frameSet31[6].setFrame(1, 49, 40, 31, 68, 0, 0, 0);
                frameSet31[6].setFrame(2, 24, 67, 30, 14, -41, -41, 0);

                frameSet31[7].setFrame(1, 49, 40, 31, 68, 0, 0, 0);
                frameSet31[7].setFrame(2, 32, 67, 31, 41, -31, 0, 0);
                frameSet31[7].setFrame(3, 50, 67, 10, 13, -31, -41, 0);
                break;
            // Frame 0 has two rows and frames 1 to 3 have three, with 1 and 3 identical; these
            // counts must match the 2, 3, 3, 3 passed to the constructors.
            case 32:
                frameSet32[0].setFrame(1, 42, 54, 14, 54, 0, 0, 0);
                frameSet32[0].setFrame(2, 42, 40, 12, 14, -52, -33, 0);

                frameSet32[1].setFrame(1, 59, 62, 10, 14, -3, 0, 0);
                frameSet32[1].setFrame(2, 56, 48, 12, 14, -52, -33, 0);
                frameSet32[1].setFrame(3, 47, 76, 42, 32, -14, 0, 0);

                frameSet32[2].setFrame(1, 65, 72, 10, 14, -3, 0, 0);
                frameSet32[2].setFrame(2, 62, 58, 12, 14, -52, -33, 0);
                frameSet32[2].setFrame(3, 50, 86, 38, 23, -14, -32, 0);

                frameSet32[3].setFrame(1, 59, 62, 10, 14, -3, 0, 0);
                frameSet32[3].setFrame(2, 56, 48, 12, 14, -52, -33, 0);
                frameSet32[3].setFrame(3, 47, 76, 42, 32, -14, 0, 0);
                break;
            // Frames 0 and 4 match and frame 3 repeats frame 1; frames 5, 6 and 7 keep the third
            // through seventh values of frames 1, 2 and 3 but change the second value and turn the
            // last value from 0 to 1.
            case 33:
                frameSet33[0].setFrame(1, 51, 40, 27, 68, 0, 0, 0);
                frameSet33[1].setFrame(1, 33, 42, 38, 65, -27, 0, 0);
                frameSet33[2].setFrame(1, 25, 57, 45, 49, -65, 0, 0);

                frameSet33[3].setFrame(1, 33, 42, 38, 65, -27, 0, 0);
                frameSet33[4].setFrame(1, 51, 40, 27, 68, 0, 0, 0);
                frameSet33[5].setFrame(1, 57, 42, 38, 65, -27, 0, 1);
                frameSet33[6].setFrame(1, 59, 57, 45, 49, -65, 0, 1);

                frameSet33[7].setFrame(1, 57, 42, 38, 65, -27, 0, 1);
                break;
            // Frames 1 and 3 are identical; the index 2 row keeps its last five values (12, 14,
            // -33, -29, 0) in every frame while its second and third values change.
            case 41:
                frameSet41[0].setFrame(1, 57, 55, 14, 54, 0, 0, 0);
                frameSet41[0].setFrame(2, 57, 41, 12, 14, -33, -29, 0);

                frameSet41[1].setFrame(1, 56, 63, 17, 46, -14, 0, 0);
                frameSet41[1].setFrame(2, 59, 49, 12, 14, -33, -29, 0);

                frameSet41[2].setFrame(1, 51, 84, 19, 26, -31, 0, 0);
                frameSet41[2].setFrame(2, 54, 70, 12, 14, -33, -29, 0);

                frameSet41[3].setFrame(1, 56, 63, 17, 46, -14, 0, 0);
                frameSet41[3].setFrame(2, 59, 49, 12, 14, -33, -29, 0);
                break;
            // Frames 1 and 3 are identical two-row frames, while frames 0 and 2 carry one row
            // each, matching the 1, 2, 1, 2 counts given to the constructors.
            case 42:
                frameSet42[0].setFrame(1, 50, 41, 14, 68, 0, 0, 0);
                frameSet42[1].setFrame(1, 54, 81, 10, 28, -4, -40, 0);
                frameSet42[1].setFrame(2, 53, 48, 24, 35, -14, 0, 0);

                frameSet42[2].setFrame(1, 53, 68, 29, 41, -14, -35, 0);

                frameSet42[3].setFrame(1, 54, 81, 10, 28, -4, -40, 0);
                frameSet42[3].setFrame(2, 53, 48, 24, 35, -14, 0, 0);
                break;
            // Frames 0 and 2 are identical five-row frames and frame 1 has two rows; frame 3 keeps
            // the index 1 row of frame 0 but changes indices 2 to 5.
            case 43:
                frameSet43[0].setFrame(1, 43, 71, 11, 41, -23, -25, 0);
                frameSet43[0].setFrame(2, 49, 55, 22, 16, 0, -25, 0);
                frameSet43[0].setFrame(3, 63, 71, 28, 28, -43, -29, 0);
                frameSet43[0].setFrame(4, 62, 42, 12, 13, -42, 0, 0);
                frameSet43[0].setFrame(5, 61, 98, 10, 14, -2, -1, 0);

                frameSet43[1].setFrame(1, 43, 46, 48, 66, -23, 0, 0);
                frameSet43[1].setFrame(2, 61, 103, 9, 9, -2, -15, 0);

                frameSet43[2].setFrame(1, 43, 71, 11, 41, -23, -25, 0);
                frameSet43[2].setFrame(2, 49, 55, 22, 16, 0, -25, 0);
                frameSet43[2].setFrame(3, 63, 71, 28, 28, -43, -29, 0);
                frameSet43[2].setFrame(4, 62, 42, 12, 13, -42, 0, 0);
                frameSet43[2].setFrame(5, 61, 98, 10, 14, -2, -1, 0);

                frameSet43[3].setFrame(1, 43, 71, 11, 41, -23, -25, 0);
                frameSet43[3].setFrame(2, 50, 50, 23, 22, 0, -44, 0);
                frameSet43[3].setFrame(3, 63, 72, 28, 21, -43, -36, 0);
                frameSet43[3].setFrame(4, 62, 36, 12, 14, -42, 0, 0);
                frameSet43[3].setFrame(5, 61, 93, 9, 19, -13, 0, 0);
                break;
        }

    }


}
