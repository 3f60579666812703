/*
 * Shows a Swing window with a JTree on the left and an embedded OpenOffice.org text document on
 * the right, and puts the selected node's label into the document as its only text. The
 * constructor starts a local office installation, shows the frame, builds the split pane and the
 * office frame, and finally creates the document in that frame, in that order because each step
 * uses what the previous one set. The fields are shared with the listeners; on window closing the
 * document is closed and the office deactivated and disposed.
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

public class OOTest_new extends JFrame {

	private IOfficeApplication officeApplication = null;

	private IFrame officeFrame = null;

	/**
	 * Null until the constructor's last step; the tree listener and salvar read it.
	 */
	private ITextDocument document = null;

	public OOTest_new() throws Exception {

		super("Exemplo OpenOffice");
		getContentPane().setLayout(new BorderLayout());
		// fillNOAPanel asks this running office for a desktop frame, so it must start first.
		officeApplication = startOOO();
		setSize(1024, 768);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Making the frame visible before adding NativeView means the native view gets its peer
		// window when added, and the office frame needs that window.
		setVisible(true);
		fillNOAPanel();
		// Needs officeFrame, set by fillNOAPanel just before.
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
							// The finally block keeps dispose running even when deactivate fails;
							// this runs ahead of the EXIT_ON_CLOSE shutdown.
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
		// The first local installation listed is chosen; if none exists an exception escapes
		// before the window is shown.
		if (appInfos.length < 1)
			throw new Exception("No OpenOffice.org Application found.");
		HashMap<String, String> configuration = new HashMap<String, String>();
		configuration.put("home",
				appInfos[0].getHome());
		configuration.put("type",
				"local");
		IOfficeApplication officeAplication = OfficeApplicationRuntime
				.getApplication(configuration);
		// The map both selects the local runtime and is handed to it as configuration, then
		// activate brings the office up.
		officeAplication.setConfiguration(configuration);
		officeAplication.activate();
		return officeAplication;
	}

	private void fillNOAPanel() throws Exception {
		officeFrame = constructOOOFrame(officeApplication, this);
		ILayoutManager layoutManager = officeFrame.getLayoutManager();
		// Hides the office menu bar inside the embedded view.
		layoutManager.hideElement("private:resource/menubar/menubar");

	}

	private ITextDocument criaNovoDocumento() throws NOAException,
			OfficeApplicationException {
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

		/** Modulo o Painel lateral da Arvore */
		JTree tree = new JTree();
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				JTree tree = (JTree) e.getSource();
				// Clearing the selection (a ctrl-click, or collapsing the selected node's parent) leaves no node.
				if (tree.getSelectionPath() == null)
					return;
				// The whole document text is overwritten with the node label, so choosing "sports"
				// leaves only "sports".
				String conteudo = tree.getSelectionPath()
						.getLastPathComponent().toString();
				ITextService textService = document.getTextService();
				IText text = textService.getText();
				text.setText(conteudo);
			}
		});

		// criando splitPanel
		JSplitPane splitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				tree, noaPanel);
		splitPanel.setOneTouchExpandable(true);
		parent.add(splitPanel, BorderLayout.CENTER);

		// ajustando o tamanho do OpenOffice ao Redimensionar o panel
		noaPanel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent e) {
				// Ajustando o tamanho da janela nativeView
				nativeView.setPreferredSize(new Dimension(noaPanel.getWidth()
						- 5, noaPanel.getHeight() - 5));
				// Forçando o ajuste do tamanho do componente
				noaPanel.getLayout().layoutContainer(noaPanel);
			}
		});

		// Forçando o ajuste do tamanho do componente ao mover o divisor
		splitPanel.addPropertyChangeListener(
				JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY,
				new PropertyChangeListener() {
					public void propertyChange(final PropertyChangeEvent evt) {
						parent.validate();
						splitPanel.validate();
					}
				});

		// The native view becomes the office's drawing surface; this frame is stored by
		// fillNOAPanel for document creation.
		IFrame officeFrame = officeApplication.getDesktopService()
				.constructNewOfficeFrame(nativeView);

		parent.validate();
		return officeFrame;
	}

	void salvar() {
		// The file is always written to this fixed path; the stream is closed by
		// try-with-resources and failures are only printed.
		try (FileOutputStream fos = new FileOutputStream(
				"C:/teste.odt")) {
			document.getPersistenceService().store(fos);
			fos.flush();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public static void main(String args[]) throws Exception {
		System.out.println("Iniciando Aplicacao ...");
		// The constructor does all the work; the shown frame keeps the program alive.
		new OOTest_new();
	}
}
