/*
 * Deletes a file or a whole directory tree depth-first, removing each child through a recursive
 * call before deleting the directory itself. Each step is logged through Logger. The return value
 * reflects only the deletion of the top path. If a child cannot be removed, the directory stays
 * non-empty and its own delete returns false.
 */
package app.prefs;

import java.io.File;
import java.util.Arrays;

public final class FileUtils {

	public static boolean deleteRecursively(String path) {
		boolean isSuccess = false;
		try {
			if (DeviceUtils.isValidString(path)) {
				File file = new File(path);

				if (file.exists()) {

					if (file.isDirectory()) {
						String[] names = file.list();

						Logger.logFormatted("delete file names:%s",
								Arrays.toString(names));

						// The list is null when the directory cannot be read. The code then
						// attempts a direct delete, just as it does for an empty directory.
						if (names == null || names.length == 0) {
							isSuccess = file.delete();
							Logger.logFormatted("delete file:%s isSuccess:%b",
									file.getPath(), isSuccess);
						} else {
							for (int i = 0; i < names.length; i++) {
								// Child paths are joined with "/" and the children's results are
								// not collected.
								deleteRecursively(String.format("%s/%s",
										file.getPath(), names[i]));
							}

							isSuccess = file.delete();
							Logger.logFormatted("delete file:%s isSuccess:%b",
									file.getPath(), isSuccess);
						}
					} else {
						isSuccess = file.delete();
						Logger.logFormatted("delete file:%s isSuccess:%b",
								file.getPath(), isSuccess);
					}
				}

			}
		} catch (Exception exception) {
			Logger.log(exception.getMessage());
		}

		return isSuccess;
	}
}
