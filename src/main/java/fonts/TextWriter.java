/*
 * Draws strings with a bitmap font whose glyphs are frames of a Sprite cut from an image into
 * width-by-height cells. Subclasses fill two tables inside initFont, which the constructor calls
 * after building the sprite: position maps a character to a frame index, and size maps it to an
 * advance width in pixels. draw and drawCentered walk the text one character at a time. They paint
 * characters found in both tables, move the pen by the space width for a space, and skip anything
 * else without moving. timeMMSS turns a millisecond count into a clock string to pass to them.
 */
package fonts;

import helpers.ImageLoader;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public abstract class TextWriter {

    private Sprite sprite;
    protected Hashtable position;
    protected Hashtable size;
    private int width;
    private int height;
    private int space;

    /**
     * initFont runs inside this constructor, so it fires before any subclass constructor body. If
     * loading throws IOException, the trace is printed, sprite stays null and initFont still runs.
     */
    public TextWriter(String path, int width, int height) {
        this.width = width;
        this.height = height;
        try {
            sprite = new Sprite(ImageLoader.loadImage(path), width, height);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initFont();
    }

    protected abstract void initFont();

    /**
     * Writes text with bitmap font defined in Sprite
     * 
     * @param text the text to write
     * @param g Graphics
     * @param x x
     * @param y y
     */
    public void draw(String text, Graphics g, int x, int y) {
        String letter;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            letter = text.substring(i, i + 1);
            if (position.containsKey(letter) && size.containsKey(letter)) {
                sprite.setFrame(((Integer) position.get(letter)).intValue());
                int letterSize = ((Integer) size.get(letter)).intValue();
                // A Sprite's reference pixel defaults to the frame's top-left corner. Shifting
                // left by half the unused cell width puts a glyph centred in its cell at x; for
                // example, width 16 and size 6 give an offset of 5.
                sprite.setRefPixelPosition(x - (width - letterSize) / 2, y);
                sprite.paint(g);
                x += letterSize;
            } else if (" ".equals(letter)) {
                x += getSpaceWidth();
            }
        }
    }

    /**
     * Writes center aligned text
     * 
     * @param text
     * @param g
     * @param xC
     * @param y
     */
    public void drawCentered(String text, Graphics g, int xC, int y) {
        String letter;
        int textWidth = 0;
        int textPosX = 0;

        int length = text.length();
        for (int i = 0; i < length; i++) {
            letter = text.substring(i, i + 1);
            if (position.containsKey(letter) && size.containsKey(letter)) {
                textWidth += ((Integer) size.get(letter)).intValue();
            } else if (" ".equals(letter)) {
                textWidth += getSpaceWidth();
            }
        }

        // The first pass totals the same advances the second pass uses. With TextWriter1, "12:30"
        // totals 10+10+8+10+10 = 48, so xC = 120 starts at 96. Subtracting half the height then
        // makes y the vertical middle of the row.
        textPosX = xC - textWidth / 2;
        y = y - height / 2;

        for (int i = 0; i < length; i++) {
            letter = text.substring(i, i + 1);
            if (position.containsKey(letter) && size.containsKey(letter)) {
                sprite.setFrame(((Integer) position.get(letter)).intValue());
                int letterSize = ((Integer) size.get(letter)).intValue();
                sprite.setRefPixelPosition(textPosX - (width - letterSize) / 2, y);
                sprite.paint(g);
                textPosX += letterSize;
            } else if (" ".equals(letter)) {
                textPosX += getSpaceWidth();
            }
        }
    }

    /**
     * Formats time in MM:SS format
     * 
     * @param milliseconds
     * @return String
     */

    public String timeMMSS(int milliseconds) {

        // Clamping to 0..5999000 (99:59) keeps minutes at two digits. Each branch pads a part
        // under 10 with a leading zero, so 65000 gives "01:05" and 605000 gives "10:05". Leftover
        // milliseconds are dropped.
        if (milliseconds > 5999000) {
            milliseconds = 5999000;
        } else if (milliseconds < 0) {
            milliseconds = 0;
        }

        if ((milliseconds / 60000) < 10 && (milliseconds / 1000) % 60 < 10) {
            return "0" + milliseconds / 60000 + ":" + "0" + milliseconds / 1000 % 60;

        } else if ((milliseconds / 60000) < 10 && (milliseconds / 1000) % 60 >= 10) {
            return "0" + milliseconds / 60000 + ":" + milliseconds / 1000 % 60;
        } else if ((milliseconds / 1000) % 60 < 10) {
            return "" + milliseconds / 60000 + ":" + "0" + milliseconds / 1000 % 60;
        }
        return "" + milliseconds / 60000 + ":" + milliseconds / 1000 % 60;
    }

    public int getSpaceWidth() {
        return space;
    }

    public void setSpaceWidth(int space) {
        this.space = space;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

}
