/*
 * An immutable pair of an episode number and its title.
 */
package unnamed;

public class Episode {
    public final int number;
    public final String title;

    public Episode(int number, String title) {
        this.number = number;
        this.title = title;
    }
}
