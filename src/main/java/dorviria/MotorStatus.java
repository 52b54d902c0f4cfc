/*
 * Reads a motor's state and speed by sending a motor-status request for its id. Each getter does a
 * separate round trip, using reply element 0 as the status text and element 1 as the speed.
 */
package dorviria;

import java.io.Serializable;
import java.util.ArrayList;

import visualisation.MotorBean;

public class MotorStatus extends DeviceStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public MotorStatus(String motorId) {
		super(ICPConstants.MSG_TYPE_MOTOR_STATUS, motorId);
	}

	/**
	 * get status of a motor
	 */
	public MotorBean.MOTOR_STATUS getMotorStatus()
	{
		ArrayList<String> ret = getStatus();
		String statusText = ret.get(0);
		return MotorBean.Str2Enum(statusText);
	}
	
	
	/**
	 * get running speed of motor
	 */
	public double getMotorSpeed() {
		ArrayList<String> ret = getStatus();
		String speedText = ret.get(1);
		return Double.valueOf(speedText).doubleValue();
	}
}
