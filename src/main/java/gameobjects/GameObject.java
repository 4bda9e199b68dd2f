/*
 * A movable sprite with velocity, mass and two areas: a physical one for collisions and a gesture
 * one for touch picking. Both areas are kept at the sprite's position by setXY, setX and setY, so
 * subclasses must assign both areas before calling any of these. saveState and restoreState form a
 * one-step undo that GameWorld uses to cancel invalid drag moves.
 */
package gameobjects;

/**
 * Dynamic game object.
 * 
 */
abstract class GameObject extends GameSprite {
    protected Area     physArea;
    protected Area     gestureArea;
    protected GameWorld world;
    private Velocity  velocity;
    protected int      mass;
    protected int      friction;
    private int       fLastX;
    private int       fLastY;
    private Velocity  lastVelocity;
    private int       lastMass;
    private int       lastFriction;

    public GameObject() {
        mass = 1000;
        velocity = new Velocity();
        lastVelocity = new Velocity();
    }

    /**
     * This copies values, not the velocity object, so later changes through getVelocity do not
     * alter the snapshot.
     */
    public void saveState() {
        fLastX = fX;
        fLastY = fY;
        lastVelocity.setXY(velocity.getX(), velocity.getY());
        lastMass = getMass();
        lastFriction = friction;
    }

    /**
     * Restoring moves both areas back along with the sprite. Without a prior saveState, every
     * saved field is still zero.
     */
    public void restoreState() {
        setXY(fLastX, fLastY);
        getVelocity().setXY(lastVelocity.getX(), lastVelocity.getY());
        getPhysArea().setXY(fLastX, fLastY);
        getGestureArea().setXY(fLastX, fLastY);
        setMass(lastMass);
        friction = lastFriction;
    }

    public void setXY(int fX, int fY) {
        this.fX = fX;
        this.fY = fY;
        getPhysArea().setXY(fX, fY);
        getGestureArea().setXY(fX, fY);
    }

    abstract void tick(int fPeriod);

    public Velocity getVelocity() {
        return velocity;
    }

    public void setVelocity(Velocity velocity) {
        this.velocity = velocity;
    }

    void setWorld(GameWorld world) {
        this.world = world;
    }

    abstract void collide(GameObject obj);

    /**
     * The check is delegated to the physical areas; for balls this is a circle overlap test.
     */
    boolean collidesWith(GameObject obj) {
        return getPhysArea().collidesWith(obj.getPhysArea());
    }

    abstract void worldCollision();

    public int getMass() {
        return mass;
    }

    public void setMass(int mass) {
        this.mass = mass;
    }

    public Area getPhysArea() {
        return physArea;
    }

    public void setPhysArea(Area physArea) {
        this.physArea = physArea;
    }

    public Area getGestureArea() {
        return gestureArea;
    }

    public void setGestureArea(Area gestureArea) {
        this.gestureArea = gestureArea;
    }

    public void setX(int fX) {
        this.fX = fX;
        getPhysArea().setX(fX);
        getGestureArea().setX(fX);
    }

    public void setY(int fY) {
        this.fY = fY;
        getPhysArea().setY(fY);
        getGestureArea().setY(fY);
    }

}
