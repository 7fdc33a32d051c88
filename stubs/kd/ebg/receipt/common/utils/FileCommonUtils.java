/* Stand-in for the host receipt framework: writes base64 content to a file. */
package kd.ebg.receipt.common.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/**
 * Returns false on null, bad base64 or failed write; creates parent folders.
 */
public class FileCommonUtils {
    public static boolean base64ToFile(String base64, String path) {
        if (base64 == null) {
            return false;
        }
        try {
            Path file = Path.of(path);
            byte[] content = Base64.getDecoder().decode(base64);
            Files.createDirectories(file.getParent());
            Files.write(file, content);
            return true;
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
    }
}
