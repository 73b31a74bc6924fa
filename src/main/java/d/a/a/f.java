package d.a.a;

import com.b.a.a.p;
import com.b.a.a.t;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <p/>
 * Thread safe, because the constructor is private, and class level loaded
 *
 */
class f {

    private com.b.a.a.f a;


    private f() {
        c();
    }

    private void a(com.b.a.a.f dictionary) {
        this.a = dictionary;
    }

    static f b() {
        return a_2.a;
    }

    /**
     * Load failures are only printed, so a() returns null afterwards.
     */
    private void c() {
        try {
            a(t.a("", i.a("/pinyindb/pinyin_mapping.xml")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (p e) {
            e.printStackTrace();
        }
    }

    com.b.a.a.f a() {
        return a;
    }

    /**
     * The holder defers creation until b() first runs; class initialization makes this happen only
     * once.
     */
    private static class a_2 {
        static final f a = new f();
    }
}
