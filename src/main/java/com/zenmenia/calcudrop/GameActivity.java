package com.zenmenia.calcudrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.zenmenia.calcudrop.gameengine.CalcuDropEngine;
import com.zenmenia.calcudrop.lite.R;

/**
 * This is the main "game activity".  It controls the majority of the logic
 * and draws to the screen.
 *
 */
public class GameActivity extends AndroidApplication implements ApplicationListener, InputProcessor {

    /*
     * BEGIN GENERAL GAME ELEMENTS
     */
    CalcuDropEngine cde;
    final int SCREEN_HEIGHT_DIVISION = 16;
    final int GAMEBOARD_DIVISIONS = 10;
    final int SUBMIT_DIVISIONS = 2;
    final int INFO_DIVISIONS = 4;
    final int SCORE_PLACES = 7;
    private final int SELECTED_TILE = 99;
    private int passedMode;
    private int passedType;
    private boolean submitPressed = false;
    private boolean clearPressed = false;
    int touchedX = -1;
    int touchedY = -1;
    int width;
    int height;
    int tileWidth;
    int tileHeight;
    int border;
    float timeElapsed = 0.0f;
    final float UPDATE_TIME = 0.25f;
    /*
     * END GENERAL GAME ELEMENTS
     */

    /*
     * FOR GAME OVER AFTER TIME HAS RUN OUT
     */
    float gameOverAlpha = 0.0f;
    private boolean acceptGameOverTouch = false;
    /*
     * END GAME OVER
     */

    /*
     * START GAME RENDERING ELEMENTS
     */
    private ImmediateModeRenderer renderer;
    private SpriteBatch batch;
    private Texture tiles;
    private Texture equalsbutton;
    private Texture plusbutton;
    private Texture minusbutton;
    private Texture multiplybutton;
    private Texture dividebutton;
    private Texture submitbutton;
    private Texture clearbutton;
    private Texture outline;
    private Texture whitebox;
    private Mesh backgroundMesh;
    private Texture timebar;
    private BitmapFont scoreFont;
    private BitmapFont equationFont;
    private BitmapFont timeFont;
    private BitmapFont gameOverFont;
    /*
     * END GAME RENDERING ELEMENTS
     */

    /*
     * GESTURE ELEMENTS
     */
    private Rectangle gameBoard;
    private Rectangle submit;
    private Rectangle clear;
    private Rectangle equation;
    private Rectangle score;
    private Rectangle time;
    /*
     * END GESTURE ELEMENTS
     */

    /* 
     * START Google Analytics Elements
     */
    GoogleAnalyticsTracker tracker;
    private Context context;
    /*
     * END Google Analytics Elements
     */

    @Override
    /**
     * Create the initial setup for graphics and necessary variables.
     */
    public void create() {
        // passedMode and passedType must already be set by onCreate, which reads them before
        // initializeForView starts the game loop.
        cde = new CalcuDropEngine(passedMode, passedType);
        // start with a 6x6 board
        cde.createBoard(6);
        this.width = Gdx.graphics.getWidth();
        this.height = Gdx.graphics.getHeight();
        initializeGraphics();
        cde.setGameState(CalcuDropEngine.GAME_STATE_RUNNING);
        Gdx.input.setInputProcessor(this);

    }

    /**
     * Release what initializeGraphics loaded. Only the current mode's operator texture is loaded,
     * and the fading overlay exists only once the game is over.
     */
    @Override
    public void dispose() {
        for (Texture texture : new Texture[]{tiles, equalsbutton, plusbutton, minusbutton, multiplybutton, dividebutton, submitbutton, clearbutton, outline, whitebox, timebar}) {
            if (texture != null) {
                texture.dispose();
            }
        }
        whitebox = null;
        backgroundMesh.dispose();
        equationFont.dispose();
        scoreFont.dispose();
        timeFont.dispose();
        gameOverFont.dispose();
        batch.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * This is the main rendering method.  It controls the drawing of the entire
     * activity as well as updating the game properties (such as time).
     */
    @Override
    public void render() {
        GL10 gl = Gdx.graphics.getGL10();

        gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        backgroundMesh.render(GL10.GL_TRIANGLE_FAN);

        batch.begin();

        drawBoard();

        drawButtons();

        drawCurrentEquation();

        drawScore();

        drawTime();

        // The game over overlay is drawn last inside the batch so it covers everything else.
        if (cde.getGameState() == CalcuDropEngine.GAME_STATE_GAME_OVER) {
            drawGameOver();
        }

        batch.end();

        // The update runs after drawing, so each frame shows the state from before this frame's
        // time step.
        updateGame();
    }

    /**
     * Draw the "Game Over" screen after the timer has run out.
     */
    private void drawGameOver() {
        // The alpha rises with real time and is capped at 1, so the white fade takes about one
        // second.
        gameOverAlpha += Gdx.graphics.getDeltaTime();
        if (gameOverAlpha > 1.0f) {
            gameOverAlpha = 1.0f;
        }
        // The fading overlay is rebuilt every frame because its alpha is baked into the pixmap;
        // the last frame's overlay is released first.
        if (whitebox != null) {
            whitebox.dispose();
        }
        Pixmap pixmap = new Pixmap(256, 256, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, gameOverAlpha);
        pixmap.fill();
        whitebox = new Texture(pixmap, false);
        whitebox.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        pixmap.dispose();
        batch.draw(whitebox, 0, 0, width, height, 0, 0, 256, 256, false, false);
        // start game over text draw
        while (gameOverFont.getBounds("TIME OVER").width < width - (border * 2)) {
            gameOverFont.scale(0.01f);
        }
        while (gameOverFont.getBounds("TIME OVER").width > width - (border * 2)) {
            gameOverFont.scale(-0.01f);
        }
        // Touches on the game over screen are accepted only once the fade is complete.
        if (gameOverAlpha >= 1.0f) {
            setAcceptGameOverTouch(true);

            BitmapFont.TextBounds tb = gameOverFont.getBounds("TIME OVER");
            // draw() places text by its top-left corner, so y is the top of the text and x centers
            // it.
            int x = width / 2 - tb.width / 2;
            int y = (height / 4) * 3 + tb.height;
            gameOverFont.draw(batch, "TIME OVER", x, y);

            // A smaller size is used for the score lines. The fit loops above restore the larger
            // size on the next frame.
            gameOverFont.scale(-0.25f);

            tb = gameOverFont.getBounds("FINAL SCORE");
            x = width / 2 - tb.width / 2;
            y = height / 2 + tb.height;
            gameOverFont.draw(batch, "FINAL SCORE", x, y);

            tb = gameOverFont.getBounds(cde.getScoreString(SCORE_PLACES));

            x = width / 2 - tb.width / 2;
            y = height / 2 - tb.height;
            gameOverFont.draw(batch, cde.getScoreString(SCORE_PLACES), x, y);
        }
    }

    /**
     * Draw the current time remaining to the screen.
     */
    private void drawTime() {
        // The label is fitted to the height of the time area, then shrunk further if it is too
        // wide.
        while (timeFont.getBounds("TIME").height < time.getHeight()) {
            timeFont.scale(0.01f);
        }
        while (timeFont.getBounds("TIME").height > time.getHeight()) {
            timeFont.scale(-0.01f);
        }
        while (timeFont.getBounds("TIME").width > time.getWidth()) {
            timeFont.scale(-0.01f);
        }

        timeFont.draw(batch, "TIME", time.getX(), time.getY() + time.getHeight());

        int timeWidth = (int) timeFont.getBounds("TIME").width;

        // The bar fills the width of the time area that is left after the label and one border.
        Rectangle timeBarRect = new Rectangle(time.getX() + timeWidth + border, time.getY(), time.width - timeWidth - border, time.getHeight());

        // The full-time value is the starting time the engine uses, as in the first-frame checks
        // in updateGame.
        int defaultTime = CalcuDropEngine.DEFAULT_GAME_TIMED_TIME;

        if (cde.getGameType() == CalcuDropEngine.GAME_TYPE_CLEAR) {
            defaultTime = CalcuDropEngine.DEFAULT_GAME_CLEAR_TIME;
        }

        // The bar shrinks in proportion to the time left. For example, a 400 px bar with 45000 of
        // 90000 ms left is drawn 200 px wide.
        float timeDisplay = (timeBarRect.getWidth() / defaultTime) * cde.getTime();
        // The source region is cropped by the same fraction of the 512 px texture (256 px in the
        // example), so the bar image is cut rather than squeezed.
        double timeBarDisplay = (512.0 / defaultTime) * cde.getTime();

        batch.draw(timebar, timeBarRect.getX(), timeBarRect.getY(), timeDisplay, timeBarRect.getHeight(), 0, 0, (int) timeBarDisplay, 128, false, false);
    }

    /**
     * Draw the current score.
     */
    private void drawScore() {
        // The score is fitted using a seven-digit sample, so the text size stays steady as the
        // score changes.
        while (scoreFont.getBounds("SCORE: 0000000").height < score.getHeight()) {
            scoreFont.scale(0.01f);
        }
        while (scoreFont.getBounds("SCORE: 0000000").height > score.getHeight()) {
            scoreFont.scale(-0.01f);
        }
        while (scoreFont.getBounds("SCORE: 0000000").width > score.getWidth()) {
            scoreFont.scale(-0.01f);
        }
        scoreFont.draw(batch, "SCORE: " + cde.getScoreString(SCORE_PLACES), score.getX(), score.getY() + score.getHeight());
    }

    /**
     * Show the current equation forming above the game board in the form of
     * "3 + 8 = xx".
     */
    private void drawCurrentEquation() {
        // Outline texture rows are 128 px apart: row 0 while the equation is incomplete, row 128
        // when it is valid, row 256 when it is not.
        if (cde.isEquationComplete()) {
            if (cde.isSelectedEquationValid()) {
                batch.draw(outline, equation.getX(), equation.getY(), equation.getWidth(), equation.getHeight(), 0, 128, 512, 128, false, false);
            } else {
                batch.draw(outline, equation.getX(), equation.getY(), equation.getWidth(), equation.getHeight(), 0, 256, 512, 128, false, false);
            }
        } else {
            batch.draw(outline, equation.getX(), equation.getY(), equation.getWidth(), equation.getHeight(), 0, 0, 512, 128, false, false);
        }
        // The font grows until it reaches 7/8 of the area height, then shrinks to fit inside the
        // borders in both height and width.
        while (equationFont.getBounds(cde.getSelectedString()).height < (equation.getHeight() - (equation.getHeight() / 8.0f))) {
            equationFont.scale(0.01f);
        }
        while (equationFont.getBounds(cde.getSelectedString()).height > equation.getHeight() - (border * 2)) {
            equationFont.scale(-0.01f);
        }

        while (equationFont.getBounds(cde.getSelectedString()).width > equation.getWidth() - (border * 2)) {
            equationFont.scale(-0.01f);
        }

        int fontWidth = (int) equationFont.getBounds(cde.getSelectedString()).width;
        int fontHeight = (int) equationFont.getBounds(cde.getSelectedString()).height;

        // This centers the text horizontally. Vertically it centers on the area, then lifts it by
        // 1/16 of the area height.
        equationFont.draw(batch, cde.getSelectedString(), (width / 2) - (fontWidth / 2), equation.getY() + ((equation.getHeight() / 2.0f)) + (fontHeight / 2) + (equation.getHeight() / 16.0f));
    }

    /**
     * Draw the submit and clear buttons according to the equation state (operator, equals or submit).
     */
    private void drawButtons() {
        batch.setColor(Color.WHITE);
        int equationState = cde.getEquationState();
        int submitY;
        // Button textures keep the normal image at row 0 and the pressed image at row 128.
        if (isSubmitPressed()) {
            submitY = 128;
        } else {
            submitY = 0;
        }
        // The first number shows the operator for the current mode, the second shows equals, and
        // the equals state shows submit.
        if (equationState == CalcuDropEngine.EQUATION_STATE_FIRST_NUMBER) {
            if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_ADDITION) {
                batch.draw(plusbutton, submit.getX(), submit.getY(), submit.getWidth(), submit.getHeight(), 0, submitY, 512, 128, false, false);
            } else if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_SUBTRACTION) {
                batch.draw(minusbutton, submit.getX(), submit.getY(), submit.getWidth(), submit.getHeight(), 0, submitY, 512, 128, false, false);
            } else if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_MULTIPLICATION) {
                batch.draw(multiplybutton, submit.getX(), submit.getY(), submit.getWidth(), submit.getHeight(), 0, submitY, 512, 128, false, false);
            } else if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_DIVISION) {
                batch.draw(dividebutton, submit.getX(), submit.getY(), submit.getWidth(), submit.getHeight(), 0, submitY, 512, 128, false, false);
            }
        } else if (equationState == CalcuDropEngine.EQUATION_STATE_SECOND_NUMBER) {
            batch.draw(equalsbutton, submit.getX(), submit.getY(), submit.getWidth(), submit.getHeight(), 0, submitY, 512, 128, false, false);
        } else if (equationState == CalcuDropEngine.EQUATION_STATE_EQUALS) {
            batch.draw(submitbutton, submit.getX(), submit.getY(), submit.getWidth(), submit.getHeight(), 0, submitY, 512, 128, false, false);
        }
        int clearY;
        if (isClearPressed()) {
            clearY = 128;
        } else {
            clearY = 0;
        }
        // The clear texture is a 128 px square per frame, unlike the 512 px-wide submit images.
        batch.draw(clearbutton, clear.getX(), clear.getY(), clear.getWidth(), clear.getHeight(), 0, clearY, 128, 128, false, false);
    }

    /**
     * Draw the board with the appropriate tile based on the value stored in each location.
     */
    private void drawBoard() {
        for (int x = 0; x < cde.getBoardSize(); x++) {
            for (int y = 0; y < cde.getBoardSize(); y++) {
                // Negative values mark empty cells and are not drawn. A selected cell still gets
                // its overlay.
                if (cde.getBoard()[x][y] >= 0) {
                    batch.draw(tiles, (gameBoard.getX() + (tileWidth * x)), (gameBoard.getY() + (tileHeight * y)), tileWidth, tileHeight, getTileXOffset(cde.getBoard()[x][y]), getTileYOffset(cde.getBoard()[x][y]), 128, 128, false, false);
                }
                if (cde.isSelected(x, y)) {
                    // The selection highlight, value 99, is drawn over the digit tile.
                    batch.draw(tiles, (gameBoard.getX() + (tileWidth * x)), (gameBoard.getY() + (tileHeight * y)), tileWidth, tileHeight, getTileXOffset(SELECTED_TILE), getTileYOffset(SELECTED_TILE), 128, 128, false, false);
                }
            }
        }
    }

    /**
     * Update the game time remaining and periodically refill the board.
     * Also handle checking if the game is over.
     */
    private void updateGame() {
        float deltaTime = Gdx.graphics.getDeltaTime();
        // Time, refills and end checks run only while the game runs. In other states the clock is
        // frozen.
        if (cde.getGameState() == CalcuDropEngine.GAME_STATE_RUNNING) {
            if (cde.getGameType() == CalcuDropEngine.GAME_TYPE_TIMED) {
                // While the clock still shows its full value, this frame's delta is not applied.
                // This keeps a long first frame from counting against the player.
                if (cde.getTime() == CalcuDropEngine.DEFAULT_GAME_TIMED_TIME) {
                    // the first frame only takes off one millisecond
                    cde.decreaseTime(1);
                } else {
                    cde.decreaseTime((long) (deltaTime * 1000));
                }
            } else if (cde.getGameType() == CalcuDropEngine.GAME_TYPE_CLEAR) {
                if (cde.getTime() == CalcuDropEngine.DEFAULT_GAME_CLEAR_TIME) {
                    // the first frame only takes off one millisecond
                    cde.decreaseTime(1);
                } else {
                    cde.decreaseTime((long) (deltaTime * 1000));
                }
            }
            timeElapsed += deltaTime;
            // Subtracting instead of resetting carries the remainder forward. Only one refill
            // happens per frame, even after a long pause.
            if (timeElapsed >= UPDATE_TIME) {
                timeElapsed -= UPDATE_TIME;
                cde.refillBoard();
            }
            // The time can go below zero by up to one frame's delta; any value at or under zero
            // ends the game.
            if (cde.getTime() <= 0) {
                cde.setGameState(CalcuDropEngine.GAME_STATE_GAME_OVER);
            }
            // In a clear game, clearing the board doubles the score and ends the game at once.
            if (cde.getGameType() == CalcuDropEngine.GAME_TYPE_CLEAR && cde.isBoardClear()) {
                cde.increaseScore(cde.getScore());
                cde.setGameState(CalcuDropEngine.GAME_STATE_GAME_OVER);
            }
        }
    }

    /**
     * Return the starting X position of a value in the tile texture
     *
     * @param value
     * @return int representing the starting X coordinate for the value.
     */
    public int getTileXOffset(int value) {
        // The tile sheet uses 128 px cells in four columns. For example, 5 maps to (0,128) and 99
        // maps to (256,256). Any value without a case returns -1.
        int retval = -1;

        switch (value) {
            case 0:
                retval = 128;
                break;
            case 1:
                retval = 0;
                break;
            case 2:
                retval = 128;
                break;
            case 3:
                retval = 256;
                break;
            case 4:
                retval = 384;
                break;
            case 5:
                retval = 0;
                break;
            case 6:
                retval = 128;
                break;
            case 7:
                retval = 256;
                break;
            case 8:
                retval = 384;
                break;
            case 9:
                retval = 0;
                break;
            case SELECTED_TILE:
                retval = 256;
                break;
        }

        return retval;
    }

    /**
     * Return the starting Y position of a value in the tile texture
     *
     * @param value
     * @return int represented the starting Y coordinate for the value in the
     * tile texture.
     */
    public int getTileYOffset(int value) {
        // Y offsets pair with getTileXOffset; digit 0 shares the row-256 line with 9 and the
        // highlight.
        int retval = -1;

        switch (value) {
            case 0:
                retval = 256;
                break;
            case 1:
                retval = 0;
                break;
            case 2:
                retval = 0;
                break;
            case 3:
                retval = 0;
                break;
            case 4:
                retval = 0;
                break;
            case 5:
                retval = 128;
                break;
            case 6:
                retval = 128;
                break;
            case 7:
                retval = 128;
                break;
            case 8:
                retval = 128;
                break;
            case 9:
                retval = 256;
                break;
            case SELECTED_TILE:
                retval = 256;
                break;
        }

        return retval;
    }

    @Override
    public void resize(int width, int height) {
        // The state is loading while graphics are rebuilt, so updateGame and touch handling, which
        // act only while the game runs, stay idle. Then the state from before returns, so a game
        // that is over stays over.
        int gameState = cde.getGameState();
        cde.setGameState(CalcuDropEngine.GAME_STATE_LOADING);
        this.width = width;
        this.height = height;
        dispose();
        initializeGraphics();
        cde.setGameState(gameState);
    }

    /**
     * Lay out the screen areas and load the textures and fonts.  Called again
     * on every resize, after dispose, with the game state held while it runs.
     */
    private void initializeGraphics() {
        // set up the border around the game and some of the cool offsets
        border = width / 50;

        // create easy to access game board rectangle
        gameBoard = new Rectangle(border, border + ((height / SCREEN_HEIGHT_DIVISION) * SUBMIT_DIVISIONS), width - (border * 2), ((height - (border * 2)) / SCREEN_HEIGHT_DIVISION) * GAMEBOARD_DIVISIONS);
        // Tile sizes are truncated, so the tiles can leave a few unused pixels at the board's
        // right and top edges.
        tileHeight = (int) gameBoard.getHeight() / cde.getBoardSize();
        tileWidth = (int) gameBoard.getWidth() / cde.getBoardSize();

        // create easy to access submit button rectangle
        submit = new Rectangle(border, border, ((width - border - border) / 5) * 4, (height / SCREEN_HEIGHT_DIVISION) * SUBMIT_DIVISIONS);

        // create easy to access clear button rectangle
        clear = new Rectangle(border + ((width - border - border) / 5) * 4, border, (width - border - border) / 5, (height / SCREEN_HEIGHT_DIVISION) * SUBMIT_DIVISIONS);

        // create easy to access selectable equation rectangle
        equation = new Rectangle(border, gameBoard.getY() + gameBoard.getHeight() + border, width - (border * 2), (height / SCREEN_HEIGHT_DIVISION) * 2);

        // create easty to access score rectangle
        score = new Rectangle(border, equation.getY() + (equation.getHeight()) + border, width - (border * 2), (height / SCREEN_HEIGHT_DIVISION));

        // create easy to access time rectangle
        time = new Rectangle(border, score.getY() + (score.getHeight()) + border, width - (border * 2), height - border - (score.getY() + (score.getHeight()) + border));

        tiles = new Texture("numbers.png");
        tiles.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        equalsbutton = new Texture("equalsbutton.png");
        equalsbutton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        submitbutton = new Texture("submitbutton.png");
        submitbutton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        clearbutton = new Texture("clearbutton.png");
        clearbutton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        outline = new Texture("outline.png");
        outline.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        timebar = new Texture("timebar.png");
        timebar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // face button images based on current game mode
        if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_ADDITION) {
            // Only the operator texture for the current mode is loaded. drawButtons reads the same
            // mode, so the other operator fields are never drawn.
            plusbutton = new Texture("plusbutton.png");
            plusbutton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } else if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_SUBTRACTION) {
            minusbutton = new Texture("minusbutton.png");
            minusbutton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } else if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_MULTIPLICATION) {
            multiplybutton = new Texture("multiplybutton.png");
            multiplybutton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } else if (cde.getGameMode() == CalcuDropEngine.GAME_MODE_DIVISION) {
            dividebutton = new Texture("dividebutton.png");
            dividebutton.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // create a four cornered background with a different color at each corner
        backgroundMesh = new Mesh(true, 4, 0, new VertexAttribute(
                    VertexAttributes.Usage.Position, 2,
                    "a_position"), new VertexAttribute(
                                VertexAttributes.Usage.ColorPacked, 4, "a_color"));


        // Vertices are interleaved as x, y, packed color and go around the corners in order, as
        // needed for the triangle fan in render.
        backgroundMesh.setVertices(new float[]{0, 0,
                    Color.toFloatBits(34, 34, 34, 255), width, 0,
                    Color.toFloatBits(66, 66, 66, 255), width, height,
                    Color.toFloatBits(170, 170, 170, 255), 0, height,
                    Color.toFloatBits(99, 99, 99, 255)});

        /* text for the screen */
        Texture fontTexture = new Texture("fonts/frahv.png");
        fontTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        equationFont = new BitmapFont(Gdx.files.internal("fonts/frahv.fnt"), new TextureRegion(fontTexture), false);
        scoreFont = new BitmapFont(Gdx.files.internal("fonts/frahv.fnt"), new TextureRegion(fontTexture), false);
        timeFont = new BitmapFont(Gdx.files.internal("fonts/frahv.fnt"), new TextureRegion(fontTexture), false);

        /* Have to have the special font BW for game over */
        Texture blackFontTexture = new Texture("fonts/frahvgameover.png");
        blackFontTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        gameOverFont = new BitmapFont(Gdx.files.internal("fonts/frahvgameover.fnt"), new TextureRegion(blackFontTexture), false);

        batch = new SpriteBatch();

        renderer = new ImmediateModeRenderer();
    }

    /**
     * Handle setting up the GoogleAnalyticTracker as well as the AndroidView
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * BEGIN GOOGLE ANALYTICS START
         */
        tracker = GoogleAnalyticsTracker.getInstance();

        // Start the tracker in manual dispatch mode...
        tracker.start("UA-00000000-0", this);

        setContext(this);
        /*
         * END GOOGLE ANALYTICS START
         */

        /*
         * Get game mode from passed bundle, and set up the actual view to draw
         * something to the screen.
         */
        Bundle bundle = getIntent().getExtras();
        // The caller must supply extras. Missing keys fall back to a timed addition game.
        passedMode = bundle.getInt("GAMEMODE", CalcuDropEngine.GAME_MODE_ADDITION);
        passedType = bundle.getInt("GAMETYPE", CalcuDropEngine.GAME_TYPE_TIMED);
        // initializeForView comes after the mode and type are read, so create() sees the passed
        // values.
        View gameView = initializeForView(this, false);
        LinearLayout layout = new LinearLayout(this);
        setContentView(layout);
        layout.setBackgroundResource(R.drawable.backgrad);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(gameView, params);
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        touchedX = x;
        // libGDX reports touch y from the top of the screen. Flipping it puts the touch in the
        // same bottom-up space as the layout rectangles and the batch drawing.
        touchedY = height - y;
        if (cde.getGameState() == CalcuDropEngine.GAME_STATE_RUNNING) {
            if (inside(submit, touchedX, touchedY)) {
                setSubmitPressed(true);
            }
            if (inside(clear, touchedX, touchedY)) {
                setClearPressed(true);
            }
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean touchMoved(int x, int y) {
        return false;
    }

    @Override
    /**
     * Check where the touch up occurred and let the appropriate action from
     * there including what to do if game over, etc.
     */
    public boolean touchUp(int x, int y, int pointer, int button) {
        touchedX = x;
        // The same flip as in touchDown, so the hit tests below compare against bottom-up
        // rectangles.
        touchedY = height - y;
        if (cde.getGameState() == CalcuDropEngine.GAME_STATE_RUNNING) {
            /*
             * check if touch up occurs inside the game board... allow toggling
             * on/off selected digits but make sure it's a legal selection before
             * adding it to the array.
             */
            if (inside(gameBoard, touchedX, touchedY)) {
                // Integer division picks the tile column or row. inside() accepts the far edge,
                // and tile sizes are truncated, so the index can reach the board size; the range
                // check below drops those touches.
                int tileX = (int) ((touchedX - gameBoard.getX()) / tileWidth);
                int tileY = (int) ((touchedY - gameBoard.getY()) / tileHeight);

                if (tileX >= 0 && tileX < cde.getBoardSize()
                        && tileY >= 0 && tileY < cde.getBoardSize()) {
                    // A second tap on a selected tile removes it. A tap on an unselected tile is
                    // added only if the engine accepts it as a valid selection.
                    if (cde.isSelected(tileX, tileY)) {
                        tracker.trackEvent("Digit", "Remove", "(" + tileX + ","
                                + tileY + ")", 0);
                        cde.removeSelected(tileX, tileY);
                    } else if (cde.isValidSelection(tileX, tileY)) {
                        tracker.trackEvent("Digit", "Add", "(" + tileX + ","
                                + tileY + ")", 0);
                        cde.addSelected(tileX, tileY);
                    }
                }
            }
            // if the touch up occurs inside the submit button, move to next state
            if (inside(submit, touchedX, touchedY)) {
                // Submit acts on touch up inside the button, even when the press began elsewhere.
                cde.next(tracker);
            }
            // if the touch up occurs inside the clear button, clear all selected digits
            if (inside(clear, touchedX, touchedY)) {
                tracker.trackEvent("Button", "Clear", null, 0);
                cde.clearSelected();
            }

        } else if (cde.getGameState() == CalcuDropEngine.GAME_STATE_GAME_OVER) {
            // Touches before the fade completes are ignored and the screen stays open.
            if (isAcceptGameOverTouch()) {

                // Flush any stored analytics calls.
                tracker.dispatch();

                /* Return the final score and game settings to the caller */
                Bundle bundle = new Bundle();
                // The caller reads the result under these keys: final score, mode and type.
                bundle.putInt("FINALSCORE", cde.getScore());
                bundle.putInt("GAMEMODE", cde.getGameMode());
                bundle.putInt("GAMETYPE", cde.getGameType());

                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Both pressed flags are cleared on every touch up, wherever it lands and in any state, so
        // a button never stays drawn as pressed.
        setSubmitPressed(false);
        setClearPressed(false);
        return false;
    }

    /**
     * Convenience method to check if a touchx/y is inside of a given rectangle.
     *
     * @param r
     * @param touchx
     * @param touchy
     * @return boolean representing if touchx/y is inside the rectangle.
     */
    public boolean inside(Rectangle r, int touchx, int touchy) {
        // Edges count as inside. A touch exactly on the shared edge of submit and clear is
        // therefore inside both.
        return (touchx >= r.getX() && touchx <= r.getX() + r.getWidth() && touchy >= r.getY() && touchy <= r.getY() + r.getHeight());
    }

    /**
     * Convenience method to allow easy previously stored Context to be set.
     *
     * @param context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Convenience method to store away a Context to reference later.
     *
     * @return Context representing this context for this activity.
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * Convenience method to debug statements to the console
     *
     * @param statement
     */
    public void debug(String statement) {
        System.out.println("CALCUDROP: " + statement);
    }

    /**
     * Convenience method for checking if a touch is allowed on the GameOver screen.
     * @param acceptGameOverTouch
     */
    public void setAcceptGameOverTouch(boolean acceptGameOverTouch) {
        this.acceptGameOverTouch = acceptGameOverTouch;
    }

    public boolean isAcceptGameOverTouch() {
        return acceptGameOverTouch;
    }

    public void setSubmitPressed(boolean submitPressed) {
        this.submitPressed = submitPressed;
    }

    public boolean isSubmitPressed() {
        return submitPressed;
    }

    public void setClearPressed(boolean clearPressed) {
        this.clearPressed = clearPressed;
    }

    public boolean isClearPressed() {
        return clearPressed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stop the tracker when it is no longer needed.
        tracker.stop();
    }
}
