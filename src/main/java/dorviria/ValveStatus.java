/*
 * Reads a valve's open or closed state with a valve-status request for the id given at
 * construction, mapping the first reply line to the enum.
 */
package dorviria;

import java.io.Serializable;
import java.util.ArrayList;

import visualisation.ValveBean;

public class ValveStatus extends DeviceStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public ValveStatus(String id) {
		super(ICPConstants.MSG_TYPE_VALVE_STATUS, id);
	}

	/**
	 * get status valve
	 * @param id of valve
	 */
	public ValveBean.VALVE_STATUS getValveStatus(String id)
	{
		ArrayList<String> ret = getStatus();
		String statusText = ret.get(0);
		return ValveBean.Str2Enum(statusText);
	}
}
