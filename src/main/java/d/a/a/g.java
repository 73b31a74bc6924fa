package d.a.a;

import com.hp.hpl.sparta.Element;
import com.hp.hpl.sparta.ParseException;

class g {

    /**
     * look up pinyin from source entry to target entry
     *
     * @param source        source pinyin
     * @param sourceCatalog source catalog
     * @param targetCatalog target catalog
     * @return target pinyin
     */
    static String a(String source, h sourceCatalog, h targetCatalog) {
        String cleanedSource = j.b(source);
        String suffix = j.a(source);
        String target = null;
        try {
            // Builds //S[text()='C'], where S is sourceCatalog.a() and C is the cleaned source.
            StringBuffer expr = new StringBuffer("//").append(sourceCatalog.a()).append("[text()='").append(cleanedSource).append("']");
            Element items = f.b().a().xpathSelectElement(expr.toString());
            if (items != null) {
                // Moves from the matched node to its sibling named by targetCatalog.a().
                StringBuffer expr1 = new StringBuffer("../").append(targetCatalog.a()).append("/text()");
                String node = items.xpathSelectString(expr1.toString());
                target = new StringBuffer().append(node).append(suffix).toString();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // null when nothing matches or a ParseException is thrown.
        return target;
    }
}
