/**
 * One animation frame. Its parallel arrays hold one entry per part, are all sized by count at
 * construction and are never resized.
 */
public final class AnimationFrames {

    private int spriteId;
    private int count;
    private int[] srcX;
    private int[] srcY;
    private int[] srcWidth;
    private int[] srcHeight;
    private int[] dstX;
    private int[] dstY;
    private int[] flags;

    /**
     * Creates a new animation frame set.
     *
     * @param spriteId the sprite sheet to use
     * @param count    number of draw calls per frame
     */
    public AnimationFrames(int spriteId, int count) {
        this.spriteId = spriteId;
        this.count = count;
        // A negative count throws NegativeArraySizeException. A count of 0 gives a frame that
        // draws nothing.
        srcX = new int[count];
        srcY = new int[count];
        srcWidth = new int[count];
        srcHeight = new int[count];
        dstX = new int[count];
        dstY = new int[count];
        flags = new int[count];
    }

    /**
     * Sets the parameters for one draw call within this frame.
     *
     * @param index    1-based index of the draw call
     * @param srcX     source X in the sprite sheet
     * @param srcY     source Y in the sprite sheet
     * @param width    width of the source region
     * @param height   height of the source region
     * @param dstX     destination X offset
     * @param dstY     destination Y offset
     * @param flags    0=tiled draw, 1-2=repeated draw, other values are skipped
     */
    public final void setFrame(int index,
                               int srcX, int srcY, int width, int height,
                               int dstX, int dstY, int flags) {
        // index runs from 1 to count; 0 or a value above count throws
        // ArrayIndexOutOfBoundsException. A part that is never set keeps all zeros, and with flag
        // 0 it is still passed to drawTiled.
        this.srcX[index - 1] = srcX;
        this.srcY[index - 1] = srcY;
        this.srcWidth[index - 1] = width;
        this.srcHeight[index - 1] = height;
        this.dstX[index - 1] = dstX;
        this.dstY[index - 1] = dstY;
        this.flags[index - 1] = flags;
    }

    /**
     * Draws all parts of this animation frame.
     */
    public final void draw(SpriteSheet gfx) {
        for (int i = 0; i < count; i++) {
            switch (flags[i]) {
                case 0:
                    drawFrame(gfx, i);
                    break;
                case 1:
                case 2:
                    drawFrameEx(gfx, i);
                    break;
                default:
                    break;
            }
        }
    }

    /** Draws one part using simple tiled drawing. */
    private void drawFrame(SpriteSheet gfx, int index) {
        gfx.drawTiled(spriteId,
                srcX[index], srcY[index],
                srcWidth[index], srcHeight[index],
                dstX[index], dstY[index]);
    }

    /** Draws one part using repeated drawing. */
    private void drawFrameEx(SpriteSheet gfx, int index) {
        // The flag value of 1 or 2 is passed on to drawRepeated unchanged.
        gfx.drawRepeated(spriteId,
                srcX[index], srcY[index],
                srcWidth[index], srcHeight[index],
                dstX[index], dstY[index],
                flags[index]);
    }

    public final int getSpriteId() {
        return spriteId;
    }
}
