package unnamed;

/** Media information paired with a key request in a {@link KeyStreamPair} (obfuscated media3 type). */
public final class KeyStreamMediaInfo {
}
