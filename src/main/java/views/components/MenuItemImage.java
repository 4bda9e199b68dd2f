/*
 * Base for menu items drawn from images. The init overloads load up to four images through
 * ImageFactory: a normal one that also sets the item's size, a highlighted one, a background and
 * an overlay. Rendering stacks them as background, then highlighted or normal, then overlay, then
 * an optional label centred on the normal image. Subclasses set text and textWriter and supply
 * onSelected.
 */
package views.components;

import fonts.TextWriter;

import helpers.ImageFactory;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MenuItemImage extends MenuItem {

    protected Image image;
    protected Image highlightedImage;
    protected Image backgroundImage;
    protected Image overlayImage;

    protected String text;
    protected TextWriter textWriter;

    public MenuItemImage() {
    }

    public MenuItemImage(String aImage) {
        init(aImage);
    }

    public MenuItemImage(String aImage, String aSecondImage) {
        init(aImage, aSecondImage);
    }

    public MenuItemImage(String aImage, String aSecondImage, String aThirdImage) {
        init(aImage, aSecondImage, aThirdImage);
    }

    public abstract void onSelected();

    private void setImage(String aImage) {
        try {
            image = ImageFactory.getInstance().loadImage(aImage);
            // The item takes the normal image's size. If loading throws IOException, the image and
            // the size stay as they were.
            setWidth(image.getWidth());
            setHeight(image.getHeight());

        } catch (IOException e) {
        }
    }

    protected void init(String aImage) {
        setImage(aImage);
    }

    protected void init(String aImage, String aSecondImage) {
        setImage(aImage);

        try {
            highlightedImage = ImageFactory.getInstance().loadImage(aSecondImage);

        } catch (IOException e) {
        }
    }

    protected void init(String aImage, String aSecondImage, String aThirdImage) {
        setImage(aImage);

        // Both loads share one try, so an IOException on the highlighted image skips the
        // background load.
        try {
            highlightedImage = ImageFactory.getInstance().loadImage(aSecondImage);
            backgroundImage = ImageFactory.getInstance().loadImage(aThirdImage);

        } catch (IOException e) {
        }
    }

    protected void init(String aImage, String aSecondimage, String aThirdImage, String aFourthimage) {
        setImage(aImage);

        // A null path skips that layer. Because all loads share one try, a failing load skips the
        // ones after it.
        try {
            if (aSecondimage != null) {
                highlightedImage = ImageFactory.getInstance().loadImage(aSecondimage);
            }

            if (aThirdImage != null) {
                backgroundImage = ImageFactory.getInstance().loadImage(aThirdImage);
            }

            if (aFourthimage != null) {
                overlayImage = ImageFactory.getInstance().loadImage(aFourthimage);
            }
        } catch (IOException e) {
        }
    }

    public void render(Graphics aGraphics) {
        render(aGraphics, getX(), getY());
    }

    public void render(Graphics aGraphics, int aX, int aY) {
        if (backgroundImage != null) {
            aGraphics.drawImage(backgroundImage, aX, aY, Graphics.TOP | Graphics.LEFT);
        }
        if (image != null) {
            // The highlighted image replaces the normal one only while the item is highlighted and
            // only if it was loaded.
            if (highlightedImage != null && isHighlighted()) {
                aGraphics.drawImage(highlightedImage, aX, aY, Graphics.TOP | Graphics.LEFT);
            } else {
                aGraphics.drawImage(image, aX, aY, Graphics.TOP | Graphics.LEFT);
            }
        }

        if (overlayImage != null) {
            aGraphics.drawImage(overlayImage, aX, aY, Graphics.TOP | Graphics.LEFT);
        }

        if (text != null && textWriter != null) {
            // The label is centred on the normal image's middle, 2 pixels lower. With a 100 by 40
            // image at (0,0), the text centre is (50, 22).
            textWriter.drawCentered(text, aGraphics, aX + image.getWidth() / 2, aY + image.getHeight() / 2 + 2);
        }
    }
}
