/*
 * A static image placed at a fixed-point world position and drawn centred on the matching screen
 * point.
 */
package gameobjects;

import helpers.ImageFactory;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Representation of image resource.
 * 
 */
abstract class GameImage {
    protected Image image;
    protected int   fX;
    protected int   fY;

    protected void initImage(String filename) {
        try {
            // An IOException is swallowed and image stays unset.
            image = ImageFactory.getInstance().loadImage(filename);
        }
        catch (IOException e) {
        }
    }

    public void render(Graphics g) {
        // GameWorld.X and Y give screen pixels with y flipped, and the anchor centres the image
        // there.
        g.drawImage(image, GameWorld.X(fX), GameWorld.Y(fY), Graphics.HCENTER | Graphics.VCENTER);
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
