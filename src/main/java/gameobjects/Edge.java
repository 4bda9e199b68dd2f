package gameobjects;

import fp.FP;

import helpers.Antialias;

import javax.microedition.lcdui.Graphics;

/**
 * A segment between the centres of two balls. Positions are read on every use, so moving a ball
 * moves its edges.
 */
public class Edge {
    private Ball ball1, ball2;
    private boolean intersected;
    /**
     * Working values only; every call to intersectsWith overwrites them.
     */
    private int tX1, tX2, tX3, tX4;
    private int tY1, tY2, tY3, tY4;
    private int tA1, tA2, tB1, tB2;

    /**
     * Edge representation in model
     */
    public Edge(Ball ball1, Ball ball2) {
        this.ball1 = ball1;
        this.ball2 = ball2;
    }

    public void render(Graphics g) {
    }

    /**
     * Colour shows the flag from the last GameWorld.calc, not a fresh test.
     */
    void draw(Antialias aa) {
        if (isIntersected()) {
            aa.setColor(0xFF0000);
        }
        else {
            aa.setColor(0x00FF00);
        }
        aa.line(ball1.getX(), ball1.getY(), ball2.getX(), ball2.getY());
    }

    /**
     * Check edge intersection with another.
     * 
     * @param edge
     * @return
     */
    public boolean intersectsWith(Edge edge) {
        // edge cannot intersect with itself, and we do not care about
        // intersection with appended edge
        if ((this.ball1 != edge.getBall1()) && (this.ball1 != edge.getBall2()) && (this.ball2 != edge.getBall1()) && (this.ball2 != edge.getBall2())) {
            // Rounded to whole units so the cross products below are plain int arithmetic.
            tX1 = FP.roundToInt(this.ball1.getX());
            tY1 = FP.roundToInt(this.ball1.getY());
            tX2 = FP.roundToInt(this.ball2.getX());
            tY2 = FP.roundToInt(this.ball2.getY());
            tX3 = FP.roundToInt(edge.getBall1().getX());
            tY3 = FP.roundToInt(edge.getBall1().getY());
            tX4 = FP.roundToInt(edge.getBall2().getX());
            tY4 = FP.roundToInt(edge.getBall2().getY());
            // ends of the other edge must lie on different sides of this edge
            tA1 = (tX3 - tX1) * (tY2 - tY1) - (tY3 - tY1) * (tX2 - tX1);
            tA2 = (tX4 - tX1) * (tY2 - tY1) - (tY4 - tY1) * (tX2 - tX1);
            // A zero product means an end lies exactly on the other line. Touching or collinear
            // edges therefore count as not crossing.
            if ((tA1 >= 0 && tA2 >= 0) || (tA1 <= 0 && tA2 <= 0)) {
                return false;
            }
            // and ends of this edge on different sides of the other edge
            tB1 = (tX1 - tX3) * (tY4 - tY3) - (tY1 - tY3) * (tX4 - tX3);
            tB2 = (tX2 - tX3) * (tY4 - tY3) - (tY2 - tY3) * (tX4 - tX3);
            if ((tB1 >= 0 && tB2 >= 0) || (tB1 <= 0 && tB2 <= 0)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean isIntersected() {
        return intersected;
    }

    public void setIntersected(boolean intersected) {
        this.intersected = intersected;
    }

    public Ball getBall1() {
        return ball1;
    }

    public Ball getBall2() {
        return ball2;
    }

}
