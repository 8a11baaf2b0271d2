// Stand-in for the installer runtime's start (the host): reads the configuration of the runtime directory, picks
// the frontend from the arguments, prepares the context and lets the controller run the screens.
//   no argument: the wizard; -c: console; -q: unattended; -varfile <file>: response file;
//   -dir <dir>: installation directory; -V<name>=<value>: installer variable (name$Boolean, name$Integer and
//   name$Long give the value that type, as in a response file).
// The wizard first asks for the language when several are configured, and for the credentials of a protected
// installer. Installer applications run through the same start (see Application).
// With install4j.testBackend=<jar>, the test backend in that jar is activated before the first screen.
package com.install4j.runtime.installer;

import com.install4j.api.ApplicationRegistry;
import com.install4j.runtime.installer.config.InstallerConfig;
import com.install4j.runtime.installer.controller.Controller;
import com.install4j.runtime.installer.fileinst.FileInstaller;
import com.install4j.runtime.installer.frontend.InstallerFrontend;
import com.install4j.runtime.installer.frontend.LanguageSelectionDialog;
import com.install4j.runtime.installer.frontend.PasswordDialog;
import com.install4j.runtime.installer.frontend.ScreenExecutor;
import com.install4j.runtime.installer.frontend.headless.InstallerConsoleScreenExecutor;
import com.install4j.runtime.installer.frontend.headless.InstallerUnattendedScreenExecutor;
import com.install4j.runtime.installer.frontend.headless.UninstallerConsoleScreenExecutor;
import com.install4j.runtime.installer.frontend.headless.UninstallerUnattendedScreenExecutor;
import com.install4j.runtime.installer.helper.Install4jClassLoader;
import com.install4j.runtime.installer.helper.InstallerUtil;
import com.install4j.runtime.installer.helper.Logger;
import com.install4j.runtime.wizard.WizardScreenExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.json.JSONObject;

public class Installer {
    private static volatile Installer instance;

    private final InstallerFrontend installerFrontend;

    private Installer(InstallerFrontend installerFrontend) {
        this.installerFrontend = installerFrontend;
    }

    public static Installer getInstance() {
        return instance;
    }

    public InstallerFrontend getInstallerFrontend() {
        return installerFrontend;
    }

    public static void main(String[] args) {
        InstallerUtil.exit(run(args, false));
    }

    /** Runs the installer in this JVM; the exit code goes to the in-process callback. */
    @Deprecated
    public static void runApplicationInProcess(String applicationId, String[] args) {
        InstallerUtil.exit(run(args, false));
    }

    /** @return the exit code */
    static int run(String[] args, boolean uninstaller) {
        return run(args, uninstaller, null);
    }

    /**
     * @param applicationId the installer application to run from the installation's runtime directory, or null
     * @return the exit code
     */
    static int run(String[] args, boolean uninstaller, String applicationId) {
        try {
            Arguments arguments = new Arguments(args);
            File runtimeDir = runtimeDir();
            InstallerConfig config = applicationId == null ? InstallerConfig.load(runtimeDir)
                    : InstallerConfig.loadApplication(runtimeDir, applicationId);
            FileInstaller.getInstance().reset();
            ScreenExecutor executor = createExecutor(arguments, uninstaller);
            ContextImpl context = executor.getContext();
            if (uninstaller || applicationId != null) {
                context.setInstallationDirectory(runtimeDir.getParentFile());
            } else {
                context.setInstallationDirectory(defaultInstallationDirectory(config));
                context.setVariable("sys.installerDir", runtimeDir.getParentFile().getPath());
            }
            if (arguments.responseFile != null) {
                context.setVariable("sys.responseFile", arguments.responseFile.getAbsolutePath());
                Properties responses = new Properties();
                try (InputStream in = new FileInputStream(arguments.responseFile)) {
                    responses.load(in);
                }
                for (String name : responses.stringPropertyNames()) {
                    setTypedVariable(context, name, responses.getProperty(name));
                }
            }
            arguments.variables.forEach((name, value) -> setTypedVariable(context, name, value));
            if (arguments.installationDir != null && !uninstaller) {
                context.setInstallationDirectory(arguments.installationDir);
            }
            instance = new Installer(new InstallerFrontend(context));
            ContextImpl.setCurrentContext(context);
            String testBackend = System.getProperty("install4j.testBackend");
            if (testBackend != null) {
                Install4jClassLoader.getInstance().addJar(new File(testBackend));
                Class.forName("com.install4j.runtime.test.proxy.backend.TestBackend", true,
                        Install4jClassLoader.getInstance()).getMethod("activate").invoke(null);
            }
            if (executor instanceof WizardScreenExecutor && !askLanguageAndCredentials(config, context)) {
                return 1;
            }
            return new Controller(context, executor).run();
        } catch (Exception e) {
            Logger.getInstance().log(e);
            System.err.println(e);
            return 1;
        }
    }

    /**
     * The wizard asks for the language when the configuration offers several, and for the credentials that a
     * protected installer names ("credentials": user, password). @return false if the user canceled
     */
    private static boolean askLanguageAndCredentials(InstallerConfig config, ContextImpl context)
            throws InterruptedException {
        String title = config.getApplicationName() + " " + config.getVersion();
        if (config.getLanguages().size() > 1) {
            String languageId = LanguageSelectionDialog.select(title, config.getLanguages());
            if (languageId == null) {
                return false;
            }
            context.setLanguageId(languageId);
        }
        JSONObject credentials = config.getCredentials();
        while (credentials != null) {
            String[] answer = PasswordDialog.ask(title);
            if (answer == null) {
                return false;
            }
            if (answer[0].equals(credentials.optString("user")) && answer[1].equals(credentials.optString("password"))) {
                break;
            }
            context.getExecutor().showMessage("The user name or the password is wrong.", JOptionPane.ERROR_MESSAGE);
        }
        return true;
    }

    private static ScreenExecutor createExecutor(Arguments arguments, boolean uninstaller) {
        if (arguments.unattended) {
            return uninstaller ? new UninstallerUnattendedScreenExecutor(false) : new InstallerUnattendedScreenExecutor(false);
        }
        if (arguments.console) {
            return uninstaller ? new UninstallerConsoleScreenExecutor() : new InstallerConsoleScreenExecutor();
        }
        return new WizardScreenExecutor(uninstaller);
    }

    /** The directory given by install4j.runtimeDir, else the one of the runtime jar. */
    static File runtimeDir() throws Exception {
        String dir = System.getProperty("install4j.runtimeDir");
        if (dir != null) {
            return new File(dir).getAbsoluteFile();
        }
        return new File(Installer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
    }

    /** The earlier installation of this application, else the configured directory. */
    private static File defaultInstallationDirectory(InstallerConfig config) {
        ApplicationRegistry.ApplicationInfo[] installed = ApplicationRegistry.getApplicationInfoById(config.getApplicationId());
        if (installed.length > 0) {
            return installed[0].getInstallationDirectory();
        }
        String dir = config.getDefaultInstallationDirectory();
        if (dir == null) {
            return new File(System.getProperty("user.home"), config.getApplicationName());
        }
        return new File(dir.replaceFirst("^~", System.getProperty("user.home").replace("\\", "\\\\")));
    }

    /** name$Boolean, name$Integer and name$Long set a value of that type, any other name a String. */
    static void setTypedVariable(ContextImpl context, String name, String value) {
        int dollar = name.lastIndexOf('$');
        String type = dollar < 0 ? "" : name.substring(dollar + 1);
        switch (type) {
            case "Boolean":
                context.setVariable(name.substring(0, dollar), Boolean.valueOf(value.trim()));
                break;
            case "Integer":
                context.setVariable(name.substring(0, dollar), Integer.valueOf(value.trim()));
                break;
            case "Long":
                context.setVariable(name.substring(0, dollar), Long.valueOf(value.trim()));
                break;
            default:
                context.setVariable(name, value);
        }
    }

    private static class Arguments {
        boolean console;
        boolean unattended;
        File responseFile;
        File installationDir;
        final Map<String, String> variables = new LinkedHashMap<>();

        Arguments(String[] args) throws IOException {
            for (int i = 0; i < args.length; i++) {
                String arg = args[i];
                if (arg.equals("-c")) {
                    console = true;
                } else if (arg.equals("-q")) {
                    unattended = true;
                } else if (arg.equals("-varfile") && i + 1 < args.length) {
                    responseFile = new File(args[++i]);
                } else if (arg.equals("-dir") && i + 1 < args.length) {
                    installationDir = new File(args[++i]);
                } else if (arg.startsWith("-V") && arg.indexOf('=') > 2) {
                    variables.put(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                } else {
                    throw new IOException("unknown argument " + arg);
                }
            }
        }
    }
}
