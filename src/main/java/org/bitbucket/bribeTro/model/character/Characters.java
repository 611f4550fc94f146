package org.bitbucket.bribeTro.model.character;

import org.bitbucket.bribeTro.utilities.Resources;

/**
 * <code>Characters</code> contains all the playable or enemy characters available, monsters not included.
 *
 */
public enum Characters {
	
	/**
	 * Each constant pairs a display name with the resource name used to build every path and
	 * region name below.
	 */
	Q_MARK(Resources.N_Q_MARK.toString(), Resources.Q_MARK.toString()),
	KNIGHT(Resources.N_KNIGHT.toString(), Resources.KNIGHT.toString()),
	PIRATE(Resources.N_PIRATE.toString(), Resources.PIRATE.toString()),
	JEDI(Resources.N_JEDI.toString(), Resources.JEDI.toString());

	
	/**
	 * The path to the character's resources.
	 */
	public static final String PATH = "img/players/";
	
	/**
	 * The &ldquo;character jump&rdquo; default value.
	 */
	public static final int DEFAULT_JUMP = 230;
	
	/**
	 * The &ldquo;character speed&rdquo; default value.
	 */
	public static final int DEFAULT_SPEED = 1;
	
	/**
	 * The &ldquo;character health points&rdquo; default value.
	 */
	public static final int DEFAULT_HP = 20;
	
	/**
	 * The &ldquo;character special&rdquo; default value.
	 */
	public static final int DEFAULT_SPECIAL = 5;
	
	/**
	 * The character's name.
	 */
	private String characterName;
	/**
	 * The character's resources name.
	 */
	private String resName;
	
	/**
	 * Instantiates a new character.
	 * 
	 * @param characterName
	 * 			The character's name.
	 * @param resName
	 * 			The character's resources name.
	 */
	Characters(String characterName, String resName) {
		this.characterName = characterName;
		this.resName = resName;
	}
	
	/**
	 * Returns the character's name.
	 * @return
	 * 		The character's name.
	 */
	public String getCharacterName() {
		return characterName;
	}
	
	/**
	 * Returns the character's resources name.
	 * @return
	 * 		The character's resources name.
	 */
	public String getResName() {
		return resName;
	}
	
	/**
	 * Returns the character's pack file path.
	 * @return
	 * 		The character's pack file path.
	 */
	public String getPackPath() {
		// For a resName of "knight" this gives "img/players/knight/knight" followed by the pack
		// suffix.
		return PATH + resName + "/" + resName + Resources.PACK;
	}
	
	/**
	 * Returns the character's idle png file path (left or right).
	 * @param dir
	 * 		Specifies whether the file to return must be looking left or right.
	 * @return
	 * 		The character's idle png file path.
	 */
	public String getIdlePath(boolean dir) {
		// Idle file path; dir true picks the right-facing file, false the left.
		return PATH + resName + "/" + resName+ "-" + Resources.IDLE + "-" + (dir ? Resources.RIGHT : Resources.LEFT) + Resources.PNG;
	}
	
	/**
	 * Returns the character's idle resource name (left or right).
	 * @param dir
	 * 		Specifies whether the resource name to return must be looking left or right.
	 * @return
	 * 		The character's idle resource name.
	 */
	public String getIdle(boolean dir) {
		// The same dashes as the idle file name, as every other region name has.
		return resName + "-" + Resources.IDLE + "-" + (dir ? Resources.RIGHT : Resources.LEFT);
	}
	
	/**
	 * Returns the character's walking png file path (left or right).
	 * @param dir
	 * 		Specifies whether the file to return must be looking left or right.
	 * @return
	 * 		The character's walking png file path.
	 */
	public String getWalkAnimPath(boolean dir) {
		// Walking has no action token, so the path is just the resource name, the direction and
		// the extension.
		return PATH + resName + "/" + resName  + "-" + (dir ? Resources.RIGHT : Resources.LEFT) + Resources.PNG;
	}
	
	/**
	 * Returns the character's walking resource name (left or right).
	 * @param dir
	 * 		Specifies whether the file to return must be looking left or right.
	 * @return
	 * 		The character's walking resource name.
	 */
	public String getWalkAnim(boolean dir) {
		// Walking region name has the same shape as the walking file name without folder and
		// extension.
		return resName + "-" + (dir ? Resources.RIGHT : Resources.LEFT);
	}
	
	/**
	 * Returns the character's attacking png file path (left or right).
	 * @param dir
	 * 		Specifies whether the file to return must be looking left or right.
	 * @return
	 * 		The character's attacking png file path.
	 */
	public String getAttackAnimPath(boolean dir) {
		// Attack file path; the attack region from getAttackAnim must keep the same dash layout.
		return PATH + resName + "/" + resName + "-" + Resources.ATK + "-" + (dir ? Resources.RIGHT : Resources.LEFT)+ Resources.PNG;
	}
	
	/**
	 * Returns the character's attacking resource name (left or right).
	 * @param dir
	 * 		Specifies whether the file to return must be looking left or right.
	 * @return
	 * 		The character's attacking resource name.
	 */
	public String getAttackAnim(boolean dir) {
		return resName + "-" + Resources.ATK + "-" + (dir ? Resources.RIGHT : Resources.LEFT);
	}
	
	/**
	 * Returns the character's special move png file path (left or right).
	 * @param dir
	 * 		Specifies whether the file to return must be looking left or right.
	 * @return
	 * 		The character's special move png file path.
	 */
	public String getSpecialAnimPath(boolean dir) {
		// Special move file path, in the same shape as the attack path with the special token.
		return PATH + resName + "/" + resName + "-" + Resources.SPECIAL + "-" + (dir ? Resources.RIGHT : Resources.LEFT) + Resources.PNG;
	}
	
	/**
	 * Returns the character's special move resource name (left or right).
	 * @param dir
	 * 		Specifies whether the file to return must be looking left or right.
	 * @return
	 * 		The character's special move resource name.
	 */
	public String getSpecialAnim(boolean dir) {
		return resName + "-" + Resources.SPECIAL + "-" + (dir ? Resources.RIGHT : Resources.LEFT);
	}
	
	/**
	 * Returns the death png file path.
	 * @return
	 * 		The death png file path.
	 */
	public String getDeathPath() {
		// Death has one image only, with no left or right variant.
		return PATH + resName + "/" + resName + "-" + Resources.DEATH + Resources.PNG;
	}
	
	/**
	 * Returns the death resource name.
	 * @return
	 * 		The death resource name.
	 */
	public String getDeath() {
		return resName + "-" + Resources.DEATH;
	}
	
	/**
	 * Returns the reward png file path.
	 * @return
	 * 		The reward png file path.
	 */
	public String getRewardPath() {
		// Rewards live in a shared reward folder under PATH rather than in the character's own
		// folder.
		return PATH + Resources.REWARD + "/" + resName + "-" + Resources.REWARD + Resources.PNG;
	}
	
	/**
	 * Returns the reward resource name.
	 * @return
	 * 		The reward resource name.
	 */
	public String getReward() {
		return resName + "-" + Resources.REWARD;
	}

}
