/*
 * Script condition that is true only while the installer context holds no sys.responseFile
 * variable.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_38 extends Script {


    private static final long serialVersionUID = 1L;

    private boolean eval(InstallerContext context, InstallAction action) throws Exception {
        if (context.getVariable("sys.responseFile") == null) return true;
        else return false;
    }

    /**
     * Casts params[0] to the context and params[1] to the action, then wraps the boolean result
     * via PrimitiveWrapper.
     */
    protected Object evaluate(Object[] params) throws Exception {
        return PrimitiveWrapper.wrap(
                this.eval((InstallerContext) params[0], (InstallAction) params[1]));
    }
}
