package text.groups

/**
 * Returns the group matched by the named capturing group with the specified [name],
 * or `null` if this collection doesn't contain such a named group.
 * @throws UnsupportedOperationException if this collection doesn't support retrieving groups by name.
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.findGroup(name: String): MatchGroup? {
    // Only a MatchNamedGroupCollection can look groups up by name; any other collection throws
    // instead of returning null.
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}
