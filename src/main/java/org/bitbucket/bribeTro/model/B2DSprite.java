package org.bitbucket.bribeTro.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * A sprite linked to a Box2D body: it draws its animation where the body is
 */
public class B2DSprite {
	
	/**
	 * Pixels in a meter of the world.
	 */
	private static final float PPM = 100f;
	
	/**
	 * Body positions are in meters; render turns them into pixels.
	 */
	protected Body body;
	protected float speed;
	/**
	 * Set by the input threads too, so render reads it once a frame.
	 */
	private volatile Animation<TextureRegion> animation;
	/**
	 * stateTime is never reset, so a new animation starts from the time already reached. It still
	 * loops, because key frames are taken in looping mode.
	 */
	private float stateTime;
	
	public B2DSprite(Body body) {
		this.body = body;
	}
	
	/**
	 * From now on the sprite loops these frames
	 * @param frames The frames of the animation
	 * @param frameTime The seconds each frame is shown
	 */
	public void setAnimation(TextureRegion[] frames, float frameTime) {
		this.animation = new Animation<TextureRegion>(frameTime, frames);
	}
	
	/**
	 * Draws the current frame centred on the body; the batch is opened and closed here
	 * @param batch The batch to draw with
	 * @param delta The seconds since the last frame
	 */
	public void render(SpriteBatch batch, float delta) {
		stateTime += delta;
		// The volatile animation is read once here, so one frame uses a single animation even if
		// another thread swaps it.
		final TextureRegion frame = animation.getKeyFrame(stateTime, true);
		batch.begin();
		// Example: a body at (2.5, 1.0) m is drawn centred on (250, 100) px.
		batch.draw(frame, body.getPosition().x * PPM - frame.getRegionWidth() / 2f,
				body.getPosition().y * PPM - frame.getRegionHeight() / 2f);
		batch.end();
	}
	
	/**
	 * The body stops colliding with anything, so the sprite drops out of the level
	 */
	public void die() {
		for (final Fixture f : body.getFixtureList()) {
			final Filter filter = f.getFilterData();
			// A mask of 0 matches no category, so the fixture touches nothing, not even the
			// ground.
			filter.maskBits = 0;
			// The filter is written back, since changing the returned copy alone does not refilter
			// the fixture.
			f.setFilterData(filter);
		}
	}
	
	public Body getBody() {
		return body;
	}
	
	public Vector2 getPosition() {
		return body.getPosition();
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}
}
