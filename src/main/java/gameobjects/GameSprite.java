/*
 * Wraps an MIDP Sprite and, on render, places its reference pixel at the object's fixed-point
 * world position.
 */
package gameobjects;

import helpers.ImageFactory;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Representation of game object based on LCDUI Sprite class.
 * 
 */
abstract class GameSprite {
    protected Sprite sprite;
    protected int    fX;
    protected int    fY;

    /**
     * Init Sprite image and define its reference pixel.
     * 
     * @param filename
     * @param fWidth
     * @param fHeight
     */
    protected void initSprite(String filename, int fWidth, int fHeight) {
        // The reference pixel offsets are in image pixels. An IOException is swallowed and sprite
        // stays null.
        try {
            sprite = new Sprite(ImageFactory.getInstance().loadImage(filename));
            sprite.defineReferencePixel(fWidth, fHeight);
        }
        catch (IOException e) {
        }
    }

    public void render(Graphics g) {
        // Coordinates become screen pixels with y flipped, so the reference pixel, not the
        // top-left corner, lands on the object.
        sprite.setRefPixelPosition(GameWorld.X(fX), GameWorld.Y(fY));
        sprite.paint(g);
    }

    public Sprite getSprite() {
        return sprite;
    }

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
