/*
 * Starts an installer, uninstaller or installed application as a child process and returns the
 * matching session proxy, which takes ownership of the process, the IPC channel, the log file and
 * a cleanup callback. The three public entry points differ only in how they find the launcher and
 * which arguments they add. All three share launch(), which runs these steps in order: resolve the
 * backend JAR and log file, open the channel listener, prepare the launcher, build the command,
 * start the process and wait for the IPC connection. If any step fails before hand-off, the
 * process, channel and mounted image are released in that order, and cleanup errors are added as
 * suppressed exceptions to the original failure.
 */
package com.install4j.runtime.test.proxy;

import com.install4j.api.test.InstallerTestException;
import com.install4j.api.test.session.InstallerApplicationSession;
import com.install4j.api.test.session.InstallerSession;
import com.install4j.api.test.session.UninstallerSession;
import com.install4j.runtime.installer.Installer;
import com.install4j.runtime.test.proxy.session.InstallerApplicationSessionProxy;
import com.install4j.runtime.test.proxy.session.InstallerSessionProxy;
import com.install4j.runtime.test.proxy.session.UninstallerSessionProxy;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Launches an install4j installer, uninstaller or installer application as a subprocess and
 * connects a Test API session to it over IPC.
 *
 * <p>The launcher is started with {@code -J-D} system properties that carry the IPC identifier
 * and hash, the backend JAR and the log file. DMG media are mounted first, application bundles
 * are resolved to their stub executable, and on headless Linux the launcher runs under
 * {@code xvfb-run} with a window manager. After the subprocess connects back over IPC, the
 * corresponding session proxy is returned.
 */
public final class SubprocessRunner {

    /** System property that locates the test backend JAR for subprocess mode. */
    public static final String PROPNAME_BACKEND_JAR = "i4jtest.backendJar";

    private SubprocessRunner() {}

    /**
     * Puts "-dir <absolute path>" before the caller's arguments. When no directory is given, a
     * fresh temporary directory is created before launching, and that same directory is passed to
     * the proxy so the session knows where files are installed.
     */
    @NotNull
    public static InstallerSession launchInstaller(@NotNull File mediaFile, @Nullable File installationDirectory,
                                                   @NotNull Duration defaultTimeout, @NotNull List<String> userArgs,
                                                   @NotNull Map<String, String> userSystemProperties,
                                                   @Nullable File workingDirectory, @Nullable File logFile) {
        File resolvedInstallDir = installationDirectory != null ? installationDirectory : createTempDir();
        List<String> installerArgs = new ArrayList<>();
        installerArgs.add("-dir");
        installerArgs.add(resolvedInstallDir.getAbsolutePath());
        installerArgs.addAll(userArgs);
        Launched launched = launch(mediaFile, defaultTimeout, installerArgs, userSystemProperties, workingDirectory, logFile);
        return InstallerSessionProxy.create(launched.process, launched.channel, resolvedInstallDir,
                launched.logFile, defaultTimeout, launched.cleanup);
    }

    /**
     * The launcher path comes from the installation's metadata. It is checked with isLauncher
     * before any channel or process exists, so a missing uninstaller fails fast with nothing to
     * clean up. The caller's arguments are passed unchanged, with no "-dir" added.
     */
    @NotNull
    public static UninstallerSession launchUninstaller(@NotNull File installationDirectory,
                                                       @NotNull Duration defaultTimeout, @NotNull List<String> userArgs,
                                                       @NotNull Map<String, String> userSystemProperties,
                                                       @Nullable File workingDirectory, @Nullable File logFile) {
        File launcher = InstalledMetadata.read(installationDirectory).uninstallerLauncher();
        if (!isLauncher(launcher)) {
            throw new InstallerTestException("Uninstaller launcher not found at expected path: " + launcher.getAbsolutePath());
        }
        Launched launched = launch(launcher, defaultTimeout, userArgs, userSystemProperties, workingDirectory, logFile);
        return UninstallerSessionProxy.create(launched.process, launched.channel, installationDirectory,
                launched.logFile, defaultTimeout, launched.cleanup);
    }

    /**
     * Works like launchUninstaller, except the launcher is looked up by application id in the
     * installation's metadata, and the id is named in the error message.
     */
    @NotNull
    public static InstallerApplicationSession launchInstallerApplication(@NotNull File installationDirectory,
                                                                         @NotNull String applicationId,
                                                                         @NotNull Duration defaultTimeout,
                                                                         @NotNull List<String> userArgs,
                                                                         @NotNull Map<String, String> userSystemProperties,
                                                                         @Nullable File workingDirectory,
                                                                         @Nullable File logFile) {
        File launcher = InstalledMetadata.read(installationDirectory).installerApplicationLauncher(applicationId);
        if (!isLauncher(launcher)) {
            throw new InstallerTestException("Installer-application launcher for '" + applicationId
                    + "' not found at expected path: " + launcher.getAbsolutePath());
        }
        Launched launched = launch(launcher, defaultTimeout, userArgs, userSystemProperties, workingDirectory, logFile);
        return InstallerApplicationSessionProxy.create(launched.process, launched.channel,
                installationDirectory, launched.logFile, defaultTimeout, launched.cleanup);
    }

    /**
     * Accepts a regular file, or a directory whose name ends in ".app". For example, "Setup.app/"
     * passes, but a directory named "Setup" fails.
     */
    private static boolean isLauncher(File launcher) {
        return launcher.isFile() || (launcher.isDirectory() && launcher.getName().endsWith(".app"));
    }

    /**
     * Steps that need no cleanup (finding the JAR, creating the log) run before the channel and
     * process are created. handedOff becomes true only after the Launched value exists, so the
     * finally block cleans up on every earlier exit.
     */
    private static Launched launch(File launcher, Duration defaultTimeout, List<String> appArgs,
                                   Map<String, String> userSystemProperties, @Nullable File workingDirectory,
                                   @Nullable File logFile) {
        File backendJar = locateBackendJar();
        File resolvedLogFile = logFile != null ? logFile : createTempLogFile();
        TestClientChannel channel = new TestClientChannel();
        PreparedLauncher preparedLauncher = null;
        Process process = null;
        boolean handedOff = false;
        Throwable launchFailure = null;
        try {
            // The listener must exist before the command is built, because its identifier and hash
            // are passed to the child as system properties; the child uses them to connect back.
            String identifier = channel.prepareListener();
            String hash = channel.getHash();

            // This may mount a disk image. From here on, a failure must detach it, which the
            // finally block does whenever preparedLauncher is non-null.
            preparedLauncher = PreparedLauncher.prepare(launcher);
            List<String> command = buildCommand(preparedLauncher.executable, backendJar, identifier, hash, defaultTimeout,
                    resolvedLogFile, appArgs, userSystemProperties);

            ProcessBuilder pb = new ProcessBuilder(command);
            if (workingDirectory != null) {
                pb.directory(workingDirectory);
            }
            // Merges stderr into stdout so the single appended log file receives both streams.
            pb.redirectErrorStream(true);
            // Send the subprocess output to the log file, so launch and connect failures
            // leave diagnostics behind. Appended, as the installer's own log lines are.
            pb.redirectOutput(ProcessBuilder.Redirect.appendTo(resolvedLogFile));
            try {
                process = pb.start();
            } catch (IOException e) {
                throw new InstallerTestException("Could not launch subprocess: " + command, e);
            }

            // A false result means the child never connected; the channel has already unregistered
            // itself. If another channel is already active, connectAndStart throws instead, after
            // the process has started, and the finally block then terminates the process.
            if (!channel.connectAndStart()) {
                // The log file holds whatever the subprocess wrote.
                throw new InstallerTestException(
                        "install4j subprocess did not connect back over IPC; check log at "
                                + resolvedLogFile.getAbsolutePath());
            }

            // The cleanup given to the proxy only closes the prepared launcher (detaching any
            // mounted image). The process and channel are passed separately for the proxy to
            // manage.
            Launched launched = new Launched(process, channel, resolvedLogFile, preparedLauncher::close);
            handedOff = true;
            return launched;
        } catch (RuntimeException | Error e) {
            // Kept so that any cleanup failures in the finally block are attached to this
            // exception as suppressed exceptions rather than replacing it.
            launchFailure = e;
            throw e;
        } finally {
            if (!handedOff) {
                cleanupFailedLaunch(process, channel, preparedLauncher, launchFailure);
            }
        }
    }

    /**
     * The process is terminated before the channel and mount are released, so the child is stopped
     * before the volume it runs from is detached. Each step runs even if an earlier one throws.
     * When a launch failure is passed in, cleanup errors are only attached to it, and the caller
     * rethrows it.
     */
    private static void cleanupFailedLaunch(@Nullable Process process, TestClientChannel channel,
                                            @Nullable PreparedLauncher preparedLauncher,
                                            @Nullable Throwable launchFailure) {
        Throwable failure = launchFailure;
        if (process != null) {
            failure = runCleanup(() -> ProcessTermination.terminate(process), failure);
        }
        failure = runCleanup(channel::shutdown, failure);
        if (preparedLauncher != null) {
            failure = runCleanup(preparedLauncher::close, failure);
        }
        // With no launch failure, the first cleanup error is thrown. runCleanup only ever captures
        // a RuntimeException or an Error, so one of these two casts always applies.
        if (launchFailure == null && failure != null) {
            if (failure instanceof RuntimeException) {
                throw (RuntimeException) failure;
            }
            throw (Error) failure;
        }
    }

    /**
     * Returns the first failure seen. For example, if terminate throws A with no prior failure, A
     * is returned. If channel shutdown then throws B, B is added to A as suppressed and A is
     * returned again.
     */
    private static Throwable runCleanup(Runnable cleanup, @Nullable Throwable failure) {
        try {
            cleanup.run();
        } catch (RuntimeException | Error cleanupFailure) {
            if (failure == null) {
                return cleanupFailure;
            }
            failure.addSuppressed(cleanupFailure);
        }
        return failure;
    }

    /** Resolves the backend JAR from {@link #PROPNAME_BACKEND_JAR}, failing with the required system property named. */
    private static File locateBackendJar() {
        // An empty value is treated the same as an unset property.
        String path = System.getProperty(PROPNAME_BACKEND_JAR);
        if (path == null || path.isEmpty()) {
            throw new InstallerTestException("Subprocess mode needs the install4j test backend JAR. Set "
                    + PROPNAME_BACKEND_JAR + " on the test JVM, pointing at install4j-test-backend.jar.");
        }
        File jar = new File(path);
        // isFile also rejects a directory at that path, not only a missing one.
        if (!jar.isFile()) {
            throw new InstallerTestException(PROPNAME_BACKEND_JAR + " points at a non-existent file: "
                    + jar.getAbsolutePath());
        }
        return jar;
    }

    /**
     * Any IOException is wrapped so callers only see InstallerTestException.
     */
    private static File createTempDir() {
        try {
            return Files.createTempDirectory("install4j-test-install").toFile();
        } catch (IOException e) {
            throw new InstallerTestException("Could not create temp installation directory", e);
        }
    }

    private static File createTempLogFile() {
        try {
            File f = Files.createTempFile("install4j-test-", ".log").toFile();
            // The default log is deleted when the test JVM exits normally. To keep it afterwards,
            // the caller must pass its own log file.
            f.deleteOnExit();
            return f;
        } catch (IOException e) {
            throw new InstallerTestException("Could not create temp log file", e);
        }
    }

    /**
     * Writes the map in Properties format. Properties.store escapes spaces, '=', ':' and line
     * breaks, so these values survive the round trip through a file. The file is deleted at normal
     * JVM exit.
     */
    private static File writeUserPropertiesFile(Map<String, String> userSystemProperties) {
        Properties properties = new Properties();
        properties.putAll(userSystemProperties);
        try {
            File tempFile = Files.createTempFile("install4j-test-userprops-", ".properties").toFile();
            tempFile.deleteOnExit();
            try (BufferedWriter writer = Files.newBufferedWriter(tempFile.toPath())) {
                properties.store(writer, "install4j Test API user system properties");
            }
            return tempFile;
        } catch (IOException e) {
            throw new InstallerTestException("Could not write user system properties file", e);
        }
    }

    /** Builds the command line: optional Xvfb wrapper, the launcher, the {@code -J} JVM options, then the application arguments. */
    private static List<String> buildCommand(File launcher, File backendJar, String commIdentifier, String commHash,
                                             Duration defaultTimeout, File logFile, List<String> appArgs,
                                             Map<String, String> userSystemProperties) {
        // The timeout is sent in milliseconds; for example, Duration.ofSeconds(30) becomes 30000.
        List<String> jvmArgs = new ArrayList<>();
        jvmArgs.add("-J-Dinstall4j.testBackend=" + backendJar.getAbsolutePath());
        jvmArgs.add("-J-Dinstall4j.test.commIdentifier=" + commIdentifier);
        jvmArgs.add("-J-Dinstall4j.test.commHash=" + commHash);
        jvmArgs.add("-J-Dinstall4j.test.defaultTimeoutMs=" + defaultTimeout.toMillis());
        jvmArgs.add("-J-Dinstall4j.debug=true");
        jvmArgs.add("-J-Dinstall4j.keepLog=true");
        jvmArgs.add("-J-Dinstall4j.log=" + logFile.getAbsolutePath());
        jvmArgs.add("-J-Dinstall4j.noNativeDialogs=true");
        jvmArgs.add("-J-Dinstall4j.noSwingDirChooser=true");
        jvmArgs.add("-J-Dinstall4j.noSecondaryProcess=true");
        jvmArgs.add("-J-Dinstall4j.testSession=true");
        // The properties file is only written for a non-empty map, so an empty map adds no
        // property and creates no file.
        if (!userSystemProperties.isEmpty()) {
            File userPropsFile = writeUserPropertiesFile(userSystemProperties);
            jvmArgs.add("-J-Dinstall4j.test.userPropertiesFile=" + userPropsFile.getAbsolutePath());
        }

        List<String> command = new ArrayList<>();
        // The wrapper must come first because xvfb-run runs the rest of the list as its command.
        // The -J options follow the launcher because they are launcher arguments. Application
        // arguments come last.
        if (needsXvfbWrap()) {
            command.addAll(xvfbWrapperCommand());
        }
        command.addAll(buildLauncherCommand(launcher));
        command.addAll(jvmArgs);
        command.addAll(appArgs);
        return command;
    }

    /** Returns the command that starts the launcher, running it through {@code sh} if it is a script. */
    static List<String> buildLauncherCommand(File launcher) {
        // Reads only the first two bytes. A file shorter than two bytes makes read return -1, so
        // it is run directly without sh.
        List<String> command = new ArrayList<>();
        // Launchers that start with a shebang are invoked as `sh <script>`; anything else runs directly.
        try (java.io.InputStream in = Files.newInputStream(launcher.toPath())) {
            int first = in.read();
            int second = in.read();
            if (first == '#' && second == '!') {
                command.add("sh");
            }
        } catch (IOException e) {
            throw new InstallerTestException("Could not inspect launcher: " + launcher.getAbsolutePath(), e);
        }
        command.add(launcher.getAbsolutePath());
        return command;
    }

    /**
     * Whether the current host requires the Xvfb wrapper. True only on headless Linux/Unix
     * (no {@code $DISPLAY}).
     */
    private static boolean needsXvfbWrap() {
        // A missing os.name defaults to "", which counts as not Linux. The substrings "nux" and
        // "nix" also match names such as "unix".
        String os = System.getProperty("os.name", "").toLowerCase();
        boolean isLinux = os.contains("linux") || os.contains("nix") || os.contains("nux");
        if (!isLinux) {
            return false;
        }
        String display = System.getenv("DISPLAY");
        // An empty DISPLAY is treated the same as an unset one.
        return display == null || display.isEmpty();
    }

    /** Reparenting window managers, in order of preference. Modal dialogs under Xvfb need one. */
    private static final List<String> WINDOW_MANAGERS = java.util.Arrays.asList(
            "metacity", "mutter", "openbox", "fluxbox", "marco");

    /**
     * Returns the prefix command list `xvfb-run ...` that boots a virtual display with a
     * window manager attached, so the launcher command can be appended after it.
     * Fails fast with an install hint if {@code xvfb-run} or all of the known window managers are missing.
     */
    private static List<String> xvfbWrapperCommand() {
        // xvfb-run is checked first, so its absence is reported even when a window manager is
        // installed.
        String xvfb = which("xvfb-run");
        if (xvfb == null) {
            throw new InstallerTestException(
                    "Headless Linux: xvfb-run is required but not found on PATH. "
                     + "Install it with: sudo apt install -y xvfb (Debian/Ubuntu) "
                     + "or sudo dnf install -y xorg-x11-server-Xvfb (RHEL/Fedora).");
        }
        String wm = null;
        // The first candidate found on PATH, in list order, wins.
        for (String candidate : WINDOW_MANAGERS) {
            if (which(candidate) != null) {
                wm = candidate;
                break;
            }
        }
        if (wm == null) {
            throw new InstallerTestException(
                    "Headless Linux: a reparenting window manager is required for modal "
                     + "dialogs but none was found on PATH. Install one of: "
                     + String.join(", ", WINDOW_MANAGERS)
                     + " (e.g. sudo apt install -y metacity).");
        }
        // Wrapper shape:
        //   xvfb-run --auto-servernum \
        //     --server-args="-screen 0 1920x1200x24" \
        //     sh -c '<WM> >/dev/null 2>&1 & sleep 0.5; exec "$@"' sh
        // The wrapper starts the window manager in the background, waits 0.5s,
        // then execs the real launcher.
        List<String> out = new ArrayList<>();
        // With the wrapper, the Process started by launch is xvfb-run itself, not the launcher.
        out.add(xvfb);
        out.add("--auto-servernum");
        // ProcessBuilder does not split on spaces, so the whole server option reaches xvfb-run as
        // one argument without shell quoting.
        out.add("--server-args=-screen 0 1920x1200x24");
        out.add("sh");
        out.add("-c");
        // The window manager runs in the background with its output discarded. exec "$@" replaces
        // the shell with the launcher command that is appended after this prefix.
        out.add(wm + " >/dev/null 2>&1 & sleep 0.5; exec \"$@\"");
        // This word becomes $0 of the sh -c script, so every argument appended after it lands in
        // "$@".
        out.add("sh");
        return out;
    }

    /** Walks {@code $PATH} and returns the absolute path of the first executable named {@code command}, or null. */
    @Nullable
    private static String which(String command) {
        // Splits on ':' (the Unix separator) and skips empty entries. Directories are searched in
        // PATH order and the first match is returned.
        String pathVar = System.getenv("PATH");
        if (pathVar == null) {
            return null;
        }
        for (String dir : pathVar.split(":")) {
            if (dir.isEmpty()) {
                continue;
            }
            File f = new File(dir, command);
            if (f.canExecute()) {
                return f.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Merges stderr into stdout and reads all output to end of stream before waitFor. If the
     * process waited first, a child that filled the pipe buffer could block forever. Output is
     * decoded as UTF-8.
     */
    private static ProcessResult execute(List<String> command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) >= 0) {
                output.write(buffer, 0, count);
            }
        }
        return new ProcessResult(process.waitFor(), new String(output.toByteArray(), StandardCharsets.UTF_8));
    }

    /**
     * Holds the file to execute and, for a disk image only, the mount root and mounted volume that
     * close must release. Plain files and bundles leave both null.
     */
    private static final class PreparedLauncher {
        final File executable;
        private final @Nullable File mountRoot;
        private final @Nullable File volume;
        private boolean closed;

        private PreparedLauncher(File executable, @Nullable File mountRoot, @Nullable File volume) {
            this.executable = executable;
            this.mountRoot = mountRoot;
            this.volume = volume;
        }

        /**
         * The ".dmg" name test runs first, so an image file is mounted rather than run. A ".app"
         * directory maps to its stub executable. Any other path is used as given, but only if it
         * is a regular file.
         */
        static PreparedLauncher prepare(File launcher) {
            if (launcher.getName().endsWith(".dmg")) {
                return mountDmg(launcher);
            }

            File executable = launcher;
            if (launcher.isDirectory() && launcher.getName().endsWith(".app")) {
                executable = new File(launcher, "Contents/MacOS/JavaApplicationStub");
            }
            if (!executable.isFile()) {
                throw new InstallerTestException("Launcher does not exist: " + executable.getAbsolutePath());
            }
            return new PreparedLauncher(executable, null, null);
        }

        /**
         * Mounts read-only and hidden from the Finder, under a new temporary root. Because the
         * root starts empty, the image's volume is the single directory that appears inside it.
         */
        private static PreparedLauncher mountDmg(File dmg) {
            File mountRoot;
            try {
                mountRoot = Files.createTempDirectory("install4j-test-dmg-").toFile();
            } catch (IOException e) {
                throw new InstallerTestException("Could not create a DMG mount directory", e);
            }

            // Stays null until the volume is found, so an early failure makes detach look for the
            // volume under the mount root itself.
            File volume = null;
            try {
                ProcessResult result = execute(Arrays.asList("/usr/bin/hdiutil", "attach",
                        "-readonly", "-nobrowse", "-mountroot", mountRoot.getAbsolutePath(),
                        dmg.getAbsolutePath()));
                if (result.exitCode != 0) {
                    throw new InstallerTestException("Could not mount " + dmg.getAbsolutePath() + ":\n" + result.output);
                }
                File[] volumes = mountRoot.listFiles(File::isDirectory);
                // A null listing or any count other than one aborts the launch, since the code
                // cannot tell which volume belongs to the image.
                if (volumes == null || volumes.length != 1) {
                    throw new InstallerTestException("Expected one mounted volume under " + mountRoot.getAbsolutePath());
                }
                volume = volumes[0];
                File bundle = findInstallerBundle(volume);
                File executable = new File(bundle, "Contents/MacOS/JavaApplicationStub");
                // Both checks are needed: a missing stub and a stub without execute permission
                // fail with the same message.
                if (!executable.isFile() || !executable.canExecute()) {
                    throw new InstallerTestException("Installer launcher is not executable: " + executable.getAbsolutePath());
                }
                return new PreparedLauncher(executable, mountRoot, volume);
            } catch (IOException e) {
                detach(volume, mountRoot);
                throw new InstallerTestException("Could not mount " + dmg.getAbsolutePath(), e);
            } catch (InterruptedException e) {
                detach(volume, mountRoot);
                Thread.currentThread().interrupt();
                throw new InstallerTestException("Mounting " + dmg.getAbsolutePath() + " was interrupted", e);
            } catch (RuntimeException e) {
                detach(volume, mountRoot);
                throw e;
            }
        }

        /**
         * Synchronized and guarded by closed, so repeated calls detach at most once.
         */
        synchronized void close() {
            if (closed) {
                return;
            }
            closed = true;
            if (mountRoot != null) {
                detach(volume, mountRoot);
            }
        }

        /**
         * When the volume is unknown, looks for exactly one directory under the mount root. With
         * zero or several, no detach runs and only the root's deletion is attempted. A failed
         * detach throws before the root is deleted.
         */
        private static void detach(@Nullable File volume, File mountRoot) {
            File resolvedVolume = volume;
            if (resolvedVolume == null) {
                File[] volumes = mountRoot.listFiles(File::isDirectory);
                if (volumes != null && volumes.length == 1) {
                    resolvedVolume = volumes[0];
                }
            }
            if (resolvedVolume != null) {
                try {
                    ProcessResult result = execute(Arrays.asList("/usr/bin/hdiutil", "detach", resolvedVolume.getAbsolutePath()));
                    if (result.exitCode != 0) {
                        throw new InstallerTestException("Could not detach " + resolvedVolume.getAbsolutePath() + ":\n" + result.output);
                    }
                } catch (IOException e) {
                    throw new InstallerTestException("Could not detach " + resolvedVolume.getAbsolutePath(), e);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InstallerTestException("Detaching " + resolvedVolume.getAbsolutePath() + " was interrupted", e);
                }
            }
            // delete fails when the directory is not empty. The exists check avoids scheduling
            // deletion of a path that is already gone.
            if (!mountRoot.delete() && mountRoot.exists()) {
                mountRoot.deleteOnExit();
            }
        }
    }

    /**
     * Only looks at ".app" directories at the top level of the volume, and exactly one must
     * qualify as an installer. The error lists every bundle name, sorted, including
     * non-installers; for example, "Docs.app, Setup.app". A null listing counts as no bundles.
     */
    static File findInstallerBundle(File volume) {
        File[] applicationBundles = volume.listFiles(file -> file.isDirectory() && file.getName().endsWith(".app"));
        List<File> installerBundles = applicationBundles == null ? Collections.emptyList()
                : Arrays.stream(applicationBundles)
                .filter(SubprocessRunner::isInstallerBundle)
                .collect(Collectors.toList());
        if (installerBundles.size() != 1) {
            String bundleNames = applicationBundles == null ? ""
                    : Arrays.stream(applicationBundles)
                    .map(File::getName)
                    .sorted()
                    .collect(Collectors.joining(", "));
            throw new InstallerTestException("Expected one install4j installer application bundle in "
                    + volume.getAbsolutePath() + "; application bundles: " + bundleNames);
        }
        return installerBundles.get(0);
    }

    /**
     * Both configuration files must exist before the launcher config is parsed. A read error
     * aborts the whole search rather than skipping this bundle.
     */
    private static boolean isInstallerBundle(File bundle) {
        File paramsFile = new File(bundle, "Contents/Resources/app/i4jparams.conf");
        File launcherConfigFile = new File(bundle, "Contents/Resources/i4jlauncher.config");
        if (!paramsFile.isFile() || !launcherConfigFile.isFile()) {
            return false;
        }

        Properties launcherConfig = new Properties();
        try (InputStream in = Files.newInputStream(launcherConfigFile.toPath())) {
            launcherConfig.load(in);
        } catch (IOException e) {
            throw new InstallerTestException("Could not inspect application bundle: " + bundle.getAbsolutePath(), e);
        }
        // The launcher config stores the main class under key "122".
        return Installer.class.getName().equals(launcherConfig.getProperty(String.valueOf(122)));
    }

    /**
     * Holds the exit code and the merged stdout and stderr text of a finished helper command.
     */
    private static final class ProcessResult {
        final int exitCode;
        final String output;

        private ProcessResult(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    /**
     * Carries the started process, the connected channel, the log in use and the launcher cleanup
     * from launch to the proxy factories.
     */
    private static final class Launched {
        final Process process;
        final TestClientChannel channel;
        final File logFile;
        final Runnable cleanup;

        Launched(Process process, TestClientChannel channel, File logFile, Runnable cleanup) {
            this.process = process;
            this.channel = channel;
            this.logFile = logFile;
            this.cleanup = cleanup;
        }
    }
}
