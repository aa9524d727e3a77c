package com.tallalix.sc.installation;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Builds small real .apk files (a binary manifest with package, version and label) with aapt. */
final class ApkFiles {
    private ApkFiles() {
    }

    static File build(File out, String pkg, int versionCode, String label) throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + pkg + "\" android:versionCode=\"" + versionCode + "\" android:versionName=\"1."
                + versionCode + "\"><application android:label=\"" + label + "\" /></manifest>")
                .getBytes(StandardCharsets.UTF_8));
        out.getParentFile().mkdirs();
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.getPath())
                .redirectErrorStream(true).start();
        byte[] log = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("aapt: " + new String(log, StandardCharsets.UTF_8));
        }
        return out;
    }
}
