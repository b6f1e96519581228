/*
 * Holds one eagerly built shared instance, which getInstance always returns.
 */
package com.evromex.zimilist;

/**
 * 汉字转拼音
 */
public class CharacterParser {
	private static CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}
}
