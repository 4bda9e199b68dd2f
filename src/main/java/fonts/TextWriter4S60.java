/*
 * Supplies one font configuration as lookup data. The constructor hands an image resource path and
 * two numbers to the TextWriter superclass and sets a space width. initFont then fills two
 * inherited tables keyed by the same 65 one-character strings. The position table gives each
 * character a consecutive index from 0 to 64. The size table gives each character its own integer,
 * ranging from 15 to 29 in this configuration. Characters other than the digits, ASCII letters,
 * colon, exclamation mark and question mark have no entry in either table.
 */
package fonts;

import java.util.Hashtable;

/**
 * Its position table is identical to those in TextWriter5S40 and TextWriter5S60; it differs from
 * them in image resource, the two superclass numbers, the space width and the size values.
 */
public class TextWriter4S60 extends TextWriter {

    /**
     * Takes no arguments, so every instance gets the same font data, all of it hard-coded here.
     */
    public TextWriter4S60() {
        // The first number, 29, equals the largest value placed in the size table below, which is
        // held by "w" and most capitals.
        super("/fonts/font4.png", 29, 25);
        // Java runs the superclass constructor first, so anything the superclass does during its
        // own construction happens before this space width is set.
        setSpaceWidth(12);
    }

    /**
     * Declared final, so subclasses cannot replace this table set-up. Each call creates both
     * tables afresh, so a repeat call discards earlier contents instead of adding to them. Values
     * are wrapped in Integer objects because Hashtable holds only objects, and readers must unbox
     * what get returns.
     */
    protected final void initFont() {
        position = new Hashtable();
        // Digits take indexes 0 to 9 in order and the colon follows at 10, so "7" maps to 7.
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
        // Lowercase letters run from 11 to 36 and uppercase from 37 to 62, so each capital's index
        // is its lowercase index plus 26: "a" is 11 and "A" is 37.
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
        // Apart from the colon, "!" and "?" are the only punctuation keys; a space, period or
        // comma has no key, so Hashtable.get returns null for them.
        position.put("!", new Integer(63));
        position.put("?", new Integer(64));
        // Holds exactly the same 65 keys as the position table, so a character found in one table
        // is always found in the other.
        size = new Hashtable();
        // All ten digits share 19, while "i", "l", ":", "!" and "?" take 15, the smallest value in
        // this table.
        size.put("0", new Integer(19));
        size.put("1", new Integer(19));
        size.put("2", new Integer(19));
        size.put("3", new Integer(19));
        size.put("4", new Integer(19));
        size.put("5", new Integer(19));
        size.put("6", new Integer(19));
        size.put("7", new Integer(19));
        size.put("8", new Integer(19));
        size.put("9", new Integer(19));
        size.put(":", new Integer(15));
        size.put("a", new Integer(17));
        size.put("b", new Integer(17));
        size.put("c", new Integer(17));
        size.put("d", new Integer(21));
        size.put("e", new Integer(17));
        size.put("f", new Integer(17));
        size.put("g", new Integer(19));
        size.put("h", new Integer(19));
        size.put("i", new Integer(15));
        size.put("j", new Integer(19));
        size.put("k", new Integer(19));
        size.put("l", new Integer(15));
        // "m" at 27 and "w" at 29 are the largest lowercase values, and "d" at 21 is the only
        // other lowercase value above 19.
        size.put("m", new Integer(27));
        size.put("n", new Integer(19));
        size.put("o", new Integer(19));
        size.put("p", new Integer(19));
        size.put("q", new Integer(19));
        size.put("r", new Integer(19));
        size.put("s", new Integer(17));
        size.put("t", new Integer(17));
        size.put("u", new Integer(19));
        size.put("v", new Integer(17));
        size.put("w", new Integer(29));
        size.put("x", new Integer(19));
        size.put("y", new Integer(19));
        size.put("z", new Integer(19));
        // Uppercase values are 29 except "A" and "B" at 19 and "L" at 23.
        size.put("A", new Integer(19));
        size.put("B", new Integer(19));
        size.put("C", new Integer(29));
        size.put("D", new Integer(29));
        size.put("E", new Integer(29));
        size.put("F", new Integer(29));
        size.put("G", new Integer(29));
        size.put("H", new Integer(29));
        size.put("I", new Integer(29));
        size.put("J", new Integer(29));
        size.put("K", new Integer(29));
        size.put("L", new Integer(23));
        size.put("M", new Integer(29));
        size.put("N", new Integer(29));
        size.put("O", new Integer(29));
        size.put("P", new Integer(29));
        size.put("Q", new Integer(29));
        size.put("R", new Integer(29));
        size.put("S", new Integer(29));
        size.put("T", new Integer(29));
        size.put("U", new Integer(29));
        size.put("V", new Integer(29));
        size.put("W", new Integer(29));
        size.put("X", new Integer(29));
        size.put("Y", new Integer(29));
        size.put("Z", new Integer(29));
        size.put("!", new Integer(15));
        size.put("?", new Integer(15));
    }
}
