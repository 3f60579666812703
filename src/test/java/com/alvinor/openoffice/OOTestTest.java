/*
 * Drives each of two windows end to end against a real office and checks the saved file. Each
 * window has its tree selection moved from row 1 to row 2 and is then saved; the saved ODT is
 * opened as a zip to check that its content.xml holds only the later selection's text. The test
 * then records the office processes, sends every window listener a closing event and waits for
 * those processes to end. A third test runs OOTest in a new JVM with an empty PATH and expects
 * exit code 1 and the not-found message.
 */
package com.alvinor.openoffice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Runs under Xvfb with LibreOffice installed, in target/, where salvar() writes C:/teste.odt.
 */
class OOTestTest {

	@Test
	void ootestSubstituiOTextoSalvaEFecha() throws Exception {
		OOTest janela = new OOTest();
		verifica(janela, janela::salvar);
	}

	@Test
	void ootestNewSubstituiOTextoSalvaEFecha() throws Exception {
		OOTest_new janela = new OOTest_new();
		verifica(janela, janela::salvar);
	}

	@Test
	void semOfficeOInicioFalha() throws Exception {
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), OOTest.class.getName());
		// With an empty PATH the office lookup finds no installation; the child still gets this
		// JVM's class path.
		builder.environment().put("PATH", "");
		builder.redirectErrorStream(true);
		Process processo = builder.start();
		// The output is read to its end before waitFor, so the child never blocks on a full pipe.
		String saida = new String(processo.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(processo.waitFor(60, TimeUnit.SECONDS));
		assertEquals(1, processo.exitValue());
		assertTrue(saida.contains("No OpenOffice.org Application found."), saida);
	}

	private static void verifica(JFrame janela, Runnable salvar) throws Exception {
		JTree tree = encontraTree(janela.getContentPane());
		// The default model: row 1 is "colors", row 2 is "sports".
		SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(1));
		// Selecting row 2 after row 1 shows that the saved text follows the latest selection and
		// replaces the earlier one instead of adding to it.
		SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(2));
		File arquivo = new File("C:/teste.odt");
		arquivo.getParentFile().mkdirs();
		// Deleting first ensures that the zip read below comes from this save and not from an
		// earlier run.
		arquivo.delete();
		salvar.run();
		try (ZipFile odt = new ZipFile(arquivo)) {
			String conteudo = new String(odt.getInputStream(odt.getEntry("content.xml")).readAllBytes(),
					StandardCharsets.UTF_8);
			assertTrue(conteudo.contains("sports"));
			assertFalse(conteudo.contains("colors"));
		}

		// Taken before closing, because descendants() lists only live processes; the list must not
		// be empty, or the exit wait below would prove nothing.
		List<ProcessHandle> office = ProcessHandle.current().descendants().collect(Collectors.toList());
		assertFalse(office.isEmpty());
		for (WindowListener listener : janela.getWindowListeners())
			listener.windowClosing(new WindowEvent(janela, WindowEvent.WINDOW_CLOSING));
		for (ProcessHandle processo : office)
			processo.onExit().get(60, TimeUnit.SECONDS);
		janela.dispose();
	}

	/**
	 * Depth-first search of the component tree that returns the first JTree it finds, or null if
	 * there is none.
	 */
	private static JTree encontraTree(Container container) {
		for (Component componente : container.getComponents()) {
			JTree tree = componente instanceof JTree ? (JTree) componente
					: componente instanceof Container ? encontraTree((Container) componente) : null;
			if (tree != null)
				return tree;
		}
		return null;
	}
}
