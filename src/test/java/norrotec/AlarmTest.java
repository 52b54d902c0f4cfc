/*
 * Checks how Alarm fills its text template from parameters, and how it maps numeric type and id
 * codes to enum values.
 */
package norrotec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlarmTest {

	@Test
	public void fillsParametersInOrderUpToTheFirstEmptyOne() {
		int motorTooHot = Alarm.ALM_ID.ALM_ID_TEMP_MOTOR_TOO_HIGH.getCode();
		assertEquals("Temperature motor MotorA too high [95 C]",
				new Alarm(4, motorTooHot, 1, new String[] {"MotorA", "95"}).getAlarmTxt());
		// The empty second parameter stops filling, so "95" is ignored and the @2 placeholder
		// stays as written.
		assertEquals("Temperature motor MotorA too high [@2 C]",
				new Alarm(4, motorTooHot, 1, new String[] {"MotorA", "", "95"}).getAlarmTxt());
		assertEquals("Flow FlowB too high",
				new Alarm(2, Alarm.ALM_ID.ALM_ID_FLOW_TOO_HIGH.getCode(), 1, new String[] {"FlowB"}).getAlarmTxt());
	}

	@Test
	public void mapsCodesToNamesAndUnknownCodesToNone() {
		Alarm alm = new Alarm(2, 3, 1, new String[] {"Main tank"});
		assertEquals(Alarm.ALM_TYPE.ALM_TYPE_SOFTSTOP_AUTO_RESTART, alm.getAlmType());
		assertEquals("Softstop_auto_restart", alm.getAlmType().toString());
		assertEquals("Liquid_too_low", alm.getAlmId().toString());

		// Code 42 matches no type or id, so both become NONE and the text is empty.
		alm = new Alarm(42, 42, 1, new String[] {"Main tank"});
		assertEquals(Alarm.ALM_TYPE.ALM_TYPE_NONE, alm.getAlmType());
		assertEquals(Alarm.ALM_ID.ALM_ID_NONE, alm.getAlmId());
		assertEquals("", alm.getAlarmTxt());
	}
}
