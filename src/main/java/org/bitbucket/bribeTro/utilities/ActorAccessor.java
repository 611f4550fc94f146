package org.bitbucket.bribeTro.utilities;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An utility class that implements {@link TweenAccessor}
 * This lets the TweenEngine animate an actor: type 0 is its alpha, 1 its x, 2 its y
 */
public class ActorAccessor implements TweenAccessor<Actor> {
	
	public static final int ALPHA = 0;
	public static final int X = 1;
	public static final int Y = 2;

	@Override
	public int getValues(final Actor target, final int tweenType, final float[] returnValues) {
		switch (tweenType) {
		case ALPHA:
			returnValues[0] = target.getColor().a;
			// Each type uses one value, so 1 is returned as the count.
			return 1;
		case X:
			returnValues[0] = target.getX();
			return 1;
		case Y:
			returnValues[0] = target.getY();
			return 1;
		default:
			// An unknown type gives -1 here and is ignored by setValues.
			return -1;
		}
	}

	@Override
	public void setValues(final Actor target, final int tweenType, final float[] newValues) {
		switch (tweenType) {
		case ALPHA:
			// The actor's own color object is changed in place.
			target.getColor().a = newValues[0];
			break;
		case X:
			target.setX(newValues[0]);
			break;
		case Y:
			target.setY(newValues[0]);
			break;
		default:
			break;
		}
	}
}
