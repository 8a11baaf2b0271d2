/*
 * Rewrites the installed pmasterpd launcher script in place so that its start and stop paths also
 * touch or remove a lock file under /var/lock/subsys. install opens the script, and
 * readLineFromLauncherScript collects every line and adds a lock command after matching lines.
 * writeLineToLauncherScript then empties the file and writes the collected text back. Reading must
 * finish before the writer is created, because opening a FileWriter truncates the file. The
 * helpers swallow I/O errors and install returns true.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class HandleLauncherForRHEL implements InstallAction{

	public void init(Context context) {

	}

	public boolean install(InstallerContext context)
			throws UserCanceledException {
		
		String ppbedLauncherPath = context.getInstallationDirectory().getAbsolutePath() + File.separator + "pmasterpd";
		FileReader fReader = genFileReader(ppbedLauncherPath);
		BufferedReader bReader = new BufferedReader(fReader);
		
		String modifiedLines = readLineFromLauncherScript(fReader, bReader);
		writeLineToLauncherScript(ppbedLauncherPath, modifiedLines);
		
		return true;
	}

	private String readLineFromLauncherScript(FileReader fReader, BufferedReader bReader) {

		String modifiedLines = "";
		try {
			String line = "";
			while ((line = bReader.readLine()) != null) {
				// A line containing the shutdown message gets the remove command after it. The
				// added text ends in a newline, so a blank line follows once the line's own
				// newline is added.
				if (line.contains("Shutting down pmasterpd")) {
					line += "\nrm -f /var/lock/subsys/pmasterpd\n";
				}
				if (line.contains("Starting pmasterpd") || line.contains("Restarting pmasterpd")) {
					line += "\ntouch /var/lock/subsys/pmasterpd\n";
				}

				// Lines are rejoined with a newline, so CRLF endings become LF and the file ends
				// with a newline.
				modifiedLines += line + "\n";
			}
		} catch (IOException e) {
			// On a read error the lines gathered so far are returned, and install writes them back
			// in place of the whole file.
			return modifiedLines;
		} finally {
			closefReader(fReader);
			closebReader(bReader);
		}
		
		return modifiedLines;
	}

	private void writeLineToLauncherScript(String ppbedLauncherPath, String modifiedLines) {

		// Creating the FileWriter empties the existing script before anything is written.
		FileWriter fWriter = genFileWriter(ppbedLauncherPath);
		try {
			fWriter.write(modifiedLines);
		} catch (IOException e) {
			return;
		} finally {
			// Flushing before closing pushes any buffered text to disk; each helper ignores its
			// own exception.
			flushfWriter(fWriter);
			closefWriter(fWriter);
		}
		
		return;
	}

	private void closefReader(FileReader fReader) {

		try {
			fReader.close();
		} catch (IOException e) {

		}
	}

	private void closebReader(BufferedReader bReader) {

		try {
			bReader.close();
		} catch (IOException e) {

		}
	}

	private void closefWriter(FileWriter fWriter) {

		try {
			fWriter.close();
		} catch (IOException e) {

		}
	}

	private void flushfWriter(FileWriter fWriter) {

		try {
			fWriter.flush();
		} catch (IOException e) {

		}
	}

	private FileReader genFileReader(String ppbedLauncherPath) {
		
		// Stays null when the script does not exist.
		FileReader fReader = null;
		try {
			fReader = new FileReader(ppbedLauncherPath);
		} catch (FileNotFoundException e) {

		}
		
		return fReader;
	}

	private FileWriter genFileWriter(String ppbedLauncherPath) {
		
		FileWriter fwriter = null;
		try {
			fwriter = new FileWriter(ppbedLauncherPath);
		} catch (IOException e) {
		
		}
		
		return fwriter;
	}

	public boolean isRollbackSupported() {

		return false;
	}

	public void rollback(InstallerContext context) {

	}
}
