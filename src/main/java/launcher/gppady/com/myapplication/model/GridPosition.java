/*
 * Wraps a single grid index, fixed at construction and exposed read-only.
 */
package launcher.gppady.com.myapplication.model;

public class GridPosition {
    private int position;

    public GridPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
