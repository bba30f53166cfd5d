public final class GameModel {
    /** The current level's width: the right edge of its farthest door or exit. */
    public static int mapWidth() {
        int[][] rows = Door.layouts[GameMain.level];
        if (rows == null) {
            return GameMain.screenWidth;
        }
        int width = 0;
        for (int i = 0; i < rows.length; i++) {
            width = Math.max(width, rows[i][0] + rows[i][5]);
        }
        return width;
    }
}
