package app.graphics.element;

/**
 * Parses one scene tag from the source P.
 */
public interface TagParser<P, R> {
    R parse(P source);
}
