// Stand-in for a multi-channel packaging library under its obfuscated name (a): e(context) reads the
// distribution channel that the packaging step writes into the installed APK's zip comment; an APK
// without one (or none on disk) gives an empty name.
package fc.multi.channel.library;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class a {
    public static String e(Context context) {
        File apk = new File(context.getApplicationInfo().sourceDir == null ? "" : context.getApplicationInfo().sourceDir);
        if (!apk.isFile()) {
            return "";
        }
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null ? "" : comment.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
