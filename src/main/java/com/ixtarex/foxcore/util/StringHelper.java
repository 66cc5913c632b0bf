/*
 * Converts HTML to plain display text through the platform Html parser, and can also fold it to
 * one line.
 */
package com.ixtarex.foxcore.util;

import android.text.Html;

public class StringHelper {

	/**
	 * Turns HTML into the plain text it shows: tags are dropped and entities decoded, so
	 * "<p>Gol de P&eacute;rez</p>" gives "Gol de Pérez". With oneLine, line breaks become spaces.
	 * Null gives an empty string.
	 */
	public static String convertFromHTML(String html, boolean oneLine) {
		if (html == null)
			return "";
		String text = Html.fromHtml(html).toString().trim();
		if (oneLine)
			text = text.replaceAll("\\s*\\n\\s*", " ");
		return text;
	}
}
