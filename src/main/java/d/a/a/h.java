package d.a.a;

/**
 * A romanization system, named by its tag in pinyindb/pinyin_mapping.xml.
 */
class h {

    static final h HANYU_PINYIN = new h("Hanyu");

    static final h WADEGILES_PINYIN = new h("Wade");

    static final h MPS2_PINYIN = new h("MPSII");

    static final h YALE_PINYIN = new h("Yale");

    static final h TONGYONG_PINYIN = new h("Tongyong");

    private final String tagName;

    private h(String tagName) {
        this.tagName = tagName;
    }

    /** The element name of this system in the mapping file. */
    String a() {
        return tagName;
    }
}
