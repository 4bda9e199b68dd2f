/*
 * Supplies a digits-only font from the same /fonts/font2.png, cut into larger 22-by-24 cells, with
 * an 8-pixel space. Frames 0-9 hold 0-9, and every digit advances 20 pixels except '1' at 18.
 * Letters and the colon are skipped by the drawing methods.
 */
package fonts;

import java.util.Hashtable;

public class TextWriter2S60 extends TextWriter {
    public TextWriter2S60() {
        super("/fonts/font2.png", 22, 24);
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
        // A 20-wide digit in a 22-wide cell is drawn (22-20)/2 = 1 pixel left of the pen.
        size.put("0", new Integer(20));
        size.put("1", new Integer(18));
        size.put("2", new Integer(20));
        size.put("3", new Integer(20));
        size.put("4", new Integer(20));
        size.put("5", new Integer(20));
        size.put("6", new Integer(20));
        size.put("7", new Integer(20));
        size.put("8", new Integer(20));
        size.put("9", new Integer(20));

    }

}
