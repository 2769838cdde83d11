/*
 * Builds a file name from a prefix, adding an underscore plus the current epoch milliseconds when
 * autoImport is true.
 */
package com.gardavik.format;

public final class FileNames {

    public static String buildFileName(boolean autoImport, String prefix) {
        if (autoImport)
            return prefix + "_" + System.currentTimeMillis() +  "txt";
        else
            return prefix  + "txt";
    }

}
