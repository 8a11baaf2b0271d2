/*
 * Holds the shared installer variable names and module labels, plus package-private helpers. The
 * helpers build a Java launch prefix from the installation directory, run a command and capture
 * its output, sleep, and write a string to a file.
 */
package com.selletra.core;

import com.install4j.api.context.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Common {

	/**
	 * Only getExecutionCmds reads this, to find the installation directory.
	 */
	private Context context;
	public static final String APP_ID                     = "8244-2198-9985-3958";
	public static final String DEL_DIR_WEB                = "delWebDir";
	public static final String AGENT_SELECTED             = "agentSelected";
	public static final String SLAVE_SELECTED             = "slaveSelected";
	public static final String CENTER_SELECTED            = "centerSelected";
	public static final String AGENT_PROXY_SELECTED       = "ppbe.agent.module.name";
	public static final String SLAVE_PROXY_SELECTED       = "ppbe.client.module.name";
	public static final String CENTER_PROXY_SELECTED      = "ppbe.center.module.name";
	public static final String AGENT_MODULE               = "Local";
	public static final String SLAVE_MODULE               = "Remote";
	public static final String CENTER_MODULE              = "Management";
	public static final String PPBE_NAME                  = "PowerMaster Plus";
	public static final String RECOMMEND_SELECT_DEVICE    = "deviceType";
	

	public Common(Context context){
		this.context = context;
	}
	
	/**
	 * For installation path C:\App on Windows this yields "C:\App\jre\bin\javaw" -classpath
	 * "C:\App\lib\essential\*" -Djava.library.path="C:\App\bin" . Each part ends in a space, so a
	 * caller can append the main class and arguments directly.
	 */
	String getExecutionCmds() {
		String installPath      = context.getInstallationDirectory().getAbsolutePath();
		String osFileSeparator  = System.getProperty("file.separator");
		StringBuffer buffer     = new StringBuffer();
		
		buffer.append("\"").append(installPath).append(osFileSeparator).append("jre").append(osFileSeparator).append("bin").append(osFileSeparator).append("javaw\" ");
		buffer.append("-classpath \"").append(installPath).append(osFileSeparator).append("lib").append(osFileSeparator).append("essential").append(osFileSeparator).append("*\" ");
		buffer.append("-Djava.library.path=\"").append(installPath).append(osFileSeparator).append("bin\" ");
		
		return buffer.toString();
	}
	
	/**
	 * Output is read to its end before the wait, one byte per char, so multibyte output is not
	 * decoded. Returns "" if the command cannot start or the wait is interrupted.
	 */
	String execCmds(String cmds, String args) {
		// The arguments are joined to the command with one space and passed to Runtime.exec as a
		// single string.
		cmds  += " " +args;
		Process process;
		String result   = "";
		
		try {
			process = Runtime.getRuntime().exec(cmds);
			try (InputStream buffIn = process.getInputStream(); OutputStream buffOut = process.getOutputStream();
			     InputStream buffErr = process.getErrorStream()) {
				for (byte b : buffIn.readAllBytes()) {
					result += (char) (b & 0xff);
				}
				process.waitFor();
			}
		}catch (IOException | InterruptedException e) {}
		
		return result;
	}
	
	void sleepForAwhile(int seconds) {
		try {
			// The multiplication is done in int, so values above 2147483 seconds overflow. An
			// interrupt simply ends the sleep early.
			Thread.sleep(seconds * 1000);
		}catch (InterruptedException e) {}

	}
	
	/**
	 * Overwrites any existing file using the platform default charset. Returns the File on success
	 * and null on any IOException, so callers must check for null.
	 */
	File bufferToFile(String buffer, String filePath) {
		File file = new File(filePath);
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(buffer);
			writer.flush();
			
			return file;
		}catch (IOException e) {
			return null;
		}
	}
}
