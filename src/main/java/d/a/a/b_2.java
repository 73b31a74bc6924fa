/*
 * Holds one sparta Document parsed from what i.a yields for "/pinyindb/pinyin_gwoyeu_mapping.xml";
 * b() returns the single instance, built when the nested holder a_2 is first initialized, which
 * the JVM does once.
 */
package d.a.a;

import com.hp.hpl.sparta.Document;
import com.hp.hpl.sparta.ParseException;
import com.hp.hpl.sparta.Parser;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <p/>
 * Thread safe, because the constructor is private, and class level loaded
 *
 */
class b_2 {
    private Document a;

    private b_2() {
        c();
    }

    private void a(Document dictionary) {
        this.a = dictionary;
    }

    static b_2 b() {
        return a_2.a;
    }

    private void c() {
        try {
            // Parse failures only print a stack trace, leaving a() to return null.
            a(Parser.parse("", i.a("/pinyindb/pinyin_gwoyeu_mapping.xml")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    Document a() {
        return a;
    }

    private static class a_2 {
        static final b_2 a = new b_2();
    }
}
