package org.bitbucket.bribeTro.utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bitbucket.bribeTro.main.Engine;
import org.bitbucket.bribeTro.model.Score;

/**
 * An utility class
 * This manages saves
 */
public class SaverLoader {
	
	/**
	 * An utility class that implements {@link Comparator}
	 * This is the comparator for ordering highScores, highest first
	 */
	public static class MyComparator implements Comparator<Score> {

		@Override
		public int compare(final Score score1, final Score score2) {
			// Sorts in descending order: the higher score comes first.
			if(score2.getScore() < score1.getScore()) {
				return -1;
			} else if(score2.getScore() == score1.getScore()) {
				return 0;
			}
			return 1;
		}
	}
	
	private static final SaverLoader SAVER = new SaverLoader();
	
	private SaverLoader() {	
	}
	
	/**
	 * This method returns the static instance of the class
	 * @return The instance
	 */
	public static SaverLoader getSaveHandler() {
		return SAVER;
	}
	/**
	 * This saves the high scores
	 * @throws IOException
	 */
	public void saveHighScore() throws IOException { 
		final List<Score> highScores = Engine.getEngine().getHighScores();
		FileOutputStream toSave=null;
		BufferedOutputStream toSaveBuffer=null;
		ObjectOutputStream toSaveStream=null;
		
		try {
		  // The file is rewritten from scratch, dropping every earlier score.
		  toSave = new FileOutputStream(Resources.SAVE_PATH.toString());
		  toSaveBuffer = new BufferedOutputStream(toSave);
		  toSaveStream = new ObjectOutputStream(toSaveBuffer); 
		  // One object is written per score; the loader reads until end of stream, since no count
		  // is stored.
		  for (int i=0; i < highScores.size(); i++) {
		    toSaveStream.writeObject(highScores.get(i));
		    toSaveStream.flush(); 
		  }
		}
		catch (Exception ex) {  
		  // A failed save reaches the caller, so it is not taken for a saved one.
		  throw new IOException(ex);
		}
		finally{
			// Closing the outermost stream also closes the buffered and file streams beneath it.
			if(toSaveStream != null) {
				toSaveStream.close();
			}
		}
	}
	/**
	 * This loads the high scores
	 * @throws IOException
	 */
	public void loadHighScore() throws IOException {
		final List<Score> highScores = new ArrayList<>();
		FileInputStream toLoad=null;
		BufferedInputStream toLoadBuffer=null;
		ObjectInputStream toLoadStream=null;
		try {
		  // A missing file throws FileNotFoundException to the caller, and the engine's list is
		  // left as it was.
		  toLoad = new FileInputStream(Resources.SAVE_PATH.toString());		  
		  toLoadBuffer = new BufferedInputStream(toLoad);
		  toLoadStream = new ObjectInputStream(toLoadBuffer);

		  Object obj = null;		  
		  // readObject returns null only for a null written object; the normal end comes as
		  // EOFException.
		  while ((obj = toLoadStream.readObject()) != null) {
			highScores.add((Score) obj);
		  }		  
		} catch (ClassNotFoundException ex) {
		  ex.printStackTrace(); 
		}		
		catch (EOFException ex) {}
		finally {
			if(toLoadStream != null) {
				toLoadStream.close();
			} else if(toLoad != null) {
				// An empty or broken file stops the object stream being built; the file still closes.
				toLoad.close();
			}
		}	
		// Scores are stored highest first before being passed to the engine.
		highScores.sort(new MyComparator());
		Engine.getEngine().setHighScores(highScores);
	}
}
