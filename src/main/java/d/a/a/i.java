package d.a.a;

import java.io.BufferedInputStream;
import java.io.InputStream;

/**
 * Opens a class path resource, such as the pinyindb files of the pinyin4j jar.
 */
class i {

    /** Null when the resource is not on the class path. */
    static BufferedInputStream a(String resourceName) {
        InputStream in = i.class.getResourceAsStream(resourceName);
        return in == null ? null : new BufferedInputStream(in);
    }
}
