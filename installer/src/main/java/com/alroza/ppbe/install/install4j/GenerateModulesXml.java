/*
 * Writes etc/modules.xml to describe which server modules are active, and creates a user.xml for
 * each of them that records the installing account. install reads the three module-choice
 * variables and the optional deviceType, then picks one of five combinations in priority order. It
 * builds the XML from the header, body and footer helpers and writes user.xml into etc/<module>/
 * for the first module and, in the combined cases, the second. The deviceType value is kept in the
 * field deviceSelected, which install and getCenterSlaveModulesXml both read, so it must be set
 * before the latter is called.
 */
package com.alroza.ppbe.install.install4j;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;

public class GenerateModulesXml implements InstallAction {

	/**
	 * These names go into the powerDevice element; DEVICE_NONE means the element is left out.
	 */
	private final String DEVICE_UPS = "UPS";
	private final String DEVICE_PDU = "PDU";
	private final String DEVICE_ATS = "ATS";
	private final String DEVICE_NONE = "NONE";

	/**
	 * -1 matches no enum ordinal, so it maps to DEVICE_NONE. As a field, it keeps a value stored
	 * by an earlier call on this instance when deviceType is absent.
	 */
	private int deviceSelected = -1;

	@Override
	public boolean install(InstallerContext context) throws UserCanceledException {

		String installPath = context.getInstallationDirectory().getAbsolutePath();
		String osFileSeparator = System.getProperty("file.separator");
		String modulesXmlPath = installPath + osFileSeparator + "etc" + osFileSeparator + "modules.xml";

		boolean agentSelected = (boolean) context.getVariable("ppbe.agent.module.name");
		boolean slaveSelected = (boolean) context.getVariable("ppbe.client.module.name");
		boolean centerSelected = (boolean) context.getVariable("ppbe.center.module.name");
		if (context.getVariable("deviceType") != null) {
			deviceSelected = (Integer) context.getVariable("deviceType");
		}

		Common common = new Common(context);
		String moduleName = "";
		String secondModuleName = "";

		// modify modules.xml modules.name
		if (centerSelected && agentSelected) {
			common.bufferToFile(getCenterAgentModulesXml(), modulesXmlPath);
			// The lower-cased name becomes the etc subdirectory, e.g. etc/agent/user.xml.
			moduleName = "Agent".toLowerCase();
			secondModuleName = "Center".toLowerCase();
		} else if (centerSelected && slaveSelected) {
			common.bufferToFile(getCenterSlaveModulesXml(), modulesXmlPath);
			moduleName = "Client".toLowerCase();
			secondModuleName = "Center".toLowerCase();
		} else if (agentSelected) {
			common.bufferToFile(createModuleXml("Agent", "agent", DEVICE_NONE), modulesXmlPath);
			moduleName = "Agent".toLowerCase();
		} else if (slaveSelected) {
			String powerDevice=DEVICE_NONE;
			// deviceType holds a DeviceType ordinal; for example, the PDU ordinal yields a
			// powerDevice element of PDU, and any other value yields none.
			if(deviceSelected==DeviceType.UPS.ordinal()){
				powerDevice=DEVICE_UPS;
			}else if(deviceSelected==DeviceType.PDU.ordinal()){
				powerDevice=DEVICE_PDU;
			}else if(deviceSelected==DeviceType.ATS.ordinal()){
				powerDevice=DEVICE_ATS;
			}
			common.bufferToFile(createModuleXml("Client", "slave", powerDevice), modulesXmlPath);
			moduleName = "Client".toLowerCase();
		} else if (centerSelected) {
			common.bufferToFile(createModuleXml("Center", "center", DEVICE_NONE), modulesXmlPath);
			moduleName = "Center".toLowerCase();
		}

		// generate user.xml file
		generateUserXml(common, moduleName, installPath, osFileSeparator);
		// secondModuleName is set only in the combined cases, so only they get a second user.xml.
		if (!secondModuleName.isEmpty()) {
			generateUserXml(common, secondModuleName, installPath, osFileSeparator);
		}

		return true;
	}
	
	private void generateUserXml(Common common, String moduleName, String installPath, String osFileSeparator){
		// The directory gets a trailing separator so user.xml can be appended directly.
		String userXmlDir = installPath + osFileSeparator + "etc" + osFileSeparator + moduleName + osFileSeparator;
		String userXmlPath = userXmlDir + "user.xml";
		try {
			File file = new File(userXmlDir);
			// mkdirs also creates missing parents. A failure is only logged, and the write below
			// is still attempted.
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			Util.logError(null, "generateUserXml mkdirs fail");
		}
		common.bufferToFile(getUserXml(), userXmlPath);
	}

	@Override
	public void init(Context context) {

	}

	@Override
	public boolean isRollbackSupported() {
		return false;
	}

	@Override
	public void rollback(InstallerContext context) {

	}

	/**
	 * Wraps a single active module in the document header and footer.
	 */
	private String createModuleXml(String name, String modulePackage, String powerDevice) {

		StringBuffer buffer = new StringBuffer();
		buffer.append(getModuleHeader());
		buffer.append(getModuleBody(name, true, modulePackage, powerDevice));
		buffer.append(getModuleFooter());

		return buffer.toString();
	}

	private String getModuleBody(String name, boolean active, String modulePackage, String powerDevice) {

		StringBuffer buffer = new StringBuffer();
		buffer.append("	<module>");
		buffer.append("		<name>").append(name).append("</name>");
		buffer.append("		<active>").append(active).append("</active>");
		// The package part selects the bootstrap class. For example, the Client module gets
		// com.alroza.ppbe.slave.core.Bootstrap.
		buffer.append("		<className>com.alroza.ppbe.").append(modulePackage).append(".core.Bootstrap</className>");
		// The comparison ignores case, so none in any case also omits the element.
		if(!powerDevice.equalsIgnoreCase(DEVICE_NONE)){
		    buffer.append("		<powerDevice>").append(powerDevice).append("</powerDevice>");
		}
		buffer.append("	</module>");
		return buffer.toString();
	}

	private String getModuleHeader() {

		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><modules>";
	}

	private String getModuleFooter() {

		return "</modules>";
	}

	private String getCenterAgentModulesXml() {

		StringBuffer buffer = new StringBuffer();
		buffer.append(getModuleHeader());
		buffer.append(getModuleBody("Center", true, "center", DEVICE_NONE));
		buffer.append(getModuleBody("Agent", true, "agent", DEVICE_NONE));
		buffer.append(getModuleFooter());

		return buffer.toString();
	}

	/**
	 * Only the Client entry carries a power device; Center always gets none.
	 */
	private String getCenterSlaveModulesXml() {

		StringBuffer buffer = new StringBuffer();
		buffer.append(getModuleHeader());
		buffer.append(getModuleBody("Center", true, "center", DEVICE_NONE));
		String powerDevice=DEVICE_NONE;
		if(deviceSelected==DeviceType.UPS.ordinal()){
			powerDevice=DEVICE_UPS;
		}else if(deviceSelected==DeviceType.PDU.ordinal()){
			powerDevice=DEVICE_PDU;
		}else if(deviceSelected==DeviceType.ATS.ordinal()){
			powerDevice=DEVICE_ATS;
		}
		buffer.append(getModuleBody("Client", true, "slave", powerDevice));
		buffer.append(getModuleFooter());

		return buffer.toString();
	}
	
	private String getUserXml(){
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("<user>");
	    buffer.append("<name>");
	    // Records the account running the installer, taken from the user.name system property.
	    buffer.append(System.getProperty("user.name"));
	    buffer.append("</name>");
	    buffer.append("<domain>");
	    // The domain stays empty on other systems. If USERDOMAIN is unset,
	    // StringBuffer.append(null) writes the text null.
	    if(Util.isWindows()){
	        buffer.append(System.getenv("USERDOMAIN"));
	    }
	    buffer.append("</domain>");
	    buffer.append("</user>");
	    return buffer.toString();
	}

}
