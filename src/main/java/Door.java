/*
 * Positions and animates level doors and markers built from rows of layouts. init copies one row
 * into the entity fields and picks a frame list by type. For types 1, 4, 5, 6 and 7, update
 * deactivates the door once the camera's right edge passes openDistance. draw renders a
 * table-driven sprite for types 1, 4, 5 and 7, or an icon for type 0. State -1 means inactive and
 * 0 active; the constructor starts a door at -1, so init must run before the door counts as
 * active.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Door extends Entity {
    /**
     * Cleared by init and close and set only through setOpened; isOpened is its only reader in
     * this class.
     */
    private boolean opened;
    /**
     * For type 0 doors this is true when the ninth value of the layout row is anything but -1;
     * other types are never locked. A locked door shows its icon only while
     * GameMain.lockCounts[id] is 0.
     */
    boolean locked;
    /**
     * Camera position, taken from the fifth value of the layout row, that the right screen edge
     * must reach before update closes the door.
     */
    int openDistance;
    byte variant;
    /**
     * Frame list taken from frameIndices by type and state; it stays null for types that
     * loadFrames does not handle, such as 0 and 3.
     */
    private byte[] frames;
    /**
     * Mode 0 subtracts the horizontal offset and the rect width from x, and mode 1 adds the
     * offset; init always sets 1.
     */
    private byte drawMode;
    /**
     * Set by update for the sprite types; once it is set, draw reloads the frame list when the
     * cursor runs past the end.
     */
    private boolean triggered;
    /**
     * Indexed by type, then by the absolute rect reference minus one; the third value is the width
     * subtracted when drawing in mode 0.
     */
    private static short[][][] spriteRects;
    /**
     * Per type and frame, groups of four shorts: an image index into GameMain.doorImages, a signed
     * 1-based rect reference, an x offset and a y offset.
     */
    private static short[][][] drawParams;
    /**
     * Per type and state, a list of frame numbers into drawParams; every present list is three
     * zero frames.
     */
    private static byte[][][] frameIndices;
    /**
     * One array of door rows per layout index: x, y, baseY, type, openDistance, width, height,
     * variant, plus a ninth lock value on type 0 rows. The last entry is null.
     */
    static final int[][][] layouts;

   static {
        // The height in type 3 rows is read from GameMain.screenHeight when this class is
        // initialised, so it keeps the value that field had at that moment.
        layouts = new int[][][] { { { 80, 104, 182, 1, 100000, 40, 76, 0 }, { 272, 104, 182, 1, 100000, 40, 76, 0 }, { 892, 0, 0, 3, 1, 1, GameMain.screenHeight, 0 } }, { { 80, 104, 182, 1, 100000, 40, 76, 0 }, { 272, 104, 182, 1, 318, 40, 76, 0 }, { 1133, 105, 182, 1, 1258, 40, 76, 0 }, { 1258, 0, 0, 3, 2, 1, GameMain.screenHeight, 0 } }, { { 239, -332, 0, 3, 3, 1, GameMain.screenHeight, 0 } }, { { 532, 69, 186, 0, 4, 48, 110, 0, -1 }, { 1583, 0, 0, 3, 5, 1, GameMain.screenHeight, 0 } }, { { 479, 0, 0, 3, 3, 1, GameMain.screenHeight, 1 } }, { { 319, 0, 0, 3, 6, 1, GameMain.screenHeight, 0 } }, { { 999, 0, 0, 3, 7, 1, GameMain.screenHeight, 0 } }, { { 1025, 0, 0, 3, 8, 1, GameMain.screenHeight, 0 } }, { { 1299, 0, 0, 3, 9, 1, GameMain.screenHeight, 0 } }, { { 1092, 0, 0, 3, 10, 1, GameMain.screenHeight, 0 } }, { { 319, 0, 0, 3, 11, 1, GameMain.screenHeight, 0 } }, { { 1439, 0, 0, 3, 12, 1, GameMain.screenHeight, 0 }, { 1185, 65, 176, 5, 1288, 64, 112, 0 } }, { { 830, 0, 0, 3, 13, 1, GameMain.screenHeight, 0 }, { 574, 65, 181, 5, 618, 64, 112, 0 } }, { { 825, 0, 0, 3, 14, 1, GameMain.screenHeight, 0 }, { 648, 242, 290, 0, 15, 127, 48, 1, -1 } }, { { 948, 0, 0, 3, 16, 1, GameMain.screenHeight, 0 }, { 410, 109, 178, 6, 128, 44, 107, 0 }, { 654, 109, 178, 6, 128, 44, 107, 0 } }, { { 1067, 120, 180, 0, 16, 64, 60, 0, -1 } }, { { 319, 0, 0, 3, 17, 1, GameMain.screenHeight, 0 } }, { { 1415, 0, 0, 3, 18, 1, GameMain.screenHeight, 0 }, { 1271, 0, 296, 0, 19, 135, 79, 0, -1 }, { 1299, 64, 176, 7, 1380, 65, 112, 0 }, { 521, 64, 176, 7, 10000, 69, 114, 0 } }, { { 1479, 0, 296, 0, 21, 70, 70, 1, -1 }, { 494, 64, 176, 7, 548, 69, 114, 0 }, { 621, 64, 176, 7, 684, 69, 114, 0 }, { 1166, 64, 176, 7, 1360, 69, 114, 0 }, { 1294, 64, 176, 7, 10000, 69, 114, 0 } }, { { 832, 0, 0, 3, 20, 1, GameMain.screenHeight, 0 }, { 23, 103, 176, 1, 10000, 64, 112, 0 }, { 672, 103, 176, 1, 799, 64, 112, 0 } }, { { 676, 0, 182, 0, 21, 40, 76, 0, -1 }, { 530, 103, 176, 1, 583, 40, 76, 0 } }, { { 319, 0, 0, 3, 22, 1, GameMain.screenHeight, 0 } }, { { 2047, 0, 0, 3, 23, 1, GameMain.screenHeight, 0 } }, { { 114, 0, 180, 0, 24, 48, 105, 0, 1 }, { 218, 0, 180, 0, 25, 48, 105, 0, 1 }, { 323, 0, 180, 0, 26, 48, 105, 0, -1 }, { 399, 0, 0, 3, 27, 1, GameMain.screenHeight, 0 } }, { { 399, 0, 0, 3, 23, 1, GameMain.screenHeight, 0 } }, { { 383, 0, 0, 3, 23, 1, GameMain.screenHeight, 0 } }, { { 383, 0, 0, 3, 23, 1, GameMain.screenHeight, 0 } }, { { 2047, 0, 0, 3, 28, 1, GameMain.screenHeight, 0 } }, { { 1431, 0, 0, 3, 29, 1, GameMain.screenHeight, 0 }, { 78, 103, 176, 1, 10000, 64, 112, 0 }, { 272, 103, 176, 1, 10000, 64, 112, 0 }, { 1133, 104, 176, 1, 10000, 64, 112, 0 }, { 1327, 106, 176, 1, 10000, 64, 112, 0 } }, { { 239, -332, 0, 3, 30, 1, GameMain.screenHeight, 0 } }, { { 1151, 0, 0, 3, 31, 1, GameMain.screenHeight, 0 }, { 233, 64, 176, 7, 10000, 69, 114, 0 }, { 707, 64, 176, 7, 770, 69, 114, 0 } }, { { 239, -300, 0, 3, 32, 1, GameMain.screenHeight, 0 } }, { { 1023, 0, 0, 3, 33, 1, GameMain.screenHeight, 0 }, { 214, 0, 178, 6, 100, 44, 107, 0 }, { 320, 0, 178, 6, 100, 44, 107, 0 }, { 730, 0, 178, 6, 100, 44, 107, 0 }, { 836, 0, 178, 6, 100, 44, 107, 0 } }, { { 239, -332, 0, 3, 34, 1, GameMain.screenHeight, 0 } }, { { 399, 0, 0, 3, 35, 1, GameMain.screenHeight, 0 } }, { { 1125, 0, 0, 3, 36, 1, GameMain.screenHeight, 0 }, { 443, 0, 290, 0, 39, 94, 57, 0, -1 }, { 770, 0, 184, 0, 37, 45, 100, 0, -1 }, { 302, 0, 178, 6, 50, 44, 107, 0 }, { 768, 0, 178, 6, 50, 44, 107, 0 } }, { { 1983, 0, 0, 3, 41, 1, GameMain.screenHeight, 1 } }, { { 1151, 0, 0, 3, 38, 1, GameMain.screenHeight, 0 }, { 48, 64, 176, 7, 10000, 69, 114, 0 }, { 494, 64, 176, 7, 579, 69, 114, 0 } }, { { 1173, 0, 295, 0, 41, 88, 49, 1, -1 }, { 307, 64, 176, 7, 10000, 69, 114, 0 }, { 434, 64, 176, 7, 548, 69, 114, 0 }, { 836, 64, 176, 7, 916, 69, 114, 0 }, { 964, 64, 176, 7, 10000, 69, 114, 0 } }, { { 1535, 0, 0, 3, 40, 1, GameMain.screenHeight, 0 }, { 96, 66, 176, 5, 10000, 64, 112, 0 } }, { { 979, 0, 184, 0, 41, 40, 80, 1, -1 }, { 351, 66, 176, 5, 413, 64, 112, 0 }, { 711, 66, 176, 5, 10000, 64, 112, 0 } }, { { 319, 0, 0, 3, 41, 1, GameMain.screenHeight, 0 } }, { { 767, 0, 0, 3, 43, 1, GameMain.screenHeight, 0 } }, { { 1535, 0, 0, 3, 45, 1, GameMain.screenHeight, 0 }, { 1444, 0, 200, 0, 44, 40, 80, 0, -1 } }, { { 319, 0, 0, 3, 45, 1, GameMain.screenHeight, 1 } }, { { 1535, 0, 0, 3, 46, 1, GameMain.screenHeight, 0 } }, null };
        spriteRects = new short[][][] { null, { { 0, 0, 42, 77 } }, null, null, { { 0, 0, 27, 105 } }, { { 0, 0, 64, 112 } }, { { 0, 0, 64, 112 } }, { { 0, 0, 64, 112 } }, null, null, null, { { 0, 0, 64, 112 } } };
        drawParams = new short[][][] { null, { { 2, 1, 0, 0 } }, null, null, { { 3, 1, 0, 0 } }, { { 5, 1, 0, 0 } }, { { 5, 1, 0, 0 } }, { { 6, 1, 0, 0 } }, null, null, null, { { 5, 1, 0, 0 } } };
        frameIndices = new byte[][][] { null, { { 0, 0, 0 } }, null, null, { { 0, 0, 0 } }, { { 0, 0, 0 } }, { { 0, 0, 0 } }, { { 0, 0, 0 } }, null, null, null, { { 0, 0, 0 } } };
    }

    /**
     * The row must hold eight values, or nine for type 0. A shorter row throws, and the catch only
     * prints the error, which leaves the door partly set.
     */
    public final void init(final int[] data, final int id) {
        try {
            this.id = id;
            x = data[0];
            y = data[1];
            baseY = data[2];
            this.type = data[3];
            this.openDistance = data[4];
            this.frameCursor = 0;
            this.drawMode = 1;
            width = data[5];
            height = data[6];
            this.variant = (byte)data[7];
            // Only type 0 rows carry the ninth value, so other types skip the read and stay
            // unlocked.
            if (this.type == 0) {
                this.locked = (data[8] != -1);
            }
            else {
                this.locked = false;
            }
            this.opened = false;
            // Puts the door into state 0, which makes isActive true.
            this.loadFrames((byte)0);
        }
        catch (Exception ex) {
            System.out.println("  init door " + ex);
        }
    }

    /**
     * Starts in state -1 so that an entry not yet given a row reports inactive.
     */
    public Door() {
        this.close();
    }

    /**
     * The mode argument has no effect. The method always resets state and cursor to 0, and for
     * types 1, 4, 5, 6 and 7 takes the state-0 list from frameIndices.
     */
    private void loadFrames(final byte mode) {
        this.state = 0;
        this.frameCursor = 0;
        switch (this.type) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 7:
            if (frameIndices[this.type] != null) {
                this.frames = frameIndices[this.type][this.state];
                break;
            }
            break;
        }
    }

    /**
     * Only types 1, 4, 5 and 7 draw a sprite here; type 6 loads frames but is not rendered by this
     * method.
     */
    public final void draw(final Graphics graphics) {
        int debug = 0;
        if (this.type == 1 || this.type == 4 || this.type == 5 || this.type == 7) {
            try {
                // The sprite is skipped when GameUtil.inRange rejects the box or the door is
                // inactive, but the cursor clamp below still runs.
                if (GameUtil.inRange(x, y, width, height) && this.isActive()) {
                    debug = 30;
                    this.drawDoorSprite(graphics);
                }
                // Holds the cursor on the last frame. With three frames, a cursor of 5 becomes 2,
                // and a triggered door then restarts at frame 0 through loadFrames.
                if (this.frameCursor >= this.frames.length) {
                    this.frameCursor = this.frames.length - 1;
                    debug = 1000;
                    if (this.triggered) {
                        debug = 0;
                        this.loadFrames((byte)0);
                    }
                }
            }
            catch (Exception ex) {
                System.out.println("door draw = " + ex + " bug = " + debug);
            }
        }
        // The icon is centred on the door box. For example, the row {532, 69, 186, 0, 4, 48, 110,
        // ...} gives x 532 + 24 = 556 and y 186 - 55 = 131.
        if (this.type == 0) {
            // Unlocked doors show the icon whenever the game is neither paused nor blocked; locked
            // doors also need lockCounts[id] to be 0.
            if (!this.locked) {
                if (GameMain.pauseTimer <= 0 && !GameMain.isBlocking()) {
                    Util.drawIcon(graphics, x + width / 2, baseY - height / 2, 0, 1);
                }
            }
            else if (GameMain.lockCounts[id] == 0 && GameMain.pauseTimer <= 0 && !GameMain.isBlocking()) {
                Util.drawIcon(graphics, x + width / 2, baseY - height / 2, 0, 1);
            }
        }
    }

    /**
     * Only state 0 does any work, and only for the sprite types; types 0 and 3 and inactive doors
     * just advance the cursor.
     */
    public final void update() {
        switch (this.state) {
        case 0: {
            switch (this.type) {
                case 1:
                case 5:
                case 6:
                case 7: {
                    this.triggered = true;
                    // Deactivates once the right screen edge plus the camera step reaches
                    // openDistance. Example: cameraX 800, width 240 and cameraSpeed -4 give 1044
                    // >= 1040. Values such as 10000 keep the door until the camera gets that far.
                    if (GameMain.cameraX + GameMain.screenWidth + Math.abs(GameMain.cameraSpeed) >= this.openDistance) {
                        this.close();
                        break;
                    }
                    // The reload resets the cursor to 0, so after the increment at the end the
                    // cursor rests at 1 for as long as the door stays active.
                    this.loadFrames((byte)0);
                    break;
                }
                case 4: {
                    this.triggered = true;
                    if (GameMain.cameraX + GameMain.screenWidth + Math.abs(GameMain.cameraSpeed) >= this.openDistance) {
                        this.close();
                        break;
                    }
                    this.loadFrames((byte)0);
                    break;
                }
            }
            break;
        }
    }
        // Runs in every state, including after close; draw clamps the cursor for the sprite types.
        ++this.frameCursor;
    }

    /**
     * After this, isActive is false and draw stops rendering the sprite.
     */
    public final void close() {
        this.opened = false;
        this.state = -1;
    }

    public final void setOpened(final boolean opened) {
        this.opened = opened;
    }

    public final boolean isActive() {
        if (this.state != -1) {
            return true;
        }
        return false;
    }

    public final boolean isOpened() {
        return this.opened;
    }

    /**
     * Draws every four-value group of the current frame's drawParams entry. The rect reference
     * selects spriteRects[type][|ref| - 1], and its sign selects the flag passed on: positive
     * gives 0, negative 1, zero -1. Example for type 1: the group {2, 1, 0, 0} uses doorImages[2]
     * and rect {0, 0, 42, 77} with flag 0, drawn at x - cameraX, y - cameraY in mode 1.
     */
    private void drawDoorSprite(final Graphics graphics) {
		int debug = 0;
        try {
            if (this.frameCursor >= 0) {
				debug = 440;
				final byte frame = this.frames[this.frameCursor];
				debug = 550;
                final short[] params = (drawParams[this.type] != null) ? drawParams[this.type][frame] : null;
				debug = 40;
				// params.length >> 2 is the group count, so a four-value entry gives one pass.
				for (int i = 0; i < params.length >> 2; ++i) {
					debug = 330;
					final short rectRef = params[1 + (i << 2)];
                    final short[] rect = (spriteRects[this.type] != null) ? spriteRects[this.type][Math.abs(rectRef) - 1] : null;
					debug = 30;
                    final int sign;
					if (params[1 + (i << 2)] > 0) {
						sign = 0;
					}
					else {
						sign = ((params[1 + (i << 2)] < 0) ? 1 : -1);
					}
					debug = 220;
					final short imageIndex = params[i << 2];
					final Image image = GameMain.doorImages[imageIndex];
					debug = 20;
					// A missing image only prints a message, and the remaining groups still draw.
					if (image != null) {
						// A drawMode other than 0 or 1 draws nothing.
						switch (this.drawMode) {
							case 0: {
								debug = 10;
								// Anchors from the right edge: with offset 0 and rect width 42,
								// the left edge lands at x - cameraX - 42.
								Util.drawSprite(graphics, rect, x - GameMain.cameraX - params[2 + (i << 2)] - rect[2], y - GameMain.cameraY + params[3 + (i << 2)], sign, image);
								break;
							}
							case 1: {
								debug = 110;
								Util.drawSpriteFlipped(graphics, rect, x - GameMain.cameraX + params[2 + (i << 2)], y - GameMain.cameraY + params[3 + (i << 2)], sign, image);
								break;
							}
						}
					}
					else {
						System.out.println("PIC NOT EXIST ERROR = " + params[i << 2]);
					}
				}
			}
        }
        catch (RuntimeException ex) {
			// The debug value printed below records the last step reached before the exception.
			GameMain.logError(GameMain.text(30), ex);
			ex.printStackTrace();
			System.out.println(ex + " debug  = " + debug);
        }
    }
}
