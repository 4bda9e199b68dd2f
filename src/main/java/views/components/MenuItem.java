/*
 * Each menu item is an abstract rectangle that turns pointer events into highlight changes and
 * selection, and subclasses supply drawing and the selection action. A press sets the highlight
 * only when it lands inside. A release always clears the highlight and calls onSelected only when
 * it lands inside. The owner must set position and size first, because all fields start at zero
 * and a zero-sized item is never hit.
 */
package views.components;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the menu items: a rectangle that highlights on a press inside it and is selected on a
 * release inside it.
 */
public abstract class MenuItem {

    /**
     * Top-left corner in screen pixels; isInside counts it as part of the item.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private int group;
    private boolean hidden;
    private boolean highlighted;

    public abstract void onSelected();

    public abstract void render(Graphics aGraphics);

    public abstract void render(Graphics aGraphics, int aX, int aY);

    /**
     * A press outside clears any highlight left from an earlier press.
     */
    public void pointerPressed(int aX, int aY) {
        setHighlighted(isInside(aX, aY));
    }

    /**
     * The highlight is cleared before onSelected runs, so an action that redraws or changes view
     * sees the item unhighlighted.
     */
    public void pointerReleased(int aX, int aY) {
        setHighlighted(false);
        if (isInside(aX, aY)) {
            onSelected();
        }
    }

    /**
     * Half-open bounds: with x 10 and width 20, a tap at 10 or 29 hits and a tap at 30 misses.
     */
    protected boolean isInside(int aX, int aY) {
        return aX >= x && aX < x + width && aY >= y && aY < y + height;
    }

    public void setPosition(int aX, int aY) {
        x = aX;
        y = aY;
    }

    public int getX() {
        return x;
    }

    public void setX(int aX) {
        x = aX;
    }

    public int getY() {
        return y;
    }

    public void setY(int aY) {
        y = aY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int aWidth) {
        width = aWidth;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int aHeight) {
        height = aHeight;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int aGroup) {
        group = aGroup;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean aHidden) {
        hidden = aHidden;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean aHighlighted) {
        highlighted = aHighlighted;
    }
}
