// Stand-in for the NOA office API: hands on to LibreOffice through its UNO Java API.
package ag.ion.bion.officelayer.internal.application;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Stream;

import ag.ion.bion.officelayer.NativeView;
import ag.ion.bion.officelayer.application.IOfficeApplication;
import ag.ion.bion.officelayer.application.OfficeApplicationException;
import ag.ion.bion.officelayer.desktop.DesktopException;
import ag.ion.bion.officelayer.desktop.IDesktopService;
import ag.ion.bion.officelayer.desktop.IFrame;
import ag.ion.bion.officelayer.document.DocumentDescriptor;
import ag.ion.bion.officelayer.document.IDocument;
import ag.ion.bion.officelayer.document.IDocumentService;
import ag.ion.bion.officelayer.internal.text.TextDocument;
import ag.ion.noa.NOAException;
import ag.ion.noa.frame.ILayoutManager;

import com.sun.star.awt.XSystemChildFactory;
import com.sun.star.awt.XWindow;
import com.sun.star.beans.PropertyValue;
import com.sun.star.beans.XPropertySet;
import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.bridge.XUnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.connection.NoConnectException;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XFrame;
import com.sun.star.frame.XFramesSupplier;
import com.sun.star.frame.XLayoutManager;
import com.sun.star.lang.SystemDependent;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

/**
 * An office started on this machine, connected through a socket on localhost.
 */
public class LocalOfficeApplication implements IOfficeApplication, IDesktopService, IDocumentService {

	private Map<String, String> configuration;

	private Path profile;

	private Process process;

	private XComponentContext context;

	private XDesktop desktop;

	public void setConfiguration(Map<String, String> configuration) {
		this.configuration = configuration;
	}

	/**
	 * Starts the office with a fresh profile and waits until it answers.
	 */
	public void activate() throws OfficeApplicationException {
		try {
			profile = Files.createTempDirectory("office");
			String connection;
			try (ServerSocket socket = new ServerSocket(0)) {
				connection = "socket,host=localhost,port=" + socket.getLocalPort() + ";urp;";
			}
			process = new ProcessBuilder(configuration.get("home") + "/program/soffice", "--invisible",
					"--nologo", "--norestore", "--nodefault", "--nolockcheck",
					"-env:UserInstallation=" + profile.toUri(), "--accept=" + connection).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			XUnoUrlResolver resolver = UnoUrlResolver.create(Bootstrap.createInitialComponentContext(null));
			long end = System.currentTimeMillis() + 60000;
			while (context == null) {
				try {
					context = UnoRuntime.queryInterface(XComponentContext.class,
							resolver.resolve("uno:" + connection + "StarOffice.ComponentContext"));
				} catch (NoConnectException e) {
					if (!process.isAlive() || System.currentTimeMillis() > end)
						throw e;
					Thread.sleep(250);
				}
			}
			desktop = UnoRuntime.queryInterface(XDesktop.class, create("com.sun.star.frame.Desktop"));
		} catch (Exception e) {
			throw new OfficeApplicationException(e);
		}
	}

	/**
	 * Ends the office.
	 */
	public void deactivate() throws OfficeApplicationException {
		if (!desktop.terminate())
			throw new OfficeApplicationException("The office refused to terminate.");
	}

	/**
	 * Ends the office's processes, where they are still running, and deletes the profile.
	 */
	public void dispose() {
		ProcessHandle office = process.toHandle();
		Stream.concat(office.descendants(), Stream.of(office)).forEach(p -> {
			p.destroy();
			p.onExit().join();
		});
		try (Stream<Path> files = Files.walk(profile)) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public IDesktopService getDesktopService() {
		return this;
	}

	public IDocumentService getDocumentService() {
		return this;
	}

	public IFrame constructNewOfficeFrame(NativeView nativeView) throws DesktopException {
		try {
			XSystemChildFactory factory = UnoRuntime.queryInterface(XSystemChildFactory.class,
					create("com.sun.star.awt.Toolkit"));
			XWindow window = UnoRuntime.queryInterface(XWindow.class, factory.createSystemChild(
					Integer.valueOf((int) nativeView.getNativeWindow()), new byte[0], SystemDependent.SYSTEM_XWINDOW));
			final XFrame frame = UnoRuntime.queryInterface(XFrame.class, create("com.sun.star.frame.Frame"));
			frame.initialize(window);
			UnoRuntime.queryInterface(XFramesSupplier.class, desktop).getFrames().append(frame);
			return new IFrame() {
				public XFrame getXFrame() {
					return frame;
				}

				public ILayoutManager getLayoutManager() throws DesktopException {
					try {
						final XLayoutManager layoutManager = UnoRuntime.queryInterface(XLayoutManager.class,
								UnoRuntime.queryInterface(XPropertySet.class, frame).getPropertyValue("LayoutManager"));
						return new ILayoutManager() {
							public boolean hideElement(String resourceURL) {
								return layoutManager.hideElement(resourceURL);
							}
						};
					} catch (com.sun.star.uno.Exception e) {
						throw new DesktopException(e);
					}
				}
			};
		} catch (com.sun.star.uno.Exception e) {
			throw new DesktopException(e);
		}
	}

	/**
	 * Loads a new Writer document into the frame: the only type that this stand-in opens.
	 */
	public IDocument constructNewDocument(IFrame frame, String documentType, DocumentDescriptor documentDescriptor)
			throws NOAException {
		try {
			// Both documentType and documentDescriptor are ignored here, so every call gives a
			// Writer document loaded with no properties; the NOA document service builds the type
			// the caller names.
			return new TextDocument(UnoRuntime.queryInterface(XComponentLoader.class, frame.getXFrame())
					.loadComponentFromURL("private:factory/swriter", "_self", 0, new PropertyValue[0]));
		} catch (com.sun.star.uno.Exception e) {
			throw new NOAException(e);
		}
	}

	private Object create(String service) throws com.sun.star.uno.Exception {
		return context.getServiceManager().createInstanceWithContext(service, context);
	}
}
