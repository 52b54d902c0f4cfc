/*
 * Checks that each bean's Str2Enum reads status text ignoring case and maps unknown text to a
 * fallback: IDLE for motors, CLOSED for valves, OK for flows.
 */
package visualisation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatusTextTest {

	@Test
	public void readsStatusTextIgnoringCaseAndFallsBackOnUnknownText() {
		assertEquals(MotorBean.MOTOR_STATUS.MANUAL, MotorBean.Str2Enum("manual"));
		assertEquals(MotorBean.MOTOR_STATUS.IDLE, MotorBean.Str2Enum("broken"));
		assertEquals(ValveBean.VALVE_STATUS.OPEN, ValveBean.Str2Enum("Open"));
		assertEquals(ValveBean.VALVE_STATUS.CLOSED, ValveBean.Str2Enum("stuck"));
		assertEquals(FlowBean.FLOW_STATUS.ERROR, FlowBean.Str2Enum("error"));
		assertEquals(FlowBean.FLOW_STATUS.OK, FlowBean.Str2Enum("unknown"));
	}
}
