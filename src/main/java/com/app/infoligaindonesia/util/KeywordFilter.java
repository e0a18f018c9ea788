/*
 * Decides whether a text contains any keyword from a list kept as JSON in the app preferences. One
 * lazily created instance holds the preferences, and each check decodes the list afresh with Gson,
 * so a changed list is seen on the next call.
 */
package com.app.infoligaindonesia.util;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.api.model.KeywordModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class KeywordFilter {
	private static KeywordFilter instance;
	
	private AppPreferences settings;
	
	private KeywordFilter() {
		settings = PreferencesHolder.getInstance();
	}
	
	public static KeywordFilter getInstance() {
		if (instance == null) {
			instance = new KeywordFilter();
		}
		
		return instance;
	}
	
	private List<KeywordModel> loadKeywords() {
		String stringJson = settings.getWords();
		Gson json = new GsonBuilder().create();
		return json.fromJson(stringJson, new TypeToken<List<KeywordModel>>(){}.getType());
	}
	
	public boolean containsKeyword(String content) {
		boolean found = false;
		if (settings.isWordsEnabled()) {
			List<KeywordModel> list = loadKeywords();
			// Stops at the first hit: each keyword has its underscores turned into spaces and is
			// looked for inside the lowercased content, so "red_card" matches "Red card given".
			for (int i = 0; i < list.size(); i++) {
				//untuk judul yang ada "test_judul" (ada underscore), compare judul pada comment "test judul".
				if (content.toLowerCase().contains(list.get(i).getWord().replace("_", " "))) {
					found = true;
					break;
				}
			}
		}
		
		return found;
	}
}
