package dorviria;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply index 0 is the fill volume and index 1 the temperature.
 */
public class TankStatus extends DeviceStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public TankStatus(String tankId) {
		super(ICPConstants.MSG_TYPE_TANK_STATUS, tankId);
	}
	

	/**
	 * get vol filled
	 * @return volume filled
	 */
	public double getTankFilled() {
		// An empty reply makes get(0) throw IndexOutOfBoundsException.
		ArrayList<String> ret = getStatus();
		String statusTextTank = ret.get(0);
		return Double.valueOf(statusTextTank).doubleValue();
	}

	/**
	 * get temperature of content
	 * @return temperature of content
	 */
	public double getTankTemperature() {
		ArrayList<String> ret = getStatus();
		String temperatureText = ret.get(1);
		return Double.valueOf(temperatureText).doubleValue();
	}
}
