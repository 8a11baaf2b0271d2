/*
 * Groups install4j action classes that act as condition checks during install and uninstall. Each
 * install or uninstall method inspects the platform and installer variables and returns whether
 * its case applies, and a false return tells install4j the action did not succeed. The classes
 * share state only through context variables. ValidateComponentSelection stores agentSelected,
 * slaveSelected, centerSelected and ppbe.install.module, which the driver upgrade actions read
 * later. ShowFirewallWarning reads the flag OpenFirewall stores, and InitEnableHibernateAction
 * reads showHibernate from AdditionalConfirmationsScreenCondiction, so each reader must run after
 * its writer in the installer configuration.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.context.WizardContext;
import com.install4j.api.windows.WinEnvVars;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JCheckBox;

@SuppressWarnings("unused")
public class InstallerActionSet
{
	/**
	 * On every platform except Windows, forces the component with id "32" to be selected and locks
	 * it so the user cannot untick it. On Windows the selection is left alone. It always returns
	 * true.
	 */
	class BeforeInstallationComponent implements InstallAction
	{
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			if (!Util.isWindows()) {
				InstallationComponentSetup setup = context.getInstallationComponentById("32");
				setup.setSelected(true);
				setup.setChangeable(false);
			}
			return true;
		}

		public void init(Context context)
		{
			/* nothing */
		}

		public boolean isRollbackSupported()
		{
			return false;
		}

		public void rollback(InstallerContext context)
		{
			/* nothing */
		}

	}

	class ValidateComponentSelection implements InstallAction
	{
		/**
		 * Scans every component and sets a flag for each selected one whose name matches the agent
		 * name from the compiler variable, "Client" or "Center", then stores the three flags.
		 * Agent with Client, or agent with Center, shows a message and returns false, while Client
		 * with Center is allowed. With nothing selected it also returns false after a message; off
		 * Windows that message offers only Client.
		 */
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			boolean agentSelected = false;
			boolean slaveSelected = false;
			boolean centerSelected = false;
			// ppbe.install.module is overwritten by each later match, so it ends as the last
			// selected match in iteration order. For example, with Client and Center both selected
			// and Center iterated last, it holds "center".
			String installModule = "ppbe.install.module";
			Collection installComponents = context
							.getInstallationComponents();
			Iterator iter = installComponents.iterator();
			while (iter.hasNext()) {
				InstallationComponentSetup compSetup = (InstallationComponentSetup) iter
								.next();
				if (compSetup.getName().equals(
								context.getCompilerVariable(
												"ppbe.agent.module.name"))
								&& compSetup.isSelected()) {
					agentSelected = true;
					context.setVariable(installModule, "agent");
				}
				if (compSetup.getName().equals("Client")
								&& compSetup.isSelected()) {
					slaveSelected = true;
					context.setVariable(installModule, "client");
				}
				if (compSetup.getName().equals("Center")
								&& compSetup.isSelected()) {
					centerSelected = true;
					context.setVariable(installModule, "center");
				}
			}
			// The flags are stored before any conflict check, so they hold the selection even when
			// this method returns false.
			context.setVariable("agentSelected", Boolean.valueOf(agentSelected));
			context.setVariable("slaveSelected", Boolean.valueOf(slaveSelected));
			context.setVariable("centerSelected",
							Boolean.valueOf(centerSelected));

			if (agentSelected && slaveSelected) {
				Util.showMessage("You can't install "
								+ context.getCompilerVariable(
												"ppbe.agent.module.name")
								+ " and Client in the same computer.");
				return false;
			}
			if (agentSelected && centerSelected) {
				Util.showMessage("You can't install "
								+ context.getCompilerVariable(
												"ppbe.agent.module.name")
								+ " and Center in the same computer.");
				return false;
			}

			if (!agentSelected && !slaveSelected && !centerSelected) {
				if (Util.isWindows()) {
					Util.showMessage("You must select "
									+ context.getCompilerVariable(
													"ppbe.agent.module.name")
									+ ", Client or Center to install "
									+ "in this computer.");
				}
				else {
					Util.showMessage("You must select Client "
									+ "to install in this computer.");
				}

				return false;
			}
			return true;
		}

		public void init(Context context)
		{
			/* nothing */
		}

		public boolean isRollbackSupported()
		{
			return false;
		}

		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}

	/**
	 * Applies only on 32-bit Windows other than 9X and NT with the agent selected; it then posts a
	 * progress detail message and returns true, and otherwise returns false. UpgradeDriver64 runs
	 * the same test with the 64-bit check reversed, so at most one of the two returns true on a
	 * given machine.
	 */
	class UpgradeDriver implements InstallAction
	{
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			if (Util.isLinux())
				return false;
			String arch = WinEnvVars.getenv("PROCESSOR_ARCHITEW6432");
			// is64 is true only when PROCESSOR_ARCHITEW6432 reads exactly "AMD64"; an absent
			// variable gives null and therefore false.
			boolean is64 = (arch != null && arch.equals("AMD64")) ? true
							: false;
			if (is64 || Util.isWindows9X() || Util.isWindowsNT())
				return false;

			// agentSelected is unboxed without a null check, so ValidateComponentSelection must
			// have run first; an unset variable would throw NullPointerException here.
			Boolean agentSelected = (Boolean) context
							.getVariable("agentSelected");
			if (agentSelected.booleanValue()) {
				context.getProgressInterface().setDetailMessage(
								"Upgrade driver for "
												+ context.getCompilerVariable(
																"ppbe.ups.name")
												+ "...");
				return true;
			}
			else {
				return false;
			}
		}

		public void init(Context context)
		{
			/* nothing */
		}

		public boolean isRollbackSupported()
		{
			return false;
		}

		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}

	/**
	 * Counterpart of UpgradeDriver that applies only when is64 is true.
	 */
	class UpgradeDriver64 implements InstallAction
	{
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			if (Util.isLinux())
				return false;
			String arch = WinEnvVars.getenv("PROCESSOR_ARCHITEW6432");
			boolean is64 = (arch != null && arch.equals("AMD64")) ? true
							: false;
			if (!is64 || Util.isWindows9X() || Util.isWindowsNT())
				return false;

			// Same ordering need as UpgradeDriver: agentSelected must already be stored.
			Boolean agentSelected = (Boolean) context
							.getVariable("agentSelected");
			if (agentSelected.booleanValue()) {
				context.getProgressInterface().setDetailMessage(
								"Upgrade driver for "
												+ context.getCompilerVariable(
																"ppbe.ups.name")
												+ "...");
				return true;
			}
			else {
				return false;
			}
		}

		public void init(Context context)
		{
			/* nothing */
		}

		public boolean isRollbackSupported()
		{
			return false;
		}

		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}

	/**
	 * Uninstall-time counterpart of UpgradeDriver. On 32-bit Windows other than 9X and NT it
	 * returns true, with a progress message, only when agentInstalled is true.
	 */
	class RestoreDriver implements UninstallAction
	{
		public boolean uninstall(UninstallerContext context)
						throws UserCanceledException
		{
			if (Util.isLinux())
				return false;
			String arch = WinEnvVars.getenv("PROCESSOR_ARCHITEW6432");
			boolean is64 = (arch != null && arch.equals("AMD64")) ? true
							: false;
			if (is64 || Util.isWindows9X() || Util.isWindowsNT())
				return false;

			Boolean agentInstalled = (Boolean) context
							.getVariable("agentInstalled");
			// agentInstalled is null-checked, so an uninstall where the variable was never set
			// treats the agent as not installed and returns false.
			if (agentInstalled != null && agentInstalled.booleanValue()) {
				context.getProgressInterface().setDetailMessage(
								"Restore driver for "
												+ context.getCompilerVariable(
																"ppbe.ups.name")
												+ "...");
				return true;
			}
			else {
				return false;
			}
		}

		public void init(Context context)
		{
			/* nothing */
		}
	}

	/**
	 * Same test as RestoreDriver for the 64-bit case, so the two never both return true on one
	 * machine.
	 */
	class RestoreDriver64 implements UninstallAction
	{
		public boolean uninstall(UninstallerContext context)
						throws UserCanceledException
		{
			if (Util.isLinux())
				return false;
			String arch = WinEnvVars.getenv("PROCESSOR_ARCHITEW6432");
			boolean is64 = (arch != null && arch.equals("AMD64")) ? true
							: false;
			if (!is64 || Util.isWindows9X() || Util.isWindowsNT())
				return false;

			Boolean agentInstalled = (Boolean) context
							.getVariable("agentInstalled");
			if (agentInstalled != null && agentInstalled.booleanValue()) {
				context.getProgressInterface().setDetailMessage(
								"Restore driver for "
												+ context.getCompilerVariable(
																"ppbe.ups.name")
												+ "...");
				return true;
			}
			else {
				return false;
			}
		}

		public void init(Context context)
		{
			/* nothing */
		}
	}

	class ShowFirewallWarning implements InstallAction
	{
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			// Returns the showFirewallWarning flag that OpenFirewall stores. OpenFirewall must run
			// first, because unboxing a missing variable throws NullPointerException.
			return ((Boolean) context.getVariable("showFirewallWarning"))
							.booleanValue();
		}

		public void rollback(InstallerContext context)
		{
			/* nothing */
		}

		public void init(Context context)
		{
			/* nothing */
		}

		public boolean isRollbackSupported()
		{
			return false;
		}
	}

	class StopLinuxServiceAction implements InstallAction
	{
		@Override
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			// Applies only when an earlier step has set needUninstall to true.
			return context.getBooleanVariable("needUninstall");
		}

		@Override
		public void init(Context context)
		{
			/* nothing */
		}

		@Override
		public boolean isRollbackSupported()
		{
			return false;
		}

		@Override
		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}

	/**
	 * Same condition as StopLinuxServiceAction: it applies exactly when needUninstall is true.
	 */
	class RemoveServiceFromLinuxStartupAction implements InstallAction
	{
		@Override
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			return context.getBooleanVariable("needUninstall");
		}

		@Override
		public void init(Context context)
		{
			/* nothing */
		}

		@Override
		public boolean isRollbackSupported()
		{
			return false;
		}

		@Override
		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}

	class InstallationScreenCancelState implements InstallAction
	{
		@Override
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			WizardContext wizardContext = context.getWizardContext();
			// On an upgrade rather than a fresh install, cancelling is disabled in the wizard; the
			// null check skips this when there is no wizard context. The result is still
			// needUninstall.
			if (!context.getBooleanVariable("freshInstall")
							&& wizardContext != null) {
				wizardContext.setCancelButtonEnabled(false);
			}
			return context.getBooleanVariable("needUninstall");
		}

		@Override
		public void init(Context context)
		{
			/* nothing */
		}

		@Override
		public boolean isRollbackSupported()
		{
			return false;
		}

		@Override
		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}

	class AdditionalConfirmationsScreenCondiction implements InstallAction
	{
		@Override
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			boolean showHibernate = false;
			boolean showMessenger = false;
			File installDirectory = context.getInstallationDirectory();
			String installPath = installDirectory.getAbsolutePath();
			String osFileSeparator = System.getProperty("file.separator");
			StringBuffer buffer = new StringBuffer();
			buffer.append("\"").append(installPath).append(osFileSeparator)
							.append("jre").append(osFileSeparator).append("bin")
							.append(osFileSeparator).append("javaw\" ");
			buffer.append("-classpath \"").append(installPath).append(osFileSeparator)
							.append("lib").append(osFileSeparator).append("essential").append(osFileSeparator)
							.append("*\" ");
			buffer.append("-Djava.library.path=\"").append(installPath).append(osFileSeparator)
							.append("bin\" ");
			String cmds = buffer.toString();
			String cmds_hibernate = cmds + "com.alroza.utility.Hibernate";
			String cmds_messenger = cmds + "com.alroza.utility.MessengerServiceManager";
			Common common = new Common(context);
			// The output is compared exactly, so only the bare text "false" counts as a no.
			String result = common.execCmds(cmds_hibernate, "supported");
			if ((result != null) && !result.equals("false")) {
				showHibernate = true;
			}
			// Hibernate is offered only when the tool reports it supported and not already
			// enabled: any non-null answer other than "false" to isEnabled clears the flag.
			if (showHibernate) {
				result = common.execCmds(cmds_hibernate, "isEnabled");
				if ((result != null) && !result.equals("false")) {
					showHibernate = false;
				} else {
					showHibernate = true;
				}
			}
			// Outside Vista, the messenger prompt is shown when isDisabled answers "true". It is
			// also shown when isDisabled does not answer "true" and isRunning answers anything but
			// "true", including null, so only a service that is not disabled and is running hides
			// it.
			if (!Util.isWindowsVista()) {
				result = common.execCmds(cmds_messenger, "isDisabled");
				if ((result != null) && result.equals("true")) {
					showMessenger = true;
				} else {
					showMessenger = false;
				}
				if (!showMessenger) {
					result = common.execCmds(cmds_messenger, "isRunning");
					if ((result != null) && result.equals("true")) {
						showMessenger = false;
					} else {
						showMessenger = true;
					}
				}
			}
			context.setVariable("showHibernate", showHibernate);
			context.setVariable("showMessenger", showMessenger);

			// Returns false when neither prompt is needed, so this condition reports that the
			// confirmations step does not apply.
			if (!showHibernate && !showMessenger) {
				return false;
			}
			return true;
		}

		@Override
		public void init(Context context)
		{
			/* nothing */
		}

		@Override
		public boolean isRollbackSupported()
		{
			return false;
		}

		@Override
		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}

	class InitEnableHibernateAction implements InstallAction
	{
		@Override
		public boolean install(InstallerContext context)
						throws UserCanceledException
		{
			// Disables the wizard's Cancel button, then sets a new checkbox's visibility from
			// showHibernate, which AdditionalConfirmationsScreenCondiction stores. It always
			// returns true. The wizard context is used without a null check, so this must run
			// where a wizard context exists.
			JCheckBox hibernateCheckBox = new JCheckBox();
			WizardContext wizardContext = context.getWizardContext();
			wizardContext.setCancelButtonEnabled(false);
			if (context.getBooleanVariable("showHibernate")) {
				hibernateCheckBox.setVisible(true);
			} else {
				hibernateCheckBox.setVisible(false);
			}
			return true;
		}

		@Override
		public void init(Context context)
		{
			/* nothing */
		}

		@Override
		public boolean isRollbackSupported()
		{
			return false;
		}

		@Override
		public void rollback(InstallerContext context)
		{
			/* nothing */
		}
	}
}
