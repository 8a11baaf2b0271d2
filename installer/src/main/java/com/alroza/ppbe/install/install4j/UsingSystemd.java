/*
 * Records in the installer variable usingSystemd whether process 1 looks like systemd, during both
 * install and uninstall. detectUsingSystemdOrNot runs a shell pipeline and returns its exit code.
 * The matching determineUsingSystemd overload turns code 0 into "yes" and anything else into "no".
 * Both actions always return true.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UsingSystemd implements InstallAction, UninstallAction
{
    public UsingSystemd()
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
    	determineUsingSystemd(context, detectUsingSystemdOrNot());
    	return true;
    }
        
    private int detectUsingSystemdOrNot()
    {
    	//We detect using systemd or not?
		int exitValue = -99; 
		
		//Detection
	    List<String> command = new ArrayList<String>();
	    command.add("/bin/sh");
	    command.add("-c");
	    // grep exits with 0 only when the ps output for PID 1 contains systemd in any letter case,
	    // and the shell reports grep's status as the pipeline's.
	    command.add("ps -p1 | grep -i 'systemd'");
	    
		OutputStream stdOutput = null;		
		InputStream inputStream = null;
	    try
	    {
	    	ProcessBuilder pb = new ProcessBuilder(command);
	    	// Error output is merged into standard output, but the output is never read; only the
	    	// exit code from waitFor is used.
	    	pb.redirectErrorStream(true);
			Process process = pb.start();
			stdOutput = process.getOutputStream();
			inputStream = process.getInputStream();
			exitValue = process.waitFor();									
	    }
		catch (InterruptedException ie)
		{
			Util.logError(null, "detectUsingSystemdOrNot : exception of process wait for");
			// Any failure returns -99, which is recorded as "no".
			return exitValue;
		}
		catch (Exception e)
		{
			Util.logError(null, "detectUsingSystemdOrNot : exception of execute command ps -p1 | grep -i 'systemd'");
			return exitValue;
		}
		finally
		{
			closeStream(stdOutput, inputStream);
		}
		
		return exitValue;
    }		

	// Stores whether systemd is in use
 	private void determineUsingSystemd(InstallerContext context, int value)
 	{
 		if (value == 0)
 		{
 			context.setVariable("usingSystemd","yes");
 		}
 		else
 		{
 			context.setVariable("usingSystemd","no");			
 		}
 	}
 	
 	/**
 	 * The same mapping for the uninstaller context, which needs its own overload.
 	 */
 	private void determineUsingSystemd(UninstallerContext context, int value)
 	{
 		if (value == 0)
 		{
 			context.setVariable("usingSystemd","yes");
 		}
 		else
 		{
 			context.setVariable("usingSystemd","no");			
 		}
 	}
 	
 	private void closeStream(final OutputStream stdOutput, final InputStream inputStream)
	{
 		// Closing is skipped entirely unless both streams exist; the output stream is flushed and
 		// closed before the input stream.
 		if (stdOutput == null) return;
 		if (inputStream == null) return;
 		
 		try
 		{				
 			stdOutput.flush();
 			stdOutput.close();		
 			inputStream.close();
 		}
 		catch (IOException ioe)
 		{
 			Util.logError(null, "close stream");
 		}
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

	@Override
	public boolean uninstall(UninstallerContext context) throws UserCanceledException
	{
		determineUsingSystemd(context, detectUsingSystemdOrNot());
		return true;
	}
}
