/*
 * Picks a TextWriter by font size and device variant. Sizes 2, 4 and 5 each map to an S60 or S40
 * class according to Variant.isS60(), with a new instance created on every call. Any other size
 * throws IllegalArgumentException without a message.
 */
package fonts;

import helpers.Variant;

public class TextWriterFactory {

    public static TextWriter getTextWriter(int fontSize) {
        if (fontSize == 2) {
            if (Variant.isS60()) {
                return new TextWriter2S60();
            }
            return new TextWriter2S40();
        } else if (fontSize == 4) {
            if (Variant.isS60()) {
                return new TextWriter4S60();
            }
            return new TextWriter4S40();
        } else if (fontSize == 5) {
            if (Variant.isS60()) {
                return new TextWriter5S60();
            }
            return new TextWriter5S40();
        } else {
            throw new IllegalArgumentException();
        }
    }
}
