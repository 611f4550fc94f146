package org.bitbucket.bribeTro.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An utility class
 * This stores and manage resources
 */
public class ResourcesManager {
	
	/**
	 * Single shared instance; the constructor is private, so all callers see the same maps and
	 * mute flag.
	 */
	private static final ResourcesManager RES_MANAG = new ResourcesManager();
	private static final float VOLUME = 0.3f;
	private Map<String, Texture> textures = new HashMap<>();
	private Map<String, Music> musics = new HashMap<>();
	private Map<String, Sound> sounds = new HashMap<>();
	private boolean mute = false;
	private Music stopped;

	private ResourcesManager() {
	}
	/**
	 * Returns the istance of the ResourcesManager class
	 * @return the static istance
	 */
	public static ResourcesManager getResManag() {
		return ResourcesManager.RES_MANAG;
	}
	/**
	 * This method loads a texture and stores that in the texture map
	 * @param path The path of the texture
	 * @param key The name of the texture
	 */
	public void loadTexture(final String path, final String key) {
		// Loading the same key again replaces the map entry without disposing the old texture.
		final Texture tex = new Texture(Gdx.files.internal(path));
		this.textures.put(key, tex);
	}
	/**
	 * This method gets a texture from the texture map
	 * @param key The texture that we need
	 * @return The texture
	 */
	public Texture getTexture(final String key) {
		return this.textures.get(key);
	}
	/**
	 * Disposes a texture
	 * @param key The name of the texture
	 */
	public void disposeTexture(final String key) {
		final Texture tex = this.textures.get(key);
		// Disposing leaves the entry in the map, so a later getTexture returns a disposed texture.
		if(tex != null) {
			tex.dispose();
		}
	}
	/**
	 * Disposes every loaded textures
	 */
	public void disposeAllTextures() {
		for (final Texture t : this.textures.values()) {
			t.dispose();
		}
	}
	/**
	 * This method gets a TextureRegion from the textures map
	 * @param res The Texture to get
	 * @param type The type of the texture
	 * @return The TextureRegion
	 */
	public TextureRegion[] getTextureRegion(final String res, final String type) {
		// Only the first row of frames is returned; further rows of the sheet are ignored.
		Texture texture = this.getTexture(res);
		// Frame size depends on type: BOSS 308x150, FLYING 32x32, SPECIAL 40x40, anything else
		// 154x54.
		if(type.equals(Resources.BOSS.toString())) {
			return TextureRegion.split(texture, Values.BOSS_TEXTURE_WIDTH.getValue(), Values.BOSS_TEXTURE_HEIGHT.getValue())[0];
		}
		if(type.equals(Resources.FLYING.toString())) {
			return TextureRegion.split(texture, Values.FLYING_TEXTURE_WIDTH.getValue(), Values.FLYING_TEXTURE_HEIGHT.getValue())[0];
		}
		if(type.equals(Resources.SPECIAL.toString())) {
			return TextureRegion.split(texture, Values.BOSS_ATTACK_WIDTH.getValue(), Values.BOSS_ATTACK_HEIGHT.getValue())[0];
		}
		return TextureRegion.split(texture, Values.TEXTURE_WIDTH.getValue(), Values.TEXTURE_HEIGHT.getValue())[0];
	}
	/**
	 * This method loads resources
	 * @param filePath The path to the resource
	 * @param name The name of the resource
	 * @param type False if it's a music, true if it's a sound
	 */
	public void load(final String filePath, final String name, final boolean type) {
		// false means a streamed Music, true means a Sound held in memory.
		if(!type) {
			final Music music = Gdx.audio.newMusic(Gdx.files.internal(filePath));
			this.musics.put(name, music);
		} else {
			final Sound sound = Gdx.audio.newSound(Gdx.files.internal(filePath));
			this.sounds.put(name, sound);
		}
	}
	/**
	 * Plays a music
	 * @param name The name of the music
	 */
	public void playMusic(final String name) {
		// While muted, the call does nothing; an unknown name throws NullPointerException on the
		// map lookup.
		if(!this.mute) {
			this.musics.get(name).play();
			this.musics.get(name).setVolume(VOLUME);
		}
	}
	/**
	 * Sets a music to loop
	 * @param name The name of the music
	 */
	public void loopMusic(final String name) {
		// While muted, looping is not set, so music started after unmute plays once unless looped
		// again.
		if(!this.mute) {
			this.musics.get(name).setLooping(true);
		}
	}
	/**
	 * Stops a music
	 * @param name The name of the music
	 */
	public void stopMusic(final String name) {
		this.musics.get(name).stop();
	}
	/**
	 * Plays a sound
	 * @param name The name of the sound
	 */
	public void playSound(final String name) {
		if(!this.mute) {
			this.sounds.get(name).play();
		}
	}
	/**
	 * Loops a sound
	 * @param name The name of the sound
	 */
	public void loopSound(final String name) {
		if(!this.mute) {
			this.sounds.get(name).loop();
		}
	}
	/**
	 * Stops a sound
	 * @param name The name of the sound
	 */
	public void stopSound(final String name) {
		this.sounds.get(name).stop();
	}
	/**
	 * Mutes the audio, stopping the music that is playing
	 */
	public void mute() {
		this.mute = true;
		// Only the first playing music found is remembered, so it can resume on unmute.
		final Music music = this.playing();
		if(music != null) {
			music.stop();
			this.stopped = music;
		}
	}
	/**
	 * Unmutes the audio, resuming the stopped music
	 */
	public void unmute() {
		this.mute = false;
		// stopped is cleared once resumed, so a later unmute plays only what a later mute stopped.
		if(this.stopped != null) {
			this.stopped.play();
			this.stopped = null;
		}
	}
	/**
	 * Checks if the audio is muted
	 * @return True if it is muted, otherwise false
	 */
	public boolean isMute() {
		return this.mute;
	}
	/**
	 * Changes a music
	 * @param name The name of the music
	 */
	public void changeMusic(final String name) {
		if(!this.mute) {
			final Music m = this.playing();
			// Looks up the key by matching the playing music's index in values() against keySet()
			// order, which a HashMap keeps consistent between the two views. If nothing is
			// playing, there is nothing to stop.
			if(m != null) {
				this.stopMusic(this.musics.keySet().toArray()[this.getMusics().indexOf(m)].toString());
			}
			this.playMusic(name);
		}
	}
	/**
	 * Disposes every music and sound
	 */
	public void disposeAllMusics() {
		for (final Music m : this.musics.values()) {
			m.dispose();
		}
		for(final Sound s : this.sounds.values()) {
			s.dispose();
		}
	}
	/**
	 * Gets what music is playing
	 * @return The music that is playing
	 */
	public Music playing() {
		Music music = null;
		// Map iteration order is unspecified, so with several tracks playing the one chosen is
		// arbitrary.
		for(final Music m : this.musics.values()) {
			if(m.isPlaying()) {
				music = m;
				break;
			}
		}
		return music;
	}
	/**
	 * Gets every music
	 * @return A list of every music
	 */
	public List<Music> getMusics() {
		// A new list each call; changing it does not affect the map.
		final List<Music> all = new ArrayList<>();
		all.addAll(this.musics.values());
		return all;
	}
}
