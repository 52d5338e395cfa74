// Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AAR dependencies
// into the class folders, makes R with Debian's aapt, and writes Robolectric's test config.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarTool {
    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        // Each argument must look like key=value and is split at its first '=', so "extra=a:b"
        // keeps "a:b" whole; an argument without '=' throws, and a repeated key keeps its last
        // value.
        for (String a : args) opts.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        // The base option is required; everything the tool reads is resolved under base, and
        // everything it writes goes under base/target.
        Path base = Paths.get(opts.get("base")).toAbsolutePath(), target = base.resolve("target");
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // Main AARs feed both the class folder and the aapt lists; the test AARs on the next line
        // pass null lists, so they only add classes, to test-classes.
        unpackAll(target.resolve("aar-files"), target.resolve("classes"), target.resolve("aars"), resDirs, packages);
        unpackAll(target.resolve("test-aar-files"), target.resolve("test-classes"), target.resolve("aars"), null, null);
        // Extra packages are colon-separated and are appended after those found in the AARs, with
        // no check for duplicates.
        if (opts.containsKey("extra")) packages.addAll(Arrays.asList(opts.get("extra").split(":")));

        Path rDir = target.resolve("generated-sources/r");
        // Emptied first so R sources of packages dropped since an earlier run do not linger.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // With several -S folders aapt lets the leftmost match win, so the app's own res overrides
        // every AAR's; --auto-add-overlay accepts resources that exist only in a later folder, and
        // -I supplies the framework resources that android: references resolve against.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "--rename-manifest-package", opts.get("package"),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        // aapt writes one R class per listed package, each with the same ids, so library code
        // compiled against its own R finds its resources.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // -J receives the R sources, and -F receives the packed resources that the Robolectric
        // config below points to.
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the build before
        // the config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // libeclib: the JNI stand-in in stubs/, built for this machine's own architecture.
        Path eclib = base.resolve("stubs/eclib/eclib.c");
        if (Files.exists(eclib)) {
            // JNI headers come from the running JDK's include and include/linux folders.
            Path jdk = Paths.get(System.getProperty("java.home"));
            Files.createDirectories(target.resolve("native"));
            Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-I" + jdk.resolve("include"),
                    "-I" + jdk.resolve("include/linux"), eclib.toString(), "-o",
                    target.resolve("native/libeclib.so").toString()).inheritIO().start();
            if (gcc.waitFor() != 0) throw new IllegalStateException("gcc failed");
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The custom package is written as the literal com.jalnono.main, not taken from the
        // package option.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.jalnono.main\n");
    }

    // Each AAR: its classes.jar and libs/*.jar go to the class folder; its res/ and package go to aapt.
    // The old support AARs are wanted for their classes only (Glide 3 names them).
    static void unpackAll(Path aarDir, Path classes, Path work, List<String> resDirs, List<String> packages) throws IOException {
        // A missing AAR folder is not an error; nothing is unpacked.
        if (!Files.isDirectory(aarDir)) return;
        List<Path> aars = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(aars::add); }
        // Sorting makes runs repeatable, because this order sets the -S order (and so which AAR
        // wins when two define a resource) and the order of the extra packages.
        Collections.sort(aars);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            // Cleared so files from an earlier unpack of the same AAR do not survive.
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, false);
            // All jars share one class folder, so a class present in two jars ends up as the copy
            // from the later one.
            for (Path jar : jars(dir)) unzip(Files.newInputStream(jar), classes, true);
            // A null resDirs marks the test pass; support- AARs are matched by file-name prefix.
            if (resDirs == null || name.startsWith("support-")) continue;
            Path res = dir.resolve("res");
            // An empty res folder is left out of the aapt call.
            if (Files.isDirectory(res)) try (var ls = Files.list(res)) { if (ls.findAny().isPresent()) resDirs.add(res.toString()); }
            Path rTxt = dir.resolve("R.txt");
            // A non-empty R.txt means the library declares resources and needs its own R; its
            // AndroidManifest.xml is then read and must exist.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // Only the first package attribute counts, and a package already listed is not
                // added twice.
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        // classes.jar comes first, then the libs jars in directory order, which is unsorted.
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) { ds.forEach(out::add); }
        return out;
    }

    static void unzip(InputStream in, Path to, boolean skipMeta) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // Used for the class folder, so one jar's manifest and signature files do not
                // overwrite another's.
                if (skipMeta && e.getName().startsWith("META-INF")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the destination, such as "../x", is
                // skipped.
                if (!out.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // Parents are made here because an archive need not hold entries for its folders.
                Files.createDirectories(out.getParent());
                // Copies only the current entry; the zip stream stays open for the next
                // getNextEntry.
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order puts each child path before its folder, so folders are empty when
            // deleted; delete failures are ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
