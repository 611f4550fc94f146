package org.bitbucket.bribeTro.controller.level;

import static org.bitbucket.bribeTro.GdxTestSupport.field;
import static org.bitbucket.bribeTro.GdxTestSupport.frames;
import static org.bitbucket.bribeTro.GdxTestSupport.game;
import static org.bitbucket.bribeTro.GdxTestSupport.play;
import static org.bitbucket.bribeTro.GdxTestSupport.realFrames;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.bitbucket.bribeTro.controller.AI.IArtificialIntelligence;
import org.bitbucket.bribeTro.controller.ContactHandler;
import org.bitbucket.bribeTro.controller.PlayerInputHandler;
import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.B2DSprite;
import org.bitbucket.bribeTro.model.FlyingObject;
import org.bitbucket.bribeTro.model.character.Characters;
import org.bitbucket.bribeTro.model.character.Knight;
import org.bitbucket.bribeTro.model.character.Player;
import org.bitbucket.bribeTro.model.enemy.Boss;
import org.bitbucket.bribeTro.model.enemy.Enemies;
import org.bitbucket.bribeTro.model.enemy.Enemy;
import org.bitbucket.bribeTro.model.map.MapZone;
import org.bitbucket.bribeTro.screens.PlayScreen;
import org.bitbucket.bribeTro.screens.SplashScreen;
import org.bitbucket.bribeTro.utilities.Timer;
import org.junit.jupiter.api.Test;

/**
 * Levels played through the play screen, frame by frame. Most tests stop the enemies' AI, so
 * that an enemy stays where the test puts it.
 */
class LevelsTest {

	private PlayScreen screen;
	private BasicLevelHandler level;
	private PlayerInputHandler input;
	private Player player;

	/**
	 * Starts a level, and with still set clears the AI list and parks every enemy. The ninety
	 * frames let the player and the enemies land before the test goes on, which the check that the
	 * player stands on the ground relies on.
	 */
	private void start(final Characters character, final int actualLevel, final boolean still) throws Exception {
		screen = play(character, actualLevel);
		level = field(screen, "blh");
		input = field(screen, "plh");
		player = level.getPlayer();
		if (still) {
			((List<?>) field(screen, "AIs")).clear();
			// The enemies wait near the start, out of the way of what the test puts beside the player.
			for (int i = 0; i < level.getEnemies().size(); i++) {
				// Enemies sit 0.4 m apart from x 3 on, so the third one, i = 2, waits at x 3.8.
				level.getEnemies().get(i).getBody().setTransform(3f + 0.4f * i, 3f, 0);
			}
		}
		frames(90);
	}

	/**
	 * Puts the player on the ground at x, and an enemy of a type right beside him
	 */
	private Enemy enemyBeside(final float x, final Enemies type) {
		// Only x moves, so the player keeps the height he landed at.
		player.getBody().setTransform(x, player.getPosition().y, 0);
		for (final Enemy e : level.getEnemies()) {
			// Dead enemies are skipped, so a test can ask twice for the same type after one is
			// slain.
			if (e.getType() == type && !e.isDead()) {
				e.getBody().setTransform(x + 0.2f, e.getPosition().y, 0);
				// Zeroing the velocity keeps the enemy from drifting off the spot beside the
				// player.
				e.getBody().setLinearVelocity(0, 0);
				return e;
			}
		}
		throw new AssertionError("no " + type);
	}

	/**
	 * Makes the player invulnerable for the rest of the test: the level ends the window once the
	 * clock has passed the second of the last damage, and no test reaches minute 1000
	 */
	private void invulnerable() throws Exception {
		player.setIsInvulnerable(true);
		((Vector2) field(level, "damageTime")).x = 1000;
	}

	/**
	 * Sets the level's clock to some milliseconds since its start
	 */
	private void clock(final long millis) throws Exception {
		final Field start = Timer.class.getDeclaredField("startTime");
		start.setAccessible(true);
		// The clock reads the time since startTime, so clock(60500) makes it show minute 1, second
		// 0 and a half.
		start.setLong(level.getTimer(), System.currentTimeMillis() - millis);
	}

	private static boolean fallsThrough(final B2DSprite sprite) {
		final float y = sprite.getPosition().y;
		frames(60);
		// A body standing on the ground moves far less than 1 m in sixty frames; only one that has
		// lost its collisions drops that far.
		return sprite.getPosition().y < y - 1;
	}

	@Test
	void everyMapLoadsWithTheLayersItsHandlerReads() throws Exception {
		// Level 4 is the boss level, with its own handler and fewer layers.
		for (int actualLevel = 0; actualLevel <= 4; actualLevel++) {
			start(Characters.PIRATE, actualLevel, false);
			final TiledMap map = level.getMap().getTiledMap();
			if (actualLevel < 4) {
				for (final MapZone zone : MapZone.values()) {
					for (final String layer : zone.getLayers()) {
						// Zones before E must have every layer; from E on only the signal layer is
						// checked.
						if (zone.ordinal() < MapZone.E.ordinal() || layer.equals("signal")) {
							assertNotNull(map.getLayers().get(zone + "-" + layer), actualLevel + " " + zone + "-" + layer);
						}
					}
				}
				assertEquals(13, level.getMap().getLayers().size());
				// Twelve enemies for each level number plus one: level 0 has 12 and level 3 has
				// 48.
				assertEquals(5 * (actualLevel + 1) + 4 * (actualLevel + 1) + 3 * (actualLevel + 1), level.getEnemies().size());
			} else {
				assertInstanceOf(BossLevelHandler.class, level);
				assertEquals(3, level.getMap().getLayers().size());
			}
			// The player lands on the ground.
			assertEquals(0, player.getBody().getLinearVelocity().y, 1e-3);
			assertTrue(player.getPosition().y > 0);
		}
	}

	@Test
	void thePlayerWalksJumpsAndSlaysAnEnemy() throws Exception {
		start(Characters.KNIGHT, 0, true);
		final float x = player.getPosition().x;
		input.keyDown(Keys.DPAD_RIGHT);
		frames(60);
		input.keyUp(Keys.DPAD_RIGHT);
		// 1.5 m rather than 2 leaves a margin under a second of walking.
		assertTrue(player.getPosition().x > x + 1.5f, "walks 2 m a second");
		final float y = player.getPosition().y;
		input.keyDown(Keys.DPAD_UP);
		frames(20);
		input.keyUp(Keys.DPAD_UP);
		assertTrue(player.getPosition().y > y + 0.5f, "jumps");
		// The player lands again before he is moved beside the enemy.
		frames(60);

		final Enemy enemy = enemyBeside(20f, Enemies.MEDIUM);
		frames(5);
		final int hp = player.getCurrentHp();
		// Invulnerable before the swing, so the enemy's touch cannot change the hp compared below.
		invulnerable();
		input.keyDown(Keys.SPACE);
		realFrames(10);
		assertEquals(Enemies.MEDIUM.getReward(), (int) field(level, "score"));
		assertTrue(fallsThrough(enemy), "the slain enemy drops out of the level");
		assertEquals(hp, player.getCurrentHp());
	}

	@Test
	void anEnemySlainAsThePlayerDiesPaysItsRewardOnce() throws Exception {
		start(Characters.KNIGHT, 0, true);
		final ContactHandler ch = field(screen, "ch");
		final Enemy enemy = enemyBeside(20f, Enemies.MEDIUM);
		input.keyDown(Keys.SPACE);
		// At most sixty frames wait for the contact handler to report the enemy as sliced, so the
		// death below lands while that slice is pending.
		for (int i = 0; i < 60 && ch.getSliced() != enemy; i++) {
			realFrames(1);
		}
		assertSame(enemy, ch.getSliced());
		// Damage equal to the current hp kills the player in a single hit.
		player.takeDamage(true, player.getCurrentHp());
		frames(30);
		assertEquals(Enemies.MEDIUM.getReward(), (int) field(level, "score"));
	}

	@Test
	void damageThenOneSecondOfInvulnerability() throws Exception {
		start(Characters.PIRATE, 0, true);
		final int hp = player.getCurrentHp();
		// The clock begins a second, so the hit's window lasts through the next frames.
		clock(0);
		final Enemy enemy = enemyBeside(20f, Enemies.MEDIUM);
		final Vector2 playerAt = player.getPosition().cpy();
		final Vector2 enemyAt = enemy.getPosition().cpy();
		// The touches push both to the left, where some maps have a gap: they go back where they stood.
		final Runnable putBack = () -> {
			player.getBody().setTransform(playerAt, 0);
			player.getBody().setLinearVelocity(0, 0);
			enemy.getBody().setTransform(enemyAt, 0);
		};
		frames(3);
		assertEquals(hp - Enemies.MEDIUM.getDamage(), player.getCurrentHp());
		assertTrue(player.isInvulnerable());
		// The second of the first hit; the next hit must come exactly one second later.
		final int second = level.getTimer().getTime()[1];
		// Touching on hurts again only once the clock has moved on to the next second.
		final long start = System.currentTimeMillis();
		// The loop ends at the second hit, or after 2.5 s of wall clock so a broken window cannot
		// hang the test.
		while (System.currentTimeMillis() - start < 2500 && player.getCurrentHp() == hp - Enemies.MEDIUM.getDamage()) {
			putBack.run();
			realFrames(1);
		}
		assertEquals(hp - 2 * Enemies.MEDIUM.getDamage(), player.getCurrentHp());
		assertEquals(second + 1, level.getTimer().getTime()[1]);
		// A hit in the last second of a minute ends its window in the next minute.
		((Vector2) field(level, "damageTime")).set(0, 59);
		// Hit at 0:59, clock at 1:00.5: the window ends although the second, 0, is below 59.
		clock(60500);
		putBack.run();
		// The move may have ended the touch: the step of the first frame begins it again.
		frames(2);
		assertEquals(hp - 3 * Enemies.MEDIUM.getDamage(), player.getCurrentHp());
	}

	@Test
	void theKnightsShieldBlocksOnlyStoppableEnemies() throws Exception {
		start(Characters.KNIGHT, 0, true);
		final Knight knight = (Knight) player;
		final int hp = knight.getCurrentHp();
		final int shields = knight.getCurrentShields();
		// Holding CONTROL_LEFT keeps the knight's shield up; releasing it lowers the shield.
		input.keyDown(Keys.CONTROL_LEFT);
		assertTrue(knight.isShieldUp());
		// The clock begins a second, so the block's window lasts until the unstoppable enemy hits.
		clock(0);
		enemyBeside(20f, Enemies.MEDIUM);
		frames(3);
		assertEquals(hp, knight.getCurrentHp());
		assertEquals(shields - 1, knight.getCurrentShields());
		// The hard enemy is not stoppable, so the shield costs nothing here and the knight takes
		// its damage.
		enemyBeside(30f, Enemies.HARD);
		frames(2);
		// The block left the knight invulnerable; clearing that lets the hard enemy's next touch
		// hurt.
		knight.setIsInvulnerable(false);
		frames(1);
		assertEquals(hp - Enemies.HARD.getDamage(), knight.getCurrentHp());
		assertEquals(shields - 1, knight.getCurrentShields());
		input.keyUp(Keys.CONTROL_LEFT);
		assertFalse(knight.isShieldUp());
	}

	@Test
	void thePiratesKnifeAndTheJedisForceKillStoppableEnemies() throws Exception {
		start(Characters.PIRATE, 0, true);
		final int knives = player.getCurrentSpecialMove();
		invulnerable();
		final Enemy hit = enemyBeside(20f, Enemies.EASY);
		// The target is moved 1 m off, so the knife must fly to reach it.
		hit.getBody().setTransform(21f, hit.getPosition().y, 0);
		input.keyDown(Keys.CONTROL_LEFT);
		// A press and release throws one knife, and the count drops at once.
		input.keyUp(Keys.CONTROL_LEFT);
		assertEquals(knives - 1, player.getCurrentSpecialMove());
		realFrames(40);
		assertEquals(Enemies.EASY.getReward(), (int) field(level, "score"));
		assertTrue(fallsThrough(hit));
		assertTrue(level.getFlying().isEmpty(), "the knife is gone");

		// A second start replaces the screen, the level and the player, and the score begins
		// again.
		start(Characters.JEDI, 0, true);
		invulnerable();
		final Enemy near = enemyBeside(20f, Enemies.EASY);
		// The second call moves the player to x 20 again and puts the hard enemy at 20.2.
		final Enemy hard = enemyBeside(20f, Enemies.HARD);
		// The easy enemy stands beyond the hard one and half a metre up, yet the force still kills
		// it.
		near.getBody().setTransform(20.3f, near.getPosition().y + 0.5f, 0);
		input.keyDown(Keys.CONTROL_LEFT);
		realFrames(5);
		assertTrue(fallsThrough(near));
		assertFalse(fallsThrough(hard), "the force does not stop a hard enemy");
	}

	@Test
	void slainEnemiesLeaveTheLevelAndTheirAIsStop() throws Exception {
		// The AIs are kept, because the test checks that those of slain enemies go.
		start(Characters.JEDI, 0, false);
		invulnerable();
		final Enemy easy = enemyBeside(20f, Enemies.EASY);
		final Enemy medium = enemyBeside(20f, Enemies.MEDIUM);
		// The medium enemy stands left of the player and the easy one right, so the force reaches
		// both sides, while the hard one at 20.4 survives.
		medium.getBody().setTransform(19.7f, medium.getPosition().y, 0);
		final Enemy hard = enemyBeside(20f, Enemies.HARD);
		hard.getBody().setTransform(20.4f, hard.getPosition().y, 0);
		input.keyDown(Keys.CONTROL_LEFT);
		realFrames(5);
		assertTrue(easy.isDead() && medium.isDead());
		assertFalse(hard.isDead());
		assertFalse(level.getEnemies().contains(easy) || level.getEnemies().contains(medium));
		assertTrue(level.getEnemies().contains(hard));
		for (final IArtificialIntelligence ai : (List<IArtificialIntelligence>) field(screen, "AIs")) {
			assertFalse(ai.getEnemy() == easy || ai.getEnemy() == medium, "no AI drives a slain enemy");
		}
	}

	@Test
	void theBoundsWaitForTheLastEnemyToLand() throws Exception {
		// No start(): the last enemy must be raised before any frame runs.
		screen = play(Characters.KNIGHT, 0);
		level = field(screen, "blh");
		// The others drop from the start height, the last one from far higher.
		final Enemy last = level.getEnemies().get(level.getEnemies().size() - 1);
		last.getBody().setTransform(last.getPosition().x, 30f, 0);
		frames(90);
		assertTrue((boolean) field(level, "stop"), "no bounds while an enemy falls");
		frames(180);
		assertFalse((boolean) field(level, "stop"));
	}

	@Test
	void aFallCostsALifeAndHalfTheScoreAndRespawnsAtTheCheckpoint() throws Exception {
		start(Characters.JEDI, 0, true);
		final int hp = player.getCurrentHp();
		player.getBody().setTransform(40f, player.getPosition().y, 0);
		frames(1);
		final java.lang.reflect.Field score = BasicLevelHandler.class.getDeclaredField("score");
		score.setAccessible(true);
		// 301 becomes 151 below: the halving keeps the larger half of an odd score.
		score.setInt(level, 301);
		// y -6 is below the map, which counts as a fall.
		player.getBody().setTransform(40f, -6f, 0);
		frames(1);
		final Player respawned = level.getPlayer();
		assertEquals(hp - 1, respawned.getCurrentHp());
		assertEquals(151, score.getInt(level));
		// The respawn puts the player back at x 32, not where he fell.
		assertEquals(32f, respawned.getPosition().x, 1e-3);
		assertEquals(5f, respawned.getPosition().y, 0.05f);
		assertFalse(Engine.getEngine().isDead());

		// The last life point lost in a fall is the death.
		while (respawned.getCurrentHp() > 1) {
			respawned.loseHp(1);
		}
		respawned.getBody().setTransform(40f, -6f, 0);
		frames(1);
		assertTrue(Engine.getEngine().isDead());
		assertInstanceOf(SplashScreen.class, game().getScreen());
	}

	@Test
	void killedByEnemiesThePlayerDiesThenTheDeathPictureShows() throws Exception {
		start(Characters.KNIGHT, 0, true);
		// One hp left, so the hard enemy's single hit is the death.
		while (player.getCurrentHp() > 1) {
			player.loseHp(1);
		}
		enemyBeside(20f, Enemies.HARD);
		frames(3);
		assertTrue(player.getCurrentHp() <= 0);
		final long start = System.currentTimeMillis();
		// The death picture shows for a while first; up to three seconds of real frames wait for
		// the screen to change.
		while (game().getScreen() == screen && System.currentTimeMillis() - start < 3000) {
			realFrames(1);
		}
		assertTrue(Engine.getEngine().isDead());
		assertInstanceOf(SplashScreen.class, game().getScreen());
	}

	@Test
	void theSignalEndsTheLevel() throws Exception {
		start(Characters.PIRATE, 2, true);
		// On level 2, x 125 lies just before the signal, which the player reaches by walking
		// right.
		player.getBody().setTransform(125f, player.getPosition().y, 0);
		input.keyDown(Keys.DPAD_RIGHT);
		for (int i = 0; i < 120 && game().getScreen() == screen; i++) {
			frames(1);
		}
		assertInstanceOf(SplashScreen.class, game().getScreen());
		// Touching the signal raises the level from 2 to 3.
		assertEquals(3, Engine.getEngine().getActualLevel());
	}

	/**
	 * On the raised ground, the knight waits beside the patrolling boss, facing it; he jumps and
	 * swings the sword as it comes
	 */
	private void swingAt(final Boss boss) throws InterruptedException {
		// A negative speed means the boss moves left, so the knight stands 0.95 m to its left
		// facing right, and the other way round.
		final boolean right = boss.getSpeed() < 0;
		player.setDirection(right);
		player.getBody().setTransform(boss.getPosition().x + (right ? -0.95f : 0.95f), 2.5f, 0);
		frames(2);
		input.keyDown(Keys.DPAD_UP);
		frames(2);
		input.keyUp(Keys.DPAD_UP);
		frames(7);
		input.keyDown(Keys.SPACE);
		realFrames(25);
	}

	@Test
	void theBossTakesOneHitAWindowFallsAndLeavesTheReward() throws Exception {
		start(Characters.KNIGHT, 4, false);
		final Boss boss = (Boss) level.getEnemies().get(0);
		invulnerable();
		final int health = boss.getHealth();
		// Up to ten swings, stopping at the first one that lands.
		for (int swing = 0; swing < 10 && boss.getHealth() == health; swing++) {
			swingAt(boss);
		}
		assertEquals(health - 1, boss.getHealth());
		assertTrue(boss.isInvulnerable());
		// A second swing at once is in the invulnerability window.
		swingAt(boss);
		assertEquals(health - 1, boss.getHealth());

		// Health is taken directly and ninety real frames let the boss's window pass before the
		// swings go on.
		boss.setHealth(boss.getHealth() - 1);
		realFrames(90);
		for (int swing = 0; swing < 10 && boss.getHealth() > 0; swing++) {
			swingAt(boss);
		}
		assertEquals(0, boss.getHealth());
		assertFalse(level.getEnemies().contains(boss));
		final String time = level.getTimer().toString();
		assertTrue(fallsThrough(boss), "the dead boss falls");
		// The clock reads the same after the fall, so it stopped at the boss's death.
		assertEquals(time, level.getTimer().toString(), "the clock is stopped for good");
		final B2DSprite reward = field(level, "reward");
		// The reward lands on the raised ground, where the player picks it up.
		player.getBody().setTransform(reward.getPosition().x - 1f, 2.5f, 0);
		// The last swing ends first: an attacking player does not start walking.
		while (player.isAttacking()) {
			realFrames(1);
		}
		input.keyDown(Keys.DPAD_RIGHT);
		for (int i = 0; i < 120 && game().getScreen() == screen; i++) {
			frames(1);
		}
		assertTrue(Engine.getEngine().isEnded());
		assertInstanceOf(SplashScreen.class, game().getScreen());
	}

	@Test
	void afterTheFirstMinuteTheBossStillShootsAndCanBeHurtAgain() throws Exception {
		start(Characters.KNIGHT, 4, false);
		final Boss boss = (Boss) level.getEnemies().get(0);
		invulnerable();
		// The last shot and the last hit on the boss were at 0:59.95; the clock shows 1:02.
		((Vector3) field(level, "attackTime")).set(0, 59, 95);
		((Vector3) field(level, "damageBossTime")).set(0, 59, 95);
		boss.setInvulnerable(true);
		clock(62000);
		final List<FlyingObject> shots = new ArrayList<>(level.getFlying());
		frames(1);
		assertFalse(shots.containsAll(level.getFlying()), "a new shot");
		assertFalse(boss.isInvulnerable());
	}
}
