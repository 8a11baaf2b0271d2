/*
 * Stops the Windows service and ends the desktop interactive server, but only when a prior
 * installation is registered and its directory counts as an update directory. The command prefix
 * is built here from the bundled JRE rather than taken from Common, and the classpath is chosen by
 * the registered version. The action returns false only when stopping a running service fails;
 * first installs, Linux and every other path return true.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.ApplicationRegistry;
import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

/**
 * This class is for stopping pbe process daemon while upgrading or repair installation.
 */
public class StopRunningProcess extends Object implements InstallAction 
{
    public StopRunningProcess()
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
    	//check upgrade or repair installation or not?
		ApplicationRegistry.ApplicationInfo[] infos = ApplicationRegistry.getApplicationInfoById("4561-5635-7294-5058");
		// Only the first registry entry for this ID is examined; with no entry the run is treated
		// as a first install.
		boolean updateDir = false;		
		if (infos != null && infos.length > 0) 
		{
			updateDir = ApplicationRegistry.isUpdateDirectory(infos[0].getInstallationDirectory());
		}
		
		//first time install, don't stop running process
		if (!updateDir) return true;
		
    	//Windows Platform
        if (Util.isLinux()) 
        {
            return true;
        }
                
        File installDirectory = context.getInstallationDirectory();
        String installPath = installDirectory.getAbsolutePath();
        String osFileSeparator = System.getProperty("file.separator");

        StringBuffer sb = new StringBuffer();
        // Each piece ends with a space so a class name can be appended directly. For install path
        // C:\App and a version other than 1.0 the prefix is "C:\App\jre\bin\javaw" -classpath
        // "C:\App\lib\essential\*" -Djava.library.path="C:\App\bin".
        sb.append("\"").append(installPath).append(osFileSeparator).append("jre").append(osFileSeparator).append("bin").append(osFileSeparator).append("javaw\" ");
        sb.append("-classpath \"").append(installPath).append(osFileSeparator).append("lib").append(osFileSeparator);        
        
        String tmpVersion = "";
        if (infos!=null && infos.length>0) tmpVersion = infos[0].getVersion();            
        // Version 1.0 uses the single jar lib\daemon.jar; any other version, including the empty
        // string used when no entry exists, uses the lib\essential wildcard.
        if ("1.0".equals(tmpVersion))
        {
        	sb.append("daemon.jar\" ");
        }
        else
        {
        	sb.append("essential").append(osFileSeparator).append("*\" ");
        }
        
        sb.append("-Djava.library.path=\"").append(installPath).append(osFileSeparator).append("bin\" ");
        
        String cmds = sb.toString();
        
		String m_serviceManager = cmds + "com.alroza.utility.ServiceManager";
		String m_logoutDesktop = cmds + "com.alroza.utility.logout.DesktopInteractiveServer";		
		String cmdResult;
		
		//binFile
        String m_binFile = "\"" + installPath + osFileSeparator + "bin" + osFileSeparator + "pmasterpd.exe\"";
        String my_serviceName = context.getCompilerVariable("sys.fullName");
        
        //stop the running service
    	Common common = new Common(context);
    	cmdResult = common.execCmds(m_serviceManager, "isRunning");
    	ProgressInterface progressInterface = context.getProgressInterface();
    	// The stop runs only when isRunning answers "true", and the pause comes before the stop
    	// result is checked.
    	if (cmdResult.equals("true"))
    	{
    		progressInterface.setDetailMessage("Stop Service of " + my_serviceName + " ...");

    		cmdResult = common.execCmds(m_serviceManager, "stop " + m_binFile);
    		common.sleepForAwhile(5);
    		if (cmdResult == null || cmdResult.equals("false")) 
    		{
    			progressInterface.setDetailMessage("Stop Service of " + my_serviceName + " failed");
				common.sleepForAwhile(3);
    			return false;
    		}
    	}
        
    	//terminate the desktop interactive server
		common.execCmds(m_logoutDesktop, "terminate");		
		// The terminate result above is ignored, so a leftover desktop server never fails the
		// action.
		common.sleepForAwhile(1);
		
		return true;
    }

    @Override
    public void rollback(InstallerContext context)
    {
    		
    }

    @Override
    public boolean isRollbackSupported() 
    {
        return false;
    }
}
