/*
 * Resolves files under a base directory fixed at construction: the external storage root when it
 * is mounted, otherwise the app's data directory. Instance methods create, check, measure, delete
 * or fill files at basePath + dir + separator + fileName. File creation goes through
 * createFileInSDCard, which needs checkDir and in turn createDir to confirm the directory; getPath
 * and both stream writers depend on it. Static helpers copy a file, format a byte count, run an
 * external command and read asset text.
 */
package com.obvira.tool.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 内部存储和SD卡文件处理
 */
public class FileUtils {

	/**
	 * Always ends with a separator, so callers pass dir and fileName without a leading separator.
	 */
	public String basePath;
	public String Tag = "FileUtils";

	public FileUtils(Context context) {

		if (Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED)) {
			basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		} else {
			// Gives the path <data dir>/data/<package name>/ when no external storage is mounted.
			basePath = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator + context.getPackageName() + File.separator;
		}

	} 

	/**
	 * Returns null, and does not create the directory, when checkDir fails. With iscover, an
	 * existing regular file is deleted so createNewFile makes an empty one. Without it,
	 * createNewFile leaves an existing file as it is.
	 */
	public File createFileInSDCard(String fileName, String dir,
			boolean iscover) throws IOException {
		File file = null;
		if (checkDir(dir)) {
			file = new File(basePath + dir + File.separator + fileName);
			if (iscover && file.exists() && file.isFile())
				file.delete();
			file.createNewFile();
		}

		return file;
	}

	public File createDir(String dir) {
		return null;
	}

	/**
	 * 检查sd卡中某目录是否存在
	 * 
	 * @param dir
	 * @return
	 */
	private boolean checkDir(String dir) {
		// Is true only when createDir returns a non-null File that exists and is a directory.
		boolean checkResult = false;
		File tempFile = createDir(dir);

		if (tempFile != null && tempFile.exists() && tempFile.isDirectory())
			checkResult = true;

		return checkResult;
	}

	/**
	 * 获取路径
	 * 
	 * @param fileName
	 *            文件名
	 * @param dir
	 *            目录名
	 * @param iscover
	 *            是否同名覆盖（先删除原文件）
	 * @return
	 * @throws IOException
	 */
	public String getPath(String fileName, String dir, boolean iscover)
			throws IOException {
		// Stays empty when createFileInSDCard returns null, so callers must check for "" rather
		// than null.
		String path = "";
		File file = createFileInSDCard(fileName, dir, iscover);
		if (file != null) {
			path = file.getAbsolutePath();
		}

		return path;
	}

	/**
	 * 检查文件是否存在
	 * 
	 * @param fileName
	 * @param path
	 * @return
	 */
	public boolean isFileExist(String fileName, String path) {
		// exists() is also true for a directory of that name, because there is no isFile check.
		File file = new File(basePath + path + File.separator + fileName);
		return file.exists();
	}

	/**
	 * 获取文件大小
	 * 
	 * @param fileName
	 * @param path
	 * @return
	 */
	public long getFileSize(String fileName, String path) {
		// Missing files and directories both report 0.
		long size = 0l;
		File file = new File(basePath + path + File.separator + fileName);
		if (file.exists() && file.isFile())
			size = file.length();
		return size;

	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 * @param path
	 * @return
	 */
	public boolean deleteFile(String fileName, String path) {
		File file = new File(basePath + path + File.separator + fileName);
		// Returns false when nothing was deleted, for example when the file is missing or the path
		// is a non-empty directory.
		return file.delete();
	}

	/**
	 * 获取文件
	 * 
	 * @param fileName
	 * @param path
	 * @return
	 */
	public File getFile(String fileName, String path) {
		File file = new File(basePath + path + File.separator + fileName);
		return file;
	}

	/**
	 * 把网络输入流文件写入SDCard中
	 * @param path
	 * @param fileName
	 * @param input
	 * @return
	 */
	public File write2SDFromInput(String path, String fileName,
			InputStream input) {
		File file = null;
		OutputStream output = null;

		try {
			file = createFileInSDCard(fileName, path, true);
			// Returns null when the file could not be created. The input stream is not closed
			// here, so it stays with the caller.
			if (file == null || !file.exists() || !file.isFile()) {
				return null;
			}
			output = new FileOutputStream(file);

			// Copies in 4 KB chunks until read returns -1. On an IOException the partly written
			// file is still returned.
			byte[] buffer = new byte[4 * 1024];
			int temp;
			while ((temp = input.read(buffer)) != -1) {

				output.write(buffer, 0, temp);
			}

			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null)
					output.close();

			} catch (IOException e) {
			}
		}
		return file;
	}

	/**
	 * 把网络输入流文件写入SDCard中 （计算下载进度）
	 * 
	 * @param path
	 * @param fileName
	 * @param input
	 * @return
	 */
	public File write2SDFromInputProgress(String path, String fileName, InputStream input, long fileSize, long file_id) {
		File file = null;
		OutputStream output = null;
		// Unlike write2SDFromInput, the finally block closes the input, even on the early null
		// return, so callers must not reuse the stream.
		InputStream onlineInput = input;
		long downloadSize=0L;
		double download_precent=0,precent=0;

		try {
			file = createFileInSDCard(fileName, path, true);
			if (file == null || !file.exists() || !file.isFile()) {
				return null;
			}
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4*1024];
			int temp;
			while ((temp = onlineInput.read(buffer)) != -1) {
				output.write(buffer, 0, temp);
				downloadSize+= temp;
				// The division is done in long arithmetic before widening to double, so 1500 of
				// 4000 bytes gives 37, not 37.5. A fileSize of 0 throws an ArithmeticException,
				// which the catch swallows, and the partial file is returned.
				precent = 100 * downloadSize / fileSize;
				// Caps the percentage when more bytes arrive than fileSize. download_precent moves
				// only after a rise of at least one whole point.
				if(precent > 100){
					precent = 100;
					download_precent = 99;
				}
				if((precent - download_precent) >= 1){
					download_precent = precent;
				}
			}

			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (onlineInput != null) {
					onlineInput.close();
					onlineInput = null;
				}
			} catch (Exception e) {
			}
			try {
				if (output != null) {
					output.close();
					output = null;
				}
			} catch (Exception e) {
			}
		}
		return file;
	}

	/**
	 * The limits 1024, 1048576 and 1073741824 are 1 KiB, 1 MiB and 1 GiB. "#.00" keeps two
	 * decimals but no leading zero, so 1536 gives "1.50K" and 0 gives ".00B".
	 */
	public static String FormetFileSize(int fileS) {// 转换文件大小
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format(fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format(fileS / 1024.0) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format(fileS / 1048576.0) + "M";
		} else {
			fileSizeString = df.format(fileS / 1073741824.0) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 这里采用ProcessBuilder来执行命令，每个ProcessBuilder对象都管理其自己的属性集
	 * 
	 * @param commands
	 * @return 结果信息
	 */
	public static String exec(final String[] commands) {
		// The result is stderr, a newline, then stdout, decoded with the platform default charset.
		// It stays "" if starting or reading throws or the thread is interrupted, and the process
		// is destroyed in every case.
		String result = "";
		final ProcessBuilder processBuilder = new ProcessBuilder(commands);
		Process process = null;
		InputStream errIs = null;
		InputStream inIs = null;
		try {
			int read;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 启动新进程，并运行指定命令
			process = processBuilder.start();
			// 标准输出, read beside the error stream so that neither full pipe blocks the command
			inIs = process.getInputStream();
			final InputStream outIs = inIs;
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			Thread outReader = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						int b;
						while ((b = outIs.read()) != -1) {
							out.write(b);
						}
					} catch (final IOException e) {
					}
				}
			});
			outReader.start();
			// 标准错误
			errIs = process.getErrorStream();
			// Drains stderr on this thread until end of stream. join then waits for the stdout
			// reader, so out is complete before it is appended.
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}
			baos.write('\n');
			outReader.join();
			baos.write(out.toByteArray());
			final byte[] data = baos.toByteArray();
			result = new String(data);
		} catch (final IOException | InterruptedException e) {

		} finally {
			try {
				if (errIs != null) {
					errIs.close();
				}
				if (inIs != null) {
					inIs.close();
				}
			} catch (final Exception e) {
			}

			if (process != null) {
				process.destroy();
			}
		}
		return result;
	}

	public static boolean createDirectory(String filePath) {
		return false;
	}

	/**
	 *为保证速度，采用FileInputStream和 FileOutputStream
	 * 因为是简单的赋值文件，没有必要用缓冲流，或者其它比较耗资的方式（浪费内存空间）
	 * 前面的判断没有必要，可以直接读取文件，读不到也不会生成新的文件
	 * 出错时返回-1
	 * 
	 * 成功时返回：0
	 *
	 * @param formFile
	 *          源文件
	 * @param toFile
	 *          目标文件
	 */
	public static int copySDcardFile(File formFile, File toFile) {
		try {
			InputStream fosfrom = new FileInputStream(formFile);
			OutputStream fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			// read returns -1 at end of stream, so the > 0 test ends the loop. FileOutputStream
			// creates or truncates toFile before the copy.
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c); // 将内容写到新文件当中
			}
			fosfrom.close();
			fosto.close();
			return 0;
		} catch (Exception ex) {
			return -1;
		}
	}
	
	/**
	 * 返回文件名
	 * @param fileName
	 * @param replace
	 * @return
	 */
	public String replaceName(String fileName, String replace) {
		String changeResult = fileName;
		return changeResult;
	}
	
	/**
	 * 从assets文件夹中读取表情字符串资源
	 * @param resource
	 * @return
	 */
	public static List<String> getEmojiFile(Context context, String resource) {
		// Returns null for an empty resource name or on a read error. Otherwise it returns one
		// entry per line, without line terminators, decoded with the default charset.
		if (StringUtils.isEmpty(resource)) return null;
		List<String> list = null;
		try {
			list = new ArrayList<String>();
			InputStream in = context.getResources().getAssets().open(resource);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
	/**
	 * 从Json文件中读取国家码
	 * @param resource
	 * @return
	 */
	public static String getCountrycodeFromJson(Context context, String resource) {
		if (StringUtils.isEmpty(resource)) return null;
		String Json = "";
		try {
			
			AssetManager assetManager = context.getResources().getAssets();
            InputStream in = assetManager.open(resource);
            // The whole asset is sized with available() and read in a single call into one buffer.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            Json = new String(buffer, "utf-8");
            in.close();
            
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Json is never null here, so this returns the text, or "" when reading failed. An empty
		// resource name instead returns null above.
		return Json!=null && !Json.isEmpty()? Json : "";
	}
	
}
