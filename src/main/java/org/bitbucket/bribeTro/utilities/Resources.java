/*
 * Holds the fixed strings the game passes around: screen labels, asset file paths, and names for
 * textures, sounds, maps and states. Each constant stores one string, and toString returns it in
 * place of the constant's name.
 */
package org.bitbucket.bribeTro.utilities;

/**
 * An utility enum 
 * This stores costants names
 */
public enum Resources {
	NAME("Quest For Stuff"),
	HIGHSCORES("High Scores"),
	OPTIONS("Options"),
	SCORE("Score"),
	PREV_SCORE("Previous Score : "),
	LEVEL_SCORE("Level Score : "),
	TIME_SCORE("Time Score : "),
	FINAL_SCORE("Final Score : "),
	
	SOUNDS("sounds"),
	TITLE("title"),
	MAIN("main"),
	PICK("pick"),
	
	SPLASH_PATH("img/splash.png"),
	SPLASH("splash"),
	DEATH_PATH("img/death.png"),
	DEATH("death"),
	WINNER_PATH("img/winner.png"),	
	WINNER("winner"),
	
	
	BLANK_SPACE_PATH("img/blankSpaceButton/blankSpace.pack"),
	BLANK_SPACE("blankSpace"),
	
	SETTING_PATH("img/settingsButton/settingsButton.pack"),
	SETTING_ICON_UP("settingsIconUp"),
	SETTING_ICON_DOWN("settingsIconDown"),
	
	HIGHSCORE_PATH("img/highScoresButton/highScoresButton.pack"),
	HIGHSCORE_ICON_UP("highScoresUp"),
	HIGHSCORE_ICON_DOWN("highScoresDown"),
	
	BACK_HIGH_PATH("img/backButtonHighScore/backButton.pack"),
	BACK_HIGH_ICON_UP("backButtonUpH"),
	BACK_HIGH_ICON_DOWN("backButtonDownH"),
	
	BACK_SETT_PATH("img/backButton/backButton.pack"),
	BACK_SETT_ICON_UP("backButtonUp"),
	BACK_SETT_ICON_DOWN("backButtonDown"),
	
	AUDIO_ENABLED_PATH("img/audioButton/enabled/audioEnableButton.pack"),
	AUDIO_ENABLED("audioEnabledButton"),
		
	AUDIO_DISABLED_PATH("img/audioButton/disabled/audioEnableButton.pack"),
	AUDIO_DISABLED("audioDisabledButton"),
	
	KNIGHT("knight"),
	N_KNIGHT("Knight"),
	PIRATE("pirate"),
	N_PIRATE("Pirate"),
	Q_MARK("qMark"),
	N_Q_MARK("Not Selected"),
	JEDI("jedi"),
	N_JEDI("Jedi"),
	
	EASY("easy"),
	MEDIUM("medium"),
	HARD("hard"),
	/**
	 * getTextureRegion matches its type argument against the BOSS, FLYING and SPECIAL strings to
	 * pick a frame size; any other type gets the default TEXTURE_WIDTH by TEXTURE_HEIGHT frames.
	 */
	BOSS("boss"),
	
	SPECIAL("special"),
	SHIELD("shield"),
	THROW_KNIFE("throw"),
	KNIFE("knife"),
	FORCE("Force"),
	
	FONT_PATH("font/title/AGENCYR.TTF"),
	
	
	MAP0_PATH("maps/map0.tmx"),
	MAP1_PATH("maps/map1.tmx"),
	MAP2_PATH("maps/map2.tmx"),
	MAP3_PATH("maps/map3.tmx"),
	TUTORIAL_MAP_PATH("maps/tutorial-map.tmx"),
	BOSS_MAP_PATH("maps/boss-map.tmx"),
	
	RIGHT("right"),
	LEFT("left"),
	IDLE("idle"),
	ATK("attack"),
	
	/**
	 * SaverLoader opens SAVE_PATH directly with file streams, so it is resolved against the
	 * working directory, not through Gdx.files.internal like the asset paths.
	 */
	SAVE_PATH("res/highScores.bin"),
	
	SUM("+"),
	EQUAL("="),
	
	MENU("menu"),
	BACK("back"),
	INSERT("insert"),
	FLYING("flying"),
	TEXTURE("texture"),
	BOT("bot"),
	TOP("top"),
	REWARD("reward"),
	PACK(".pack"),
	PNG(".png"),
	MP3(".mp3"),
	GROUND("ground"),
	FALL("fall"),
	FOOT("foot"),
	LIMIT("limit"),
	BOUND("bound"),
	SIGNAL("signal"),
	E_FOOT_R("e-foot-r"),
	E_FOOT_L("e-foot-l"),
	WEAPON("weapon");
	
	/**
	 * Set once by the constructor and never reassigned in this enum.
	 */
	private String resName;
	 
	private Resources(final String resourceName) {
	    this.resName = resourceName;
	}
	
	/**
	 * Returning resName means comparisons such as type.equals(Resources.BOSS.toString()) test
	 * against the stored text "boss", not the constant name "BOSS".
	 */
	@Override
	public String toString() {
	    return this.resName;
	}
}
