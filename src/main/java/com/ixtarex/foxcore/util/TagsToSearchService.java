/*
 * Builds a fixed in-memory list of 21 suggestion entries at construction. Each entry is a map
 * pairing a search text under KEY_TXT with the tag it resolves to under KEY_TAG. getList hands out
 * that same list object, so changes made by callers affect the service's data.
 */
package com.ixtarex.foxcore.util;

import com.ixtarex.foxcore.util.AutoComplete.AutoCompleteFoxSports;

import java.util.ArrayList;
import java.util.HashMap;

public class TagsToSearchService {
	
	private ArrayList<HashMap<String, String>> aList;
	
	public TagsToSearchService(){
		init();
	}
	
	private void init(){
		aList = new ArrayList<HashMap<String,String>>();
		
		String [] madrid = {"Cristiano", "Cristiano Ronaldo", "Ronaldo", "CR7", "Pepe", "Real", "Madrid", "Real Madrid"};
		String [] barca = {"Messi", "Barca", "Barcelona", "FCB", "FCBarcelona", "Leonel", "Leonel Messi", "Barcelona"};
		HashMap<String, String> subjects;
		// Each alias becomes its own entry tagged "Real Madrid"; the second loop tags the
		// Barcelona aliases the same way, one entry per alias.
		for (int i = 0; i < madrid.length; i++) {
			subjects = new HashMap<String, String>();
			subjects.put(AutoCompleteFoxSports.KEY_TAG, "Real Madrid");
			subjects.put(AutoCompleteFoxSports.KEY_TXT, madrid[i]);
			aList.add(subjects);
		}
		
		for (int i = 0; i < madrid.length; i++) {
			subjects = new HashMap<String, String>();
			subjects.put(AutoCompleteFoxSports.KEY_TAG, "Barcelona");
			subjects.put(AutoCompleteFoxSports.KEY_TXT, barca[i]);
			aList.add(subjects);
		}
		// The same text can map to several tags: "Ronaldo" appears under Real Madrid, Ronaldo and
		// Portugal, and "Messi" under Barcelona and Argentina.
		subjects = new HashMap<String, String>();
		subjects.put(AutoCompleteFoxSports.KEY_TAG, "Ronaldo");
		subjects.put(AutoCompleteFoxSports.KEY_TXT, "Ronaldo");
		aList.add(subjects);
		
		subjects = new HashMap<String, String>();
		subjects.put(AutoCompleteFoxSports.KEY_TAG, "Argentina");
		subjects.put(AutoCompleteFoxSports.KEY_TXT, "Messi");
		aList.add(subjects);
		
		subjects = new HashMap<String, String>();
		subjects.put(AutoCompleteFoxSports.KEY_TAG, "Argentina");
		subjects.put(AutoCompleteFoxSports.KEY_TXT, "Argentina");
		aList.add(subjects);
		
		subjects = new HashMap<String, String>();
		subjects.put(AutoCompleteFoxSports.KEY_TAG, "Portugal");
		subjects.put(AutoCompleteFoxSports.KEY_TXT, "Ronaldo");
		aList.add(subjects);
		
		subjects = new HashMap<String, String>();
		subjects.put(AutoCompleteFoxSports.KEY_TAG, "Portugal");
		subjects.put(AutoCompleteFoxSports.KEY_TXT, "Portugal");
		aList.add(subjects);
	}
	
	public ArrayList<HashMap<String, String>> getList(){
		// Returns the internal list itself, not a copy.
		return aList;
	}

}
