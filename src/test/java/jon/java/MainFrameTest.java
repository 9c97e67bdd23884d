/*
 * Drives the real MainFrame through its Swing components, with one frame started once and shared
 * by all tests. Each test selects a folder in the frame's file chooser and clicks its button on
 * the event thread. It then checks the output that tests expect under "完成目录" in the chosen
 * folder's parent, and counts the visible "提示" dialogs by label text.
 */
package jon.java;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainFrameTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private static MainFrame frame;

	@BeforeClass
	public static void start() {
		MainFrame.main(new String[0]);
		// main builds the window itself, so setup searches all frames for it, and get() fails
		// setup if none is a MainFrame.
		frame = (MainFrame) Arrays.stream(Frame.getFrames()).filter(w -> w instanceof MainFrame).findFirst().get();
	}

	/**
	 * Only direct children of the content pane are searched; a missing component fails the test
	 * with an AssertionError naming the type.
	 */
	private static <T> T find(Class<T> type) {
		for (Component c : frame.getContentPane().getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
		}
		throw new AssertionError(type);
	}

	private static void click(File dir) throws Exception {
		// invokeAndWait returns after the click's listeners have run on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			find(JFileChooser.class).setSelectedFile(dir);
			find(JButton.class).doClick();
		});
	}

	/**
	 * Tests compare counts before and after a click, because dialogs left by earlier tests may
	 * still be showing.
	 */
	private static long tipDialogs(String text) {
		return Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof JDialog && w.isShowing() && "提示".equals(((JDialog) w).getTitle())
						&& text.equals(((JLabel) ((JDialog) w).getContentPane().getComponent(0)).getText()))
				.count();
	}

	@Test
	public void convertsChosenFolder() throws Exception {
		File proj = tmp.newFolder("proj");
		new File(proj, "src").mkdir();
		String text = "class A { String s = \"中文\"; }";
		// Written as GBK and read back as UTF-8 below, so this expects those as the frame's input
		// and output encodings.
		Files.write(new File(proj, "src/A.java").toPath(), text.getBytes("GBK"));
		// ".png" is not a text suffix, so these bytes must arrive unchanged.
		byte[] png = { (byte) 0x89, 0x50, (byte) 0xFF };
		Files.write(new File(proj, "b.png").toPath(), png);
		long before = tipDialogs("项目转换完成！");
		click(proj);
		File out = new File(tmp.getRoot(), "完成目录/proj");
		assertEquals(text, new String(Files.readAllBytes(new File(out, "src/A.java").toPath()), "UTF-8"));
		assertArrayEquals(png, Files.readAllBytes(new File(out, "b.png").toPath()));
		assertEquals(before + 1, tipDialogs("项目转换完成！"));
	}

	@Test
	public void nothingChosenConvertsNothing() throws Exception {
		find(JFileChooser.class).setCurrentDirectory(tmp.newFolder("proj"));
		long before = tipDialogs("项目转换完成！");
		// A null selection must produce neither an output folder nor a new completion dialog.
		click(null);
		assertFalse(new File(tmp.getRoot(), "完成目录").exists());
		assertEquals(before, tipDialogs("项目转换完成！"));
	}

	@Test
	public void failedConversionIsNotShownAsDone() throws Exception {
		Files.write(new File(tmp.newFolder("proj"), "a.txt").toPath(), new byte[] { 'a' });
		// A plain file takes the output folder's name, so the conversion must fail and report
		// failure, not completion.
		tmp.newFile("完成目录");
		long done = tipDialogs("项目转换完成！");
		long failed = tipDialogs("项目转换失败！");
		click(new File(tmp.getRoot(), "proj"));
		assertEquals(done, tipDialogs("项目转换完成！"));
		assertEquals(failed + 1, tipDialogs("项目转换失败！"));
	}
}
