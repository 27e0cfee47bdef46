/* Stand-in for the base messenger's FileLoader: file-name helpers. */
package org.telegram.messenger;

import java.io.File;

public class FileLoader {
    /** The extension after the last dot of the file's name, or "" when it has none. */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
