/*
 * Opens a Swing window that embeds a local OpenOffice.org text document beside a JTree, and writes
 * the label of each selected tree node into that document as its whole text. The constructor runs
 * a fixed sequence: start the office, show the frame, build the split pane and office frame, then
 * create the document inside that frame. The three fields are shared with the listeners, and the
 * window-closing listener releases the document before the office.
 */
package com.alvinor.openoffice;

import ag.ion.bion.officelayer.NativeView;
import ag.ion.bion.officelayer.application.IApplicationAssistant;
import ag.ion.bion.officelayer.application.ILazyApplicationInfo;
import ag.ion.bion.officelayer.application.IOfficeApplication;
import ag.ion.bion.officelayer.application.OfficeApplicationException;
import ag.ion.bion.officelayer.application.OfficeApplicationRuntime;
import ag.ion.bion.officelayer.desktop.DesktopException;
import ag.ion.bion.officelayer.desktop.IFrame;
import ag.ion.bion.officelayer.document.DocumentDescriptor;
import ag.ion.bion.officelayer.internal.application.ApplicationAssistant;
import ag.ion.bion.officelayer.text.IText;
import ag.ion.bion.officelayer.text.ITextDocument;
import ag.ion.bion.officelayer.text.ITextService;
import ag.ion.noa.NOAException;
import ag.ion.noa.frame.ILayoutManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileOutputStream;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class OOTest extends JFrame{

	private IOfficeApplication officeApplication = null;

	private IFrame officeFrame = null;

	/**
	 * Assigned only after the office frame exists; the tree listener and salvar both read it.
	 */
	private ITextDocument document = null;

	public OOTest() throws Exception {

		super("Exemplo OpenOffice");
		getContentPane().setLayout(new BorderLayout());
		// The office must be running before fillNOAPanel, which asks its desktop service for a
		// frame.
		officeApplication = startOOO();
		setSize(1024, 768);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The frame is shown first so that the heavyweight NativeView gets a native window once it
		// is added, which the office frame is then built on.
		setVisible(true);
		fillNOAPanel();
		// Depends on officeFrame, which fillNOAPanel has just assigned.
		document = criaNovoDocumento();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowEvent) {
				System.out.println("Window CLosing");
				try {
					if (document != null)
						document.close();
					document = null;
					if (officeApplication != null) {
						try {
							// dispose sits in finally so the office is released even if deactivate
							// throws; this listener runs before EXIT_ON_CLOSE ends the JVM.
							officeApplication.deactivate();
						} finally {
							officeApplication.dispose();
							officeApplication = null;
						}
					}
				} catch (OfficeApplicationException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private IOfficeApplication startOOO() throws Exception {
		IApplicationAssistant applicationAssistant = new ApplicationAssistant();
		ILazyApplicationInfo[] appInfos = applicationAssistant
				.getLocalApplications();
		// Only the first installation found is used; with none, the constructor fails before any
		// window appears.
		if (appInfos.length < 1)
			throw new Exception("No OpenOffice.org Application found.");
		HashMap<String, String> configuration = new HashMap<String, String>();
		configuration.put("home",
				appInfos[0].getHome());
		configuration.put("type",
				"local");
		IOfficeApplication officeAplication = OfficeApplicationRuntime
				.getApplication(configuration);
		// The same map serves both to pick the runtime and as its configuration before activate
		// starts or connects to the office.
		officeAplication.setConfiguration(configuration);
		officeAplication.activate();
		return officeAplication;
	}

	private void fillNOAPanel() throws Exception {
		officeFrame = constructOOOFrame(officeApplication, this);
		ILayoutManager layoutManager = officeFrame.getLayoutManager();
		// Removes the office menu bar from the embedded view.
		layoutManager
				.hideElement("private:resource/menubar/menubar");

	}

	private ITextDocument criaNovoDocumento() throws NOAException, OfficeApplicationException {
		return (ITextDocument) officeApplication.getDocumentService()
				.constructNewDocument(officeFrame,
						"Text Document",
						DocumentDescriptor.DEFAULT);
	}

	private IFrame constructOOOFrame(IOfficeApplication officeApplication,
			final Container parent) throws DesktopException,
			OfficeApplicationException {
		// A simple Swing panel, as container
		JPanel noaPanel = new JPanel();
		noaPanel.setBackground(parent.getBackground());
		// The native view, where the office is painted into

		final NativeView nativeView = new NativeView();
		nativeView.setPreferredSize(new Dimension(300, 300));
		noaPanel.add(nativeView);
		/** Modulo de Visao */
		JSplitPane splitPanel = new JSplitPane();
		JTree tree = new JTree();
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				JTree tree = (JTree) e.getSource();
				// Clearing the selection (a ctrl-click, or collapsing the selected node's parent) leaves no node.
				if (tree.getSelectionPath() == null)
					return;
				// Replaces the document's entire text, so selecting a node labelled "colors"
				// leaves exactly "colors" in the document.
				String conteudo = tree.getSelectionPath().getLastPathComponent().toString();
				ITextService textService = document.getTextService();
				IText text = textService.getText();
				text.setText(conteudo);
			}

		});
		splitPanel.setOneTouchExpandable(true);
		splitPanel.setLeftComponent(tree);
		splitPanel.setRightComponent(noaPanel);
		parent.add(splitPanel, BorderLayout.CENTER);
		// Moving the divider resizes noaPanel; revalidating lets the resize listener below refit
		// the native view.
		splitPanel.addPropertyChangeListener(
				JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY,
				new PropertyChangeListener() {
					public void propertyChange(final PropertyChangeEvent evt) {
						parent.validate();
						splitPanel.validate();

					}
				});
		// With the panel's default FlowLayout and its 5-pixel gaps, an 800x600 panel makes the
		// native view 795x595.
		noaPanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent e) {
				// Fix the Layout of the native view itself
				nativeView.setPreferredSize(new Dimension(noaPanel
						.getWidth() - 5, noaPanel.getHeight() - 5));
				// Force the layout of the container so that the native view
				// really fits into the panel.
				noaPanel.getLayout().layoutContainer(noaPanel);
			}
		});
		// The office paints into nativeView; the returned frame reaches criaNovoDocumento through
		// the field.
		IFrame officeFrame = officeApplication.getDesktopService()
				.constructNewOfficeFrame(nativeView);

		parent.validate();
		return officeFrame;
	}
	
	void salvar(){
		// try-with-resources closes the stream; any exception from opening or storing is printed
		// and not rethrown.
		try (FileOutputStream fos = new FileOutputStream("C:/teste.odt")) {
			document.getPersistenceService().store(fos);
			fos.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}


	public static void main(String args[]) throws Exception {
		System.out.println("Iniciando Aplicacao ...");
		// All setup happens in the constructor; the visible frame keeps the application running
		// after main returns.
		new OOTest();
	}
}
