/*
 * Sets up the Linux service under systemd. install writes a unit file into /etc/systemd/system
 * that points at the pmasterpd script in the installation directory, then runs systemctl enable
 * for it. The unit file is written before enabling because systemctl enable needs it to exist.
 * Both steps only log their errors, so install returns true even when writing or enabling fails.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RegisterLinuxServiveUsingSystemd implements InstallAction {
	@Override
	public void init(Context context) {
		/* nothing */
	}

	@Override
	public boolean install(InstallerContext context)
					throws UserCanceledException {
		File installationDir = context.getInstallationDirectory();
		String installationDirPath = installationDir.getAbsolutePath();
		writePPBEDServiceUnit(installationDirPath);
		enablePPBEDService();
		return true;
	}

	@SuppressWarnings("unused")
	private void reloadSystemdDaemon() {
		final List<String> commandInformation = new ArrayList<String>();
		commandInformation.add("/bin/sh");
		commandInformation.add("-c");
		commandInformation.add("systemctl daemon-reload");
		executeCommand(commandInformation);
	}

	private void enablePPBEDService() {
		final List<String> commandInformation = new ArrayList<String>();
		commandInformation.add("/bin/sh");
		commandInformation.add("-c");
		commandInformation.add("systemctl enable pmasterpd");
		executeCommand(commandInformation);
	}

	/**
	 * Runs the command with stderr merged into stdout and waits for it to finish. Any failure,
	 * including an interrupted wait, is logged and the method returns. The finally block closes
	 * the streams on every path.
	 */
	private void executeCommand(final List<String> commandInfo) {
		OutputStream stdOutput = null;
		InputStream inputStream = null;
		try {
			final ProcessBuilder pb = new ProcessBuilder(commandInfo);
			pb.redirectErrorStream(true);
			final Process process = pb.start();

			stdOutput = process.getOutputStream();
			inputStream = process.getInputStream();
			process.waitFor();
		}
		catch (final Exception e) {
			Util.logError(null, "exception of execute command");
			return;
		}
		finally {
			closeStream(stdOutput, inputStream);
		}
	}

	/**
	 * Closes the streams only when both were obtained; if the process failed to start, both are
	 * null and nothing is done.
	 */
	private void closeStream(OutputStream stdOutput, InputStream inputStream) {
		if (stdOutput == null) {
			return;
		}

		if (inputStream == null) {
			return;
		}

		try {
			stdOutput.flush();
			stdOutput.close();
			inputStream.close();
		}
		catch (final IOException ioe) {
			Util.logError(null, "exception of close stream");
		}
	}

	/**
	 * Overwrites any existing unit file, because append is false. The unit starts after the
	 * network, treats the service as forking, always restarts it and runs it as root. It is wanted
	 * by multi-user.target, so enabling it starts the service at boot.
	 */
	private void writePPBEDServiceUnit(String installationDirPath) {
		final String unitFile = "/etc/systemd/system" + File.separatorChar + "pmasterpd.service";
		final String execPath = installationDirPath + File.separator + "pmasterpd";
		// For example, with install directory /opt/app this produces ExecStart="/opt/app/pmasterpd"
		// start and ExecStop="/opt/app/pmasterpd" stop; the quotes keep a path with spaces whole.
		final String execStartLine = "ExecStart=\"" + execPath + "\" start";
		final String execStopLine = "ExecStop=\"" + execPath + "\" stop";

		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(unitFile, false));
			bw.write("[Unit]");
			bw.newLine();
			bw.write("Description=PowerMaster+");
			bw.newLine();
			bw.write("After=network.target");
			bw.newLine();
			bw.newLine();
			bw.write("[Service]");
			bw.newLine();
			bw.write("Type=forking");
			bw.newLine();
			bw.write(execStartLine);
			bw.newLine();
			bw.write(execStopLine);
			bw.newLine();
			bw.write("Restart=always");
			bw.newLine();
			bw.write("User=root");
			bw.newLine();
			bw.write("Group=root");
			bw.newLine();
			bw.newLine();
			bw.write("[Install]");
			bw.newLine();
			bw.write("WantedBy=multi-user.target");
			bw.newLine();
			bw.flush();
		}
		catch (final IOException ioe) {
			Util.logError(null, "exception of writing line into file");
			return;
		}
		finally {
			// The writer is closed in finally whether or not writing succeeded; a failed write
			// leaves a partial or empty unit file.
			closeBufferedWriter(bw);
		}
	}

	private void closeBufferedWriter(BufferedWriter bw) {
		if (bw == null) {
			return;
		}
		try {
			bw.close();
		}
		catch (final IOException ioe) {
			Util.logError(null, "exception of closing writer");
		}
	}


	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {
		/* nothing */
	}
}
