// Stand-in for the installer runtime's configuration (the host): one JSON file, installer.json, in the runtime
// directory describes the application, its components, screens, actions, uninstaller, launchers and messages.
package com.install4j.runtime.installer.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstallerConfig {
    public static final String FILE_NAME = "installer.json";

    private static volatile InstallerConfig currentInstance;

    private final File runtimeDir;
    private final JSONObject json;
    private final Map<String, String> compilerVariables = new LinkedHashMap<>();
    private final Map<String, String> messages = new LinkedHashMap<>();
    private final List<ScreenBeanConfig> screens;
    private final List<ScreenBeanConfig> uninstallerScreens;
    private final List<MenuEntryConfig> menuEntries = new ArrayList<>();
    private final List<LanguageConfig> languages = new ArrayList<>();
    private final FileOptionsConfig fileOptionsConfig;

    private InstallerConfig(File runtimeDir, JSONObject json) {
        this.runtimeDir = runtimeDir;
        this.json = json;
        JSONObject application = json.getJSONObject("application");
        compilerVariables.put("sys.fullName", application.getString("name"));
        compilerVariables.put("sys.version", application.getString("version"));
        compilerVariables.put("sys.applicationId", application.getString("id"));
        putAll(json.optJSONObject("compilerVariables"), compilerVariables);
        putAll(json.optJSONObject("messages"), messages);
        screens = ScreenBeanConfig.list(json.optJSONArray("screens"));
        JSONObject uninstaller = json.optJSONObject("uninstaller");
        uninstallerScreens = ScreenBeanConfig.list(uninstaller == null ? null : uninstaller.optJSONArray("screens"));
        JSONArray entries = json.optJSONArray("menuEntries");
        for (int i = 0; entries != null && i < entries.length(); i++) {
            menuEntries.add(new MenuEntryConfig(entries.getJSONObject(i)));
        }
        JSONArray languageIds = json.optJSONArray("languages");
        for (int i = 0; languageIds != null && i < languageIds.length(); i++) {
            languages.add(new LanguageConfig(languageIds.getString(i)));
        }
        fileOptionsConfig = new FileOptionsConfig(json.optJSONArray("launchers"));
    }

    /** Reads the configuration of the runtime directory and makes it the current one. */
    public static InstallerConfig load(File runtimeDir) throws IOException {
        String text = new String(Files.readAllBytes(new File(runtimeDir, FILE_NAME).toPath()), StandardCharsets.UTF_8);
        currentInstance = new InstallerConfig(runtimeDir.getAbsoluteFile(), new JSONObject(text));
        return currentInstance;
    }

    /**
     * Reads the configuration of the runtime directory for one of its installer applications ("applications": id,
     * name, launcher, screens, startupActions) and makes it the current one: the application's screens and startup
     * actions take the place of the installer's.
     */
    public static InstallerConfig loadApplication(File runtimeDir, String applicationId) throws IOException {
        String text = new String(Files.readAllBytes(new File(runtimeDir, FILE_NAME).toPath()), StandardCharsets.UTF_8);
        JSONObject json = new JSONObject(text);
        JSONObject application = findApplication(json.optJSONArray("applications"), applicationId);
        if (application == null) {
            throw new IOException("no installer application " + applicationId);
        }
        json.put("screens", application.optJSONArray("screens") != null ? application.getJSONArray("screens") : new JSONArray());
        json.put("startupActions", application.optJSONArray("startupActions") != null
                ? application.getJSONArray("startupActions") : new JSONArray());
        currentInstance = new InstallerConfig(runtimeDir.getAbsoluteFile(), json);
        return currentInstance;
    }

    private static JSONObject findApplication(JSONArray applications, String id) {
        for (int i = 0; applications != null && i < applications.length(); i++) {
            if (id.equals(applications.getJSONObject(i).optString("id"))) {
                return applications.getJSONObject(i);
            }
        }
        return null;
    }

    /** The installer applications (id, name, launcher), or null. */
    public JSONArray getApplications() {
        return json.optJSONArray("applications");
    }

    /** The user name and password that a protected installer asks for, or null. */
    public JSONObject getCredentials() {
        return json.optJSONObject("credentials");
    }

    public static InstallerConfig getCurrentInstance() {
        return currentInstance;
    }

    public static void reset() {
        currentInstance = null;
    }

    private static void putAll(JSONObject source, Map<String, String> target) {
        if (source != null) {
            for (String key : source.keySet()) {
                target.put(key, String.valueOf(source.get(key)));
            }
        }
    }

    public File getRuntimeDir() {
        return runtimeDir;
    }

    public String getApplicationName() {
        return json.getJSONObject("application").getString("name");
    }

    public String getApplicationId() {
        return json.getJSONObject("application").getString("id");
    }

    public String getVersion() {
        return json.getJSONObject("application").getString("version");
    }

    /** The installation directory offered when neither -dir nor an earlier installation names one. */
    public String getDefaultInstallationDirectory() {
        return json.getJSONObject("application").optString("defaultDirectory", null);
    }

    public Map<String, String> getCompilerVariables() {
        return compilerVariables;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public JSONArray getComponents() {
        return json.optJSONArray("components");
    }

    public List<ScreenBeanConfig> getScreens() {
        return screens;
    }

    public List<ScreenBeanConfig> getUninstallerScreens() {
        return uninstallerScreens;
    }

    /** Actions run before the first screen of the installer, or of the uninstaller. */
    public List<ActionConfig> getStartupActions(boolean uninstaller) {
        JSONObject owner = uninstaller ? json.optJSONObject("uninstaller") : json;
        return ActionConfig.list(owner == null ? null : owner.optJSONArray("startupActions"));
    }

    public List<MenuEntryConfig> getMenuEntries() {
        return menuEntries;
    }

    public List<LanguageConfig> getLanguages() {
        return languages;
    }

    public FileOptionsConfig getFileOptionsConfig() {
        return fileOptionsConfig;
    }

    /** The directory of the runtime that holds the files to install. */
    public File getPayloadDir() {
        return new File(runtimeDir, "files");
    }
}
