/*
 * Plain Vector subclass used for the game's shared lists, such as party names and roster entries.
 */
package game;

import java.util.Vector;

public class ObjectList extends Vector {
}
