/*
 * Builds the page script once in the constructor and loads it again on every progress change;
 * onJsPrompt answers only prompts whose obj matches, picking the first public static method with
 * that name and as many non-WebView parameters as the call has arguments, and any parse, lookup or
 * invocation failure confirms an empty JSON object, so the page's function returns undefined.
 */
package cn.pedant.SafeWebViewBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Safe Java-JS WebView Bridge's InjectedChromeClient: gives the page a JS object
 * named injectedName whose functions call the public static methods of injectedClass. A call goes
 * through prompt() as JSON {"obj":name,"method":m,"args":[...]}; parameters of type WebView get the
 * calling view, the others take the JS arguments in order (String, int, long, double, boolean);
 * the method's return value goes back to the page.
 */
public class InjectedChromeClient extends WebChromeClient {

    private final String injectedName;
    private final Class injectedClass;
    private final String script;

    public InjectedChromeClient(String injectedName, Class injectedClass) {
        this.injectedName = injectedName;
        this.injectedClass = injectedClass;
        Set<String> names = new LinkedHashSet<String>();
        for (Method method : injectedClass.getMethods()) {
            if (Modifier.isStatic(method.getModifiers())) {
                names.add(method.getName());
            }
        }
        StringBuilder js = new StringBuilder("javascript:(function(){if(window.").append(injectedName)
                .append(")return;var o={};");
        for (String name : names) {
            js.append("o.").append(name).append("=function(){var r=prompt(JSON.stringify({obj:'")
                    .append(injectedName).append("',method:'").append(name)
                    .append("',args:Array.prototype.slice.call(arguments)}));return r?JSON.parse(r).result:undefined;};");
        }
        script = js.append("window.").append(injectedName).append("=o;})()").toString();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The page may replace window at any point while loading; the script adds the object
        // again when it is missing.
        view.loadUrl(script);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        JSONObject call;
        try {
            call = new JSONObject(message);
        } catch (Exception e) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        if (!injectedName.equals(call.optString("obj"))) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", invoke(view, call.getString("method"), call.getJSONArray("args")));
        } catch (Exception e) {
            answer = new JSONObject();
        }
        result.confirm(answer.toString());
        return true;
    }

    private Object invoke(WebView view, String name, JSONArray args) throws Exception {
        for (Method method : injectedClass.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || !method.getName().equals(name)) {
                continue;
            }
            int jsCount = 0;
            for (Class<?> type : types) {
                if (type != WebView.class) {
                    jsCount++;
                }
            }
            if (jsCount != args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                values[i] = types[i] == WebView.class ? view : convert(types[i], args, next++);
            }
            return method.invoke(null, values);
        }
        throw new NoSuchMethodException(name);
    }

    private static Object convert(Class<?> type, JSONArray args, int index) throws Exception {
        if (type == int.class || type == Integer.class) {
            return args.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return args.getLong(index);
        } else if (type == double.class || type == Double.class) {
            return args.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(index);
        } else if (args.isNull(index)) {
            return null;
        }
        return args.getString(index);
    }
}
