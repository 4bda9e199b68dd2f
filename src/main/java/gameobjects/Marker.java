package gameobjects;

/**
 * Image shown under the ball that is being dragged.
 */
public class Marker extends GameImage {
    private boolean active;

    public Marker(String filename) {
        initImage(filename);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
