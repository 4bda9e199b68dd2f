/*
 * Level button for the levels menu. It shows the level number on the button images, or a lock icon
 * while locked, and starts that level when selected unless it is locked.
 */
package views.components;

import fonts.TextWriter;

import helpers.ImageFactory;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameState;

/**
 * Level item component for the levels menu
 */
public class LevelItem extends MenuItemImage {

    private int level;
    private boolean locked;

    private Image lockedImage;

    public LevelItem(int level, TextWriter textWriter) {
        // The level number becomes the label. init loads the normal and highlighted images and
        // sizes the item from the normal one.
        this.level = level;
        text = String.valueOf(level);
        this.textWriter = textWriter;
        init("/menu_levels/button.png", "/menu_levels/button_h.png");

        try {
            lockedImage = ImageFactory.getInstance().loadImage("/menu_levels/lock.png");
        } catch (IOException e) {
        }
    }

    public void onSelected() {
        // A locked item ignores selection.
        if (!isLocked()) {
            GameState.getInstance().startGame(level);
        }
    }

    /**
     * Replaces the inherited drawing: there is no overlay image, and while locked the lock icon,
     * centred on the button, takes the place of the number.
     */
    public void render(Graphics aGraphics, int aX, int aY) {
        if (backgroundImage != null) {
            aGraphics.drawImage(backgroundImage, aX, aY, Graphics.TOP | Graphics.LEFT);
        }
        if (highlightedImage != null && isHighlighted()) {
            aGraphics.drawImage(highlightedImage, aX, aY, Graphics.TOP | Graphics.LEFT);
        } else {
            aGraphics.drawImage(image, aX, aY, Graphics.TOP | Graphics.LEFT);
        }

        if (isLocked()) {
            aGraphics.drawImage(lockedImage, aX + image.getWidth() / 2, aY + image.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

        } else if (textWriter != null) {
            textWriter.drawCentered(text, aGraphics, aX + image.getWidth()/2, aY + image.getHeight() / 2 + 2);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getLevel() {
        return level;
    }
}
