/*
 * Zips a directory tree into a sibling archive. zipFiles opens the output beside the folder, and
 * addFiles recurses through the tree, adding each file as an entry named by its relative path with
 * / separators.
 */
package cn.quavedex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件打包工具
 */
public class FileUploadUtil {

	/**
	 * 把目录(含子目录)下的所有文件打包为与该目录同级的 name.zip
	 * @param folder 待打包目录
	 * @param name 压缩文件名称(不含扩展名)
	 * @return 压缩文件路径
	 */
	public static String zipFiles(String folder, String name) {
		File dir = new File(folder);
		// Because the archive sits in the parent directory, it is never among the files being
		// walked.
		File zip = new File(dir.getAbsoluteFile().getParentFile(), name + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			addFiles(out, dir, "");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return zip.getPath();
	}

	private static void addFiles(ZipOutputStream out, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		// listFiles returns null when dir isn't a readable directory, and then nothing is added;
		// empty subdirectories also yield no entry.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				addFiles(out, f, prefix + f.getName() + "/");
				continue;
			}
			out.putNextEntry(new ZipEntry(prefix + f.getName()));
			try (InputStream in = new FileInputStream(f)) {
				byte[] buf = new byte[1024];
				int i;
				while ((i = in.read(buf)) > 0) {
					out.write(buf, 0, i);
				}
			}
			out.closeEntry();
		}
	}
}
