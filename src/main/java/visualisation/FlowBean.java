/*
 * Supplies JSF pages with a flow's status and flow value. The flow is picked by the "params"
 * request parameter, and each call builds a fresh FlowStatus, so nothing is cached in the session
 * bean. Str2Enum maps text onto FLOW_STATUS.
 */
package visualisation;

import dorviria.FlowStatus;
import dorviria.ICPConstants;

import java.io.Serializable;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@SessionScoped
public class FlowBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum FLOW_STATUS{OK, ERROR};
	/**
	 * Matching ignores case, and any other text falls back to OK; a null argument throws
	 * NullPointerException.
	 */
	public static FLOW_STATUS Str2Enum(String s) {
		FLOW_STATUS m = FLOW_STATUS.OK;
		if(s.equalsIgnoreCase(FLOW_STATUS.OK.toString()))
			m = FLOW_STATUS.OK;
		else if(s.equalsIgnoreCase(FLOW_STATUS.ERROR.toString()))
			m = FLOW_STATUS.ERROR;
		
		return m;
	}	
	
	   public String getFlowStatus() {
			FacesContext fc = FacesContext.getCurrentInstance();
			Map<String, String> params =    fc.getExternalContext().getRequestParameterMap();
			String returnVal="";
			// Without a "params" parameter the page gets an empty string.
			String id=params.get("params");
			
			if(id!=null) {
				FlowStatus flowStatus = new FlowStatus(id);
				returnVal = flowStatus.getFlowStatus().toString();
	     }
	     return returnVal;
		}

	public String getFlow() {
			FacesContext fc = FacesContext.getCurrentInstance();
			Map<String, String> params =    fc.getExternalContext().getRequestParameterMap();
			double returnVal=0.0;
			String id=params.get("params");
			
			// When "params" is absent, 0.0 is still passed through convertNbr.
			if(id!=null) {
				FlowStatus flowStatus = new FlowStatus(id);
				returnVal = flowStatus.getFlow();
		        }		        
			return ICPConstants.convertNbr(returnVal);
	       }
    

}
