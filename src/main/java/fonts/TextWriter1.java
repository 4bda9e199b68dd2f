/*
 * Supplies a 16-by-16 font from /fonts/font1.png with an 8-pixel space. initFont maps digits, the
 * colon, and lower- and upper-case letters to sprite frames 0 to 62 in that order, and gives each
 * an advance width. Characters not listed here, such as any punctuation but the colon, are skipped
 * by the drawing methods without moving the pen.
 */
package fonts;

import java.util.Hashtable;

public class TextWriter1 extends TextWriter {

    public TextWriter1() {
        super("/fonts/font1.png", 16, 16);
        super.setSpaceWidth(8);
    }

    /**
     * Called from the TextWriter constructor before this class's constructor body runs, so both
     * tables exist by the time setSpaceWidth(8) is applied. draw paints only a character present
     * in both tables, so a new glyph needs an entry in each.
     */
    protected final void initFont() {

        // Sprite numbers frames left to right and then row by row through the image. Here 0-9 are
        // the digits, 10 is the colon, 11-36 are a-z and 37-62 are A-Z; a character mapped to a
        // frame the image lacks makes setFrame throw IndexOutOfBoundsException.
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
        position.put(":", new Integer(10));

        position.put("a", new Integer(11));
        position.put("b", new Integer(12));
        position.put("c", new Integer(13));
        position.put("d", new Integer(14));
        position.put("e", new Integer(15));
        position.put("f", new Integer(16));
        position.put("g", new Integer(17));
        position.put("h", new Integer(18));
        position.put("i", new Integer(19));
        position.put("j", new Integer(20));
        position.put("k", new Integer(21));
        position.put("l", new Integer(22));
        position.put("m", new Integer(23));
        position.put("n", new Integer(24));
        position.put("o", new Integer(25));
        position.put("p", new Integer(26));
        position.put("q", new Integer(27));
        position.put("r", new Integer(28));
        position.put("s", new Integer(29));
        position.put("t", new Integer(30));
        position.put("u", new Integer(31));
        position.put("v", new Integer(32));
        position.put("w", new Integer(33));
        position.put("x", new Integer(34));
        position.put("y", new Integer(35));
        position.put("z", new Integer(36));

        position.put("A", new Integer(37));
        position.put("B", new Integer(38));
        position.put("C", new Integer(39));
        position.put("D", new Integer(40));
        position.put("E", new Integer(41));
        position.put("F", new Integer(42));
        position.put("G", new Integer(43));
        position.put("H", new Integer(44));
        position.put("I", new Integer(45));
        position.put("J", new Integer(46));
        position.put("K", new Integer(47));
        position.put("L", new Integer(48));
        position.put("M", new Integer(49));
        position.put("N", new Integer(50));
        position.put("O", new Integer(51));
        position.put("P", new Integer(52));
        position.put("Q", new Integer(53));
        position.put("R", new Integer(54));
        position.put("S", new Integer(55));
        position.put("T", new Integer(56));
        position.put("U", new Integer(57));
        position.put("V", new Integer(58));
        position.put("W", new Integer(59));
        position.put("X", new Integer(60));
        position.put("Y", new Integer(61));
        position.put("Z", new Integer(62));

        // Every advance is below the 16-pixel cell width. Digits and lower case take 10, the colon
        // 8, 'l' 6, upper case 14 and 'L' 10, so in draw a width of 10 shifts the frame left by
        // (16-10)/2 = 3.
        size = new Hashtable();

        size.put("0", new Integer(10));
        size.put("1", new Integer(10));
        size.put("2", new Integer(10));
        size.put("3", new Integer(10));
        size.put("4", new Integer(10));
        size.put("5", new Integer(10));
        size.put("6", new Integer(10));
        size.put("7", new Integer(10));
        size.put("8", new Integer(10));
        size.put("9", new Integer(10));
        size.put(":", new Integer(8));

        size.put("a", new Integer(10));
        size.put("b", new Integer(10));
        size.put("c", new Integer(10));
        size.put("d", new Integer(10));
        size.put("e", new Integer(10));
        size.put("f", new Integer(10));
        size.put("g", new Integer(10));
        size.put("h", new Integer(10));
        size.put("i", new Integer(10));
        size.put("j", new Integer(10));
        size.put("k", new Integer(10));
        // 'l' is the only narrower lower-case letter, so "ll" advances 12 pixels where "kk"
        // advances 20.
        size.put("l", new Integer(6));
        size.put("m", new Integer(10));
        size.put("n", new Integer(10));
        size.put("o", new Integer(10));
        size.put("p", new Integer(10));
        size.put("q", new Integer(10));
        size.put("r", new Integer(10));
        size.put("s", new Integer(10));
        size.put("t", new Integer(10));
        size.put("u", new Integer(10));
        size.put("v", new Integer(10));
        size.put("w", new Integer(10));
        size.put("x", new Integer(10));
        size.put("y", new Integer(10));
        size.put("z", new Integer(10));

        // Capitals leave (16-14)/2 = 1 pixel each side of the cell, so "AB" advances 28, and a
        // clock string such as "01:05" measures 10*4 + 8 = 48.
        size.put("A", new Integer(14));
        size.put("B", new Integer(14));
        size.put("C", new Integer(14));
        size.put("D", new Integer(14));
        size.put("E", new Integer(14));
        size.put("F", new Integer(14));
        size.put("G", new Integer(14));
        size.put("H", new Integer(14));
        size.put("I", new Integer(14));
        size.put("J", new Integer(14));
        size.put("K", new Integer(14));
        size.put("L", new Integer(10));
        size.put("M", new Integer(14));
        size.put("N", new Integer(14));
        size.put("O", new Integer(14));
        size.put("P", new Integer(14));
        size.put("Q", new Integer(14));
        size.put("R", new Integer(14));
        size.put("S", new Integer(14));
        size.put("T", new Integer(14));
        size.put("U", new Integer(14));
        size.put("V", new Integer(14));
        size.put("W", new Integer(14));
        size.put("X", new Integer(14));
        size.put("Y", new Integer(14));
        size.put("Z", new Integer(14));

    }

}
