/**
 * The scene's enemy table: entrySize values per enemy, {kind, -, -, -, x, z, y, hit points, -,
 * camera position from which it appears}.
 */
public final class SceneTable {
    static int entrySize;
    static short[] entries;
}
