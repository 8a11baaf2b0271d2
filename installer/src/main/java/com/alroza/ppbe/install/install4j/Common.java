package com.alroza.ppbe.install.install4j;

import com.install4j.api.context.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is util a common Class.
 */
public class Common {
	/**
	 * install4j application ID used to find existing installations in the registry.
	 */
	public static final String APP_ID = "4561-5635-7294-5058";
	public static final String DEL_DIR_WEB = "delWebDir";
	public static final String AGENT_SELECTED = "agentSelected";
	public static final String SLAVE_SELECTED = "slaveSelected";
	public static final String CENTER_SELECTED = "centerSelected";
	/**
	 * Names of installer variables that hold Boolean module selections.
	 */
	public static final String AGENT_PROXY_SELECTED = "ppbe.agent.module.name";
	public static final String SLAVE_PROXY_SELECTED = "ppbe.client.module.name";
	public static final String CENTER_PROXY_SELECTED = "ppbe.center.module.name";
	public static final String AGENT_MODULE = "Agent";
	public static final String SLAVE_MODULE = "Client";
	public static final String CENTER_MODULE = "Center";
	public static final String PPBE_NAME = "PowerMaster Plus";
	/**
	 * Variable holding a DeviceType ordinal.
	 */
	public static final String RECOMMEND_SELECT_DEVICE = "deviceType";
	private Context context;

	/**
     * <p>constructor of Common</p>.
     *
     * @param context : the context of this installation/uninstallation.
     */
	public Common(Context context) {
		this.context = context;
	}

	/**
     * <p>This method is used to get java execution commands for returning Windows Firewall
     *    command</p>.
     *
     * @return the java execution commands format for example:
     * e.g.  "&lt;installPath&gt;\jre\bin\javaw"
     *       -classpath "&lt;installPath&gt;\lib\Startup_lib\*"
     *       -Djava.library.path="&lt;installPath&gt;\bin"
     */
	String getExecutionCmds() {
		String installPath = context.getInstallationDirectory().getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		StringBuffer buffer = new StringBuffer();

		// The trailing space lets callers append a main class name directly.
		buffer.append("\"").append(installPath).append(osFileSeparator)
		      .append("jre").append(osFileSeparator)
		      .append("bin").append(osFileSeparator)
		      .append("javaw").append("\" ");
		buffer.append("-classpath ").append("\"").append(installPath).append(osFileSeparator)
		      .append("lib").append(osFileSeparator)
		      .append("Startup_lib").append(osFileSeparator)
		      .append("*").append("\" ");
		buffer.append("-Djava.library.path=").append("\"").append(installPath).append(osFileSeparator)
		      .append("bin").append("\"").append(" ");
		return buffer.toString();
	}

	/**
     * <p>This method is used to excute Java cmds to invoke Java program</p>.
     *
     * @param cmds it's java start commands.
     * @param args it's runtime arguments.
     * @return output message
     */
	String execCmds(String cmds, String args) {
        // Stays "" if the process cannot start or the wait is interrupted.
        String commandLine = cmds + " " + args;
        String result = "";
        Process process;
		try {
			process = Runtime.getRuntime().exec(commandLine);
			// Output is read to its end before the wait, so a process that writes more than a pipe
			// holds is not blocked. Each byte becomes one char, so only single-byte output comes
			// back unchanged. The process's streams are closed afterwards.
			try (InputStream buffIn = process.getInputStream(); OutputStream buffOut = process.getOutputStream();
			     InputStream buffErr = process.getErrorStream()) {
				for (byte b : buffIn.readAllBytes()) {
					result += String.valueOf((char) (b & 0xff));
				}
				process.waitFor();
			}
        } catch (IOException e) {
		} catch (InterruptedException e) {
		}

        return result;
    }

	/**
     * <p>This method is used to sleep for a while</p>.
     *
     * @param seconds
     */
    void sleepForAwhile(int seconds){
        try {
        	// seconds is converted to milliseconds. An interruption ends the sleep early without
        	// notice.
        	Thread.sleep(seconds*1000);
		} catch (InterruptedException e) {
		}
	}

    /**
     * <p>This method is used to write the buffer content to a file</p>.
     *
     * @param buffer
     * @param filePath
     * @return output file object, or null on failure
     */
    File bufferToFile(String buffer, String filePath){
    	// An existing file is overwritten. An empty buffer leaves an empty file.
    	File file = new File(filePath);
    	try (FileWriter writer = new FileWriter(file)) {
    	    writer.write(buffer);
    	    writer.flush();
    	    return file;
	    } catch (IOException e) {
	    	return null;
		}
    }
}
