/*
 * Drives the game through the harness by key presses and frames, then checks that exits and open
 * doors load the next level and that scenery goes as the camera passes. It also checks that locked
 * doors stay shut and that the last level is one screen wide and plays its demo. iconAt tests a
 * single screen pixel for white.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DoorTest extends GameHarness {
    static boolean iconAt(Door d) {
        int[] px = new int[1];
        // The door's centre point is moved into screen coordinates by the camera, e.g. x 400 and
        // width 40 with cameraX 300 read pixel column 120.
        screen.getRGB(px, 0, 1, d.x + d.width / 2 - GameMain.cameraX, d.baseY - d.height / 2 - GameMain.cameraY, 1, 1);
        return (px[0] & 0xffffff) == 0xffffff;
    }

    static void walkUpToDoors() {
        // From START_Y 240 at WALK_SPEED 4, thirteen frames reach 188, well within the 30-frame
        // limit.
        walk(keyCode(UP), () -> GameMain.player.posY <= 188, 30);
    }

    @Test
    public void exitsAndDoorsLeadOnAndSceneryGoesAsTheCameraPasses() throws Exception {
        boot(0, false);
        frame();
        finishDemo();
        // loadLevel's placeRole puts the role back at START_X, which the next line checks.
        walk(keyCode(RIGHT), () -> GameMain.level != 0, 300);
        assertEquals(1, GameMain.level);
        assertEquals(GameMain.START_X, GameMain.player.posX);

        Door scenery = GameMain.doors[1];
        assertEquals(318, scenery.openDistance);
        assertTrue(scenery.isActive());
        walk(keyCode(RIGHT), () -> GameMain.state != 0, 20);
        finishDemo();
        walk(keyCode(RIGHT), () -> !scenery.isActive(), 100);
        // Scenery must go inactive no later than the frame in which the camera's right edge, plus
        // one camera step, reaches its openDistance of 318.
        assertTrue(GameMain.cameraX + GameMain.screenWidth + Math.abs(GameMain.cameraSpeed) >= 318);
        walk(keyCode(RIGHT), () -> GameMain.level != 1, 300);
        assertEquals("the exit at the map's right edge is reached", 2, GameMain.level);

        GameMain.loadLevel(3);
        walk(keyCode(RIGHT), () -> GameMain.state != 0, 30);
        finishDemo();
        walkUpToDoors();
        walk(keyCode(RIGHT), () -> GameMain.player.posX >= 500, 150);
        assertTrue(iconAt(GameMain.doors[0]));
        walk(keyCode(RIGHT), () -> GameMain.level != 3, 30);
        assertEquals(4, GameMain.level);
        walk(keyCode(RIGHT), () -> GameMain.state != 0, 30);
        finishDemo();
        walk(keyCode(RIGHT), () -> GameMain.level != 4, 150);
        assertEquals("level 4 leads back", 3, GameMain.level);

        GameMain.loadLevel(23);
        walkUpToDoors();
        walk(keyCode(RIGHT), () -> GameMain.player.posX >= 300, 100);
        // enterDoors skips a locked type 0 door while its lockCounts entry is nonzero.
        assertEquals("locked doors do not open", 23, GameMain.level);
        assertFalse(iconAt(GameMain.doors[1]));
        assertTrue(iconAt(GameMain.doors[2]));
        walk(keyCode(RIGHT), () -> GameMain.level != 23, 20);
        assertEquals(26, GameMain.level);
    }

    @Test
    public void theLastLevelIsOneScreenWideAndPlaysItsDemo() throws Exception {
        boot(0, false);
        GameMain.loadLevel(46);
        assertEquals(GameMain.screenWidth, GameModel.mapWidth());
        frame();
        // The demo starts on the first frame, so this level's trigger x is at most START_X 20.
        assertEquals(1, GameMain.state);
        assertEquals(25, GameMain.demoMap);
    }
}
