/*
 * Replaces ClassUtils.getFileNameByPackageName in Robolectric runs. For every class-path root that
 * contains the package folder, it collects the package's .class entries, from a jar's entry list
 * or a folder listing, as dotted class names. ARouter's init scans these names for its generated
 * route classes, such as ARouter$$Root$$app.
 */
package com.zalmemex.ai.face.star;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host's stand-in for ARouter's dex scan, as Robolectric runs no dex: it lists the classes
 * of a package from the class path, in folders and jars.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        String path = packageName.replace('.', '/');
        Set<String> classNames = new HashSet<>();
        // getResources returns the folder from every root, such as the main classes, the test
        // classes and jars; the set merges duplicate names.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // A jar url gives the whole jar's entries; add filters them down to the package.
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    add(classNames, entries.nextElement().getName(), path);
                }
            } else {
                // list returns null for something that is not a folder, and that is treated as
                // empty.
                String[] names = new File(url.toURI()).list();
                for (String name : names == null ? new String[0] : names) {
                    add(classNames, path + "/" + name, path);
                }
            }
        }
        return classNames;
    }

    private static void add(Set<String> classNames, String entry, String path) {
        // Keeps only entries directly inside the package: for path a/b, a/b/C.class passes, but
        // a/b/c/D.class and a/bx/E.class do not. Inner classes pass too, as names like a.b.C$1.
        if (entry.startsWith(path + "/") && entry.endsWith(".class") && entry.indexOf('/', path.length() + 1) < 0) {
            classNames.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
