package gameobjects;

import javax.microedition.lcdui.Graphics;

/**
 * Abstraction describing object area.
 */
abstract class Area {
    /**
     * Centre of the area. GameObject copies its own position here on every setXY, setX and setY,
     * so the area follows the object.
     */
    private int    fX;
    private int    fY;
    /**
     * Only stored by setColor; subclasses read it when drawing.
     */
    protected int  color;

    /**
     * Check is point located inside this area.
     * 
     * @param fX
     * @param fY
     * @return
     */
    abstract boolean isInside(int fX, int fY);

    /**
     * Distance from point to the center of area.
     * 
     * @param fX
     * @param fY
     * @return
     */
    abstract int distance(int fX, int fY);

    /**
     * Check is area fully located inside rectangle specified by width and height.
     * 
     * @param fWidth
     * @param fHeight
     * @return
     */
    abstract boolean isInsideWorld(int fWidth, int fHeight);

    /**
     * Return boundaries intersected by area. Values are bitmasks.
     * 
     * @param fWidth
     * @param fHeight
     * @return
     */
    abstract int getWorldCollision(int fWidth, int fHeight);

    /**
     * Render area.
     * 
     * @param g
     */
    abstract void render(Graphics g);

    /**
     * Check is this area collides with another.
     * 
     * @param area
     * @return
     */
    abstract boolean collidesWith(Area area);

    /**
     * Set color for render.
     * 
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Both coordinates are set together, so no check sees a half-updated centre.
     */
    public void setXY(int fX, int fY) {
        this.fX = fX;
        this.fY = fY;
    }

    public int getX() {
        return fX;
    }

    public void setX(int fX) {
        this.fX = fX;
    }

    public int getY() {
        return fY;
    }

    public void setY(int fY) {
        this.fY = fY;
    }

}
