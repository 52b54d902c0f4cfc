/*
 * Reads a flow's state and rate by sending a flow-status request for its id. Each getter makes its
 * own round trip, taking reply element 0 as the status text and element 1 as the rate.
 */
package dorviria;

import java.io.Serializable;
import java.util.ArrayList;

import visualisation.FlowBean;

public class FlowStatus extends DeviceStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public FlowStatus(String flowId) {
		super(ICPConstants.MSG_TYPE_FLOW_STATUS, flowId);
	}

	/**
	 * get status of a flow
	 */
	public FlowBean.FLOW_STATUS getFlowStatus()
	{
		ArrayList<String> ret = getStatus();
		String statusText = ret.get(0);
		return FlowBean.Str2Enum(statusText);	
	}
	
	/**
	 * get running speed of flow
	 */
	public double getFlow() {
		ArrayList<String> ret = getStatus();
		String flowText = ret.get(1);
		return Double.valueOf(flowText).doubleValue();
	}
}
