// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.internal.application;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import ag.ion.bion.officelayer.application.IApplicationAssistant;
import ag.ion.bion.officelayer.application.ILazyApplicationInfo;
import ag.ion.bion.officelayer.application.OfficeApplicationException;

public class ApplicationAssistant implements IApplicationAssistant {

	/**
	 * The office installations whose program/soffice is on the PATH; none when there is none.
	 */
	public ILazyApplicationInfo[] getLocalApplications() throws OfficeApplicationException {
		List<ILazyApplicationInfo> applications = new ArrayList<ILazyApplicationInfo>();
		for (String folder : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
			Path soffice = Paths.get(folder, "soffice");
			if (!Files.isExecutable(soffice))
				continue;
			try {
				final Path program = soffice.toRealPath().getParent();
				if (program.endsWith("program"))
					applications.add(new ILazyApplicationInfo() {
						public String getHome() {
							return program.getParent().toString();
						}
					});
			} catch (IOException e) {
				throw new OfficeApplicationException(e);
			}
		}
		return applications.toArray(new ILazyApplicationInfo[0]);
	}
}
