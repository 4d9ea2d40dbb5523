/*
 * Draws numbered images onto the current MIDP Graphics, shifting every coordinate by a translation
 * offset, and loads each image lazily on first use. Images come from slices of a packed /image.dat
 * file whose offset table is read at construction, or from /<index>.png when the table has no
 * bytes for that index. setGraphics must be called before any drawing. drawRepeated and
 * drawCentered draw images mirrored, one pixel row or column at a time, through the clip.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    protected Image[] images;
    private Graphics graphics;
    protected int offsetX;
    protected int offsetY;
    private boolean imageDataLoaded;
    private byte[] imageData;
    private int[] imageOffsets;

    protected SpriteSheet(short imageCount) {
        images = new Image[imageCount];
        loadOffsets();
    }

    /**
     * The file starts with an int N followed by N+1 offsets. Image i spans bytes offsets[i] to
     * offsets[i+1] of the data after the table, and the last offset is the data length.
     */
    private void loadOffsets() {
        try {
            DataInputStream stream = ResourceStore.openStream("/image.dat");
            if (stream != null) {
                int count = stream.readInt() + 1;
                imageOffsets = new int[count];
                for (int i = 0; i < count; ++i) {
                    imageOffsets[i] = stream.readInt();
                }
                stream.close();
            }
        } catch (Exception ex) {
        }
    }

    public final void loadImage(int index) {
        // A zero-length span, an index past the table or a missing table falls back to the PNG
        // resource.
        if (imageOffsets != null && index < imageOffsets.length - 1 && imageOffsets[index + 1] - imageOffsets[index] > 0) {
            loadImageData();
            images[index] = Image.createImage(imageData, imageOffsets[index], imageOffsets[index + 1] - imageOffsets[index]);
            // imageData is dropped after decoding unless imageDataLoaded is true, so the next load
            // reads the file again.
            if (!imageDataLoaded) {
                imageData = null;
            }
        } else {
            try {
                images[index] = Image.createImage("/" + index + ".png");
            } catch (Exception ex) {
                return;
            }
        }
    }

    /**
     * Returns null when neither source yields an image, which makes the size getters throw.
     */
    private Image getImage(int index) {
        if (images[index] == null) {
            loadImage(index);
        }
        return images[index];
    }

    public final int getImageWidth(int index) {
        return getImage(index).getWidth();
    }

    public final int getImageHeight(int index) {
        return getImage(index).getHeight();
    }

    public final void clearImages() {
        for (int i = 0; i < images.length; ++i) {
            this.images[i] = null;
        }
    }

    protected final void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public final void drawImage(int id, int x, int y) {
        graphics.drawImage(getImage(id), x + offsetX, y + offsetY, 0);
    }

    public final void drawTiled(int id, int x, int y, int width, int height, int dx, int dy) {
        clipTo(x, y, width, height);
        drawImage(id, x + dx, y + dy);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x + offsetX, y + offsetY, width, height);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x + offsetX, y + offsetY, width, height);
    }

    public final void clipTo(int x, int y, int width, int height) {
        graphics.setClip(x + offsetX, y + offsetY, width, height);
    }

    public final void resetClip() {
        // Unlike clipTo, this ignores offsetX and offsetY.
        graphics.setClip(0, 0, 1000, 1000);
    }

    public final void setColor(int red, int green, int blue) {
        graphics.setColor(red, green, blue);
    }

    public final void setPaintColor(int rgb) {
        graphics.setColor(rgb);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1 + offsetX, y1 + offsetY, x2 + offsetX, y2 + offsetY);
    }

    public final void translate(int dx, int dy) {
        offsetX += dx;
        offsetY += dy;
    }

    public final void drawRepeated(int id, int x, int y, int width, int height, int dx, int dy, int mode) {
        clipTo(x, y, width, height);
        switch (mode) {
            case 0: {
                drawImage(id, x + dx, y + dy);
                break;
            }
            // Column i is clipped to one pixel and the image is drawn at x+2i-width+1+dx, so that
            // column shows image column width-1-i-dx, a horizontal mirror. For width 3 and dx 0,
            // screen column 0 shows image column 2 and screen column 2 shows image column 0.
            case 1: {
                for (int i = 0; i < width; ++i) {
                    drawTiled(id, x + i, y, 1, height, i - width + 1 + dx, dy);
                }
                break;
            }
            // The same method applied per row gives a vertical mirror.
            case 2: {
                for (int i = 0; i < height; ++i) {
                    drawTiled(id, x, y + i, width, 1, dx, i - height + 1 + dy);
                }
            }
        }
        // The clip is left at the drawn area instead of being restored, and drawCentered is what
        // restores it.
        clipTo(x, y, width, height);
    }

    public final void drawCentered(int id, int x, int y, int mode) {
        // The clip is read back in offset-local coordinates, so clipTo, which adds the offset
        // again, restores it exactly.
        int clipX = graphics.getClipX() - offsetX;
        int clipY = graphics.getClipY() - offsetY;
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        drawRepeated(id, x, y, getImageWidth(id), getImageHeight(id), 0, 0, mode);
        clipTo(clipX, clipY, clipWidth, clipHeight);
    }

    private void loadImageData() {
        if (imageData == null) {
            try {
                DataInputStream stream = ResourceStore.openStream("/image.dat");
                int count = stream.readInt() + 1;
                imageOffsets = new int[count];
                for (int i = 0; i < count; ++i) {
                    imageOffsets[i] = stream.readInt();
                }
                imageData = new byte[imageOffsets[count - 1]];
                stream.readFully(imageData);
                stream.close();
            } catch (Exception ex) {
            }
        }
    }
}
