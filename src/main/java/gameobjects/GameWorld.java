/*
 * A singleton puzzle model run as a periodic thread. startLevel builds balls and joining edges
 * from LevelData, drag and drop move one ball at a time, and calc flags every edge crossing
 * another and sets solved when none do. World positions are fixed-point with y up, while screen
 * positions are integers with y down; X, Y, wX and wY convert using the static height. A drag sets
 * changed so the next tick recalculates, while drop recalculates at once, reports a solved puzzle
 * and stores a text dump.
 */
package gameobjects;

import fp.FP;

import helpers.Antialias;
import helpers.FixedThread;
import helpers.Variant;

import javax.microedition.lcdui.Graphics;

import main.GameState;
import main.LevelData;

public class GameWorld extends FixedThread {
    private static GameWorld self           = null;
    private static final int PERIOD         = 50;
    /**
     * Circle.getWorldCollision ORs these flags together, so one value can name several walls.
     */
    public static final int  BOUNDARY_TOP    = 1;
    public static final int  BOUNDARY_RIGHT  = 2;
    public static final int  BOUNDARY_BOTTOM = 4;
    public static final int  BOUNDARY_LEFT   = 8;

    // world rectangle
    private static int       width;
    private static int       height;
    /**
     * These are fixed-point copies of width and height, set in init and read by circles as the
     * world bounds.
     */
    private static int       fWidth;
    private static int       fHeight;

    // dynamic world objects
    private GameObject[]    objects;
    private boolean[][]     objectCollisions;
    /**
     * This is the ball picked on the first drag call, kept until drop, and null while nothing is
     * dragged.
     */
    private GameObject      dragging;

    // static world objects
    private Edge[]          edges;
    /**
     * Scratch flags, one per edge, cleared and reused on each calc.
     */
    private boolean[]       edgesTmp;

    // markers on screen
    private Marker marker;

    /**
     * Dirty flag: tick skips calc while it is false.
     */
    private boolean          changed;
    private boolean          solved;

    /**
     * Representation of Model for puzzle. Model controls balls and edges on top of them.
     */
    protected GameWorld() {
        setPeriod(PERIOD);
        this.changed = true;
        this.solved = false;
        init();
    }

    /**
     * Setup main game field size and parameters.
     */
    private void init() {
        if (Variant.isS60()) {
            width = 360;
            height = 640;
        }
        else {
            width = 240;
            height = 320;
        }
        setFWidth(FP.toFP(width));
        setFHeight(FP.toFP(height));
        setChanged(true);
        marker = new Marker("/game/marker.png");
    }

    /**
     * Read level data and create balls and edges according to it.
     */
    public void startLevel() {
        LevelData data = LevelData.getInstance();
        int ballsNum = data.getBalls().length;
        int edgesNum = data.getEdges().length;
        if ((ballsNum > 0) && (edgesNum > 0)) {
            objects = new GameObject[ballsNum];
            objectCollisions = new boolean[ballsNum][ballsNum];
            edges = new Edge[edgesNum];
            edgesTmp = new boolean[edgesNum];
        }
        else {
            // A level with no balls or no edges is rejected before any object is built.
            throw new NullPointerException("Can't load data");
        }
        Ball obj;
        for (int i = 0; i < ballsNum; i++) {
            obj = new Ball();
            obj.setXY(FP.toFP(data.getBalls()[i][0]), FP.toFP(data.getBalls()[i][1]));
            obj.setRadius(FP.toFP(13));
            obj.getVelocity().setXY(0, 0);
            obj.setWorld(this);
            objects[i] = obj;
        }
        for (int i = 0; i < edgesNum; i++) {
            // Edge data holds ball indices, so each index must be below ballsNum.
            edges[i] = new Edge((Ball) objects[data.getEdges()[i][0]], (Ball) objects[data.getEdges()[i][1]]);
        }
        setPaused(false);
        setChanged(true);
    }

    public static GameWorld getInstance() {
        if (self == null) {
            self = new GameWorld();
        }
        return self;
    }

    /**
     * Runs once per period but only recalculates after a drag has set changed.
     */
    protected void tick() {
        if (changed) {
            calc();
        }
    }

    /**
     * Draw edges.
     * 
     * @param aa
     */
    public void draw(Antialias aa) {
        for (int i = 0; i < edges.length; i++) {
            edges[i].draw(aa);
        }
    }

    public void renderMarker(Graphics g) {
        if (marker.isActive()) {
            marker.render(g);
        }
    }

    public void render(Graphics g) {
        for (int i = 0; i < objects.length; i++) {
            objects[i].render(g);
        }
    }

    public static int X(int fX) {
        return FP.roundToInt(fX);
    }

    public static int Y(int fY) {
        // With height 320, a fixed-point world y of 300 maps to screen row 20.
        return height - FP.roundToInt(fY);
    }

    public static int wX(int x) {
        return FP.toFP(x);
    }

    public static int wY(int y) {
        // This is the inverse of Y: screen row 20 becomes world y 300 in fixed point.
        return FP.toFP(height - y);
    }

    public static int getFWidth() {
        return fWidth;
    }

    private void setFWidth(int w) {
        fWidth = w;
    }

    public static int getFHeight() {
        return fHeight;
    }

    private void setFHeight(int h) {
        fHeight = h;
    }

    private void setDraggingPosition(int wX, int wY) {
        if (dragging != null) {
            // The snapshot lets an invalid move be undone. The ball ends at the new point only if
            // it fits the play area and overlaps no other ball; otherwise it stays put.
            dragging.saveState();
            dragging.setXY(wX, wY);
            if (!((Circle) dragging.getPhysArea()).isInsidePlayArea()) {
                dragging.restoreState();
            }
            for (int i = 0; i < objects.length; i++) {
                if (dragging != objects[i] && dragging.collidesWith(objects[i])) {
                    dragging.restoreState();
                    break;
                }
            }
            marker.setXY(dragging.getX(), dragging.getY());
            marker.setActive(true);
            // The marker follows the ball's resulting position, and changed makes the next tick
            // refresh the edge flags.
            changed = true;
        }
    }

    public void drag(int startX, int startY, int endX, int endY) {
        if (dragging != null) {
            setDraggingPosition(wX(endX), wY(endY));
        }
        else if (!isPaused()) {
            // first time dragging starts here - define dragging object
            int collisionDistance = -1;
            int ballDistance;
            for (int i = 0; i < objects.length; i++) {
                if (objects[i].getGestureArea().isInside(wX(startX), wY(startY))) {
                    ballDistance = objects[i].getGestureArea().distance(wX(startX), wY(startY));
                    if (collisionDistance == -1 || ballDistance < collisionDistance) {
                        collisionDistance = ballDistance;
                        dragging = objects[i];
                    }
                }
            }
        }
    }

    public void drop(int endX, int endY) {
        if (!isPaused()) {
            // Applies the final point; if no ball was picked, this does nothing.
            setDraggingPosition(wX(endX), wY(endY));
            dragging = null;
            marker.setActive(false);
            // Recalculated now rather than on the next tick, so solved matches the dropped layout
            // before it is reported.
            calc();
            if (solved) {
                GameState.getInstance().setSolved(true);
                setPaused(true);
            }
            // The layout is saved on every drop while not paused, solved or not.
            GameState.getInstance().saveStateToDb(getDump());
        }
    }

    protected void calc() {
        for (int i = 0; i < edges.length; i++) {
            edgesTmp[i] = false;
        }
        // Each unordered pair is tested once and both edges of a crossing are flagged. With three
        // edges where only 0 and 2 cross, the flags are true, false, true and solved becomes
        // false.
        for (int i = 0; i < edges.length - 1; i++) {
            for (int j = i + 1; j < edges.length; j++) {
                if (edges[i].intersectsWith(edges[j])) {
                    edgesTmp[i] = true;
                    edgesTmp[j] = true;
                }
            }
        }
        solved = true;
        // solved stays true only if no edge is flagged, and each edge's intersected state is set
        // for drawing.
        for (int i = 0; i < edges.length; i++) {
            solved = solved & (!edgesTmp[i]);
            edges[i].setIntersected(edgesTmp[i]);
        }
        setChanged(false);
    }

    public boolean isChanged() {
        return changed;
    }

    private void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void print() {
    }

    /**
     * Two balls at (10,20) and (30,40) joined by one edge give "10,20 30,40;0,1". Coordinates are
     * rounded world units with y up.
     */
    public String getDump() {
        // make dump - X position, Y position of every ball, then IDs of ball pairs for edges
        String dump = new String();
        // balls positions
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                dump += " ";
            }
            dump += FP.roundToInt(objects[i].getX()) + "," + FP.roundToInt(objects[i].getY());
        }
        // edges
        dump += ";";
        for (int i = 0; i < edges.length; i++) {
            if (i > 0) {
                dump += " ";
            }
            // Ball indices are found by an identity search over objects.
            for (int j = 0; j < objects.length; j++) {
                if (edges[i].getBall1() == objects[j]) {
                    dump += j;
                }
            }
            dump += ",";
            for (int j = 0; j < objects.length; j++) {
                if (edges[i].getBall2() == objects[j]) {
                    dump += j;
                }
            }
        }
        return dump;
    }
}
