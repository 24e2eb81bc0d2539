/*
 * Merges every AAR given on the command line into one build. Jars inside each AAR are unpacked
 * into the classes directory, and all other entries go under aars/<name>. Each non-empty res
 * directory found there is added to a single aapt command. The manifest package of each such AAR
 * is collected so that aapt also writes an R class for it. aapt runs once, only after every AAR
 * has been unpacked.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: puts the classes of every AAR into target/classes and runs Debian's aapt once over
 * the app's resources and those of the AARs, writing R for each package and the resource apk.
 * Arguments: the AAR paths (path-separated) and the build directory.
 */
public class UnpackAars {
    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[1]);
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        // The app's own manifest and res come first, and each AAR's res is added later as another
        // -S. --auto-add-overlay lets aapt add resources that only those later directories define,
        // where it would otherwise reject them.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        for (String aar : args[0].split(File.pathSeparator)) {
            // A leading, trailing or doubled separator gives empty names, which are skipped.
            if (aar.isEmpty()) continue;
            String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aars").resolve(name);
            try (ZipFile zip = new ZipFile(aar)) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    if (e.isDirectory()) continue;
                    // Nested jars are not kept on disk; their entries are copied straight into
                    // classes.
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/.*\\.jar")) {
                        try (InputStream in = zip.getInputStream(e)) {
                            copyJar(in, classes);
                        }
                    } else {
                        // Everything else, including res/ and AndroidManifest.xml, goes under
                        // aars/<name>, where the name has the .aar suffix removed.
                        Path out = dir.resolve(e.getName()).normalize();
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            Path res = dir.resolve("res");
            // Only an AAR with a non-empty res directory adds a -S and an extra package. In that
            // case its AndroidManifest.xml must exist, or readString throws.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                aapt.add("-S");
                aapt.add(res.toString());
                // Takes the first package="..." attribute in the manifest. If none matches, the
                // res is still compiled, but that AAR gets no extra package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path r = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(r);
        aapt.addAll(List.of("-J", r.toString(), "-F", target.resolve("rajasthangk.apk").toString()));
        if (!packages.isEmpty()) {
            aapt.add("--extra-packages");
            // aapt takes the extra package names as one colon-separated list.
            aapt.add(String.join(":", packages));
        }
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        // inheritIO sends aapt's output to the build log, and a non-zero exit fails the build.
        if (p.waitFor() != 0) throw new IOException("aapt failed");
    }

    /**
     * Reads the stream but leaves it open, since the caller's try-with-resources closes it.
     * META-INF entries are skipped. A later jar's class with the same path replaces an earlier
     * one.
     */
    private static void copyJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = classes.resolve(e.getName()).normalize();
            Files.createDirectories(out.getParent());
            // Copies only the current entry's bytes, because ZipInputStream ends each read at the
            // entry boundary.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
