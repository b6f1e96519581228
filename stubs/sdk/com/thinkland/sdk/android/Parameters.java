// Stand-in for the Juhe data SDK's Parameters (not served): the query's name/value pairs.
package com.thinkland.sdk.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Parameters {
	private final List<String[]> pairs = new ArrayList<String[]>();

	public void add(String name, String value) {
		pairs.add(new String[] { name, value });
	}

	String query() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : pairs) {
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
