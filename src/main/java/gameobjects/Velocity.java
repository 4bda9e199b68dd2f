package gameobjects;

import fp.FP;

/**
 * Velocity representation. Velocity is vector.
 * 
 */
public class Velocity {
    private int fX;
    private int fY;

    /**
     * Set velocity value by polar coordinates.
     * 
     * @param angle
     *            Vector angle.
     * @param velocity
     *            Velocity value.
     */
    public void setPolarInt(int angle, String velocity) {
        // Both arguments are converted by FP before setPolar.
        setPolar(FP.angleToFP(angle), FP.toFP(velocity));
    }

    /**
     * Set velocity value by polar coordinates.
     * 
     * @param angle
     *            Vector angle.
     * @param velocity
     *            Velocity value.
     */
    public void setPolar(int angle, int velocity) {
        setX(FP.mul(velocity, FP.cos(angle)));
        setY(FP.mul(velocity, FP.sin(angle)));
    }

    public void setXY(int fX, int fY) {
        this.setX(fX);
        this.setY(fY);
    }

    /**
     * FP.atan2 takes y first, then x.
     */
    public int getAngle() {
        return FP.atan2(getY(), getX());
    }

    /**
     * Components are rounded to whole units and the root is truncated. Components 3 and 4 give a
     * magnitude of 5, returned in FP form.
     */
    public int getScalar() {
        int x = FP.roundToInt(this.getX());
        int y = FP.roundToInt(this.getY());
        return FP.toFP((int) Math.sqrt((x * x) + (y * y)));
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
