/*
 * Supplies a font configuration drawn from "/fonts/font5.png". The constructor passes that path
 * and the numbers 18 and 20 to the TextWriter superclass and sets a space width of 8. initFont
 * then fills the two inherited tables. The position table maps 65 one-character keys to
 * consecutive indexes 0 to 64, in the order digits, colon, lowercase, uppercase, "!", "?". The
 * size table gives every key 12 except lowercase "l", which gets 10. Characters not listed,
 * including the space, have no key.
 */
package fonts;

import java.util.Hashtable;

/**
 * Shares the image path and position indexes with TextWriter5S40 and differs in the two superclass
 * numbers, the space width and the size values.
 */
public class TextWriter5S60 extends TextWriter {

    /**
     * Takes no arguments, so the settings below are the only ones an instance can have.
     */
    public TextWriter5S60() {
        // The numbers 18 and 20 are each 4 more than the 14 and 16 that TextWriter5S40 passes with
        // the same image.
        super("/fonts/font5.png", 18, 20);
        // Runs only after the superclass constructor has finished, since Java requires the super
        // call to come first.
        setSpaceWidth(8);
    }

    /**
     * Final, so no subclass can swap out these tables. Each call replaces both inherited fields
     * with new Hashtable objects rather than adding to existing ones, so repeat calls leave
     * exactly 65 entries in each. Values are Integer objects because Hashtable stores objects
     * only.
     */
    protected final void initFont() {
        position = new Hashtable();
        // Each digit key maps to its own numeric value, and ":" comes next at 10.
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
        // The 26 lowercase keys take 11 to 36, so "l", eleven letters after "a", is 11 + 11 = 22.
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
        // Capitals take 37 to 62, each 26 above its lowercase form, so "L" is 22 + 26 = 48.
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
        // Ending with "!" at 63 and "?" at 64 makes 64 the highest index.
        position.put("!", new Integer(63));
        position.put("?", new Integer(64));
        // Uses the same 65 keys as the position table, so the two tables always agree on which
        // characters exist.
        size = new Hashtable();
        size.put("0", new Integer(12));
        size.put("1", new Integer(12));
        size.put("2", new Integer(12));
        size.put("3", new Integer(12));
        size.put("4", new Integer(12));
        size.put("5", new Integer(12));
        size.put("6", new Integer(12));
        size.put("7", new Integer(12));
        size.put("8", new Integer(12));
        size.put("9", new Integer(12));
        size.put(":", new Integer(12));
        size.put("a", new Integer(12));
        size.put("b", new Integer(12));
        size.put("c", new Integer(12));
        size.put("d", new Integer(12));
        size.put("e", new Integer(12));
        size.put("f", new Integer(12));
        size.put("g", new Integer(12));
        size.put("h", new Integer(12));
        size.put("i", new Integer(12));
        size.put("j", new Integer(12));
        size.put("k", new Integer(12));
        // The only value other than 12: lowercase "l" gets 10, while uppercase "L" keeps 12.
        size.put("l", new Integer(10));
        size.put("m", new Integer(12));
        size.put("n", new Integer(12));
        size.put("o", new Integer(12));
        size.put("p", new Integer(12));
        size.put("q", new Integer(12));
        size.put("r", new Integer(12));
        size.put("s", new Integer(12));
        size.put("t", new Integer(12));
        size.put("u", new Integer(12));
        size.put("v", new Integer(12));
        size.put("w", new Integer(12));
        size.put("x", new Integer(12));
        size.put("y", new Integer(12));
        size.put("z", new Integer(12));
        size.put("A", new Integer(12));
        size.put("B", new Integer(12));
        size.put("C", new Integer(12));
        size.put("D", new Integer(12));
        size.put("E", new Integer(12));
        size.put("F", new Integer(12));
        size.put("G", new Integer(12));
        size.put("H", new Integer(12));
        size.put("I", new Integer(12));
        size.put("J", new Integer(12));
        size.put("K", new Integer(12));
        size.put("L", new Integer(12));
        size.put("M", new Integer(12));
        size.put("N", new Integer(12));
        size.put("O", new Integer(12));
        size.put("P", new Integer(12));
        size.put("Q", new Integer(12));
        size.put("R", new Integer(12));
        size.put("S", new Integer(12));
        size.put("T", new Integer(12));
        size.put("U", new Integer(12));
        size.put("V", new Integer(12));
        size.put("W", new Integer(12));
        size.put("X", new Integer(12));
        size.put("Y", new Integer(12));
        size.put("Z", new Integer(12));
        // The punctuation keys also get 12, so apart from "l" every value in this table is the
        // same.
        size.put("!", new Integer(12));
        size.put("?", new Integer(12));
    }
}
