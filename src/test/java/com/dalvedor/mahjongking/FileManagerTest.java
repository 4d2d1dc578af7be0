/*
 * Checks FileManager's record file format without launching the app. A read always yields 41
 * strings: the numeric lines read, padded with "0". A missing file reads as level 1 followed by
 * the padding.
 */
package com.dalvedor.mahjongking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest
{
	private static String[] levels(String... first)
	{
		// Builds the expected read result: the given lines followed by "0" up to 41 entries.
		String[] records = new String[41];
		Arrays.fill(records, "0");
		System.arraycopy(first, 0, records, 0, first.length);
		return records;
	}

	@Test
	public void missingFileStartsAtLevelOne()
	{
		assertArrayEquals(levels("1"), new FileManager().readLinesFromFile("missing.txt"));
	}

	@Test
	public void numericLinesAreReadUpToTheFirstOtherLineAndAppendAddsLines()
	{
		Environment.getExternalStorageDirectory().mkdirs();
		FileManager files = new FileManager();
		files.writeLinesToFile("records.txt", new String[] {"7", "007"}, false);
		files.writeLinesToFile("records.txt", new String[] {"12"}, true);
		assertArrayEquals(levels("7", "007", "12"), files.readLinesFromFile("records.txt"));

		// A non-numeric line ends reading, so "level" and the "9" after it are not returned. "007"
		// was kept as written.
		files.writeLinesToFile("records.txt", new String[] {"level", "9"}, true);
		assertArrayEquals(levels("7", "007", "12"), files.readLinesFromFile("records.txt"));

		// Writing without append replaces the file, so only "3" remains before the padding.
		files.writeLinesToFile("records.txt", new String[] {"3"}, false);
		assertEquals("3", files.readLinesFromFile("records.txt")[0]);
		assertEquals("0", files.readLinesFromFile("records.txt")[1]);
	}
}
