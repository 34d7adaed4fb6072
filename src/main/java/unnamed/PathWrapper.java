/*
 * Holder for one string, which the public field lets callers change in place.
 */
package unnamed;

public final class PathWrapper {
    public String value;

    public PathWrapper(String value) {
        this.value = value;
    }
}
