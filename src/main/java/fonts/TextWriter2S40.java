/*
 * Supplies a digits-only font from /fonts/font2.png, cut into 16-by-18 cells, with an 8-pixel
 * space. Frames 0-9 hold 0-9, and every digit advances 14 pixels except '1' at 12. Letters and the
 * colon have no entries, so the drawing methods skip them.
 */
package fonts;

import java.util.Hashtable;

public class TextWriter2S40 extends TextWriter {
    public TextWriter2S40() {
        super("/fonts/font2.png", 16, 18);
        super.setSpaceWidth(8);
    }

    protected final void initFont() {

        position = new Hashtable();
        position.put("0", new Integer(0));
        position.put("1", new Integer(1));
        position.put("2", new Integer(2));
        position.put("3", new Integer(3));
        position.put("4", new Integer(4));
        position.put("5", new Integer(5));
        position.put("6", new Integer(6));
        position.put("7", new Integer(7));
        position.put("8", new Integer(8));
        position.put("9", new Integer(9));

        size = new Hashtable();
        // A 14-wide digit in a 16-wide cell is drawn (16-14)/2 = 1 pixel left of the pen.
        size.put("0", new Integer(14));
        size.put("1", new Integer(12));
        size.put("2", new Integer(14));
        size.put("3", new Integer(14));
        size.put("4", new Integer(14));
        size.put("5", new Integer(14));
        size.put("6", new Integer(14));
        size.put("7", new Integer(14));
        size.put("8", new Integer(14));
        size.put("9", new Integer(14));

    }

}
