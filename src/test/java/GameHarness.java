import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots the real MIDlet in MicroEmulator with no window, picks from its start list, then stops
 * the frame thread and drives the game a frame at a time as the thread would.
 */
abstract class GameHarness {
    static GameMIDlet midlet;
    static GameMain game;
    static Image screen;

    static void boot(int role, boolean training) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
            "--appclassloader", "system", "GameMIDlet"});
        midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        List list = (List) current(List.class);
        list.setSelectedIndex(role, true);
        midlet.commandAction(training ? midlet.training : List.SELECT_COMMAND, list);
        game = (GameMain) current(GameMain.class);
        midlet.pauseApp();
        Thread.sleep(4 * GameMain.FRAME_MS);
        screen = Image.createImage(GameMain.screenWidth, GameMain.screenHeight);
    }

    /** The phone shows a new screen on its own event thread: waits for it. */
    private static Object current(Class type) throws InterruptedException {
        for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++) Thread.sleep(50);
        return Display.getDisplay(midlet).getCurrent();
    }

    /** One frame: update, then paint, which also drives the demo's bars. */
    static void frame() {
        GameMain.updateFrame();
        game.paint(screen.getGraphics());
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    interface Condition {
        boolean holds();
    }

    /** Runs frames until the condition holds; fails after max frames. */
    static void runUntil(Condition c, int max) {
        for (int i = 0; i < max; i++) {
            if (c.holds()) return;
            frame();
        }
        if (!c.holds()) throw new AssertionError("not reached in " + max + " frames");
    }

    /** Presses and holds a phone key for a frame, then lets it go. */
    static void tap(int keyCode) {
        game.keyPressed(keyCode);
        frame();
        game.keyReleased(keyCode);
    }

    static void walk(int keyCode, Condition until, int max) {
        game.keyPressed(keyCode);
        runUntil(until, max);
        game.keyReleased(keyCode);
    }

    /** Closes the dialog or tip on screen once it may be closed. */
    static void closeDialog() {
        frames(GameMain.DIALOG_FRAMES);
        tap(keyCode(FIRE));
        if (GameMain.isBlocking()) throw new AssertionError("dialog stays");
    }

    /** Plays the running demo to its end, answering dialogs and asking it to hand back. */
    static void finishDemo() {
        for (int i = 0; i < 3000 && GameMain.state != 0; i++) {
            if (GameMain.isBlocking()) closeDialog();
            else if (DemoController.waitingForKey) throw new AssertionError("demo waits for a key");
            else tap(keyCode(FIRE));
        }
        if (GameMain.state != 0) throw new AssertionError("demo did not end");
    }

    static int keyCode(int gameAction) {
        return game.getKeyCode(gameAction);
    }

    static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;
}
