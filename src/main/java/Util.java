import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Util {
    private static final Random rnd = new Random();
    // Side of one icon frame in the icon image; icons are rows, frames are columns.
    private static final int ICON_SIZE = 16;

    /** 0 to n - 1. */
    public static int random(int n) {
        return rnd.nextInt(n);
    }

    /** Draws rect {sx, sy, w, h} of image with its top left at x, y; sign 1 mirrors it. */
    public static void drawSprite(Graphics g, short[] rect, int x, int y, int sign, Image image) {
        drawRegion(g, rect, x, y, sign == 1, image);
    }

    /** As drawSprite, mirrored; sign 1 mirrors it back. */
    public static void drawSpriteFlipped(Graphics g, short[] rect, int x, int y, int sign, Image image) {
        drawRegion(g, rect, x, y, sign != 1, image);
    }

    private static void drawRegion(Graphics g, short[] rect, int x, int y, boolean mirror, Image image) {
        g.drawRegion(image, rect[0], rect[1], rect[2], rect[3], mirror ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
                x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Draws frame of icon centred on the map point x, y. */
    public static void drawIcon(Graphics g, int x, int y, int icon, int frame) {
        g.drawRegion(GameMain.iconImage, frame * ICON_SIZE, icon * ICON_SIZE, ICON_SIZE, ICON_SIZE, Sprite.TRANS_NONE,
                x - GameMain.cameraX, y - GameMain.cameraY, Graphics.VCENTER | Graphics.HCENTER);
    }
}
