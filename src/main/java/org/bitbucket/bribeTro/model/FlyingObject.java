/*
 * Wraps a physics body in an animated sprite whose frames come from a region looked up by file
 * path and object name, and keeps that name and a hit flag.
 */
package org.bitbucket.bribeTro.model;

import com.badlogic.gdx.physics.box2d.Body;

import org.bitbucket.bribeTro.utilities.ResourcesManager;

public class FlyingObject extends B2DSprite{
	
	String name;
	private boolean hasHit;
	
	public FlyingObject(Body body, String filePath, String objectName) {
		super(body);
		
		hasHit = false;
		
		name = objectName;
		
		// The f suffix makes this float division, about 0.083; plain 1/12 would be integer zero.
		setAnimation(ResourcesManager.getResManag().getTextureRegion(filePath, objectName), 1/12f);
	}
	
	public boolean getHit() {
		return hasHit;
	}
	
	public void setHit(boolean hit) {
		hasHit = hit;
	}
	
	public String getName() {
		return name;
	}

}
