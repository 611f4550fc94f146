package org.bitbucket.bribeTro.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.utilities.ActorAccessor;
import org.bitbucket.bribeTro.utilities.Resources;
import org.bitbucket.bribeTro.utilities.ResourcesManager;

/**
 * The class SplashScreen shows a picture for a while, then leads on: at the start
 * the splash picture and the menu, after a death the death picture and the score,
 * after a finished level the winner picture and the score.
 */
public class SplashScreen extends MyScreen {

	/**
	 * The picture field represents the picture shown over the window.
	 */
	private Image picture;

	/**
	 * The next field is the screen shown when the picture has faded out.
	 */
	private MyScreen next;

	/**
	 * The finished field says that the picture has faded out.
	 */
	private boolean finished = false;

	@Override
	public void show() {
		super.show();
		Gdx.input.setInputProcessor(stage);
		initializeFont();
		// The table must exist before the animation, because the tweens target the picture it
		// creates.
		createTable();
		setAnimation();
	}

	@Override
	public void render(final float delta) {
		super.render(delta);
		tweenManager.update(delta);
		stage.act();
		stage.draw();
		// The screen changes after the drawing, so nothing here is used once disposed.
		if (finished) {
			// finished is set by the tween callback inside tweenManager.update, earlier in this
			// same frame.
			game.setScreen(next);
			dispose();
		}
	}

	@Override
	public void resize(final int width, final int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		super.dispose();
		// The picture's texture comes from ResourcesManager and is freed with the game, so only
		// the stage goes here.
		stage.dispose();
	}

	@Override
	protected void initializeFont() {
	}

	/**
	 * {@inheritDoc} Nobody has picked a character at the start; a dead player
	 * has the death picture, and a finished level the winner one.
	 */
	@Override
	protected void createTable() {
		Resources key;
		// A null character means no run has started yet.
		if (Engine.getEngine().getCharacter() == null) {
			key = Resources.SPLASH;
			next = new MenuScreen();
		} else {
			key = Engine.getEngine().isDead() ? Resources.DEATH : Resources.WINNER;
			next = new ScoreScreen();
		}
		// SPLASH, DEATH and WINNER are loaded in GameProject.create, before any splash is shown.
		picture = new Image(ResourcesManager.getResManag().getTexture(key.toString()));
		table.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		table.add(picture).expand().fill();
		stage.addActor(table);
	}

	/**
	 * TweenEngine API: the picture fades in, stays and fades out.
	 */
	@Override
	protected void setAnimation() {
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		// The alpha is set to 0 first so the picture never shows at full alpha before fading in.
		// The whole sequence lasts 0.5 + 1 + 0.5 = 2 seconds.
		Timeline.createSequence().beginSequence()
				.push(Tween.set(picture, ActorAccessor.ALPHA).target(0))
				.push(Tween.to(picture, ActorAccessor.ALPHA, 0.5f).target(1))
				.pushPause(1f)
				.push(Tween.to(picture, ActorAccessor.ALPHA, 0.5f).target(0)).end()
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(final int type, final BaseTween<?> source) {
						finished = true;
					}
				}).start(tweenManager);
	}
}
