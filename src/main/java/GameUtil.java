public final class GameUtil {
    /** True when the box, in map coordinates, reaches into the camera's view. */
    public static boolean inRange(int x, int y, int w, int h) {
        return x + w > GameMain.cameraX && x < GameMain.cameraX + GameMain.screenWidth
                && y + h > GameMain.cameraY && y < GameMain.cameraY + GameMain.screenHeight;
    }
}
