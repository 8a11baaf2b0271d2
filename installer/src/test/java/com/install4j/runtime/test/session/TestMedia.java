package com.install4j.runtime.test.session;

import com.install4j.api.test.session.InstallerSessionBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * The test installer (testmedia/installer.json, one screen for each group of form components) laid out as a debug
 * media in a temporary directory: Test.sh beside debug_Test/ with the runtime jar, the configuration and the payload.
 */
final class TestMedia {
    final Path root;
    final Path home;
    final Path media;

    private TestMedia(Path root, Path media) {
        this.root = root;
        this.home = root.resolve("home");
        this.media = media;
    }

    static TestMedia create(Path root) throws IOException {
        return create(root, config -> {
        });
    }

    /** @param tweak changes the configuration before it is written */
    static TestMedia create(Path root, Consumer<JSONObject> tweak) throws IOException {
        JSONObject config;
        try (InputStream in = TestMedia.class.getResourceAsStream("/testmedia/installer.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        tweak.accept(config);
        Path content = Files.createDirectories(root.resolve("media/debug_Test"));
        Files.createSymbolicLink(content.resolve("i4jruntime.jar"), Paths.get(System.getProperty("i4jtest.backendJar")));
        Files.writeString(content.resolve("installer.json"), config.toString(2));
        Files.createDirectories(content.resolve("files"));
        Files.writeString(content.resolve("files/hello"), "#!/bin/sh\necho hello\n");
        return new TestMedia(root, Files.writeString(root.resolve("media/Test.sh"), "#!/bin/sh\n"));
    }

    /** An in-process session that shows the screens of the groups (condition variables) named. */
    InstallerSessionBuilder installer(String... groups) {
        InstallerSessionBuilder builder = InstallerSessionBuilder.forMediaFile(media.toFile()).debug(true)
                .installationDirectory(root.resolve("inst").toFile()).timeout(Duration.ofSeconds(20))
                .systemProperty("user.home", home.toString());
        for (String group : groups) {
            builder.arg("-V" + group + "=true");
        }
        return builder;
    }
}
