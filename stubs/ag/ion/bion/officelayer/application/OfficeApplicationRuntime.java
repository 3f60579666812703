// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.application;

import java.util.Map;

import ag.ion.bion.officelayer.internal.application.LocalOfficeApplication;

public class OfficeApplicationRuntime {

	/**
	 * A local office application on the installation that the map's "home" names.
	 */
	public static IOfficeApplication getApplication(Map<String, String> configuration) {
		IOfficeApplication application = new LocalOfficeApplication();
		application.setConfiguration(configuration);
		return application;
	}
}
