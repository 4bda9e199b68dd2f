/*
 * A ball that moves by its velocity on each tick and bounces off the world walls. It also
 * exchanges the normal part of its velocity with any ball it hits. It has two circles at its
 * position: a physical one for collisions and a gesture one for touch picking. The gesture circle
 * never has a smaller radius than the value set in setRadius.
 */
package gameobjects;

import fp.FP;

import helpers.LevelStyle;

public class Ball extends GameObject {

    /**
     * Ball representation in model
     */
    public Ball() {
        initSprite(LevelStyle.getLevelImage("ball.png"), 27, 28);
        // Both circles start at the origin with the same radius. GameObject.setXY moves them with
        // the sprite, and setRadius can later size them separately.
        physArea = new Circle(0, 0, FP.toFP(10));
        gestureArea = new Circle(0, 0, FP.toFP(10));
    }

    /**
     * Position advances by velocity times period in fixed point, so a velocity x of 2.0 over a
     * period of 3.0 moves x by 6.0. A ball at rest skips the update.
     */
    void tick(int fPeriod) {
        if ((getVelocity().getX() != 0) || (getVelocity().getY() != 0)) {
            setXY(FP.add(getX(), FP.mul(getVelocity().getX(), fPeriod)), FP.add(getY(), FP.mul(getVelocity().getY(), fPeriod)));
            getPhysArea().setXY(getX(), getY());
            getGestureArea().setXY(getX(), getY());
        }
    }

    /**
     * Check is ball collides with one of boundaries and invert velocity.
     */
    void worldCollision() {
        Area area = getPhysArea();
        int collision = area.getWorldCollision(GameWorld.getFWidth(), GameWorld.getFHeight());
        // Each set bit forces the matching component to point back into the world instead of
        // flipping it, so a ball still past a wall on the next check is not sent outward again. A
        // corner hit sets two bits and turns both components.
        if (collision != 0) {
            if ((collision & GameWorld.BOUNDARY_TOP) != 0) {
                getVelocity().setXY(getVelocity().getX(), -FP.abs(getVelocity().getY()));
            }
            if ((collision & GameWorld.BOUNDARY_RIGHT) != 0) {
                getVelocity().setXY(-FP.abs(getVelocity().getX()), getVelocity().getY());
            }
            if ((collision & GameWorld.BOUNDARY_BOTTOM) != 0) {
                getVelocity().setXY(getVelocity().getX(), FP.abs(getVelocity().getY()));
            }
            if ((collision & GameWorld.BOUNDARY_LEFT) != 0) {
                getVelocity().setXY(FP.abs(getVelocity().getX()), getVelocity().getY());
            }
        }
    }

    void collide(GameObject obj) {
        if (obj instanceof Ball) {
            collide((Ball) obj);
        }
        else {
            throw new ClassCastException();
        }
    }

    /**
     * Ball-to-ball collision response.
     * 
     * @param ball2
     */
    void collide(Ball ball2) {
        int a, cos, sin, vn1, vn2, vt1, vt2, m, vn1n, vn1f, vn2n, vn2f;
        try {
            // This is the angle of the line from this centre to ball2's. Each velocity is split
            // along it into a normal part (vn) and a tangential part (vt), and only the normal
            // parts are mixed.
            a = FP.atan2(ball2.getY() - getY(), ball2.getX() - getX());
            cos = FP.cos(a);
            sin = FP.sin(a);
            vn1 = FP.mul(getVelocity().getX(), cos) + FP.mul(getVelocity().getY(), sin);
            vt1 = FP.mul(getVelocity().getY(), cos) - FP.mul(getVelocity().getX(), sin);
            vn2 = FP.mul(ball2.getVelocity().getX(), cos) + FP.mul(ball2.getVelocity().getY(), sin);
            vt2 = FP.mul(ball2.getVelocity().getY(), cos) - FP.mul(ball2.getVelocity().getX(), sin);
            m = FP.mul(getMass(), vn1) + FP.mul(getMass(), vn2);
            vn1n = vn1 - vn2;
            vn2n = FP.div(m + FP.mul(getMass(), vn1n), getMass() + ball2.getMass());
            // With equal masses M, vn2n = (M(vn1+vn2) + M(vn1-vn2)) / 2M = vn1 and vn1f = vn1 -
            // (vn1-vn2) = vn2, so the two balls swap normal speeds.
            vn1f = vn2n - vn1n;
            vn2f = vn2n;
            // This rotates back to x/y. Both writes come after the atan2-to-div steps, so an
            // ArithmeticException in those steps leaves both velocities as they were.
            getVelocity().setXY(FP.mul(vn1f, cos) - FP.mul(vt1, sin), FP.mul(vt1, cos) + FP.mul(vn1f, sin));
            ball2.getVelocity().setXY(FP.mul(vn2f, cos) - FP.mul(vt2, sin), FP.mul(vt2, cos) + FP.mul(vn2f, sin));
        }
        catch (ArithmeticException ae) {
        }
    }

    void setRadius(int radius) {
        ((Circle) getPhysArea()).setRadius(radius);
        // small balls get a fixed, larger gesture area
        if (radius < 1966080) {
            radius = 1966080;
        }
        ((Circle) getGestureArea()).setRadius(radius);
    }

}
