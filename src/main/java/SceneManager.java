public final class SceneManager
implements Scene {
    private ScreenManager host;
    private byte currentScene;
    private static BodyScreen menuScene;
    private static PeriodScreen listScene;
    private static PoseScreen detailScene;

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
                menuScene.tick();
                return;
            }
            case 1: {
                listScene.update();
                return;
            }
            case 2: {
                detailScene.tick();
            }
        }
    }

    @Override
    public final void paint(SpriteSheet spriteSheet) {
        switch (currentScene) {
            case 0: {
                menuScene.paint(spriteSheet);
                return;
            }
            case 1: {
                listScene.paint(spriteSheet);
                return;
            }
            case 2: {
                detailScene.render(spriteSheet);
            }
        }
    }

    @Override
    public final void keyPressed(int keyCode) {
        switch (currentScene) {
            case 0: {
                menuScene.onKey(keyCode);
                return;
            }
            case 1: {
                listScene.handleKey(keyCode);
                return;
            }
            case 2: {
                detailScene.onKey(keyCode);
            }
        }
    }

    @Override
    public final void keyReleased(int keyCode) {
    }

    private void initScene() {
        switch (host.getScreenIndex()) {
            case 8: {
                currentScene = 1;
                listScene = new PeriodScreen(host, this, (byte) 0);
                return;
            }
            case 9: {
                currentScene = 2;
                detailScene = new PoseScreen(host, this, (byte) 4);
                return;
            }
            case 7:
            case 10: {
                currentScene = 0;
                menuScene = new BodyScreen(host, this, (byte) 0);
                return;
            }
        }
    }
}
