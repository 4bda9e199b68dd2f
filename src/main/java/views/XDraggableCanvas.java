/*
 * Turns horizontal pointer drags into a scroll offset for a subclass, which moves its layers in
 * updateLayerPositions. A press records the start point and the current offset. A drag moves the
 * offset, clamped to offsetMin..offsetMax, and a release picks a snap target that is a multiple of
 * screenWidth. The subclass must then call logic once per logic period, which steps the offset
 * toward that target and stops on it.
 */
package views;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Draggable canvas with only the X direction enabled
 */
public abstract class XDraggableCanvas extends GameCanvas {

    // Movement
    private int offsetMax;
    /**
     * This is private and never assigned in this class, so it stays 0 and a drag cannot push the
     * offset below zero.
     */
    private int offsetMin;
    private int moveTime = 100; // Time for moving to a fixed position, ms
    private long logicPeriod = 25;

    protected int screenWidth = 240;

    // Scrolling variables
    private int flickLength;
    private int dragStartX;
    private int offset0;
    private int offset;
    private int increment;
    private boolean moving;
    private int nearestFixedPosition;

    public XDraggableCanvas(boolean suppressKeyEvents) {
        super(suppressKeyEvents);
        init();
    }

    private void init() {
    }

    protected void pointerPressed(int x, int y) {
        dragStartX = x;
        moving = false;
        offset0 = getOffset();
    }

    protected void pointerDragged(int x, int y) {
        int delta = x - dragStartX;
        // Dragging to the right lowers the offset, so the content follows the finger.
        offset = offset0 - delta;

        if (offset < offsetMin) {
            offset = offsetMin;
        }
        if (offset > offsetMax) {
            offset = offsetMax;
        }
    	
        updateLayerPositions();

    }

    protected void pointerReleased(int x, int y) {
        flickLength = Math.abs(offset - offset0);

        // Take screenWidth 240 and offset0 240. A release at offset 320 moved 80, which is more
        // than 60, so the target is one screen on: (480/240)*240 = 480. A release at 280 moved
        // only 40, so it rounds to the nearest screen: (400/240)*240 = 240.
        if (flickLength > screenWidth / 4) {
            // Flick only by one screen in the flick direction
            if (offset > offset0) {
                nearestFixedPosition = ((offset0 + screenWidth) / screenWidth) * screenWidth;
            } else {
                nearestFixedPosition = ((offset0 - screenWidth) / screenWidth) * screenWidth;
            }
        } else {
            nearestFixedPosition = ((offset + screenWidth / 2) / screenWidth) * screenWidth;
        }

        if (offset != nearestFixedPosition) {
            moving = true;
            // The step per tick is sized so the move takes about moveTime ms. Going from 320 to
            // 480 gives (-160*25)/100 = -40, which is four ticks. A step that truncates to 0 is
            // forced to 1 or -1 so the move still ends.
            increment = (int) (((offset - nearestFixedPosition) * logicPeriod) / ((long) moveTime));
            if (increment == 0 && offset > nearestFixedPosition) {
                increment = 1;
            }
            if (increment == 0 && offset < nearestFixedPosition) {
                increment = -1;
            }
        }
    }

    public int getOffset() {
        return offset;
    }

    public int getDragDistance(int x) {
        return Math.abs(dragStartX - x);
    }

    /**
     * Called once per logic period
     */
    protected void logic() {
        if (moving) {
            offset -= increment;
            // An overshoot is clamped onto the target, which also ends the move.
            if (increment > 0 && offset <= nearestFixedPosition) {
                offset = nearestFixedPosition;
                moving = false;
            } else if (increment < 0 && offset >= nearestFixedPosition) {
                offset = nearestFixedPosition;
                moving = false;
            } else if (increment == 0) {
                moving = false;
            }
        	
            updateLayerPositions();
        }
    }

    protected abstract void updateLayerPositions();

    /**
     * @param logicPeriod the logicPeriod to set
     */
    public void setLogicPeriod(long logicPeriod) {
        this.logicPeriod = logicPeriod;
    }

    /**
     * @param offsetMax maximum offset-x
     */
    public void setOffsetMax(int offsetMax) {
        this.offsetMax = offsetMax;
    }

    /**
     * @param moveTime move time 
     */
    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }
}
