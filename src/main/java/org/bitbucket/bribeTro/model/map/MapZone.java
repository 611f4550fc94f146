/*
 * Ordered list of map zones, each with a short lower-case code and the names of the tile layers
 * that zone holds; declaration order sets the order that values() returns.
 */
package org.bitbucket.bribeTro.model.map;

import org.bitbucket.bribeTro.utilities.Resources;

/**
 * Enum used to create map zones in the right way and order in every map
 */
public enum MapZone {
	/**
	 * A1 through D2 each have ground, fall and bound layers, each held in its own new array.
	 */
	A1("a1", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	A2("a2", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	B1("b1", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	B2("b2", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	C1("c1", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	C2("c2", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	D1("d1", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	D2("d2", new String[] {Resources.GROUND.toString(), Resources.FALL.toString(), Resources.BOUND.toString()}),
	/**
	 * E and F have only ground and signal layers, with no fall or bound; their codes end in 1 even
	 * though no second zone follows.
	 */
	E("e1", new String[] {Resources.GROUND.toString(), Resources.SIGNAL.toString()}),
	F("f1", new String[] {Resources.GROUND.toString(), Resources.SIGNAL.toString()});
	
	private String zone;
	private String[] layers;
	
	MapZone(String zone, String[] layers) {
		this.zone = zone;
		this.layers = layers;
	}
	
	public String[] getLayers() {
		return this.layers;
	}
	
	/**
	 * Returns the lower-case code, so E prints as e1, not E.
	 */
	@Override
	public String toString() {
		return this.zone;
	}
}
