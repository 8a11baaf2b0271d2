/*
 * Writes a .desktop menu entry for each configured menu entry whose target file exists. Then, when
 * the frontend supplies a link directory that differs from the media directory, it symlinks every
 * launcher and every external menu entry file into that directory. doInstallation drives both
 * steps, and installMenu builds each entry in a temporary file and hands it to FileInstaller.
 */
package com.install4j.runtime.installer.platform.unix;

import com.install4j.api.FileOptions;
import com.install4j.api.UserCanceledException;
import com.install4j.runtime.installer.Installer;
import com.install4j.runtime.installer.config.InstallerConfig;
import com.install4j.runtime.installer.config.MenuEntryConfig;
import com.install4j.runtime.installer.fileinst.FileInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class UnixSpecificInstaller {
  public static void doInstallation(File mediaDir) throws IOException, UserCanceledException {
    InstallerConfig config = InstallerConfig.getCurrentInstance();

    for (MenuEntryConfig menuEntry : config.getMenuEntries()) {
      // Backslashes in configured paths become forward slashes, so Windows-style entries resolve
      // on Unix.
      installMenu(mediaDir, new File(mediaDir, menuEntry.getFile().replace('\\', '/')), menuEntry.getName());
    }

    // link launchers and external menu entries into the chosen link directory
    File destDir = Installer.getInstance().getInstallerFrontend().getLinkDestDir();
    // Both directories are compared in canonical form, so a link directory that only reaches the
    // media directory through a symlink or relative path is skipped, since each link would share
    // its source's name and location.
    destDir = destDir == null ? null : destDir.getCanonicalFile();
    if (destDir != null && !destDir.equals(mediaDir.getCanonicalFile())) {
      final FileInstaller fileInstaller = FileInstaller.getInstance();
      fileInstaller.createDirectory(destDir);

      for (String name : config.getFileOptionsConfig().getLaunchers()) {
        File source = new File(mediaDir, name);
        File link = new File(destDir, source.getName());
        UnixFileSystem.createLink(source.getAbsolutePath(), link);
        fileInstaller.addCreatedFile(link);
      }

      for (MenuEntryConfig menuEntry : config.getMenuEntries()) {
        if (menuEntry.isExternal()) {
          File source = new File(mediaDir, menuEntry.getFile().replace('\\', '/'));
          File link = new File(destDir, source.getName());
          UnixFileSystem.createLink(source.getAbsolutePath(), link);
          fileInstaller.addCreatedFile(link);
        }
      }
    }
  }

  private static void installMenu(File mediaDir, File file, String name) throws IOException, UserCanceledException {
    // A missing target file produces no menu entry and no error.
    if (!file.exists()) {
      return;
    }

    File menuFile = new File(mediaDir, name + ".desktop");

    File tempFile = File.createTempFile("i4j", null);

    PrintWriter writer = new PrintWriter(new FileOutputStream(tempFile));
    writer.println("[Desktop Entry]");
    writer.println("Type=Application");
    writer.println("Name=" + name);
    writer.println("Exec=/bin/sh \"" + file.getAbsolutePath() + "\"");
    // The Icon line is written only when a PNG named after the target exists under .install4j.
    final File png = new File(mediaDir, ".install4j/" + file.getName() + ".png");
    if (png.exists()) {
      writer.println("Icon=" + png.getAbsolutePath());
    }

    writer.close();

    // The entry is installed with mode 644 through FileInstaller, and the temporary file is
    // deleted afterwards.
    FileInstaller.getInstance().install(tempFile, menuFile, new FileOptions("644", 1, false));

    tempFile.delete();
  }


}
