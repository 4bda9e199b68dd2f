/*
 * Text-only menu item drawn in a set colour and an optional font. Its size is measured from the
 * font and the text once both are set, and its touch area reaches AREA_EXTENSION pixels past each
 * edge.
 */
package views.components;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class MenuItemText extends MenuItem {

    protected String text;

    private Font font;
    private int color;

    private static final int AREA_EXTENSION = 3;

    public MenuItemText() {
    }

    public abstract void onSelected();

    public void render(Graphics aGraphics) {
        render(aGraphics, getX(), getY());
    }

    public void render(Graphics aGraphics, int aX, int aY) {
        if (text != null) {
            aGraphics.setColor(color);
            // Without a font, the Graphics keeps its current font, and the item's size was never
            // measured.
            if (font != null) {
                aGraphics.setFont(font);
            }
            aGraphics.drawString(text, aX, aY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void setFont(Font aFont) {
        font = aFont;
        setWidthHeight();
    }

    public void setText(String aText) {
        text = aText;
        setWidthHeight();
    }

    public void setColor(int aColor) {
        color = aColor;
    }

    private void setWidthHeight() {
        // Both setters call this, so the size follows whichever of font or text is set last.
        if (font != null && text != null) {
            setWidth(font.charsWidth(text.toCharArray(), 0, text.length()));
            setHeight(font.getHeight());
        }
    }

    protected boolean isInside(int aX, int aY) {
        // With x 10, width 50 and the extension of 3, hits run from x 7 through 62; y works the
        // same way.
        if ((aX >= getX() - AREA_EXTENSION && aX < getX() + getWidth() + AREA_EXTENSION)
                && (aY >= getY() - AREA_EXTENSION && aY < getY() + getHeight() + AREA_EXTENSION)) {
            return true;
        }
        return false;
    }
}
