/*
 * Parses store-search JSON with Gson into the static content field, which each new instance
 * overwrites for every reader.
 */
package com.evromex.wash.utils;

import com.google.gson.Gson;
import com.evromex.wash.models.StoreList;

import java.util.ArrayList;

public class SearchContent {
	public static Content content;
	public SearchContent(String json) {
		Gson g = new Gson();
		content = g.fromJson(json,Content.class);
	}
	public class Content {
		public String message;
		public boolean success;
		public ArrayList<StoreList> store;
	}
	
}
