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
class b_2 {
    private com.b.a.a.f a;

    private b_2() {
        c();
    }

    private void a(com.b.a.a.f dictionary) {
        this.a = dictionary;
    }

    static b_2 b() {
        return a_2.a;
    }

    /**
     * Load failures are only printed; a() then returns null.
     */
    private void c() {
        try {
            a(t.a("", i.a("/pinyindb/pinyin_gwoyeu_mapping.xml")));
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
     * The holder class creates the instance on the first call to b(), guarded by the JVM's
     * class-initialization lock.
     */
    private static class a_2 {
        static final b_2 a = new b_2();
    }
}
