package meta;

/**
 * Which side of a type a {@link Bounds} entry limits.
 */
public enum BoundKind {
    UPPER_BOUND,
    LOWER_BOUND
}
