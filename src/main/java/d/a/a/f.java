/*
 * Holds one sparta Document parsed from what i.a yields for "/pinyindb/pinyin_mapping.xml", which
 * g queries with XPath; b() returns the single instance, built once when the nested holder a_2 is
 * first initialized.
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
class f {

    private Document a;


    private f() {
        c();
    }

    private void a(Document dictionary) {
        this.a = dictionary;
    }

    static f b() {
        return a_2.a;
    }

    private void c() {
        try {
            // Parse failures only print a stack trace, leaving a() to return null.
            a(Parser.parse("", i.a("/pinyindb/pinyin_mapping.xml")));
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
        static final f a = new f();
    }
}
