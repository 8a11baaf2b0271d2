/*
 * On Linux, rewrites the pmasterpd script in the installation directory so an init-system header
 * follows its shell line; on other systems it returns at once. It reads /proc/version and uname -a
 * through executeCmds and picks one of the OS_ constants from them. It then copies the script line
 * by line into a -tmp file, adding the chkconfig block or the INIT INFO block, and the copy
 * replaces the original. I/O errors are swallowed, and install returns true on every path.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UpdateServiceScript implements InstallAction
{
	/**
	 * Values for osType; any other value, such as the initial -1, leaves the script without a
	 * header.
	 */
	public static final int OS_ESX = 0;
	public static final int OS_ESXI = 1;
	public static final int OS_UBUNTU = 2;
	public static final int OS_FEDORA = 3;
	public static final int OS_REDHAT = 4;		

    public UpdateServiceScript()
    {
    	super();
    }

    @Override
    public void init(Context context)
    {

    }

    @Override
    public boolean install(InstallerContext context) throws UserCanceledException
    {
        //check windows platform or linux platform
        String osName = System.getProperty("os.name");

        // When os.name is null the check is skipped and the Linux handling runs.
        if (osName != null)
        {
            osName = osName.toLowerCase();
            if (osName.startsWith("linux"))
            {

            }
            else
            {
                return true;
            }
        }
        
        int osType = -1;
        // executeCmds returns an empty string on failure, so toLowerCase never meets null; an
        // empty result matches no distribution and osType stays -1.
        String linuxVersion = readLinuxVersion().toLowerCase();
        String linuxUnameVersion = readLinuxUnameVersion().toLowerCase();
        
        // Order decides overlaps: ESX needs "esx" without "esxi", Ubuntu and Fedora come before
        // Red Hat, and Red Hat is split by uname. For example, "Red Hat" in /proc/version with
        // "vma" in uname -a gives OS_ESXI, and without "vma" gives OS_REDHAT.
        if (linuxVersion.indexOf("esx") != -1 && linuxVersion.indexOf("esxi")==-1)
        {
        	osType = OS_ESX;
        }
        else if (linuxVersion.indexOf("ubuntu") != -1)
        {
        	osType = OS_UBUNTU;
        }
        else if (linuxVersion.indexOf("fedora") != -1)
        {
        	osType = OS_FEDORA;
        }
        else if(linuxVersion.indexOf("red hat") != -1 && linuxUnameVersion.indexOf("vma")==-1)
        {
        	osType = OS_REDHAT;
        }
        else if(linuxVersion.indexOf("red hat") != -1 && linuxUnameVersion.indexOf("vma")!=-1)
        {
        	osType = OS_ESXI;
        }        

        File installDirectory = context.getInstallationDirectory();
        String installPath = installDirectory.getAbsolutePath();
        String osFileSeparator = System.getProperty("file.separator");
        String filePath = installPath + osFileSeparator + "pmasterpd";
        String tmpFilePath = filePath + "-tmp";

        File oldScript = new File(filePath);
        File newScript = new File(tmpFilePath);

        try
        {
            // The reader is opened before the writer, so a missing script throws before the -tmp
            // file is created.
            BufferedReader bReader = new BufferedReader(new FileReader(oldScript));
            BufferedWriter bWriter = new BufferedWriter(new FileWriter(newScript));

            String lineData;

            while ((lineData = bReader.readLine()) != null)
            {
                bWriter.write(lineData);
                bWriter.newLine();

                // The header goes after every line equal to "#!/bin/sh", not only the first; the
                // shell line is written first so the header follows it.
                if (lineData.equals("#!/bin/sh"))
                {
                    switch (osType)
                    {
	                    // Unknown osType copies the line with nothing added.
	                    default:
	                    	break;
                    	// ESX, ESXi, Red Hat and Fedora share the chkconfig header.
                    	case OS_ESX:
                    	case OS_ESXI:	
                    	case OS_REDHAT:
                    	case OS_FEDORA:                    		
                            writeRedHatStartup(bWriter);
                    		break;

                    	case OS_UBUNTU:
                            writeDebianStartup(bWriter);
                            break; 
                    }
                }
            }

            bReader.close();
            bWriter.flush();
            bWriter.close();

            // Runs only after both streams are closed. The copy keeps the script's execute bit. The
            // results of delete and renameTo are not checked.
            newScript.setExecutable(oldScript.canExecute(), false);
            oldScript.delete();
            newScript.renameTo(new File(filePath));
        }
        catch (FileNotFoundException fnfex)
        {
        }
        catch (IOException ioex)
        {
        }

        return true;
    }

    @Override
    public boolean isRollbackSupported()
    {
        return false;
    }

    @Override
    public void rollback(InstallerContext context)
    {

    }

    /**
     * Writes a commented chkconfig line and a description, framed by bare # lines.
     */
    private void writeRedHatStartup(BufferedWriter bWriter) throws IOException
    {
        bWriter.write("#");
        bWriter.newLine();
        bWriter.write("# chkconfig: 2345 99 99");
        bWriter.newLine();
        bWriter.write("#");
        bWriter.newLine();
        bWriter.write("# description: PowerMaster Plus Service monitors and controls the UPS.");
        bWriter.newLine();
        bWriter.write("#");
        bWriter.newLine();
    }

    /**
     * Writes a comment and an INIT INFO block naming pmasterpd with its start and stop run levels.
     */
    private void writeDebianStartup(BufferedWriter bWriter) throws IOException
    {
        bWriter.write("#");
        bWriter.newLine();
        bWriter.write("# Copyright (C) 2006-2020 All Rights Reserved.");
        bWriter.newLine();
        bWriter.write("#");
        bWriter.newLine();
        bWriter.write("### BEGIN INIT INFO");
        bWriter.newLine();
        bWriter.write("# Provides: pmasterpd");
        bWriter.newLine();
        bWriter.write("# Required-Start:");
        bWriter.newLine();
        bWriter.write("# Required-Stop:");
        bWriter.newLine();
        bWriter.write("# Default-Start: 2 3 4 5");
        bWriter.newLine();
        bWriter.write("# Default-Stop: 0 1 6");
        bWriter.newLine();
        bWriter.write("# Short-Description: PowerMaster+ Business Edition service");
        bWriter.newLine();
        bWriter.write("# Description: PowerMaster+ Service monitors and controls the UPS.");
        bWriter.newLine();
        bWriter.write("### END INIT INFO");
        bWriter.newLine();
    }

    private String readLinuxVersion()
    {
        return executeCmds("/bin/cat /proc/version");
    }
    
    private String readLinuxUnameVersion()
    {
        return executeCmds("/bin/uname -a");
    }
    
    /**
     * Runs the command without a shell, so the string is split on spaces. It reads standard output
     * byte by byte until end of stream and maps each byte straight to a char. The process is not
     * waited on, and any IOException yields an empty string.
     */
    private String executeCmds(String cmds)
    {
        try
        {
            Process p = Runtime.getRuntime().exec(cmds);

            try (BufferedInputStream bis = new BufferedInputStream(p.getInputStream());
                 OutputStream pos = p.getOutputStream(); InputStream pes = p.getErrorStream())
            {
                StringBuffer sb = new StringBuffer();
                int nextByte = 0;

                while ((nextByte = bis.read()) != -1)
                {
                    sb.append((char)nextByte);
                }

                return sb.toString();
            }
        }
        catch (IOException e)
        {
        }

        return "";
    }
}
