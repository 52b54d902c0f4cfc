/*
 * Reports process status, a fixed alarm text and the process uptime to JSF pages.
 */
package visualisation;

import java.io.Serializable;
import java.util.Date;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class ProcessBean implements Serializable {

	private String processStatus="RUNNING";
	/**
	 * Static, so uptime counts from class load and is shared by all sessions.
	 */
	private static Date starttime = new Date();
	private static final long serialVersionUID = 1L;

	public String getLastAlarm() {
		return "10/Jan/2011 12:11:32 Warning - Tank liquid level too low" ;
	}

	public String getProcessStatus() {
		return this.processStatus;
	}

    public void setProcessStatus(String s)
    {
	       this.processStatus = s;
    }

 public String getProcessUpTime() {
	 
	 Date dt = new Date();
	 // Whole seconds since start; for example, 90061 s gives "1 Days 1 Hours 1 Minutes", and
	 // leftover seconds are dropped.
	 long Elapsed = (dt.getTime() -starttime.getTime())/1000;
	 
	 return Elapsed/(24*60*60) + " Days " + ((Elapsed/(60*60))%24) + " Hours " + ((Elapsed/60)%60)  + " Minutes"; 
 }

    
}
