/*
 * A circular area in fixed-point world coordinates where y points up. It answers point-in-circle,
 * circle-overlap, wall-contact and play-area checks, comparing squared distances in whole units
 * after rounding.
 */
package gameobjects;

import fp.FP;

import helpers.Variant;

import javax.microedition.lcdui.Graphics;

/**
 * Circle area.
 * 
 */
public class Circle extends Area {
    private int   fRadius;
    /**
     * This holds one corner box, chosen per build variant: [0][0] is the largest x and [0][1] the
     * smallest y of a region where a centre may not sit.
     */
    private int[][] variantCoordinates;

    public Circle(int fX, int fY, int fRadius) {
        setXY(fX, fY);
        this.fRadius = fRadius;
        variantCoordinates = new int[1][2];
        if (Variant.isS60()) {
            variantCoordinates[0][0] = FP.toFP(56);
            variantCoordinates[0][1] = FP.toFP(588);
        }
        else {
            variantCoordinates[0][0] = FP.toFP(46);
            variantCoordinates[0][1] = FP.toFP(275);
        }
    }

    /**
     * This is stricter than isInsideWorld: the whole circle must fit in the world and the centre
     * must lie outside the corner box. GameWorld uses it to reject drag positions.
     */
    public boolean isInsidePlayArea() {
        if ((getX() + fRadius) > GameWorld.getFWidth()) {
            return false;
        }
        if ((getY() - fRadius) < 0) {
            return false;
        }
        if ((getX() - fRadius) < 0) {
            return false;
        }
        if ((getY() + fRadius) > GameWorld.getFHeight()) {
            return false;
        }
        // exclude the top-left corner area
        if ((getX() <= variantCoordinates[0][0]) && (getY() >= variantCoordinates[0][1])) {
            return false;
        }
        return true;
    }

    public boolean isInsideWorld(int fWidth, int fHeight) {
        return (getWorldCollision(fWidth, fHeight) == 0);
    }

    public int getWorldCollision(int fWidth, int fHeight) {
        int mask = 0;
        // Bits combine, so a circle past both the right and the top edge returns 2 | 1 = 3. Low y
        // counts as the bottom.
        if (FP.add(getX(), fRadius) > fWidth) {
            mask |= GameWorld.BOUNDARY_RIGHT;
        }
        if (FP.sub(getY(), fRadius) < 0) {
            mask |= GameWorld.BOUNDARY_BOTTOM;
        }
        if (FP.sub(getX(), fRadius) < 0) {
            mask |= GameWorld.BOUNDARY_LEFT;
        }
        if (FP.add(getY(), fRadius) > fHeight) {
            mask |= GameWorld.BOUNDARY_TOP;
        }
        return mask;
    }

    public boolean isInside(int fX, int fY) {
        int rX = FP.roundToInt(FP.sub(this.getX(), fX));
        int rY = FP.roundToInt(FP.sub(this.getY(), fY));
        int r = FP.roundToInt(fRadius);
        // The comparison is strict: a circle at (100,100) with radius 13 contains (110,108) since
        // 164 < 169, but a point exactly 13 away is outside.
        return ((rX * rX) + (rY * rY)) < (r * r);
    }

    public int getRadius() {
        return fRadius;
    }

    public void setRadius(int fRadius) {
        this.fRadius = fRadius;
    }

    public void render(Graphics g) {
    }

    boolean collidesWith(Area area) {
        if (area instanceof Circle) {
            return collidesWith((Circle) area);
        }
        else {
            throw new ClassCastException();
        }
    }

    boolean collidesWith(Circle circle) {
        int rX = FP.roundToInt(FP.sub(this.getX(), circle.getX()));
        int rY = FP.roundToInt(FP.sub(this.getY(), circle.getY()));
        // Two radius-13 circles exactly 26 apart do not collide, since 676 < 676 is false.
        int r = FP.roundToInt(FP.add(fRadius, circle.getRadius()));
        return ((rX * rX) + (rY * rY)) < (r * r);
    }

    int distance(int fX, int fY) {
        int rX = FP.roundToInt(this.getX() - fX);
        int rY = FP.roundToInt(this.getY() - fY);
        // Unlike the other methods, this returns whole units, not fixed point.
        return (int) Math.sqrt((rX * rX) + (rY * rY));
    }

}
