/*
 * Checks Score's stored form, a name, a twelve-digit timestamp and a score joined by colons, which
 * is read back into parts and written out unchanged, and that sorting orders by score alone,
 * lowest first.
 */
package com.zenmenia.calcudrop.gameengine;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ScoreTest {
	@Test
	public void storedFormIsReadBack() {
		Score score = new Score("Ann:201203041506:120");
		assertEquals("Ann", score.getName());
		assertEquals("2012-03-04 03:06 PM", score.getDateString());
		assertEquals("120", score.getScoreString());
		assertEquals("Ann:201203041506:120", score.getPreferenceString());
	}

	@Test
	public void scoresSortByScoreAlone() {
		Score low = new Score("Zed:201101010101:50");
		Score high = new Score("Ace:201101010101:200");
		List<Score> scores = Arrays.asList(high, low, new Score("Bob:201101010101:120"));
		Collections.sort(scores);
		assertEquals(Arrays.asList(50, 120, 200), Arrays.asList(scores.get(0).getScore(), scores.get(1).getScore(), scores.get(2).getScore()));
		// Equal scores compare as 0 whatever the name and date.
		assertEquals(0, low.compareTo(new Score("Amy:201201010101:50")));
	}
}
