/*
 * Swing window for converting a project's encoding: the user picks a directory, and the button
 * passes it to ConverProjectEncoding.convert together with a destination folder beside it. A
 * dialog then reports success or failure. Setup happens in frameInit, which JFrame calls while the
 * frame is being constructed.
 */
package jon.java;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTextField;

public class MainFrame extends JFrame {
	private JButton convertButton;
	private JFileChooser fileChooser;
	private JTextField originalEncoding;
	private JTextField targetEncoding;
	private int flag;
	String path = null;
	File f = null;
	Container pane;
	static String inEncoding = "gbk";
	static String outEncoding = "utf-8";

	protected JRootPane createRootPane() {
		return super.createRootPane();
	}

	/**
	 * Runs inside the JFrame constructor, so the subclass fields are assigned here rather than in
	 * a constructor body.
	 */
	protected void frameInit() {
		super.frameInit();
		setSize(600, 400);
		setTitle("项目编码转换器");
		setLayout(null);
		//初始化控件
		pane = this.getContentPane();
		fileChooser = new JFileChooser();
		fileChooser.setSize(200, 150);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		pane.add(fileChooser);
		// 按钮
		convertButton = new JButton("开始转换");
		convertButton.setSize(100, 50);
		pane.add(convertButton);
		// 事件
		convertButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				f = fileChooser.getSelectedFile();
				path = f == null ? null : f.getPath();

				//处理参数
				System.out.println("--------------**---------" + path);
				// Nothing happens without a selection, or when the selected directory has no
				// parent, such as a filesystem root.
				if (path != null && !path.equals("") && f.getParent() != null) {
					path.substring(0, path.lastIndexOf(File.separator));
					// For example, selecting /home/u/proj gives the destination
					// /home/u/完成目录/proj/.
					String destDir = f.getParent() + File.separator + "完成目录"
							+ File.separator + f.getName() + File.separator;
					String result = "项目转换完成！";
					// Only an IOException switches the message to the failure text. Other
					// exceptions from convert leave the handler before any dialog is shown.
					try {
						ConverProjectEncoding.convert(path, destDir);
					} catch (IOException e1) {
						e1.printStackTrace();
						System.out.println(e1.toString());
						result = "项目转换失败！";
					}
					// 弹窗
					JDialog dialog = new JDialog();
					dialog.setTitle("提示");
					dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					JLabel msg = new JLabel(result);
					dialog.setLayout(new FlowLayout());
					msg.setSize(100, 20);
					dialog.setSize(200, 100);
					dialog.setLocation(convertButton.getLocation().x,
							convertButton.getLocation().y);
					dialog.add(msg);
					dialog.show();
				}
			}
		});
		// JFrame forwards setLayout to the content pane. FlowLayout then places the chooser and
		// button at their preferred sizes.
		setLayout(new FlowLayout());

	}

	@Override
	public void setLayout(LayoutManager manager) {
		super.setLayout(manager);
	}

	// -- 测试main
	public static void main(String[] args) {
		MainFrame frame = new MainFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.show();

	}

}
