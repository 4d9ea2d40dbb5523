/**
 * Routes each Scene callback to one of three screens chosen by currentScene: 0 is a BodyScreen, 1
 * a PeriodScreen and 2 a PoseScreen. enter builds a fresh screen for the host's current screen
 * index, so the screen object is replaced on every entry. The screens are static, so all
 * SceneManager instances share them. Key releases and exit do nothing.
 */
public final class SceneManager
implements Scene {
    private ScreenManager host;
    private byte currentScene;
    private static BodyScreen bodyScene;
    private static PeriodScreen periodScene;
    private static PoseScreen poseScene;

    public SceneManager(ScreenManager host, FontData fontData) {
        this.host = host;
    }

    @Override
    public final void enter() {
        initScene();
    }

    @Override
    public final void exit() {
    }

    @Override
    public final void update() {
        switch (currentScene) {
            case 0: {
                bodyScene.tick();
                return;
            }
            case 1: {
                periodScene.update();
                return;
            }
            // Each branch assumes enter has already created the matching screen.
            case 2: {
                poseScene.tick();
            }
        }
    }

    @Override
    public final void paint(SpriteSheet spriteSheet) {
        switch (currentScene) {
            case 0: {
                bodyScene.paint(spriteSheet);
                return;
            }
            case 1: {
                periodScene.paint(spriteSheet);
                return;
            }
            case 2: {
                poseScene.render(spriteSheet);
            }
        }
    }

    @Override
    public final void keyPressed(int keyCode) {
        switch (currentScene) {
            case 0: {
                bodyScene.onKey(keyCode);
                return;
            }
            case 1: {
                periodScene.handleKey(keyCode);
                return;
            }
            case 2: {
                poseScene.onKey(keyCode);
            }
        }
    }

    @Override
    public final void keyReleased(int keyCode) {
    }

    /**
     * An index with no case leaves currentScene and the old screen in place. The exercise screen
     * opens in mode 4, its disclaimer page, and both BMI indices share one BodyScreen started in
     * mode 0.
     */
    private void initScene() {
        switch (host.getScreenIndex()) {
            case ScreenManager.SCREEN_MENSES: {
                currentScene = 1;
                periodScene = new PeriodScreen(host, this, (byte) 0);
                return;
            }
            case ScreenManager.SCREEN_EXERCISE: {
                currentScene = 2;
                poseScene = new PoseScreen(host, this, (byte) 4);
                return;
            }
            case ScreenManager.SCREEN_BMI:
            case ScreenManager.SCREEN_BMI_RESULT: {
                currentScene = 0;
                bodyScene = new BodyScreen(host, this, (byte) 0);
                return;
            }
        }
    }
}
