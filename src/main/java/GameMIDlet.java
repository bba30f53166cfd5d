import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: a list of the four roles comes first; selecting one plays level 0, and the
 * training command opens the tutorial with the highlighted role.
 */
public final class GameMIDlet extends MIDlet implements CommandListener {
    final List roles = new List("选择角色", List.IMPLICIT,
            new String[] {"角色 1", "角色 2", "角色 3", "角色 4"}, null);
    final Command training = new Command("训练", Command.SCREEN, 1);
    private GameMain game;

    protected void startApp() {
        if (game == null) {
            roles.addCommand(training);
            roles.setCommandListener(this);
            Display.getDisplay(this).setCurrent(roles);
        } else {
            game.start();
        }
    }

    protected void pauseApp() {
        if (game != null) game.stop();
    }

    protected void destroyApp(boolean unconditional) {
        pauseApp();
    }

    public void commandAction(Command c, Displayable d) {
        game = new GameMain();
        game.begin(roles.getSelectedIndex(), c == training);
        Display.getDisplay(this).setCurrent(game);
        game.start();
    }
}
