/*
 * Recursively copies a directory tree into a destination, re-encoding files whose names end in a
 * listed suffix from MainFrame.inEncoding to MainFrame.outEncoding and copying all other files
 * byte for byte.
 */
package jon.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * 把项目目录复制到目标目录：文本文件从 MainFrame.inEncoding 转为 MainFrame.outEncoding，其余文件原样复制。
 */
public class ConverProjectEncoding {
	/**
	 * Matched with a case-sensitive endsWith, so a name such as "A.JAVA" is copied raw rather than
	 * re-encoded.
	 */
	private static final String[] TEXT_SUFFIXES = { ".java", ".jsp", ".js", ".html", ".css", ".xml",
			".properties", ".txt" };

	public static void convert(String srcDir, String destDir) throws IOException {
		File dest = new File(destDir);
		dest.mkdirs();
		File[] files = new File(srcDir).listFiles();
		// listFiles returns null when srcDir is not a readable directory, so the whole conversion
		// aborts instead of silently producing an empty copy.
		if (files == null) {
			throw new IOException("无法读取目录：" + srcDir);
		}
		for (File file : files) {
			File target = new File(dest, file.getName());
			if (file.isDirectory()) {
				convert(file.getPath(), target.getPath());
			} else if (Arrays.stream(TEXT_SUFFIXES).anyMatch(file.getName()::endsWith)) {
				String text = new String(Files.readAllBytes(file.toPath()), MainFrame.inEncoding);
				// Files.write replaces any existing target, just as the binary branch does with
				// REPLACE_EXISTING.
				Files.write(target.toPath(), text.getBytes(MainFrame.outEncoding));
			} else {
				Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

}
