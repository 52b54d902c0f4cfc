/*
 * Fetches pages of the JSF web front end over HTTP and uses regular expressions to check the
 * device values and a stored alarm. The simulator is started once beforehand, since the pages are
 * checked for the same values it reports. The client keeps cookies in a CookieManager, so the
 * session from the GET of the main page carries over to the POST that submits its form.
 */
package visualisation;

import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrotec.Alarm;

import org.junit.BeforeClass;
import org.junit.Test;

import simulator.TestServerThreadTest;

/** Runs against the web front end that jetty-maven-plugin starts on port 8080 for the integration tests. */
public class PagesIT {

	private static final String BASE = "http://localhost:8080/";
	private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeClass
	public static void startSimulator() throws Exception {
		TestServerThreadTest.startSimulator();
	}

	private String get(String page) throws Exception {
		return client.send(HttpRequest.newBuilder(URI.create(BASE + page)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * Uses find, so the pattern may match anywhere; on failure the message includes the whole
	 * page.
	 */
	private static void assertFinds(String regex, String page) {
		assertTrue(regex + " not in " + page, Pattern.compile(regex).matcher(page).find());
	}

	@Test
	public void motorPageShowsStatusAndSpeed() throws Exception {
		String page = get("motor.xhtml?params=MotorA");
		assertFinds("Status: (RUNNING|ERROR)<", page);
		// Speed with two decimals, 122.50 to 122.69.
		assertFinds("Speed: 122\\.[56]\\d<", page);
	}

	@Test
	public void valveTankAndFlowPagesShowTheirValues() throws Exception {
		assertFinds("Status: (OPEN|CLOSED)<", get("valve.xhtml?params=ValveMain"));
		String tank = get("tank.xhtml?params=MainTank");
		assertFinds("Filled: \\d+<", tank);
		assertFinds("Temperature: 18\\.0\\d<", tank);
		String flow = get("flow.xhtml?params=FlowA");
		assertFinds("Status: OK<", flow);
		// Accepts 995.00 through 1005.99.
		assertFinds("Flow: (99[5-9]|100[0-5])\\.\\d\\d<", flow);
	}

	@Test
	public void alarmsPageListsStoredAlarm() throws Exception {
		// Type 1 renders as Warning. RT id 4712 differs from the 4711 used by
		// InterfaceServerThreadTest.
		Alarm alm = new Alarm(1, Alarm.ALM_ID.ALM_ID_LIQUID_TOO_LOW.getCode(), 4712, new String[] {"Web test tank"});
		alm.StoreAlarm();
		try {
			String page = get("alarms.xhtml");
			assertFinds("<td>\\d{4}-\\d\\d-\\d\\d [\\d:.]+</td>\\s*<td>Warning</td>\\s*<td>Liquid level Web test tank too low</td>", page);
		} finally {
			alm.setActive(false);
			alm.updateAlarm();
		}
	}

	@Test
	public void alarmsButtonLeadsToAlarmsPage() throws Exception {
		String main = get("");
		assertFinds("<title>Process</title>", main);
		// JSF needs the rendered form's view state sent back before it will process the POST.
		Matcher viewState = Pattern.compile("name=\"javax.faces.ViewState\"[^>]* value=\"([^\"]+)\"").matcher(main);
		assertTrue(viewState.find());
		// Form id main plus the field main:alarms (encoded as %3A) submits the form as a click on
		// its Alarms button.
		String form = "main=main&main%3Aalarms=Alarms&javax.faces.ViewState="
				+ URLEncoder.encode(viewState.group(1), StandardCharsets.UTF_8);
		String page = client.send(HttpRequest.newBuilder(URI.create(BASE + "index.xhtml"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
		assertFinds("<title>Alarms</title>", page);
	}
}
