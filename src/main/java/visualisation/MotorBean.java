/*
 * Gives JSF pages a motor's status and speed, choosing the motor by the "params" request
 * parameter. Each getter builds a new MotorStatus per call, so values are read fresh and the
 * session bean holds no motor state. Str2Enum turns status text into MOTOR_STATUS.
 */
package visualisation;

import dorviria.ICPConstants;
import dorviria.MotorStatus;

import java.io.Serializable;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@SessionScoped
public class MotorBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public enum MOTOR_STATUS{IDLE, RUNNING, ERROR, MANUAL}
	/**
	 * Comparison ignores case, so "running" gives RUNNING; unknown text gives IDLE, and null
	 * throws NullPointerException.
	 */
	public static MOTOR_STATUS Str2Enum(String s) {
		MOTOR_STATUS m = MOTOR_STATUS.IDLE;
		
		if(s.equalsIgnoreCase(MOTOR_STATUS.IDLE.toString()))
			m = MOTOR_STATUS.IDLE;
		else if(s.equalsIgnoreCase(MOTOR_STATUS.RUNNING.toString()))
			m = MOTOR_STATUS.RUNNING;
		else if(s.equalsIgnoreCase(MOTOR_STATUS.ERROR.toString()))
			m = MOTOR_STATUS.ERROR;
		else if(s.equalsIgnoreCase(MOTOR_STATUS.MANUAL.toString()))
			m = MOTOR_STATUS.MANUAL;
		
		return m;
	}
		 
	   public String getMotorStatus() {
	     FacesContext fc = FacesContext.getCurrentInstance();
	     Map<String, String> params =    fc.getExternalContext().getRequestParameterMap();
	     String returnVal="";
	     String motorId=params.get("params");
	     // With no "params" parameter the status is an empty string.
	     if(motorId!=null) {
	        MotorStatus motorStatus = new MotorStatus(motorId);
	        returnVal = motorStatus.getMotorStatus().toString();
	     }
	     return returnVal;
	   }
		 
		 public String getMotorSpeed() {
		     FacesContext fc = FacesContext.getCurrentInstance();
		     Map<String, String> params =    fc.getExternalContext().getRequestParameterMap();
		     double returnVal=0.0;
		     String motorId=params.get("params");
		     // A missing id leaves 0.0, which is still formatted by convertNbr.
		     if(motorId!=null) {
		        MotorStatus motorStatus = new MotorStatus(motorId);
		        returnVal = motorStatus.getMotorSpeed();
		        }
		        
		     return ICPConstants.convertNbr(returnVal);
		    }
}
