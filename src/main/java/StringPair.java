/**
 * Holds two strings, first and second, set once at construction.
 */
public final class StringPair {

    String first;
    String second;

    StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
