/*
 * Starts the simulator's TestServerThread and checks the values it reports through the dorviria
 * status clients. It also checks that it still answers after malformed requests. setUp starts the
 * server once for the class; PagesIT reuses startSimulator.
 */
package simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dorviria.FlowStatus;
import dorviria.ICPConstants;
import dorviria.MotorStatus;
import dorviria.TankStatus;

import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

import visualisation.MotorBean;

public class TestServerThreadTest {

	/** Starts the simulator as simulator.test does and waits until it listens. */
	public static void startSimulator() throws Exception {
		new Thread(new TestServerThread(), "serverThread").start();
		// A probe connection that opens shows the port is bound. Up to 100 failed probes at 100 ms
		// pass before giving up.
		for (int i = 0; i < 100; i++) {
			try (Socket s = new Socket("localhost", ICPConstants.RT_PROCESS_SERVER_PORT)) {
				Thread.sleep(1100);	// one simulation step, so every value is set
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("simulator does not listen");
	}

	@BeforeClass
	public static void setUp() throws Exception {
		startSimulator();
	}

	@Test
	public void answersDeviceStatusRequests() {
		MotorStatus motorA = new MotorStatus("MotorA");
		// Delta 0.11 accepts about 122.4 to 122.6.
		assertEquals(122.5, motorA.getMotorSpeed(), 0.11);
		MotorBean.MOTOR_STATUS status = motorA.getMotorStatus();
		// Both running and error count as valid states for MotorA here.
		assertTrue(status == MotorBean.MOTOR_STATUS.RUNNING || status == MotorBean.MOTOR_STATUS.ERROR);
		assertEquals(MotorBean.MOTOR_STATUS.MANUAL, new MotorStatus("MotorBackup").getMotorStatus());

		double flow = new FlowStatus("FlowA").getFlow();
		// Accepts any flow within 5 of 1000.
		assertTrue("flow " + flow, flow >= 995 && flow <= 1005);

		TankStatus tank = new TankStatus("MainTank");
		assertEquals(18.0, tank.getTankTemperature(), 0.011);
		double filled = tank.getTankFilled();
		assertTrue("filled " + filled, filled >= 0 && filled <= 100);
	}

	/**
	 * The timeout fails the test if the server hangs on the bad requests instead of serving the
	 * next one.
	 */
	@Test(timeout = 10000)
	public void answersAfterBadRequests() throws Exception {
		// a first line that is not a number, then a motor request that closes before its id
		for (String request : new String[] {"not a number\n", ICPConstants.MSG_TYPE_MOTOR_STATUS + "\n"}) {
			try (Socket s = new Socket("localhost", ICPConstants.RT_PROCESS_SERVER_PORT)) {
				s.getOutputStream().write(request.getBytes());
			}
		}
		assertEquals(MotorBean.MOTOR_STATUS.MANUAL, new MotorStatus("MotorBackup").getMotorStatus());
	}
}
