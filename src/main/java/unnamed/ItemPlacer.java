/*
 * Callback receiving a List, a PlacementContext and two floats.
 */
package unnamed;

import java.util.List;

public interface ItemPlacer {

    public void place(List params, PlacementContext e, float i, float j);
}
