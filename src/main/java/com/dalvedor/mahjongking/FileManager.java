package com.dalvedor.mahjongking;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * Reads and writes one record per line in a file under external storage.
 */
public class FileManager {

	/**
	 * This function reads a record file
	 * @param recordfile the file path to recorded file, relative to external storage
	 * @return the records read, one per line
	 */
	public String[] readLinesFromFile(String recordfile) {
		
		// The result always has 41 entries, one per level, whichever path below is taken.
		String[] recordByLevel = new String[41];
		
		try {
			
			File sdcard = Environment.getExternalStorageDirectory();
			File file = new File(sdcard, recordfile);
								
			// An existing file whose first line is missing or not numeric yields "0" at index 0. A
			// missing file gets "1" instead.
			if(file.exists()) {
				FileInputStream fstream = new FileInputStream(file);				
			 
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				
				String strLine;
														
				for (int i = 0; i < 41; i++) //all records (one per level) are equal to zero by default
					recordByLevel[i] = "0";
				
				int i = 0;
				//reading stops at the first non-numeric line, read error or overflow
				try {
					while ((strLine = br.readLine()) != null) {
						// The parsed value is dropped and the original text is stored, so "007"
						// stays "007".
						Integer.parseInt(strLine);
						recordByLevel[i++] = strLine;
					}
				} catch (Exception e) {
				}
			
				//Close the input stream
				in.close();				
			}
			else{
				recordByLevel[0] = "1"; //save level 1 of the game

				for (int i = 1; i < 41; i++) //all records (one per level) are equal to zero by default
					recordByLevel[i] = "0";
			}
		} catch (Exception e) {
			// Any failure outside the read loop falls back to the same defaults as a missing file.
			recordByLevel[0] = "1";
			
			for (int i = 1; i < 41; i++) //all records (one per level) are equal to zero by default
				recordByLevel[i] = "0";
		}
		
		return recordByLevel;
	}
	
	
	/**
	 * This function writes the score reached in each level.
	 * @param recordfile:  file to put the record
	 * @param record: records to write.
	 */
	public void writeLinesToFile(String recordfile, String[] record, boolean append) {
		// When append is false the file is truncated first. An IOException is dropped without any
		// sign to the caller, and the writer is still closed.
		PrintWriter pw = null;
		
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			File file = new File(sdcard, recordfile);			
			
			if (append)
				pw = new PrintWriter(new FileWriter(file, true));
			else
				pw = new PrintWriter(new FileWriter(file));						
			
			for (int i = 0; i < record.length; i++) {
				pw.println(record[i]);
			}//for
			
			pw.flush();
		}//try
		catch (IOException e) {			
		}//catch
		finally {
			if(pw != null)
				pw.close();
		}//finally
	}//writeRecord
}
