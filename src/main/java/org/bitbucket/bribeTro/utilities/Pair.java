package org.bitbucket.bribeTro.utilities;

/**
 * An utility class
 * This holds two values together
 * @param <A> The type of the first value
 * @param <B> The type of the second value
 */
public class Pair<A, B> {
	
	/**
	 * There is no equals or hashCode, so two pairs are equal only if they are the same object.
	 */
	private final A first;
	private final B second;
	
	/**
	 * Creates a pair
	 * @param first The first value
	 * @param second The second value
	 */
	public Pair(final A first, final B second) {
		this.first = first;
		this.second = second;
	}
	/**
	 * Gets the first value
	 * @return The first value
	 */
	public A getFirst() {
		return this.first;
	}
	/**
	 * Gets the second value
	 * @return The second value
	 */
	public B getSecond() {
		return this.second;
	}
}
