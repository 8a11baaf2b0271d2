// Stand-in for the installer runtime's context (the host): variables, compiler variables, messages, components,
// events and the frontend that shows screens and messages. The current context is published for the test library
// and for Util.
package com.install4j.runtime.installer;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallationComponentSetup;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.WizardContext;
import com.install4j.api.events.EventType;
import com.install4j.api.events.InstallerEvent;
import com.install4j.api.events.InstallerEventListener;
import com.install4j.runtime.installer.config.InstallerConfig;
import com.install4j.runtime.installer.config.ScreenBeanConfig;
import com.install4j.runtime.installer.frontend.ScreenExecutor;
import com.install4j.runtime.installer.helper.Logger;

import java.io.File;
import java.text.MessageFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public abstract class ContextImpl implements Context {
    public static final String INSTALLATION_DIR_VARIABLE = "sys.installationDir";
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{(compiler|installer|i18n):([^}]*)}");
    private static final Object LOCK = new Object();
    private static ContextImpl currentContext;

    private final ScreenExecutor executor;
    private final InstallerConfig config;
    private final Map<String, Object> variables = Collections.synchronizedMap(new HashMap<>());
    private final List<InstallationComponentSetup> components = new ArrayList<>();
    private final List<InstallerEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile File installationDirectory;
    private volatile boolean cancelling;
    private String languageId = "en";

    protected ContextImpl(ScreenExecutor executor) {
        this.executor = executor;
        this.config = InstallerConfig.getCurrentInstance();
        JSONArray componentConfigs = config.getComponents();
        for (int i = 0; componentConfigs != null && i < componentConfigs.length(); i++) {
            components.add(new InstallationComponentSetupImpl(componentConfigs.getJSONObject(i)));
        }
        if (!config.getLanguages().isEmpty()) {
            languageId = config.getLanguages().get(0).getId();
        }
    }

    /** Makes this context the current one, for the test library, the scripts' Util calls and the backend. */
    public static void setCurrentContext(ContextImpl context) {
        synchronized (LOCK) {
            currentContext = context;
            LOCK.notifyAll();
        }
    }

    public static ContextImpl getCurrentContext() {
        synchronized (LOCK) {
            return currentContext;
        }
    }

    /** @return the current context once there is one, or null after the timeout */
    public static Context waitForContext(Duration timeout) throws InterruptedException {
        long deadline = System.nanoTime() + timeout.toNanos();
        synchronized (LOCK) {
            while (currentContext == null) {
                long remaining = deadline - System.nanoTime();
                if (remaining <= 0) {
                    return null;
                }
                LOCK.wait(Math.max(1, remaining / 1_000_000));
            }
            return currentContext;
        }
    }

    /** The frontend of the current context. */
    public static ScreenExecutor getFrontend() {
        return getCurrentContext().executor;
    }

    public ScreenExecutor getExecutor() {
        return executor;
    }

    public InstallerConfig getConfig() {
        return config;
    }

    public abstract boolean isUninstaller();

    /** The screens of this installer or uninstaller, in order. */
    public Iterable<ScreenBeanConfig> getScreenConfigsFlat() {
        return isUninstaller() ? config.getUninstallerScreens() : config.getScreens();
    }

    @Override
    public File getInstallationDirectory() {
        return installationDirectory;
    }

    public void setInstallationDirectory(File dir) {
        installationDirectory = dir == null ? null : dir.getAbsoluteFile();
    }

    @Override
    public Object getVariable(String name) {
        if (INSTALLATION_DIR_VARIABLE.equals(name)) {
            return installationDirectory == null ? null : installationDirectory.getPath();
        }
        return variables.get(name);
    }

    @Override
    public void setVariable(String name, Object value) {
        if (INSTALLATION_DIR_VARIABLE.equals(name)) {
            setInstallationDirectory(value == null ? null : new File(value.toString()));
        } else if (value == null) {
            variables.remove(name);
        } else {
            variables.put(name, value);
        }
    }

    @Override
    public boolean getBooleanVariable(String name) {
        Object value = getVariable(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean(((String) value).trim());
    }

    @Override
    public String getCompilerVariable(String name) {
        return config.getCompilerVariables().get(name);
    }

    @Override
    public String getMessage(String key) {
        String message = config.getMessages().get(key);
        if (message == null) {
            throw new MissingResourceException("no message " + key, getClass().getName(), key);
        }
        return message;
    }

    @Override
    public String getMessage(String key, Object... args) {
        return MessageFormat.format(getMessage(key), args);
    }

    /** Replaces ${compiler:name}, ${installer:name} and ${i18n:key} in a configured text; an unset one by nothing. */
    public String replaceVariables(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = REFERENCE.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String name = matcher.group(2);
            Object value;
            switch (matcher.group(1)) {
                case "compiler":
                    value = getCompilerVariable(name);
                    break;
                case "installer":
                    value = getVariable(name);
                    break;
                default:
                    value = config.getMessages().get(name);
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    @Override
    public Collection<InstallationComponentSetup> getInstallationComponents() {
        return components;
    }

    @Override
    public InstallationComponentSetup getInstallationComponentById(String id) {
        for (InstallationComponentSetup component : components) {
            if (component.getId().equals(id)) {
                return component;
            }
        }
        return null;
    }

    @Override
    public ProgressInterface getProgressInterface() {
        return executor.getProgressInterface();
    }

    @Override
    public WizardContext getWizardContext() {
        return executor.getWizardContext();
    }

    @Override
    public boolean isUnattended() {
        return executor.isUnattended();
    }

    @Override
    public String getVersion() {
        return config.getVersion();
    }

    @Override
    public String getApplicationName() {
        return config.getApplicationName();
    }

    @Override
    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    /** Cancels the run: the controller ends it as soon as it can. */
    @Override
    public void cancel() {
        setCancelling();
        executor.cancel();
    }

    public void setCancelling() {
        cancelling = true;
    }

    public boolean isCancelling() {
        return cancelling;
    }

    @Override
    public void addInstallerEventListener(InstallerEventListener listener) {
        listeners.add(listener);
    }

    public void fireEvent(EventType type, Object source) {
        InstallerEvent event = new InstallerEvent(source, type);
        for (InstallerEventListener listener : listeners) {
            try {
                listener.installerEvent(event);
            } catch (RuntimeException e) {
                Logger.getInstance().log(e);
            }
        }
    }
}
