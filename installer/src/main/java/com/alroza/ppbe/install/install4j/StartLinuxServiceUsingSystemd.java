/*
 * Starts the systemd service by running systemctl start through /bin/sh -c, and always returns
 * true; failures are only logged. RegisterLinuxServiveUsingSystemd must run first so the unit file
 * exists.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StartLinuxServiceUsingSystemd implements InstallAction {
	@Override
	public void init(Context context) {
		/* nothing */
	}

	@Override
	public boolean install(InstallerContext context)
					throws UserCanceledException {
		startPPBEDService();
		return true;
	}

	private void startPPBEDService() {
		final List<String> commandInformation = new ArrayList<String>();
		commandInformation.add("/bin/sh");
		commandInformation.add("-c");
		commandInformation.add("systemctl start pmasterpd");
		executeCommand(commandInformation);
	}

	/**
	 * Unlike the registering class, this does not wait for the process. The streams are closed in
	 * finally right after start, so install returns while systemctl may still be running.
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
		}
		catch (final Exception ie) {
			Util.logError(null, "exception of execute command");
			return;
		}
		finally {
			closeStream(stdOutput, inputStream);
		}
	}

	/**
	 * Does nothing unless both streams are non-null; otherwise it flushes and closes them and logs
	 * any IOException.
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

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {
		/* nothing */
	}
}
