/**
 * Per-frame update, paint, key and entry/exit callbacks for a screen.
 */
public interface Scene {

	public void update();

	public void paint(SpriteSheet spriteSheet);

	public void keyPressed(int keyCode);

	public void keyReleased(int keyCode);

	public void enter();

	public void exit();
}
