/*
 * Turns library AARs into inputs that a plain Java build can use for Android compilation and
 * Robolectric tests. main runs a fixed sequence with no shared in-memory state: each step reads
 * what the previous one left on disk under the build dir. Matching AARs are rewritten in place and
 * then every AAR is unzipped to an x subfolder. Those folders feed both the single aapt call,
 * through their res folders and manifest packages, and the later copying of jar contents; the test
 * properties file is written last.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by maven-antrun (Java source-launcher mode), before compilation.
 * Args: project dir, build dir, framework-res.apk.
 * 1. Jetifies Album's AAR (Support Library to androidx), as Gradle's enableJetifier does.
 * 2. Unzips every AAR that maven-dependency-plugin copied to target/aar/{main,test}.
 * 3. Runs aapt once over the app's and the AARs' res: R classes for the app and for every
 *    library package, plus target/resources.ap_ for Robolectric.
 * 4. Unzips each AAR's classes.jar and libs/*.jar into target/classes or target/test-classes.
 * 5. Writes the test_config.properties through which Robolectric finds manifest and resources.
 */
public class AarTool {
    /** Packages the code takes R from that ship no res here: they get the app's ids. */
    private static final String[] EXTRA_PACKAGES = {"com.tsy.sdk.pay", "com.king.zxing", "com.amap.api.navi"};

    public static void main(String[] args) throws Exception {
        File base = new File(args[0]);
        File target = new File(args[1]);
        String frameworkRes = args[2];
        File aarMain = new File(target, "aar/main");
        File aarTest = new File(target, "aar/test");

        // Only main AARs whose folder name starts with album- are rewritten. This has to run
        // before explode, or the unpacked copy would hold the unconverted classes and resources.
        jetify(aarMain, "album-");
        List<File> mainDirs = explode(aarMain);
        List<File> testDirs = explode(aarTest);

        // aapt gives the leftmost -S directory precedence, so the app's own res, placed first,
        // wins over a library resource of the same name. --auto-add-overlay lets resources that
        // exist only in a later directory be added.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(base, "src/main/AndroidManifest.xml").getPath(), "-I", frameworkRes,
                "-S", new File(base, "src/main/res").getPath()));
        // Starts from the fixed extra packages, and each library package found below is appended
        // once. For example, manifests declaring a, b and then a again add only "a:b". The app's
        // own package is skipped because it is already the custom package.
        List<String> packages = new ArrayList<>(Arrays.asList(EXTRA_PACKAGES));
        for (File dir : mainDirs) {
            File res = new File(dir, "res");
            // A missing or empty res folder is not passed to aapt, but its manifest package is
            // still collected, so the library still gets an R class.
            if (res.isDirectory() && hasFiles(res)) {
                fixIds(res);
                cmd.add("-S");
                cmd.add(res.getPath());
            }
            String pkg = manifestPackage(new File(dir, "AndroidManifest.xml"));
            if (pkg != null && !packages.contains(pkg) && !pkg.equals("com.runjia.dingdang")) packages.add(pkg);
        }
        File assets = new File(base, "src/main/assets");
        if (assets.isDirectory()) {
            cmd.add("-A");
            cmd.add(assets.getPath());
        }
        File gen = new File(target, "generated-sources/aapt");
        gen.mkdirs();
        cmd.addAll(Arrays.asList("--custom-package", "com.runjia.dingdang", "--extra-packages", String.join(":", packages),
                "-J", gen.getPath(), "-F", new File(target, "resources.ap_").getPath()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build here, so no classes are copied and no test config is
        // written after a failed resource step.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        explodeClasses(mainDirs, new File(target, "classes"));
        explodeClasses(testDirs, new File(target, "test-classes"));

        File config = new File(target, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        String props = "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n"
                + "android_resource_apk=" + new File(target, "resources.ap_").getAbsolutePath() + "\n"
                + "android_custom_package=com.runjia.dingdang\n";
        // Properties.load on a stream reads ISO-8859-1, so the text is written in that charset.
        // Absolute paths keep the values valid from any test working directory.
        Files.write(config.toPath(), props.getBytes(StandardCharsets.ISO_8859_1));
    }

    /**
     * Each .aar in a matching folder goes through a fresh jetifier processor with the default
     * config. The output is written to a temporary file beside the AAR and then moved over it, so
     * later steps see only the converted file. A missing root returns quietly.
     */
    private static void jetify(File aarRoot, String prefix) throws Exception {
        File[] dirs = aarRoot.listFiles();
        if (dirs == null) return;
        for (File dir : dirs) {
            if (!dir.getName().startsWith(prefix)) continue;
            for (File aar : dir.listFiles((d, n) -> n.endsWith(".aar"))) {
                File out = new File(dir, "jetified.tmp.aar");
                Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
                processor.transform2(Collections.singleton(new FileMapping(aar, out)), true, false);
                Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Unzips each AAR into its own folder; returns the folders. */
    private static List<File> explode(File aarRoot) throws IOException {
        List<File> result = new ArrayList<>();
        File[] dirs = aarRoot.listFiles(File::isDirectory);
        if (dirs == null) return result;
        // listFiles gives no guaranteed order, so sorting makes the -S order and the class
        // overwrite order repeatable.
        Arrays.sort(dirs);
        for (File dir : dirs) {
            for (File aar : dir.listFiles((d, n) -> n.endsWith(".aar"))) {
                File into = new File(dir, "x");
                unzip(aar, into, null);
                result.add(into);
            }
        }
        return result;
    }

    /**
     * classes.jar is copied first, then every jar under libs, all into one shared folder. Because
     * unzip replaces existing files, a later jar wins when two carry the same path.
     */
    private static void explodeClasses(List<File> dirs, File into) throws IOException {
        for (File dir : dirs) {
            unzipIfPresent(new File(dir, "classes.jar"), into);
            File[] libs = new File(dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
            if (libs != null) for (File lib : libs) unzipIfPresent(lib, into);
        }
    }

    private static void unzipIfPresent(File jar, File into) throws IOException {
        if (jar.isFile()) unzip(jar, into, "META-INF/");
    }

    private static void unzip(File zip, File into, String skipPrefix) throws IOException {
        try (ZipFile zf = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                File f = new File(into, e.getName());
                // Skips any entry whose canonical path falls outside the target's canonical path,
                // such as ../a.txt, which would land beside the folder.
                if (!f.getCanonicalPath().startsWith(into.getCanonicalPath())) continue;
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static boolean hasFiles(File dir) {
        String[] names = dir.list();
        return names != null && names.length > 0;
    }

    /** aapt 1 rejects the short {@code <id name="x"/>} form that newer AARs use. */
    private static void fixIds(File res) throws IOException {
        File[] values = res.listFiles((d, n) -> n.startsWith("values"));
        if (values == null) return;
        for (File dir : values) {
            for (File xml : dir.listFiles((d, n) -> n.endsWith(".xml"))) {
                String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
                // Plain text replacement: <id name="a"/> becomes <item type="id" name="a"/>, still
                // a valid self-closing element. A second run finds nothing left to replace.
                if (text.contains("<id name=")) {
                    Files.write(xml.toPath(), text.replace("<id name=", "<item type=\"id\" name=").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    /**
     * Returns the first package attribute in the manifest text, or null when the file is missing
     * or the value is empty or absent. For example, package="com.example.lib" gives
     * com.example.lib.
     */
    private static String manifestPackage(File manifest) throws IOException {
        if (!manifest.isFile()) return null;
        String text = new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
