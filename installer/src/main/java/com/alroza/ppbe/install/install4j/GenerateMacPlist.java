/*
 * Writes a launchd daemon property list under /Library/LaunchDaemons that runs the installed
 * pmasterpd program with the start-launchd argument. install builds the XML from the install
 * directory and hands it to Common.bufferToFile; the write result is not checked, so install
 * always returns true.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public class GenerateMacPlist implements InstallAction {

	@Override
	public boolean install(InstallerContext context) throws UserCanceledException {

		String installPath = context.getInstallationDirectory().getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		// This is an absolute system path, not under the install directory, and writing there
		// needs administrator rights.
		String daemonPath = osFileSeparator + "Library" + osFileSeparator + "LaunchDaemons";
		String plistPath = daemonPath + osFileSeparator + "com.pmasterpd.plist";

		Common common = new Common(context);
		common.bufferToFile(getPlistContent(installPath), plistPath);
		
		return true;
	}

	@Override
	public void init(Context context) {

	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {

	}

	/**
	 * The elements are joined without newlines; the tabs only sit inside the strings. installPath
	 * serves both as the program's directory and as the working directory. KeepAlive with
	 * SuccessfulExit false makes launchd restart the program only after a non-zero exit, and
	 * RunAtLoad starts it when the list is loaded.
	 */
	private String getPlistContent(final String installPath) {

		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buffer.append("<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">");
		buffer.append("<plist version=\"1.0\">");
		buffer.append("	<dict>");
		buffer.append("		<key>Label</key>");
		buffer.append("		<string>com.pmasterpd.plist</string>");
		buffer.append("		<key>ProgramArguments</key>");
		buffer.append("		<array>");
		buffer.append("			<string>"+installPath + "/pmasterpd</string>");
		buffer.append("			<string>start-launchd</string>");
		buffer.append("		</array>");
		buffer.append("		<key>OnDemand</key>");
		buffer.append("		<true/>");
		buffer.append("		<key>KeepAlive</key>");
		buffer.append("		<dict>");
		buffer.append("			<key>SuccessfulExit</key>");
		buffer.append("			<false/>");
		buffer.append("		</dict>");
		buffer.append("		<key>WorkingDirectory</key>");
		buffer.append("		<string>"+installPath + "</string>");
		buffer.append("		<key>RunAtLoad</key>");
		buffer.append("		<true/>");
		buffer.append("	</dict>");
		buffer.append("</plist>");
		
		return buffer.toString();
	}
}
