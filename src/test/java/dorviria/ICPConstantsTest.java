/*
 * Checks that ICPConstants.convertNbr writes two decimals by default, or the digits asked for,
 * always with a point, even under a locale with a decimal comma.
 */
package dorviria;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class ICPConstantsTest {

	@Test
	public void convertsNumbersWithAFixedNumberOfDigitsAndAPoint() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);	// a locale that writes a decimal comma
		try {
			// 122.456 rounds to 122.46.
			assertEquals("122.46", ICPConstants.convertNbr(122.456));
			assertEquals("0.00", ICPConstants.convertNbr(0.0));
			assertEquals("68", ICPConstants.convertNbr(68.4, 0));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
